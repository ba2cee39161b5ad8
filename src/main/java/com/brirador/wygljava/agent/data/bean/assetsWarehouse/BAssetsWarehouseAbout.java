/*
 * Builds the asset warehouse requests for issue approvals and stock counts; every method sets
 * APICode first and returns a new map. Plan detail IDs arrive as text, while issue slip IDs arrive
 * as longs and are turned into text.
 */
package com.brirador.wygljava.agent.data.bean.assetsWarehouse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseSaveMaterialE;

import java.util.HashMap;
import java.util.Map;

/**
 * 资产仓库：领用出库待办（3050134）、出库单详情（3050130）、发起（3050131）和撤回（3050132）审批流程；
 * 盘点计划的物料（3050140）、保存盘点数（3050141），待盘点计划（3050142）、开始盘点（3050143）
 */
public class BAssetsWarehouseAbout extends BBase {

	/**
	 * 领用出库待办单据
	 */
	public HashMap<String, String> getAssetsUseToDoList() {
		APICode = "3050134";
		return super.getReqData();
	}

	/**
	 * 待盘点计划
	 */
	public HashMap<String, String> getCheckPlanList() {
		APICode = "3050142";
		return super.getReqData();
	}

	/**
	 * 开始盘点（未开盘的计划开盘）
	 */
	public HashMap<String, String> startCheckPlan(String PlanDetailID) {
		APICode = "3050143";
		HashMap<String, String> params = super.getReqData();
		params.put("PlanDetailID", PlanDetailID);
		return params;
	}

	/**
	 * 出库单详情
	 */
	public HashMap<String, String> getAssetsUseToByID(long ID) {
		APICode = "3050130";
		HashMap<String, String> params = super.getReqData();
		params.put("ID", ID + "");
		return params;
	}

	/**
	 * 审批流程：type 1 发起，2 撤回
	 */
	public HashMap<String, String> runBPMByType(int type, long ID, String BPMIncident) {
		// Any type other than 1 chooses withdrawal, so type 2 and type 0 both send 3050132.
		APICode = type == 1 ? "3050131" : "3050132";
		HashMap<String, String> params = super.getReqData();
		params.put("ID", ID + "");
		params.put("BPMIncident", BPMIncident);
		return params;
	}

	/**
	 * 盘点计划明细的物料；KeyWord 按名称或编码查
	 */
	public HashMap<String, String> getCheckMaterialList(String PlanDetailID, String KeyWord) {
		APICode = "3050140";
		HashMap<String, String> params = super.getReqData();
		params.put("PlanDetailID", PlanDetailID);
		params.put("KeyWord", KeyWord);
		return params;
	}

	/**
	 * 保存盘点数（实存数量、盘盈单价、差异原因）
	 */
	public HashMap<String, String> saveCheckCount(String PlanDetailID, AssetsWarehouseSaveMaterialE material) {
		APICode = "3050141";
		HashMap<String, String> params = super.getReqData();
		// PlanDetailID is put before the loop, so a material property of the same name would
		// replace it.
		params.put("PlanDetailID", PlanDetailID);
		// fastjson turns the material into a JSON object and each property becomes a field;
		// String.valueOf writes a null property as "null" and a number in its decimal form.
		for (Map.Entry<String, Object> field : ((JSONObject) JSON.toJSON(material)).entrySet()) {
			params.put(field.getKey(), String.valueOf(field.getValue()));
		}
		return params;
	}
}
