/*
 * Radio button that can be unchecked by clicking it again, which a plain radio button's toggle
 * does not allow.
 */
package com.brirador.delegate.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.RadioGroup;

/**
 * RadioButton 控件支持 toggle 取消选中
 */
public class SupportCancelRadioButton extends AppCompatRadioButton {

    public SupportCancelRadioButton(Context context) {
        super(context);
    }

    public SupportCancelRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupportCancelRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
        // Once unchecked, a parent RadioGroup is cleared too, so the group no longer reports this
        // button as its checked one.
        if (!isChecked()) {
            ViewParent viewParent = getParent();
            if (viewParent instanceof RadioGroup) {
                ((RadioGroup) viewParent).clearCheck();
            }
        }
    }
}
