/*
 * An empty LinearLayout with the two standard constructors, so it can be created in code or
 * declared in a layout; it adds no children or behaviour.
 */
package com.brirador.wygljava.views.basic_views.FilterSliderView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 待办流程的侧滑筛选栏（流程类别）。待办流程页的筛选现由 FlowPopWindow 完成，这里只是栏本身。
 */
public class MatterFlowTodoFilterSliderView extends LinearLayout {

    public MatterFlowTodoFilterSliderView(Context context) {
        super(context);
    }

    public MatterFlowTodoFilterSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
