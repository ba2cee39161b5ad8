/*
 * Summarises attendance with counts for normal, late, early-leave, missing, days-off and overtime,
 * plus result lists for outside, late, early-leave and missing checks.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

import java.util.ArrayList;

/**
 * 考勤记录对象
 */
public class CheckRecordE {
	
	public int Normal;
	
	public int ComeLate;
	public int LeftEarly;
	public int Missing;
	public int DaysOff;
	public int OverTime;
	
	public ArrayList<CheckRecordResultListE> Outside;
	public ArrayList<CheckRecordResultListE> ComeLateList;
	public ArrayList<CheckRecordResultListE> LeftEarlyList;
	public ArrayList<CheckRecordResultListE> MissingList;
}
