package com.brirador.wygljava.agent.data.entity.equip;

/**
 * One recheck work order as reCheck_Save (2520) creates it.
 */
public class ServicesE {
    public long ID;
}
