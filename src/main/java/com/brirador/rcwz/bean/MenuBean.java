/*
 * Pairs a menu id and name with a pending-item count; MenuType.getMenuIconByMenu reads MenuID to
 * pick the icon.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class MenuBean implements Serializable{

    public String MenuID;
    public String MenuName;
    public int TodoCount;

    @Override
    public String toString() {
        return "MenuBean{" +
                "MenuID='" + MenuID + '\'' +
                ", MenuName='" + MenuName + '\'' +
                ", TodoCount='" + TodoCount + '\'' +
                '}';
    }
}
