/*
 * Serializable inspection item with its ID, name, content text and an integer result code;
 * toString prints all four fields and quotes the two strings.
 */
package com.brirador.wygljava.activity.publicHouse.bean;

import java.io.Serializable;

public class PRHTaskDetailBean implements Serializable {

    public long ID;
    public String ItemName;
    public String ItemContent;
    public int ItemResult;//0-待巡检 1-正常 2-异常

    @Override
    public String toString() {
        return "PRHTaskDetailBean{" +
                "ID=" + ID +
                ", ItemName='" + ItemName + '\'' +
                ", ItemContent='" + ItemContent + '\'' +
                ", ItemResult=" + ItemResult +
                '}';
    }

}
