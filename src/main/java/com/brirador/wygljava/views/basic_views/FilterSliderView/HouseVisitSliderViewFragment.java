package com.brirador.wygljava.views.basic_views.FilterSliderView;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The house visits' filter in the slider: the visit state (0未拜访, 1已计划, 2已拜访, 9已取消);
 * none chosen means every state.
 */
public class HouseVisitSliderViewFragment extends RadioGroup {

    private static final String[] NAMES = {"未拜访", "已计划", "已拜访", "已取消"};
    private static final String[] CODES = {"0", "1", "2", "9"};

    public HouseVisitSliderViewFragment(Context context) {
        super(context);
        for (int i = 0; i < NAMES.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(generateViewId());
            button.setText(NAMES[i]);
            button.setTag(CODES[i]);
            addView(button);
        }
    }

    /** The chosen state's code, or "" for every state. */
    public String getSurveyStatus() {
        RadioButton checked = findViewById(getCheckedRadioButtonId());
        return checked == null ? "" : (String) checked.getTag();
    }

    public void clearData() {
        clearCheck();
    }
}
