/*
 * Carries one attendance check-in entry: location type, time, address, place, WiFi, result,
 * work-time window and remark, plus a parallel set of fields suffixed Local for location type,
 * result, coordinates, place and WiFi.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

public class CheckInfoE {

//	LocationType	地址签到方式，WIFI签到0，GPS签到（地址）1，地理围栏（一个范围内签到）2，位置签到3
//	CheckResult	签到结果  0 正常 1迟到 2早退 3迟到早退 4缺卡迟到早退 5缺卡迟到 6缺卡早退 7地点迟到 8地点早退 9地点缺卡迟到早退
//								10系统使用人数超限，管理员不签到 11管理员未行政办公区签到，请行政办公区签到  12非常用设备拍照异常
//								13非常用设备不拍照但签到地不在特殊地址也不在行政办公区签到 14非常用设备不拍照签到地在特殊地址时，引导用户到行政办公区签到
//	Remark	原因说明+IsLimitDevice使用情况来反显
	public long ID=0;
	/**
	 * Every field starts at 0, 0.0 or an empty string, so a new instance holds no null Strings
	 * until a caller assigns one.
	 */
	public int LocationType=0;
	public String CheckTime="";
	public String CheckAddress="";
	public String CheckPlace="";
	public String WifiSsid="";
	public String WifiMacAddress="";
	public int CheckResult=0;
	public int InOff=0;
	public String WorkTime="";
	public String CheckDate="";
	public String Slogan="";
	public String SystemDate="";
	public String Remark="";
	public long CheckFileID=0;
	public String WorkTimeBegin="";
	public String WorkTimeEnd="";
	public int WorkTimeType=0;
	/**
	 * Each Local field sits beside a counterpart of the same kind, for example CheckResultLocal
	 * beside CheckResult, so both values can be held at once.
	 */
	public int LocationTypeLocal=0;
	public int CheckResultLocal=0;
	public double LatitudeLocal=0.0;
	public double LongitudeLocal=0.0;
	public String CheckPlaceLocal="";
	public String CheckAddressLocal="";
	public String CheckWIFILocal="";
	public String CheckWIFIIPLocal="";
	
}
