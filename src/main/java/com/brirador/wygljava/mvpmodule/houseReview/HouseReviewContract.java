/*
 * The view converts the precinct first, then loads customers; each review answers through
 * popPassDialog or popRefuseDialog, after which the view reloads the list.
 */
package com.brirador.wygljava.mvpmodule.houseReview;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.hui_guan_jia.CommunityBean;
import com.brirador.delegate.bean.hui_guan_jia.HouseCustomerBean;

import java.util.List;

/**
 * 入伙查验: the customers of the precinct's community and their review
 */
public interface HouseReviewContract {

    interface View extends BaseView {
        void loadHouseCustomerList(List<HouseCustomerBean> list);

        void popPassDialog();

        void popRefuseDialog();

        /**
         * Carries the community id that both getHouseCustomerList and the reload after a review
         * need.
         */
        void convertCommunityId(CommunityBean community);
    }

    interface Presenter {
        void getHouseCustomerList(long communityId);

        void startHouseReview(long customerId, int status);

        void getConvertCommunityInfo(int type, int id, int relationId);
    }
}
