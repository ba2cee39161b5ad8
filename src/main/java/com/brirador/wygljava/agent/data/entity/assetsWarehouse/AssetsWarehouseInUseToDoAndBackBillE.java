/*
 * Holds one row of the asset issue and return to-do list as public fields; only ID and CheckStatus
 * are numeric, the rest are text.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

/**
 * 资产领用/退还待办单据（列表的一行）
 */
public class AssetsWarehouseInUseToDoAndBackBillE {
	public long ID;
	public String BPMIncident;
	public String BillNo;
	public String RepairNo;
	public String StoreHouseName;
	public String HouseName;
	public String ApplyUserName;
	public String DetailMaterialNames;
	public int CheckStatus;
	public String SubmitDate;
}
