/*
 * Describes one material line on a receipt bill: identity, spec, unit, class and usage, with
 * amount, price, balance, amount to get and stock left.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class MaterialReceiveDetailBean implements Serializable{

    public int ID;
    public int MaterialID;
    public String MaterialName;
    public String MaterialCode;
    /**
     * Amount is a float, Price and Balance are doubles, and GetAmount and StockLeftAmount are
     * ints; no field is derived from another here, so Balance is not recomputed when Amount or
     * Price change.
     */
    public float Amount;
    public double Price;
    public double Balance;
    public int GetAmount;
    public String Spec;
    public String Unit;
    public String Usage;
    public String UsageID;
    public String MaterialClass;
    public int StockLeftAmount;

    @Override
    public String toString() {
        return "MaterialReceiveDetailBean{" +
                "ID=" + ID +
                ", MaterialID=" + MaterialID +
                ", MaterialName='" + MaterialName + '\'' +
                ", MaterialCode='" + MaterialCode + '\'' +
                ", Amount=" + Amount +
                ", Price=" + Price +
                ", Balance=" + Balance +
                ", GetAmount=" + GetAmount +
                ", Spec='" + Spec + '\'' +
                ", Unit='" + Unit + '\'' +
                ", Usage='" + Usage + '\'' +
                ", UsageID='" + UsageID + '\'' +
                ", MaterialClass='" + MaterialClass + '\'' +
                ", StockLeftAmount=" + StockLeftAmount +
                '}';
    }
}
