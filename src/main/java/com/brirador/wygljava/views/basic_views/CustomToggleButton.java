/*
 * Holds an on/off flag shown as the inner text's selected state; each tap flips it through
 * setChecked, which is also how code sets it.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that a tap turns on and off; the listener hears each change.
 */
public class CustomToggleButton extends LinearLayout {

    public interface OnCheckChangeListener {
        void changed(boolean isChecked);
    }

    private final TextView textView;
    /**
     * Starts false, with the text unselected.
     */
    private boolean checked;
    private OnCheckChangeListener listener;

    public CustomToggleButton(Context context) {
        this(context, null);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        addView(textView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
            }
        });
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setChecked(boolean checked) {
        // Setting the current value again returns early, so the listener hears only real changes,
        // from taps and from code alike.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // Selection on the inner TextView is the only visible sign of the state.
        textView.setSelected(checked);
        if (listener != null) {
            listener.changed(checked);
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }
}
