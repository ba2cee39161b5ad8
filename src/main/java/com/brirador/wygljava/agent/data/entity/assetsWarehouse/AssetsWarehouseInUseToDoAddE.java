package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

/**
 * 资产出库单单据
 */
public class AssetsWarehouseInUseToDoAddE {
	public long ID;
	public String Title;
	// 出库单号
	public String BillNo;
	// 出库日期
	public String InOutStockDate;
	public String SubmitDate;
	// 所属公司
	public String CompanyName;
	// 类型：0 本部，其余 项目
	public String HouseType = "";
	// 组织架构
	public String HouseName;
	// 出库类型
	public String BusTypeName;
	public String StoreHouseName;
	public float TotalBalance;
	// 开单人
	public String StockManager;
	// 领用人
	public String ApplyUserName;
	public String RepairNo;
	// 附件（图片）组ID
	public long FileID;
}
