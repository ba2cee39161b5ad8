/*
 * One material class node with an id, code, name and an int IsHaveChild flag, printed by toString
 * on one line.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class MaterialInventoryTypeListBean implements Serializable {

    public int ID;
    public String Code;
    public String ClassName;
    /**
     * No value range is enforced; any int is stored as given.
     */
    public int IsHaveChild;

    @Override
    public String toString() {
        return "MaterialInventoryDetailListBean{" +
                "ID=" + ID +
                ", Code='" + Code + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", IsHaveChild=" + IsHaveChild +
                '}';
    }
}
