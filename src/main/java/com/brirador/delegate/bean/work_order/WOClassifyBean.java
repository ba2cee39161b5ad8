/*
 * Holds one node of a work-order classification by type name, ancestor name and id; isLeaf is an
 * int flag rather than a boolean.
 */
package com.brirador.delegate.bean.work_order;

import java.io.Serializable;

public class WOClassifyBean implements Serializable {

    public String ancestorName;
    public String typeName;

    public long id;

    public int isLeaf;


    @Override
    public String toString() {
        return "WOClassifyBean{" +
                "ancestorName='" + ancestorName + '\'' +
                ", typeName='" + typeName + '\'' +
                ", id=" + id +
                ", isLeaf=" + isLeaf +
                '}';
    }
}
