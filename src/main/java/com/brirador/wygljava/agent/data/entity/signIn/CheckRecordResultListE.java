/*
 * Plain holder of one attendance exception row. Its times, date and address are all strings.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

/**
 * 考勤记录明细（迟到、早退、缺卡、外勤的一条）
 */
public class CheckRecordResultListE {
	public String WorkTime;
	public String CheckTime;
	public String CheckAddress;
	public String CheckDate;
}
