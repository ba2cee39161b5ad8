/*
 * Holds a user's sign-in device record, with every field given a non-null default, and builds the
 * map for the face-feature lookup.
 */
package com.brirador.wygljava.agent.data.bean.signIn;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class DeviceBean extends BBase {
    public int UserID = 0;//用户ID
    public String UserName = "";//人员名称
    public String DeviceID = "";//设备ID
    public String DeviceInfo = "";//设备信息
    public int AuditStatus = 0;//审核状态
    public int Approximation = 0;//判断设备的相似度
    public long FileID = 0;//文件标签Id
    public String FileUpdateTime = "";
    public long ID = 0;
    public String Remark = "";//备注
    public int CreateUserID = 0; //创建人id
    public String CreateUserName = "";//创建人
    public int MonthSwitchNum = 0;//月份设备切换次数
    public int UpdateUserID = 0;
    public String UpdateUserName = "";
    public String UpdateDateTime = "";
    public String CreateDateTime = "";
    public String photoUrl = ""; // 修改设备的照片

    /**
     * 获取人脸特征
     * @param Account
     * @param UserID
     * @return
     */
    public HashMap<String, String> getArcFaceInfo(String UserID, String Account, String FileUrl) {
        // The parameter named Account is sent under the DeviceID key and FileUrl under the Account
        // key; UserID keeps its own key.
        APICode = "104062";
        HashMap<String, String> param = super.getReqData();
        param.put("UserID", UserID);
        param.put("DeviceID", Account);
        param.put("Account", FileUrl);
        return param;
    }
}
