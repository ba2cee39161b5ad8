/*
 * Plan status kinds with codes 0 to 2, equal to their ordinals, each paired with a Chinese label.
 */
package com.brirador.wygljava.activity.publicHouse.bean;

public enum PRHPlanStatusType {
    needInspection(0, "待巡检"),
    inInspection(1, "巡检中"),
    alreadyComplete(2, "已完成");

    public int code;
    public String name;

    PRHPlanStatusType(int code, String name){
        this.code = code;
        this.name = name;
    }

}
