/*
 * Plain holder for one charge line: IDs, names, a double amount and flags, all public and starting
 * at 0 or null.
 */
package com.brirador.wygljava.agent.data.entity.charge;

public class ChargeTempPayChargeIDE {
    public long ChargeID;
    public long ChargeItemID;
    public String ChargeItemName;
    public double ChargeSum;
    public String MeterType;
    public String ChargeName;
    public String isParent;
    public int IsDataSyncToCW;
}
