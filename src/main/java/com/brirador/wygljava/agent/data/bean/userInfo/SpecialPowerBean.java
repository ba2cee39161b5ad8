/*
 * Builds the plain request for code 64; callers then compare the TypeValue of the reply row
 * against "1".
 */
package com.brirador.wygljava.agent.data.bean.userInfo;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 当前用户的特殊权限：请求 64，TypeValue 为 "1" 时有该权限（如待办流程的批量操作菜单）。
 */
public class SpecialPowerBean extends BBase {
    public String TypeValue;

    public HashMap<String, String> getSpecialPower() {
        this.APICode = "64";
        return super.getReqData();
    }
}
