/*
 * Holds one material line of a warehouse bill as public fields, with quantities and prices as
 * float and a temporary amount with a changed flag for edits.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

import java.io.Serializable;

public class WarehouseBillDataWithMaterialE implements Serializable {
    public int ApplyBillDetailID;
    public String MaterialName;
    public String MaterialSpec;
    public String Unit;
    public String MaterialCode;
    /**
     * float keeps about seven significant digits, so large amounts or prices may round.
     */
    public float Balance;
    public float Price;
    public int ID;
    public int MaterialID;
    public float Amount;
    public float ApplyNum;
    public float ApplyOutNum;
    public float GetAmount;
    public int CostCheckItemID;
    public String CostCheckItemName;
    public String BatchNo;
    public int FromDetialIhD;
    public float AvailableAmount;
    public float AvailableBalance;
    public float temporaryAmount;//临时数据，用于存放修改后的数量
    public boolean isChange;//是否被修改过
    public long FromDetialID;

}
