/*
 * Pairs the meeting-detail view, which receives a list of meetings, with the presenter that
 * fetches the list by meeting id and user id.
 */
package com.brirador.wygljava.mvpmodule.ui;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.mvpmodule.bean.ConferenceListBean;

import java.util.List;

public class ConferenceDetailContract {

    public interface View extends BaseView{
        void loadConferenceDetail(List<ConferenceListBean> list);
    }

    public interface Presenter{
        void getConferenceDetail(long id,int userId);
    }
}
