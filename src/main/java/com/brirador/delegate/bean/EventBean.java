/*
 * Wraps an integer event type and an optional payload of type T into one serializable message. The
 * TYPE_ constants list the known type values, but the class does not check that mType is one of
 * them.
 */
package com.brirador.delegate.bean;

import java.io.Serializable;

public class EventBean<T> implements Serializable {
    public static final int TYPE_SELECT_PRECINCT = 1;                       //选择小区
    public static final int TYPE_PAGE_SEARCH_2_FRAGMENT = 2;                //搜索结果返回到fragment
    public static final int TYPE_PAGE_FRAGMENT_2_SEARCH = 3;                //fragment跳转到搜索界面
    public static final int TYPE_WORK_ORDER_READ_ONLY = 4;                  //工单权限变化
    public static final int TYPE_WORK_ORDER_SELECT_ORDER_PARAM = 5;         //工单筛选条件发生变化
    public static final int TYPE_MENU_7710E = 6;

    public int mType;

    public T mValue;

    /**
     * Leaves mValue null, for events that carry only a type.
     */
    public EventBean(int type) {
        mType = type;
    }

    public EventBean(int type, T value) {
        mType = type;
        mValue = value;
    }

    @Override
    public String toString() {
        return "EventBean{" +
                "mType=" + mType +
                ", mValue=" + mValue +
                '}';
    }
}
