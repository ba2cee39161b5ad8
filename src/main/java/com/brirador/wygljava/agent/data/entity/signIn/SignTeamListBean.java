/*
 * Holds one staff member's sign-in team row, covering account, department, attendance records,
 * bound device, audit status and create and update details, and builds the request parameters for
 * fetching such rows. getSignTeamListData sets the inherited APICode, takes the base map from
 * BBase.getReqData and adds the user, device and date.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class SignTeamListBean extends BBase {
    public int ID = 0;                 //主键ID,类型：int
    public String Account = "";        //账号,类型：varchar(100)
    public int UserID = 0;             //员工ID,类型：int
    public String UserName = "";       //员工名称,类型：nvarchar(100)
    public String DepartmentName = ""; //部门名称,类型：nvarchar(100)
    public String PhotoUrl = "";       //头像,类型：longblob
    public String WorkRecord = "";     //出勤,类型：nvarchar(200)
    public String RealRecord = "";     //实际签到,类型：nvarchar(200)
    public String DeviceID = "";       //绑定手机设备号,类型：nvarchar(100)
    public String DeviceInfo = "";     //绑定手机设备名称,类型：nvarchar(100)
    public String AuditStatus = "";    //审核状态,类型：varchar(10)
    public int Approximation = 0;      //完全对比分数,类型：int
    public long FileID = 0;            //文件ID,类型：bigint(20)
    public String FileUpdateTime = ""; //文件更新时间,类型：datetime
    public String AncestorName = "";   //所有上级部分ID串(顶级只存部门ID),类型：longtext
    public String CheckDate = "";      //类型：varchar(100)
    public String Remark = "";         //说明,类型：nvarchar(500)
    public String CreateUserName = ""; //创建人,类型：nvarchar(50)
    public String UpdateUserName = ""; //修改人,类型：nvarchar(50)
    public String UpdateDateTime = ""; //修改时间,类型：datetime
    public String CreateDateTime = ""; //创建时间,类型：datetime
    public int CreateUserID = 0;
    public int UpdateUserID = 0;
    public int MonthSwitchNum = 0; //可切换星期   0-多班次      1-排版    2-切换

    /**
     * All fields keep their declared defaults of 0 or an empty string.
     */
    public SignTeamListBean() {
    }

    /**
     * APICode is set first so it is already in place when super.getReqData() runs. The three
     * arguments are stored unchanged; a null argument is kept as a null value in the HashMap, and
     * put replaces any key of the same name that getReqData already returned.
     */
    public HashMap<String, String> getSignTeamListData(String staffID, String deviceID, String checkDate) {
        APICode = "104065";
        HashMap<String, String> params = super.getReqData();
        params.put("UserID", staffID);
        params.put("DeviceID", deviceID);
        params.put("CheckDate", checkDate);
        return params;
    }
}
