/*
 * Carries the bill detail reply as two JSON strings, both empty rather than null until set.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

/**
 * 资产出库单详情（3050130）：BillJson 为单据（数组），DetailJson 为物料行（数组）
 */
public class AssetsWarehouseUseToDoBillDataE {
	public String BillJson = "";
	public String DetailJson = "";
}
