/*
 * Holds a payment's invoice details: type, title, header, customer bank, tax and contact data,
 * remark and issuer names.
 */
package com.brirador.wygljava.agent.data.entity.charge;

public class ChargePayBillE {

	public String BillType;
	
	public String BillTitle;
	public String BillRise;
	public String CustomerBankAccount;
	public String CustomerTaxCode;
	public String CustomerAddressPhone;
	public String Email;
	public String BillRemark;
	public String ListStandard;
	
	public String KPRUserName;
	public String FHRUserName;
	public String GmfLxfs;//购买方联系方式 
	
	
}
