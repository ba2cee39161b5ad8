/*
 * Groups menu entries into two lists, to-do items and function items; either list is null until
 * assigned.
 */
package com.brirador.delegate.bean.work_order;

import java.io.Serializable;
import java.util.ArrayList;

public class WOMenuWrapperBean implements Serializable {

    public ArrayList<WOMenuBean> myTodo;
    public ArrayList<WOMenuBean> myFunc;


    @Override
    public String toString() {
        return "WOMenuWrapperBean{" +
                "myTodo=" + myTodo +
                ", myFunc=" + myFunc +
                '}';
    }
}
