/*
 * Holds one material line of an asset issue bill, with amount, price and balance as floats.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

/**
 * 资产出库单的一行物料
 */
public class AssetsWarehouseMaterialE {
	public long ID;
	public String MaterialCode;
	public String MaterialName;
	public String Spec;
	public String UnitName;
	public float Amount;
	public float Price;
	public float Balance;
}
