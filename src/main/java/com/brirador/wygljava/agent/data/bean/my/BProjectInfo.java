package com.brirador.wygljava.agent.data.bean.my;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 我的-选择项目
 */
public class BProjectInfo extends BBase
{

	public int SubDBConfigID;
	public String ResName;
	public String CityName;
	public int ID;
	public String HouseName;
	public int ResKind;
	// The precinct list (52) names its rows by these.
	public int PrecinctID;
	public String PrecinctName;

	/**
	 * @param Condition 关键字/片区
	 * @param IsGetPrecinctLevel 是否获取已维护到片区层级的数据
	 * @param onlyPrecinct 为 true 时 Type 传 1（不显示无片区）
	 * @param justNotPrecinctBuild 为 true 时 Type 传 2（仅显示无片区），优先于 onlyPrecinct；都为 false 时传 0
	 */
	public HashMap<String, String> getReqData(String order, int index, int size, String Condition, int IsGetPrecinctLevel, boolean onlyPrecinct, boolean justNotPrecinctBuild)
	{
		// APICode is a shared field, so each builder sets it first and the most recent call
		// decides which code this instance carries.
		APICode = "2011";
		HashMap<String, String> params = super.getReqData();
		params.put("OrderStr", order);
		// Numbers are sent as decimal strings. For example, index 3 becomes "3".
		params.put("PageIndex", index + "");
		params.put("PageSize", size + "");
		params.put("Condition", Condition);
		params.put("IsGetPrecinctLevel", IsGetPrecinctLevel + "");
		// justNotPrecinctBuild wins over onlyPrecinct: (true, true) sends 2, (false, true) sends
		// 1, and (false, false) sends 0.
		params.put("Type", (justNotPrecinctBuild ? 2 : (onlyPrecinct ? 1 : 0)) + "");
		params.put("AppId", "YOUR_APP_ID");
		params.put("AppClientType", "mb");
		return params;
	}

	/**
	 * 获取项目的全部片区
	 */
	public HashMap<String, String> getPrecinctReqData(String showCompany)
	{
		APICode = "52";
		HashMap<String, String> params = super.getReqData();
		params.put("ShowCompany", showCompany);
		return params;
	}

	public HashMap<String, String> GetListDetailData(int paraDepartmentid)
	{
		APICode = "2011002";
		HashMap<String, String> params = super.getReqData();
		params.put("DepartmentID", paraDepartmentid + "");
		// Only page 0 with 999 rows is requested, so one call returns at most 999 departments.
		params.put("PageIndex", "0");
		params.put("PageSize", "999");
		return params;
	}

}
