/*
 * Base for a custom filter view placed in a filter popup: subclasses reset their fields, hand over
 * their data and check their date choices.
 */
package com.brirador.wygljava.views.basic_views.PopFilterView;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 加在筛选弹窗下方的自定义筛选视图：重置时清空，确定时交出数据。
 */
public abstract class BasePopFilterView extends LinearLayout {

    public BasePopFilterView(Context context) {
        super(context);
    }

    /** 重置 */
    public abstract void clearData();

    /** 确定时交给页面的数据 */
    public abstract Object getData();

    /** 日期是否选全（都不选也算）；没选全时提示并返回 false */
    public abstract boolean ISAllPickDate();
}
