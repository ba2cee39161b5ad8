/*
 * Holds a department group together with its nested list of BProjectInfo projects, and builds the
 * request for the groups under a parent through APICode "2011001". copy moves only the scalar
 * fields into another instance and gives it a new empty House list, so the target never shares the
 * source's project list.
 */
package com.brirador.wygljava.agent.data.bean.my;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrecinctListBean extends BBase {
	public int DepartmentID;
	public String DepartmentName;
	public List<BProjectInfo> House;
	public int ID;

	/**
	 * 复制片区信息到 target，House 置为空列表
	 */
	public static void copy( PrecinctListBean source, PrecinctListBean target) {
		target.ID = source.ID;
		target.DepartmentID = source.DepartmentID;
		target.DepartmentName= source.DepartmentName;
		target.House= new ArrayList<>();
	}

	public HashMap<String, String> getPrecinctListData(String ParentId) {
		APICode = "2011001";
		HashMap<String, String> params = super.getReqData();
		params.put("ParentId", "" + ParentId);
		return params;
	}

	@Override
	public String toString() {
		return "PrecinctListBean{" +"ID=" + ID +
				", DepartmentID=" + DepartmentID +
				", DepartmentName='" + DepartmentName + '\'' +
				", House=" + House +
				'}';
	}
}
