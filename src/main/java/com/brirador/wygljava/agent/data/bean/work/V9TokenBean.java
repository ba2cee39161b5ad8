/*
 * Builds a token request: sets APICode, takes the base request map and adds the account ID under
 * the key userId as decimal text.
 */
package com.brirador.wygljava.agent.data.bean.work;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 
 * 获取V9 token
 *
 */
public class V9TokenBean extends BBase {
	
	/**
	 * 获取token
	 * @param AccountID 登录账号
	 * @return
	 */
	public HashMap<String, String> getToken(int AccountID) {
		APICode = "SYS_getToken";
		HashMap<String, String> reqData = super.getReqData();
		reqData.put("userId", AccountID+"");
		return reqData;
	}

}
