/*
 * Collects what is sent when submitting a payment order: order and customer identifiers, payment
 * type and bank, amount, the discount list, and the deposit, pre-payment and split-account detail
 * lists.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 缴费订单提交
 */
public class ChargePayOrderSubmitE implements Serializable {
	
	public String OrderAddress;
	public String OrderNo; //订单编号
	public String ContractNo; //账号
	public long CustomerID;	//客户ID
	public long BillID;  //账单ID
	public long DiscountMode;
	public List<ChargeDiscountSubmitE> DiscountList;
	public String Dynamic_id; //人脸触发接口用
	public String PreSaleNo;  //用户号
	public String CustomerName;
	public String PayRemark;  //备注
	public int PayType;  //支付方式
	public String PayBankID; //支付银行
	public String CustomerCode; //客户号
	public String CW_Code; //工号
	public int IsSyncPay;    // 是否同步缴费
	public String CW_CompanyCode;
    public String dContractNos;
    public String Subject; //缴费信息
    public int PushType;//请求类型
    public double PayAmount;//需要支付的金额
    public int IsNotRound;
    public String PrecinctShortName;
    /**
     * These three lists start empty so items can be added straight away, while DiscountList starts
     * null until it is assigned.
     */
    public List<ChargeQueryDepositPayAddE> DepositDetail = new ArrayList<>();
	public List<ChargeQueryPrePayAddE> PreDetail = new ArrayList<>();
	public List<ChargeGetRuleE> SplitAccInfoItems = new ArrayList<>();
}
