/*
 * Holds one storehouse: long id, code, name, manager user name and department name, rendered by
 * toString on one line.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class WarehouseBean implements Serializable{

    public long ID;
    public String StoreHouseCode;
    public String StoreHouseName;
    /**
     * These two field names are lower case, unlike the rest, and toString labels them the same
     * way.
     */
    public String managerusername;
    public String departmentname;

    @Override
    public String toString() {
        return "WarehouseBean{" +
                "ID=" + ID +
                ", StoreHouseCode='" + StoreHouseCode + '\'' +
                ", StoreHouseName='" + StoreHouseName + '\'' +
                ", managerusername='" + managerusername + '\'' +
                ", departmentname='" + departmentname + '\'' +
                '}';
    }
}
