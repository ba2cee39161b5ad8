/*
 * Holds one department row, with a numeric ID and a string DepartmentID, and builds its list
 * request: getDept sets APICode to "2011003" and returns the base parameters with no extra keys.
 */
package com.brirador.wygljava.agent.data.bean.my;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.Map;

/**
 * 片区部门实体类
 */
public class PrecinctDeptBean extends BBase {
	public int ID;
	public String DepartmentName;
	public String DepartmentID;

	public Map<String, String> getDept() {
		APICode = "2011003";
		return super.getReqData();
	}

	@Override
	public String toString() {
		return "PrecinctDeptBean{" +
				"ID=" + ID +
				", DepartmentName='" + DepartmentName + '\'' +
				", DepartmentID='" + DepartmentID + '\'' +
				'}';
	}
}
