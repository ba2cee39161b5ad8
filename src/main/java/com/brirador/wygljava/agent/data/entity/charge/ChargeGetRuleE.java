/*
 * Holds one rule record for the receiving company: charge item, product, merchant, precinct and
 * fixed split amount, with their IDs.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;

/**
 * 获取收款公司
 *
 */
public class ChargeGetRuleE implements Serializable {
	public String ChargeItemName;//收费项
	public String ProductName;//产品名称
	public String SubMerName; //商家名称
	public String PrecinctName;//管区
	public String SplitAmount;//固定分账金额
	public long ChargeItemID;
	public long DataType;
	public long PrecinctID;
	public String SubMerID;
	public String OrderOrg;
}
