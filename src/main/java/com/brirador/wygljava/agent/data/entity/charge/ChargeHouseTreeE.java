/*
 * One node of the house tree, holding its child nodes in lsChild.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.util.List;

/**
 * 房产树节点：小区、楼栋、单元、房屋，lsChild 为下级节点
 */
public class ChargeHouseTreeE {
    public long ID;
    public String ResName;
    public String HouseName;
    /**
     * Not initialised here, so it stays null unless set.
     */
    public List<ChargeHouseTreeE> lsChild;
}
