package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

import java.io.Serializable;

/**
 * One line of an asset stock-count plan. It holds the book values (AccountAmount, AccountPrice)
 * next to the counted values (Amount, Price, ActualAmount).
 */
public class AssetsWarehousePlanDetailwithMaterial implements Serializable {

	//盘点计划子表ID
	public long ID;
	// 资产编码
	public String AssetCode;
	// 盘点计划明细ID
	public long PlanDetailID;
	// 物料ID
	public long MaterialID;
	// 物料类型
	public int MaterialType;
	// 物料编码
	public String MaterialCode;
	// 物料名称
	public String MaterialName;
	// 物料分类名称
	public String MaterialClassName;
	// 品牌
	public String Brand;
	// 型号
	public String Model;
	// 规格参数
	public String Spec;
	// 单位
	public String Unit;
	// 最小计量单位
	public String MinUnitName;
	// 单位名称
	public String UnitName;
	// 账面数量
	public float AccountAmount;
	// 账面金额
	public float AccountPrice;
	// 盘点金额
	public float Price;
	// 盘点数量
	public float Amount;
	// 可用库存
	public float AvailableAmount;
	// 使用数量
	public float UseAmount;
	// 可用结余
	public float AvailableBalance;
	// 结余
	public float Balance;
	// 实存数量
	public float ActualAmount;
	// 盘盈单价
	public float InventorySurplusUnitPrice;
	// 差异原因
	public String DiffReason;
	// 费用核算项ID
	public int CostCheckItemID;
	// 费用核算项名称
	public String CostCheckItemName;
	// 备注
	public String Remark = "";
	// 批次号
	public String BatchNo;
	// 来源明细ID
	public int FromDetialIhD;
	// 盘点状态
	public String InventoryState;
	// 使用地点
	public String ODUsePlace;
	// 申请人信息
	public String OBApplyUserName;
	// 调整数量
	public int AdjustAmount;
	public boolean isSelect;
	// 是否扫码添加
	public boolean isQrScan;

	/**
	 * Repeats the field defaults: both flags are false and Remark is "". Remark is therefore never
	 * null after construction unless it is reassigned.
	 */
	public AssetsWarehousePlanDetailwithMaterial() {
		 isSelect=false;
		 isQrScan=false;
		 Remark="";
	}
}
