/*
 * The view calls getConvertCommunityInfo first; its answer reaches convertCommunityId, which calls
 * getBleDoorList, whose rows come back through loadBleDoorList.
 */
package com.brirador.wygljava.mvpmodule.bleOpenDoor;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.hui_guan_jia.BleDoorBean;
import com.brirador.delegate.bean.hui_guan_jia.CommunityBean;

import java.util.List;

/**
 * 蓝牙开门: the doors of the precinct's community
 */
public interface BleDoorListContract {

    interface View extends BaseView {
        void loadBleDoorList(List<BleDoorBean> list);

        void convertCommunityId(CommunityBean community);
    }

    interface Presenter {
        void getBleDoorList(long communityId);

        void getConvertCommunityInfo(int type, int id, int relationId);
    }
}
