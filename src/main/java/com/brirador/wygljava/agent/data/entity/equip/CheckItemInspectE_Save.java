package com.brirador.wygljava.agent.data.entity.equip;

/**
 * One check item result as item_Save (203123) sends it.
 */
public class CheckItemInspectE_Save {
    public long ID;
}
