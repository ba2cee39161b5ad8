/*
 * Inspection cycle kinds, each with an integer code and a Chinese label; codes 0 to 4 equal the
 * ordinals.
 */
package com.brirador.wygljava.activity.publicHouse.bean;

public enum PRHCycleType {
    total(0, "全部"),
    day(1, "日巡检"),
    week(2, "周巡检"),
    month(3, "月巡检"),
    year(4, "年巡检");

    public int code;
    public String name;

    PRHCycleType(int code, String name){
        this.code = code;
        this.name = name;
    }

}
