/*
 * Holds one discount setting for a charge: item, type (amount or rate), rate, amount, averaging
 * flag, mode and the computed final amount. The constants give the codes used by DiscountType and
 * DiscountMode. The current mode is read from app settings rather than from an instance.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.io.Serializable;

public class ChargeDiscountSettingE implements Serializable, Cloneable {

    /**
     * 折扣类型 1:按折扣金额折扣 2:按百分比折扣
     */
    public static final int DISCOUNT_TYPE_AMOUNT = 1;
    public static final int DISCOUNT_TYPE_RATE = 2;

    /**
     * 折扣模式 1表示正常计费模式,2表示部分计费模式
     */
    public static final int DISCOUNT_MODE_NORMAL = 1;
    public static final int DISCOUNT_MODE_PARTIAL = 2;

    /**
     * 折扣项ID
     */
    public long DiscountItemID;

    /**
     * 折扣类型 1:按折扣金额折扣 2:按百分比折扣
     */
    public long DiscountType;
    /**
     * 折扣比率
     */
    public double DiscountRate;
    /**
     * 折扣金额
     */
    public double DiscountAmount;

    /**
     * 是否平分
     */
    public int IsAverage;

    /**
     * 折扣模式 1表示正常计费模式,2表示部分计费模式
     */
    public long DiscountMode;

    /**
     * 最终折扣金额
     */
    public double finalAmount;

    /**
     * Overloads rather than overrides Object.equals, so it runs only when the argument's static
     * type is this class. DiscountMode and finalAmount are not compared, and a null argument
     * throws NullPointerException.
     */
    public boolean equals(ChargeDiscountSettingE  discountSettingE) {
             return DiscountItemID == discountSettingE.DiscountItemID
                   && DiscountType == discountSettingE.DiscountType
                   && DiscountRate == discountSettingE.DiscountRate
                   && DiscountAmount == discountSettingE.DiscountAmount
                   && IsAverage == discountSettingE.IsAverage;
           }

    @Override
    public ChargeDiscountSettingE clone() {
        ChargeDiscountSettingE obj = null;
        try{
            // Object.clone copies every field, and all of them are primitives, so the copy shares
            // nothing with the original. The null return is reached only if this call throws.
            obj = (ChargeDiscountSettingE)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 当前折扣模式
     */
    public static int getDiscountMode(){
        return LocalStoreSingleton.getInstance().getAppSettingByIndex(42);
    }
}
