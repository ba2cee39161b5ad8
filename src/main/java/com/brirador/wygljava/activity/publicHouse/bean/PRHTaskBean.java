/*
 * Serializable record of one inspection task: its plan ID, the room and equipment it targets by ID
 * and name, and how many items it holds.
 */
package com.brirador.wygljava.activity.publicHouse.bean;

import java.io.Serializable;

public class PRHTaskBean implements Serializable {

    public long PlanID;
    public long RoomID;
    public String RoomName;
    public long EquipID;
    public String EquipName;
    public int ItemCount;

    /**
     * Stays false unless a caller sets it; toString prints it after the item count.
     */
    public boolean isFromScan;

    @Override
    public String toString() {
        return "PRHTaskBean{" +
                "PlanID=" + PlanID +
                ", RoomID=" + RoomID +
                ", RoomName='" + RoomName + '\'' +
                ", EquipID=" + EquipID +
                ", EquipName='" + EquipName + '\'' +
                ", ItemCount=" + ItemCount +
                ", isFromScan=" + isFromScan +
                '}';
    }

}
