/*
 * Plain serializable holder whose public fields are set by the constructor and can be read or
 * changed directly.
 */
package com.brirador.wygljava.mvpmodule.bean;

import java.io.Serializable;

/**
 * 会议中心数量：待参加的会议数与最近一场的主题、时间。
 */
public class ConferenceCountBean implements Serializable {
    public String name;//会议主题
    public int count;//待参加数
    public String time;//会议时间

    public ConferenceCountBean(String name, int count, String time) {
        this.name = name;
        this.count = count;
        this.time = time;
    }
}
