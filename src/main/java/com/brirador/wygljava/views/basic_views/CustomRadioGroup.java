/*
 * Builds a horizontal radio group from texts at run time: addButton creates one borderless button
 * per text, setButtonLayoutParams sizes them afterwards, and a position is always the child index.
 * The position listener, setChecked and getSelectedPosition all map between child index and view
 * ID, which is why each button gets a generated ID. release empties the group so that it can be
 * filled again.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A row of choice buttons made from texts; the listener gets the position chosen.
 */
public class CustomRadioGroup extends RadioGroup {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position);
    }

    public CustomRadioGroup(Context context) {
        this(context, null);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Adds a button for each text; checkedTextColor -1 keeps the text colour when checked.
     */
    public void addButton(String[] texts, float textSize, int textColor, int checkedTextColor, int backgroundRes) {
        for (String text : texts) {
            RadioButton button = new RadioButton(getContext());
            // Distinct IDs are what getSelectedPosition compares with the checked ID to find the
            // index.
            button.setId(generateViewId());
            button.setText(text);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            button.setGravity(Gravity.CENTER);
            // Removes the radio circle, leaving only the text and the background.
            button.setButtonDrawable(null);
            button.setBackgroundResource(backgroundRes);
            int checked = checkedTextColor == -1 ? textColor : checkedTextColor;
            // The first matching state set wins: checked buttons take the checked colour, and the
            // empty set matches every other case.
            button.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{checked, textColor}));
            addView(button);
        }
    }

    /** Width (-1: as wide as its text), height and margin of every button, in dp. */
    public void setButtonLayoutParams(int width, int height, int margin) {
        // Sizes are given in dp and scaled here; height 30 at density 2 gives 60 px. Only buttons
        // already added are changed, so call this after addButton.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = new LayoutParams(width == -1 ? LayoutParams.WRAP_CONTENT : (int) (width * density),
                    (int) (height * density));
            params.setMargins((int) (margin * density), 0, (int) (margin * density), 0);
            getChildAt(i).setLayoutParams(params);
        }
    }

    public void setOnCheckedChangeListenerReturnPosition(final OnCheckedChangeListener listener) {
        setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The position is read back from the group rather than from checkedId; clearCheck
                // yields -1, which is filtered out so the listener hears only real choices.
                int position = getSelectedPosition();
                if (position >= 0) {
                    listener.onCheckedChanged(position);
                }
            }
        });
    }

    public void setChecked(int position) {
        if (position >= 0 && position < getChildCount()) {
            check(getChildAt(position).getId());
        }
    }

    /** The position checked, or -1. */
    public int getSelectedPosition() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == getCheckedRadioButtonId()) {
                return i;
            }
        }
        return -1;
    }

    /** Removes the buttons and the choice. */
    public void release() {
        // The listener is dropped first so that clearing and removing the buttons calls nothing
        // back.
        setOnCheckedChangeListener(null);
        clearCheck();
        removeAllViews();
    }
}
