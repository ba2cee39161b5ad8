package com.brirador.wygljava.agent.data.entity.signIn;

import java.io.Serializable;

/**
 * 保存签到对象
 */
public class CheckSaveE  implements Serializable{
	
//	LocationType	地址签到方式，WIFI签到0，GPS签到（地址）1，地理围栏（一个范围内签到）2，位置签到3
//	CheckResult	签到结果.  0 正常 1迟到 2早退 3迟到早退  7地点迟到 8地点早退 9地点缺卡迟到早退
//	CheckTime	签到时间  yyyy-MM-dd HH:mm
//	CheckLng	经度
//	CheckLat	纬度
//	CheckAddress	签到地址
//	CheckPlace	签到位置
//	CheckWIFI	签到MAC地址  IsFacial=0时 为必填
//	Remark		原因备注
//	IsEmpty		是否不要拍照（0为拍照，1为不拍照）
//	PhoneType	0PC，1Android ,2IOS
//	CheckFileID	人脸服务返回的ID ，IsFacial=1时 为必填
//	IsFacial	签到方式，1：人脸签到，0：普通签到
	public long ID=0;
	public int LocationType=0;
	public int CheckResult=0;
	public String CheckTime="";
	/**
	 * Coordinates travel as text, empty by default, not as numbers.
	 */
	public String CheckLng="";
	public String CheckLat="";
	public String CheckAddress="";
	public String CheckPlace="";
	public String CheckWIFI="";
	public String CheckWIFIIP="";
	public String Remark="";
	public long CheckFileID=0;
	
	/**
	 * IsEmpty is a boolean, false by default.
	 */
	public boolean IsEmpty=false;
	public int IsFacial=0;
	public int PhoneType = 0;
	public String DeviceId="";
	public String DeviceInfo="";
	public long AppID= 0;
	public String Slogan="";
	public int InOff=0;
	/**
	 * CheckResultLocal is held apart from CheckResult, and setting one does not change the other.
	 */
	public int CheckResultLocal=0;
	
}
