/*
 * A list layout manager that refuses vertical scrolling, leaving it to an enclosing scrolling
 * view.
 */
package com.brirador.wygljava.views.basic_views.recycleViewHelper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 不自行滚动的线性布局：嵌套在外层列表中时由外层滚动
 */
public class DisableScrollLinearLayoutManager extends LinearLayoutManager {

    public DisableScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false keeps the inner list from starting its own vertical drag.
        return false;
    }
}
