/*
 * Serializable, cloneable record of one unpaid bill line. Its helper methods work out from the
 * status fields whether the line can be selected, what text explains a lock, and whether two lines
 * have compatible in-type IDs.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;

public class ChargeQueryUnpayE implements Serializable, Cloneable
{
    /**
     * Object.clone makes a shallow copy, so the copy shares its DiscountSetting object with the
     * original; changing one changes the other.
     */
    @Override
    public ChargeQueryUnpayE clone() throws CloneNotSupportedException
    {
        return (ChargeQueryUnpayE) super.clone();
    }

    public static final int PRE_CHARGE_TYPE = -99;
    public static final int DEPOSIT_CHARGE_TYPE = -98;
    public static final int COLLECTION_CHARGE_TYPE = 2;
    public static final int TEMP_CHARGE_TYPE = 3;

    public long BillID;

    public long ChargeID;

    public String BillDate;

    public double BillFines;

    public boolean IsFines;

    public double BillAmount;

    public double OrderAmount;

    public String OrderNo;

    public int OrderStatus;

    public int PushType;

    public int PaidCustomerType;

    public double Amount;

    public long HouseID;

    public long CustomerID;

    public long ChargeItemID;

    public String ChargeItemName;

    public int Mantissa;

    public double Price;

    public long PrecinctID;

    public String RefChargeDetailID;

    public String ChargeDetailIDList;

    public String ShouldChargeDate;

    public String Remark;

    public int ChargeType;

    public String HouseName;

    public String CustomerName;

    public String MobilePhone;

    public String UserAddress;

    public int ChargeRoundType;

    public int IsAlipayCharge;

    public int IsSyncPay;

    public int IsWholeOrder;

    public String ContractNo;

    public int ChargeItemTypeID;

    public int ChargeItemInTypeID;

    public String PrecinctName;

    public String PrecinctShortName;

    public String CW_CompanyCode;

    public String CW_Code;

    public long CompanyID;

    public String BillKey;

    public String PreSaleNo;

    public String CustomerCode;

    public int ChargeStatus;

    public boolean IsNew;

    public ChargeDiscountSettingE DiscountSetting;

    /**
     * Enabled only when OrderStatus is positive and ChargeStatus is 0; for example, OrderStatus 1
     * with ChargeStatus 4 gives false.
     */
    public boolean getIsEnable()
    {
        return OrderStatus > 0 && ChargeStatus == 0;
    }

    /**
     * Maps ChargeStatus to a lock reason by array index. Status 0 and any value outside 0 to 6,
     * including negative values, give an empty string; for example, status 5 gives the
     * frozen-receivable text.
     */
    public String getLockReason()
    {
        String[] chargeStatus = {
                "",   //缴费锁定原因为0。  0正常状态
                "应收款调整流程未完成",   //1  应收款调整流程进行中
                "应收款减免流程未完成",    //2  应收款减免审批流程进行中
                "应收款违约金减免流程未完成", //3  应收款违约金减免流程进行中
                "银行托收未回盘",  //4  应收款托收中
                "应收款已冻结", //5
                "减免复核中", //6
        };

        if (ChargeStatus >= 0 && ChargeStatus < chargeStatus.length) {
            return chargeStatus[ChargeStatus];
        }

        return "";
    }

    /**
     * True when the two IDs are equal, when they are 1 and 5 in either order, or when the
     * argument's ID is 0. This is not symmetric: this=3 with the argument's ID 0 gives true, but
     * this=0 with the argument's ID 3 gives false. A null argument throws NullPointerException.
     */
    public boolean getIsSameChargeItemInTypeID(ChargeQueryUnpayE unpayE)
    {
        if ((ChargeItemInTypeID == 1 && unpayE.ChargeItemInTypeID == 5)
                || (ChargeItemInTypeID == 5 && unpayE.ChargeItemInTypeID == 1)) {
            return true;
        }

        return ChargeItemInTypeID == unpayE.ChargeItemInTypeID || unpayE.ChargeItemInTypeID == 0;
    }
}
