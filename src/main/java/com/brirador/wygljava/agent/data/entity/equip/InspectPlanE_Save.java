package com.brirador.wygljava.agent.data.entity.equip;

/**
 * One inspection plan as plan_Save (203113) sends it.
 */
public class InspectPlanE_Save {
    public long ID;
}
