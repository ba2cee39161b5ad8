/*
 * Builds request payloads for the staff working-hours API. Each method first sets the inherited
 * APICode, so APICode always holds the code of the last method called.
 */
package com.brirador.wygljava.agent.data.bean.service;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.service.PostStaffHoursBean;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;
import java.util.List;

/**
 * 工时提交功能
 */
public class B_StaffHours extends BBase {
	
	/**
	 * One request object is reused, so each getStaffHours call replaces the Data of the previous
	 * call.
	 */
	BaseRequestBean request = new BaseRequestBean<>();
	
	public B_StaffHours()
	{
		// The request keeps a reference back to this object.
		this.request.t = this;
	}
	
	/**
	 * 提交工时
	 */
	public BaseRequestBean getStaffHours(List<PostStaffHoursBean> data){
		APICode = "252009";
		this.request.Data = data;
		return this.request;
	}
	
	/**
	 * 删除Data
	 */
	public HashMap<String, String> getDelData(long CotorsId){
		APICode = "252010";
		// Starts from the base class's request map and adds the ID as a string.
		HashMap<String, String> deData = super.getReqData();
		deData.put("CotorsId", CotorsId + "");
		return deData;
	}
	
	public HashMap<String, String> getListData(long ServiceId){
		APICode = "252008";
		HashMap<String, String> listData = super.getReqData();
		listData.put("ServiceId", ServiceId + "");
		return listData;
	}
}
