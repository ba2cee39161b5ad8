/*
 * Holds payment configuration for several channels, grouped by the comments above each block.
 * Every field is a plain string, including the key, secret and password values.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;

public class ChargePayConfigE implements Serializable {
	
	//微信支付需要数据
	public String PartnerID;
	/**
	 * Key and KEY are separate fields because Java names are case-sensitive; MerchantId and
	 * MerchantID are separate in the same way.
	 */
	public String Key;
	//微信小程序支付需要数据
	public String AppID;
	public String MCHID;
	public String KEY;
	public String APPSECRET;
	public String MallId;
	public String RSAPrivateKey;
	//建设银行支付需要数据
	public String CCB_PosID;
	public String CCB_BranchID;
	public String CCB_Pub;
	public String CCB_MerchantID;
	public String CCB_UserID;
	public String CCB_UserPassword;
	// 支付宝支付需要数据
	public String MerchantAppId;
	public String RSAPublicKey;
	public String MerchantId;
	public String SellerEmail;
	public String Orgid;
	public String CancelPassword;
	public String MerchantID;
	
	public String Remark;

}
