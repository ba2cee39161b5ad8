/*
 * Stores a third-party payment result locally before sync, and can be seeded from a submitted
 * order.
 */
package com.brirador.wygljava.agent.data.entity.charge;

/**
 * 第三方支付结果，同步到服务端前在本地保存
 */
public class ChargePayOrderSyncE {
    public int IsSyncPay;
    public String ContractNo;
    public String OrderNo;
    public double PayAmount;
    public String BillNo;
    public String PayDate;
    public String PrecinctShortName;
    public String SquareTypeID;
    public String Remark;
    public String ThirdTransData;
    public int OrderStatus;

    public ChargePayOrderSyncE() {
    }

    /**
     * Copies only the sync flag, contract and order numbers, amount and precinct name; the other
     * fields stay null or 0 until set.
     */
    public ChargePayOrderSyncE(ChargePayOrderSubmitE order) {
        this.IsSyncPay = order.IsSyncPay;
        this.ContractNo = order.ContractNo;
        this.OrderNo = order.OrderNo;
        this.PayAmount = order.PayAmount;
        this.PrecinctShortName = order.PrecinctShortName;
    }

    /**
     * 同步结果
     */
    public static class ChargePayResultE {
        public String ReturnCode;
        public String Message;
    }
}
