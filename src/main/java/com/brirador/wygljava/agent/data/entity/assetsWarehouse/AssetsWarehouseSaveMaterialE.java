package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

/**
 * The subset of plan-line fields sent back when a count is saved. Remark has no default here,
 * unlike the plan line.
 */
public class AssetsWarehouseSaveMaterialE {
	// ID
	public long ID;
	// 账面数量
	public float AccountAmount;
	// 账面金额
	public float AccountPrice;
	// 实存数量
	public float ActualAmount;
	// 盘盈单价
	public float InventorySurplusUnitPrice;
	// 差异原因
	public String DiffReason;
	// 备注
	public String Remark;
}
