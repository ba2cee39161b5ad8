/*
 * Holds one plan row of the asset stock-taking list as plain public fields, all kept as text,
 * including the plan dates.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

/**
 * 资产盘点计划（待盘点列表的一行）
 */
public class AssetsWarehouseCheckDataE {
	// 盘点计划明细ID
	public String PlanDetailID;
	public String PlanName;
	public String PlanBeginDate;
	public String PlanEndDate;
	public String StoreHouseName;
	// 盘点类型
	public String InventoryType;
	// 资产类型
	public String InventoryAssetType;
	// 方案状态：未开盘、已开盘
	public String SchemeStatus;
	// 仓库管理人
	public String SHManageUserName;
}
