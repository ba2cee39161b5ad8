/*
 * Inspection-item record built on BBase, with a helper that turns a row ID into request
 * parameters.
 */
package com.brirador.wygljava.agent.data.entity.equip;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class InspectListE extends BBase {
    public int ID;
    public int ServicesID;
    public int ClientID;
    public String OpDate;
    public int OpUserID;//操作人ID，对应表T_Emp.ID
    public String OpUserName;//操作人姓名，对应表T_Emp.CH_Name
    public int InputType;//录入类型ID
    public int MinValue;//最小值
    public int MaxValue;//最大值
    public int ItemValue;//数值
    /**
     * ItemStrValue, ValueUnit and RecheckRemark are typed Object, so they hold whatever value is
     * assigned, with no conversion here.
     */
    public Object ItemStrValue;//字符串值
    public Object ValueUnit;//数值备注（单位）
    public int FileCount;//附件数量
    public int ItemResult;//检查结果
    public String CreateDate;//创建时间
    public int CreateUserID;//创建人ID
    public int EquipID;//设备ID，对应表EquipCode.ID
    public long FileID;//文件ID，对应表T_FileEx.ID
    public int HouseID;//房间ID，对应表House.ID
    public String UpdateDate;//修改时间
    public int CheckItemID;//巡检项ID
    public int UpdateUserID;//修改人ID
    public int InspectPlanID;//巡检计划ID
    public String RecheckDate;//复检时间
    public int RecheckFileID;//复检文件ID，对应表T_FileEx.ID
    public int RecheckStatus;//复检状态
    public int RecheckUserID;//复检人ID
    public int ServerID;//服务端ID
    public Object RecheckRemark;//复检备注
    public int IsReport;
    public String ItemRemark;
    public String ItemName; //巡检项名称
    public String ItemContent; //巡检内容

    //请求巡检项数据（接口 203722）
    public HashMap<String, String> getInspectListData(String pRowID) {
        // Sets this instance's inherited APICode before the base request map is built; the field
        // keeps the new value after the call returns.
        this.APICode = "203722";

        HashMap<String, String> sendInfos = super.getReqData();
        // Adds the row under the key ID, replacing any ID entry the base map already had; a null
        // pRowID is stored as a null value.
        sendInfos.put("ID", pRowID);

        return sendInfos;
    }
}
