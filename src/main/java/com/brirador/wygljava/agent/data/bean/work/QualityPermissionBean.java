/*
 * Builds the permission-check request: sets APICode, takes the base request map and adds the user
 * ID under ID as decimal text.
 */
package com.brirador.wygljava.agent.data.bean.work;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class QualityPermissionBean extends BBase{
	
	/**
	 * 质保权限验证
	 * @param userID
	 * @return
	 */
	public HashMap<String, String> checkPermission(int userID) {
		APICode = "610101";
		HashMap<String, String> reqData = super.getReqData();
		reqData.put("ID", userID +"");
		return reqData;
	}
	
	

}
