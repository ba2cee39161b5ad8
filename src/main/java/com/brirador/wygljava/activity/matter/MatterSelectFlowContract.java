/*
 * Pairs a view that receives a MatterFlowBean list with a presenter that requests flows by
 * opportQmID and flowNo in two ways.
 */
package com.brirador.wygljava.activity.matter;

import com.brirador.delegate.base.BaseView;

import java.util.List;

public class MatterSelectFlowContract {

    public interface View extends BaseView {

        void onGetFlowSuccess(List<MatterFlowBean> list) ;

    }

    public interface Presenter {

        void handleFlowType(String opportQmID, String flowNo) ;

        void waitFlowType(String opportQmID, String flowNo) ;

    }

}
