/*
 * Builds request descriptions for inspection tasks, inspection plans, inspection points, point
 * documents and recheck work orders. Each method stores a numeric API code in the inherited
 * APICode field, then either places its payload in the shared requestBean or returns a parameter
 * map. requestBean is one instance reused by every bean-returning builder here, so each call
 * overwrites the Data and code left by the previous call. A returned bean should therefore be
 * dispatched before the next builder runs on the same object.
 */
package com.brirador.wygljava.agent.data.bean.equip;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.equip.CheckItemInspectE;
import com.brirador.wygljava.agent.data.entity.equip.CheckItemInspectE_Save;
import com.brirador.wygljava.agent.data.entity.equip.InspectPlanE_Save;
import com.brirador.wygljava.agent.data.entity.equip.ServicesE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class B_InspectTask extends BBase {
    /**
     * Created once per instance and returned by every BaseRequestBean builder below; its t field
     * points back to this object, so the bean carries a reference to the object whose APICode each
     * builder sets.
     */
    BaseRequestBean requestBean = new BaseRequestBean();

    public B_InspectTask() {
        super();
        requestBean.t = this;
    }

    /**
     * [巡检任务]根据条件获取巡检任务ids
     */
    public BaseRequestBean task_GetIDList(long userId, String Date) {
        HashMap<String, Object> parameters = new HashMap<>();
        // The house is not passed in but read from the locally stored precinct ID, so the query
        // uses whatever precinct is current when this method is called.
        parameters.put("TaskUserID", userId);
        parameters.put("TaskDate", Date);
        parameters.put("HouseID", LocalStoreSingleton.getInstance().getPrecinctID());

        this.APICode = "203101";
        requestBean.Data = parameters;
        return requestBean;
    }

    /**
     * [巡检任务]根据条件获取巡检任务
     */
    public BaseRequestBean task_GetByQuery(GetListByQueryE paraE) {
        this.APICode = "203102";
        requestBean.Data = paraE;
        return requestBean;
    }

    /**
     * [巡检计划]根据条件获取巡检计划ids
     */
    public BaseRequestBean plan_GetIDList(GetListByQueryE paraE) {
        this.APICode = "203111";
        requestBean.Data = paraE;
        return requestBean;
    }

    /**
     * [巡检计划]根据条件获取巡检计划
     */
    public BaseRequestBean plan_GetByQuery(GetListByQueryE paraE) {
        this.APICode = "203112";
        requestBean.Data = paraE;
        return requestBean;
    }

    /**
     * [巡检计划]修改巡检计划
     */
    public BaseRequestBean plan_Save(List<InspectPlanE_Save> paraE) {
        this.APICode = "203113";
        requestBean.Data = paraE;
        return requestBean;
    }

    /**
     * [巡检点运行]获取巡检点
     */
    public BaseRequestBean item_GetByQuery(GetListByQueryE para) {
        this.APICode = "203122";
        requestBean.Data = para;
        return requestBean;
    }

    /**
     * [巡检点运行]巡检结果
     */
    public BaseRequestBean item_Save(List<CheckItemInspectE_Save> para) {
        this.APICode = "203123";
        requestBean.Data = para;
        return requestBean;
    }

    public BaseRequestBean item_RepairCallBack(CheckItemInspectE.CheckItemInspectE_IsReprot para) {
        this.APICode = "203124";
        // Only ID, ServicesID and IsReport are copied out of the entry into a new map, so no other
        // field of the entry is placed in the payload.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("ID", para.ID);
        parameters.put("ServicesID", para.ServicesID);
        parameters.put("IsReport", para.IsReport);
        requestBean.Data = parameters;
        return requestBean;
    }

    /**
     * 获取参数值
     */
    public HashMap<String, String> getParamType(String typeId) {
        this.APICode = "9904";
        // Unlike the bean-based builders, this starts from the base request map and returns it
        // directly, leaving requestBean untouched.
        HashMap<String, String> parameters = super.getReqData();
        parameters.put("ParamTypeID", typeId);
        return parameters;
    }

    /**
     * 获取巡检点的点检资料
     */
    public Map<String, Object> getEquipDoc(long id) {
        this.APICode = "204001";
        // Returns a fresh map holding only the ID; it neither starts from the base request data
        // nor uses requestBean.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ID", id);
        return parameters;
    }

    /**
     * [工单]批量创建复检工单
     */
    public BaseRequestBean reCheck_Save(List<ServicesE> list) {
        this.APICode = "2520";
        requestBean.Data = list;
        return requestBean;
    }

    /**
     * 获取巡检点的信息
     */
    public HashMap<String, String> getEquipInfo(long id) {
        this.APICode = "2037";
        HashMap<String, String> parameters = super.getReqData();
        parameters.put("ID", String.valueOf(id));
        return parameters;
    }

}
