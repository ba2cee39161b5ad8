/*
 * Holds the order numbers and codes that order submission (5101) returns, all as text.
 */
package com.brirador.wygljava.agent.data.entity.charge;

/**
 * 生成订单（5101）的返回
 */
public class ChargePayOrderSubmitResultE {
    public String OrderNo;
    public String PreSaleNo;
    public String CW_Code;
    public String CustomerCode;
    public String CW_CompanyCode;
}
