/*
 * Attaching a MatterFragment at once pushes an empty MatterDetailE list to it through notifyMsg,
 * and each later loadUnRead pushes another; until setParentFragment is called, loadUnRead does
 * nothing.
 */
package com.brirador.wygljava.mvpmodule.ui;

import android.support.v4.app.Fragment;

import com.brirador.wygljava.agent.data.entity.matter.matterList.MatterDetailE;
import com.brirador.wygljava.fragment.MatterFragment;

import java.util.ArrayList;

/**
 * 要事页的无界面插件：验房问题单（91 至 93 类）的待办交给要事页。验房模块不在本应用中，
 * 这里没有验房待办，交给要事页的是空表，要事页据此移除旧的验房行。
 */
public class PlugFragment extends Fragment {

    private MatterFragment mParent;

    public void setParentFragment(MatterFragment parent) {
        mParent = parent;
        loadUnRead();
    }

    public void loadUnRead() {
        if (mParent != null) {
            mParent.notifyMsg(new ArrayList<MatterDetailE>());
        }
    }
}
