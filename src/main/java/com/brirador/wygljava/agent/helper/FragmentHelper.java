package com.brirador.wygljava.agent.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Tabs of fragments in one frame: each fragment is added the first time it is shown, then hidden
 * and shown again.
 */
public class FragmentHelper {

    private final FragmentManager manager;
    private final int containerId;
    private final List<Fragment> fragments;
    private int current = -1;

    public FragmentHelper(FragmentActivity activity, FrameLayout content, List<Fragment> fragments, int index) {
        this.manager = activity.getSupportFragmentManager();
        this.containerId = content.getId();
        this.fragments = fragments;
        changeFragment(index);
    }

    /** Tabs inside a fragment (its child fragments). */
    public FragmentHelper(Fragment parent, FrameLayout content, List<Fragment> fragments, int index) {
        this.manager = parent.getChildFragmentManager();
        this.containerId = content.getId();
        this.fragments = fragments;
        changeFragment(index);
    }

    public void changeFragment(int index) {
        if (index == current || index < 0 || index >= fragments.size()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
        }
        Fragment next = fragments.get(index);
        if (next.isAdded()) {
            transaction.show(next);
        } else {
            transaction.add(containerId, next);
        }
        transaction.commitAllowingStateLoss();
        current = index;
    }

    /** Tells the fragment shown that it is shown again (its parent came back). */
    public void notifyChildFragmentHiddenChanged() {
        if (current >= 0 && fragments.get(current).isAdded()) {
            fragments.get(current).onHiddenChanged(false);
        }
    }
}
