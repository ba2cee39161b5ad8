/*
 * Holds the workbench counts, menu list and related values from a response, and builds the request
 * maps for four calls. Each builder assigns the inherited APICode field and then takes the map
 * from the base getReqData; only getReqData adds an extra DataFlag entry.
 */
package com.brirador.wygljava.agent.data.bean.work;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;
import java.util.List;

/**
 * 工作台
 */
public class BWorkInfo extends BBase{
	
	/** 待办任务 */
	public int TaskCount;
	/** 消息提醒 */
	public int TimeMessageCount;
	/** 未读站内信 */
	public int UnReadMailCount;
	/** 未读新闻*/
	public int NewsCount;
	/** 质保拍照*/
	public String QualityPhotoControl;
	/** 菜单对象*/
	public List<JSONObject> Menus;
	// 未读推送消息
	public int UnReadPushMsgCount;
	//是否新版服务管理
	public int IsNewServiceManagement;
	
	/** 原生代办预览 */
	public String Value;
	
	@Override
	public HashMap<String, String> getReqData(){
		// APICode is assigned before the base map is requested and stays on the instance
		// afterwards, so the builder called last decides its value.
		APICode = "2513";
		HashMap<String, String> map = super.getReqData();
		map.put("DataFlag", ",1,");
		return map;
	}
	
	/**
	 * 获取待办事项
	 * @return
	 */
	public HashMap<String, String> getReqDataAtMatter() {
		APICode = "251301";
		HashMap<String, String> map = super.getReqData();
		return map;
	}
	
	/**
	 * 获取H5页面
	 * @return
	 */
	public HashMap<String, String> getH5Url(){
		APICode = "2552";
		return super.getReqData();
	}
	
	/**
	 * 获取知管家H5页面
	 * @return
	 */
	public HashMap<String, String> getZGJH5Url(){
		APICode = "2553";
		return super.getReqData();
	}

}
