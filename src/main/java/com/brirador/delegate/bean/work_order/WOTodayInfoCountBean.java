/*
 * Holds four integer counts for today's work orders (added, closed, all completed and my
 * completed), each 0 until set, with a toString that prints them.
 */
package com.brirador.delegate.bean.work_order;

import java.io.Serializable;

public class WOTodayInfoCountBean implements Serializable {

    public int addCount;
    public int closeCount;
    public int accomplishAllCount;
    public int accomplishMyCount;


    @Override
    public String toString() {
        return "WOTodayInfoCountBean{" +
                "addCount=" + addCount +
                ", closeCount=" + closeCount +
                ", accomplishAllCount=" + accomplishAllCount +
                ", accomplishMyCount=" + accomplishMyCount +
                '}';
    }
}
