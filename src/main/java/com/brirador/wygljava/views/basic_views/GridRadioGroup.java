package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A RadioGroup for a block of choices, such as the inspection cycles of a filter; one of its
 * buttons is checked at a time and -1 means none.
 */
public class GridRadioGroup extends RadioGroup {

    public GridRadioGroup(Context context) {
        super(context);
    }

    public GridRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
