/*
 * Short summary of a subordinate device: numeric ID, string code, name and ancestor name.
 */
package com.brirador.wygljava.agent.data.entity.equip;

import java.io.Serializable;

public class SubordinateEquipBean implements Serializable {
    public long ID;
    public String EquipID;
    public String EquipName;
    public String AncestorName;

    /**
     * EquipID is printed without quotes, unlike the two names, and null fields print as the text
     * null.
     */
    @Override
    public String toString() {
        return "SubordinateEquipBean{" +
                "ID=" + ID +
                ", EquipID=" + EquipID +
                ", EquipName='" + EquipName + '\'' +
                ", AncestorName='" + AncestorName + '\'' +
                '}';
    }
}
