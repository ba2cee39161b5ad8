// Stand-in for the wheel date picker library (com.jzxiang.pickerview), which no reachable registry
// serves: a dialog of number wheels (year, month, day, hour, minute as the Type asks) between a
// cancel and a confirm button; confirming hands the picked time, kept within min and max, to the
// listener.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private Builder b;
    private NumberPicker year, month, day, hour, minute;

    public TimePickerDialog() {
        b = new Builder();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(getActivity());
        bar.setBackgroundColor(b.themeColor);
        TextView cancel = text(b.cancel, b.toolBarTextColor);
        TextView title = text(b.title, Color.BLACK);
        TextView sure = text(b.sure, b.toolBarTextColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setGravity(Gravity.CENTER);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(b.current);
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(b.min);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(b.max);
        boolean date = b.type != Type.HOURS_MINS;
        boolean time = b.type == Type.ALL || b.type == Type.HOURS_MINS;
        year = wheel(wheels, date, min.get(Calendar.YEAR), max.get(Calendar.YEAR), c.get(Calendar.YEAR), b.yearText);
        month = wheel(wheels, date, 1, 12, c.get(Calendar.MONTH) + 1, b.monthText);
        // Only the year wheel takes its range from min and max; month, day, hour and minute always
        // span their full ranges and the picked time is clamped on confirm, whereas the library
        // narrows each wheel to what min and max allow.
        day = wheel(wheels, date && b.type != Type.YEAR_MONTH, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH), b.dayText);
        hour = wheel(wheels, time, 0, 23, c.get(Calendar.HOUR_OF_DAY), b.hourText);
        minute = wheel(wheels, time, 0, 59, c.get(Calendar.MINUTE), b.minuteText);
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar m = Calendar.getInstance();
                m.clear();
                m.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(m.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(days);
        month.setOnValueChangedListener(days);
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long picked = getCurrentMillSeconds();
                dismiss();
                if (b.callBack != null) b.callBack.onDateSet(TimePickerDialog.this, picked);
            }
        });
        dialog.setContentView(root);
        return dialog;
    }

    /** The time on the wheels, kept between the builder's min and max. */
    public long getCurrentMillSeconds() {
        if (year == null) return b.current;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(b.current);
        if (b.type != Type.HOURS_MINS) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.YEAR, year.getValue());
            c.set(Calendar.MONTH, month.getValue() - 1);
            c.set(Calendar.DAY_OF_MONTH, b.type == Type.YEAR_MONTH ? 1 : day.getValue());
        }
        if (b.type == Type.ALL || b.type == Type.HOURS_MINS) {
            c.set(Calendar.HOUR_OF_DAY, hour.getValue());
            c.set(Calendar.MINUTE, minute.getValue());
        }
        return Math.max(b.min, Math.min(b.max, c.getTimeInMillis()));
    }

    private TextView text(String s, int color) {
        TextView t = new TextView(getActivity());
        t.setText(s);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        int p = (int) (12 * getResources().getDisplayMetrics().density);
        t.setPadding(p, p, p, p);
        return t;
    }

    private NumberPicker wheel(LinearLayout parent, boolean shown, int from, int to, int value, String unit) {
        NumberPicker p = new NumberPicker(getActivity());
        p.setMinValue(from);
        p.setMaxValue(Math.max(from, to));
        p.setValue(Math.max(from, Math.min(p.getMaxValue(), value)));
        p.setWrapSelectorWheel(b.cyclic);
        if (shown) {
            parent.addView(p);
            TextView u = new TextView(getActivity());
            u.setText(unit);
            // The selector colour and text size go only to the unit labels, and the normal colour
            // is never used, while the library applies all three to the wheel items.
            u.setTextColor(b.selectorColor);
            u.setTextSize(b.textSize);
            parent.addView(u);
        }
        return p;
    }

    public static class Builder {
        private Type type = Type.ALL;
        private String cancel = "Cancel", sure = "OK", title = "";
        private String yearText = "", monthText = "", dayText = "", hourText = "", minuteText = "";
        private boolean cyclic = true;
        private int themeColor = Color.LTGRAY, toolBarTextColor = Color.BLACK;
        private int normalColor = Color.GRAY, selectorColor = Color.BLACK, textSize = 12;
        private long current = System.currentTimeMillis();
        private long min = dayOf(1970, 0, 1);
        private long max = dayOf(2100, 11, 31);
        private OnDateSetListener callBack;

        public Builder setType(Type type) { this.type = type; return this; }
        public Builder setCancelStringId(String s) { cancel = s; return this; }
        public Builder setSureStringId(String s) { sure = s; return this; }
        public Builder setTitleStringId(String s) { title = s; return this; }
        public Builder setYearText(String s) { yearText = s; return this; }
        public Builder setMonthText(String s) { monthText = s; return this; }
        public Builder setDayText(String s) { dayText = s; return this; }
        public Builder setHourText(String s) { hourText = s; return this; }
        public Builder setMinuteText(String s) { minuteText = s; return this; }
        public Builder setCyclic(boolean c) { cyclic = c; return this; }
        public Builder setThemeColor(int c) { themeColor = c; return this; }
        public Builder setToolBarTextColor(int c) { toolBarTextColor = c; return this; }
        public Builder setWheelItemTextNormalColor(int c) { normalColor = c; return this; }
        public Builder setWheelItemTextSelectorColor(int c) { selectorColor = c; return this; }
        public Builder setWheelItemTextSize(int s) { textSize = s; return this; }
        public Builder setCurrentMillseconds(long t) { current = t; return this; }
        public Builder setMinMillseconds(long t) { min = t; return this; }
        public Builder setMaxMillseconds(long t) { max = t; return this; }
        public Builder setCallBack(OnDateSetListener l) { callBack = l; return this; }

        private static long dayOf(int y, int m, int d) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(y, m, d);
            return c.getTimeInMillis();
        }

        public TimePickerDialog build() {
            TimePickerDialog d = new TimePickerDialog();
            d.b = this;
            return d;
        }
    }
}
