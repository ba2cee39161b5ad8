package com.brirador.wygljava.agent.data.entity.charge;

import android.text.TextUtils;

public class ChargePayOrderDetailE {

	public long DzID;
	// 支付方式ID
	public int PayType;// 获取付款方式
	public String PayTypeName; // 付款方式名称
	public String ChannelType; // 渠道类型

	public String OrderTime;// 单据时间
	public String OrderNo;// 账单流水号
	public double OrderAmount;// 缴费金额
	public int IsCanBill;// 是否可开票 1可开票 0不可开票
	public String BillNum; // 发票号码，发票号码存在则不可补开发票
	public String PayOrderID;
	public String BillRise;// 发票抬头
	public String FHRUserName;//复核人
	public String KPRUserName;//开票人
	public String BillJPG;
	public String BillTitle;
	public String BillRemark;// 发票备注
	public String BillEnding1;//尾巴文字1
	public String BillEnding2;//尾巴文字2
	public String CalcStartDate;// 起始抄表日期
	public String CalcEndDate;// 截至抄表日期
	public String ChargeItemName;// 收费项名
	public String CW_Code; //操作员工号
	public double PaidChargeSum; //实缴金额
	public String ChargeRemark;
	public String ShouldChargeDate; // 账单实际时间
	
	public String HouseName; //用户地址
	public long CustomerID;
	public String CustomerName; //用户名称
	public String CustomerCode; //用户号
	
	public String PrecinctName; //管区名称
	public String PrecinctShortName; //管区简称
	public long UserID;
	public String UserName; //操作员名称
	public String CompanyName; //公司名称
	public String Remark;
	public long HouseID;//房屋Id
	public long ChargeID; //账单主表ID
	
	public String ContractNo; // 合同号
	
	public String CustomerBankAccount; //客户银行账号
	public String CustomerTaxCode; //客户纳税人识别号
	public String CustomerAddressPhone; //客户地址电话
	public String PreSaleNo;
	
	public String CW_CompanyCode;
	public long ChargeItemID;
	//交易流水号
	public String TransSerial;
	//订单地址
	public String OrderAddress;
	public String SourceIncome;
	public long refOrderID;
	// 第三方交易数据
	public  String ThirdTransData;
	public int UseDegrees;//使用气量
	public int Mantissa;//账单支持的小数位数
	public int ChargeRoundType;//舍入类型
	
	public String OrderPayTime;
	public String isDayClosing;
	public int OrderType;//订单类型
	public int OrderStatus;
	public String TransID;
	public String BillJPGUrl;


	//判断是否是押金或是预存
	public boolean isDeposit() {
		// Returns true only for order types 2 and 3.
		return OrderType == 3 || OrderType == 2;
	}

	public boolean getIsBillEnable() {
		// An invoice can be issued only when IsCanBill is 1 and no invoice number is recorded. A
		// null or empty BillNum counts as no number. Example: IsCanBill 1 with BillNum "" gives
		// true; IsCanBill 1 with any number gives false; IsCanBill 0 always gives false.
		if (IsCanBill == 1 && TextUtils.isEmpty(BillNum)) {
			return true;
		}

		return false;
	}

	public String getHouseName() {
		return HouseName;
	}
}
