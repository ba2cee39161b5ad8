package com.brirador.wygljava.agent.data.entity.equipBuild;

import java.io.Serializable;

/**
 * A building (equipment room) record, handed to the repair form as a Serializable extra.
 */
public class EquipInfoE implements Serializable {
    public long ID;
    public String BuildName;
    public int HouseID;
    public String HouseName;
}
