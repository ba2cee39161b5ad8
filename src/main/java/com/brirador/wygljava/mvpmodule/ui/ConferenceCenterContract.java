/*
 * Links the meeting sign-in screen to its presenter: the presenter checks sign status and submits
 * sign records, then reports back through the three View callbacks. The activity passes signStatus
 * 1 to sign in and 2 to ask for leave.
 */
package com.brirador.wygljava.mvpmodule.ui;

import com.brirador.delegate.base.BaseView;

public class ConferenceCenterContract {
    public interface View extends BaseView {
        void onGetMeetingStatusSuccess(boolean isSign);

        void onGetMeetingStatusFailed(String msg);

        void onSignSuccess();
    }

    public interface Presenter {
        void loadMeetingStatus(int userId, int conferenceId);

        void conferenceSign(int userId, int conferenceId, int signStatus, String signTime, String remark);
    }
}
