/*
 * Pairs the presenter's three service actions (suspend, force close, copy-send), each carrying a
 * reason, with the view callback invoked when one succeeds.
 */
package com.brirador.wygljava.activity.service;

import com.brirador.delegate.base.BaseView;

public class ServicePendingContract {

    public interface Presenter {
        public void pendingService(long serviceID, String reason);
        public void forceCloseService(long serviceID, String reason);
        /**
         * userIDs is passed as a single string, in the form ServiceChooseUser returns it.
         */
        public void copySendService(long serviceID, String userIDs,String reason);
    }

    public interface View  extends BaseView {
        public void onPendingSuccess();

    }

}
