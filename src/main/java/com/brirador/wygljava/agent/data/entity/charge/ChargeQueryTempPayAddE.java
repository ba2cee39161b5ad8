/*
 * Serializable data holder for a temporary charge being added; lstTempUnpay carries its unpaid
 * lines as ChargeQueryUnpayE records.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;
import java.util.List;

public class ChargeQueryTempPayAddE implements Serializable
{
    public long ChargeID;
    public long ServicesID;
    public long CustomerID;
    public long HouseID;
    public String BillNo;
    public String ChargeItemName;
    public double ChargeSum;
    public double Balance;
    public int SquareTypeID;
    public String MeterType;
    public long ChargeItemID;
    public int PayType;
    public String ChargeName;
    public String CustomerName;
    public String Remark;
    /**
     * May be null, because nothing here sets it.
     */
    public List<ChargeQueryUnpayE> lstTempUnpay;
    public int IsSplit;
    public int IsOrder;
    public String CalcStartDate;
    public String CalcEndDate;
}
