package com.brirador.wygljava.agent.data.entity.signIn;

import java.util.ArrayList;

/**
 * 考勤主类
 */
public class CheckE {

//	int IsAdmin	1为管理员  0为普通员工
//	int IsLimitDevice	1绑定设备  0不绑定设备
//	String UserDeviceID	绑定设备号
//	boolean isEmpty	true为无需拍照，false为需要拍照
//	int IsForbiddenOut	0无权限   1：禁止外勤考勤  2：允许外勤考勤（附：如果按设定班次有多次，只要有一次是外勤考勤就可以）
	public long AppID;
	public int IsAdmin=0;
	public int IsLimitDevice=0;
	/**
	 * Starts empty rather than null. The three lists below start null and need a check before use.
	 */
	public String UserDeviceID="";
	public ArrayList<PlaceE> LocationList;
	public ArrayList<WifiE> WifiList;
	public ArrayList<CheckInfoE> CheckInfoList;
	
	public boolean isEmpty=false;
	
	public int IsForbiddenOut=0;
}
