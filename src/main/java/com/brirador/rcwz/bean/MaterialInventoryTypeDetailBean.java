/*
 * Holds one material line of an inventory count: the material's identity, spec and unit, the
 * recorded amount, the counted amount, and a result code with its name.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class MaterialInventoryTypeDetailBean implements Serializable {

    public int ID;
    public int MaterialID;
    public String MaterialName;
    public String MaterialCode;
    public String Spec;
    public String UnitName;
    public int InventoryResult;
    public String InventoryResultName;
    /**
     * Amount is a float while InventoryAmount is an int, so comparing them promotes the int to
     * float; no difference is computed here.
     */
    public float Amount;
    public int InventoryAmount;
    /**
     * Repeated on each row; it is 0 when unset.
     */
    public int TotalRecordCount;

    @Override
    public String toString() {
        return "MaterialInventoryTypeDetailBean{" +
                "ID=" + ID +
                ", MaterialID=" + MaterialID +
                ", MaterialName='" + MaterialName + '\'' +
                ", MaterialCode='" + MaterialCode + '\'' +
                ", Spec='" + Spec + '\'' +
                ", UnitName='" + UnitName + '\'' +
                ", InventoryResult=" + InventoryResult +
                ", InventoryResultName='" + InventoryResultName + '\'' +
                ", Amount=" + Amount +
                ", InventoryAmount=" + InventoryAmount +
                ", TotalRecordCount=" + TotalRecordCount +
                '}';
    }
}
