/*
 * Describes one node of a house hierarchy as a serializable record with public fields. parentId,
 * path, level and parentHouseIds place it among its ancestors, and several int flags record its
 * stage and lock state. No logic beyond a debug string keeps these fields consistent, so callers
 * must do it.
 */
package com.brirador.delegate.bean;

import java.io.Serializable;

public class HouseBean implements Serializable {

    public long houseId;

    public int organizationId;

    public String houseName;

    public String houseFullName;

    public String houseType;

    public int parentId;

    public String path;

    public int level;

    // 开工
    public String stage;
    // 入住
    public String rentStage;
    // 装修
    public String decorateStage;

    // 是否抱死
    public int isBlockUp;
    // 是否虚拟房屋
    public int isVirtual;
    // 是否锁定(0未锁定 1锁定)
    public int isLock;

    public int editStatus;

    public String parentHouseIds;

    //是否有子节点
    public boolean isHasChild;

    /**
     * Kept apart from the int flags above; nothing here derives it from isLock or isBlockUp.
     */
    public boolean disabled;

    @Override
    public String toString() {
        // Prints every field in declaration order on one line, quoting String fields.
        return "HouseBean{" +
                "houseId=" + houseId +
                ", organizationId=" + organizationId +
                ", houseName='" + houseName + '\'' +
                ", houseFullName='" + houseFullName + '\'' +
                ", houseType='" + houseType + '\'' +
                ", parentId=" + parentId +
                ", path='" + path + '\'' +
                ", level=" + level +
                ", stage='" + stage + '\'' +
                ", rentStage='" + rentStage + '\'' +
                ", decorateStage='" + decorateStage + '\'' +
                ", isBlockUp=" + isBlockUp +
                ", isVirtual=" + isVirtual +
                ", isLock=" + isLock +
                ", editStatus=" + editStatus +
                ", parentHouseIds='" + parentHouseIds + '\'' +
                ", isHasChild=" + isHasChild +
                ", disabled=" + disabled +
                '}';
    }
}
