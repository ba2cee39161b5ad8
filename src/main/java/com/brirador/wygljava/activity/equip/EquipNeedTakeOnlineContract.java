/*
 * Defines the two sides of the screen. The presenter interface loads task pages and accepts or
 * cancels tasks by id, and the view interface receives the loaded tasks and the ids whose state
 * changed.
 */
package com.brirador.wygljava.activity.equip;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.agent.data.entity.equip.InspectTaskE;

import java.util.List;

public class EquipNeedTakeOnlineContract {
    public interface View extends BaseView {
        void onLoadTakeTaskSuccess(List<InspectTaskE> inspectTaskList);

        void onDoTaskActionSuccess(List<Long> workOrderIDs);
    }

    public interface Presenter {
        void loadNeedTakeTaskList(long houseID, long userID, String keywords, int inspectReceiveStatus, int inspectTaskStatus, String inspectDate, String location, int cycleType, int pageIndex, int pageSize);

        void doTaskAction(long userID, List<Long> IDs);
    }
}
