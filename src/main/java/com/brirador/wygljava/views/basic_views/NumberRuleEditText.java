/*
 * Rewrites the text after each edit through fix, which cuts the integer and decimal parts to the
 * set lengths and drops a disallowed leading minus, then shows a toast if anything was cut. The
 * limits are read on each edit, so the setters apply from the next edit and leave existing text as
 * it is. The signed flag also changes the keyboard's input type.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * A number field that keeps at most IntegerNum digits before the point and FloatNum after it
 * (10 and 2 unless set), a minus sign only when signed numbers are allowed; a cut input shows a
 * toast unless that is turned off.
 */
public class NumberRuleEditText extends EditText {

    private int integerNum = 10;
    private int floatNum = 2;
    private boolean isAllowSigned;
    private boolean isShowToast = true;

    public NumberRuleEditText(Context context) {
        this(context, null);
    }

    public NumberRuleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateInputType();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String fixed = fix(text);
                if (!fixed.equals(text)) {
                    // Replacing the text runs this watcher again; the second pass finds nothing to
                    // cut, which ends the recursion.
                    s.replace(0, s.length(), fixed);
                    if (isShowToast) {
                        Toast.makeText(getContext(), "最多" + integerNum + "位整数、" + floatNum + "位小数", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * With the defaults, 123456789012.345 becomes 1234567890.34. A disallowed minus returns at
     * once with the rest uncut; the other limits are applied on the rerun that the replace
     * triggers.
     */
    private String fix(String text) {
        String sign = "";
        if (text.startsWith("-")) {
            if (!isAllowSigned) {
                return text.substring(1);
            }
            sign = "-";
            text = text.substring(1);
        }
        int point = text.indexOf('.');
        String integer = point < 0 ? text : text.substring(0, point);
        String decimal = point < 0 ? null : text.substring(point + 1);
        if (integer.length() > integerNum) {
            integer = integer.substring(0, integerNum);
        }
        // With floatNum 0 the point goes too, so 12.5 becomes 12.
        if (decimal != null && floatNum == 0) {
            return sign + integer;
        }
        if (decimal != null && decimal.length() > floatNum) {
            decimal = decimal.substring(0, floatNum);
        }
        return sign + integer + (decimal == null ? "" : "." + decimal);
    }

    private void updateInputType() {
        int type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        // The signed flag makes the keyboard offer a minus only when isAllowSigned is on.
        setInputType(isAllowSigned ? type | InputType.TYPE_NUMBER_FLAG_SIGNED : type);
    }

    public void setIntegerNum(int integerNum) {
        this.integerNum = integerNum;
    }

    public void setFloatNum(int floatNum) {
        this.floatNum = floatNum;
    }

    public void setIsAllowSigned(boolean isAllowSigned) {
        this.isAllowSigned = isAllowSigned;
        updateInputType();
    }

    public void setIsShowToast(boolean isShowToast) {
        this.isShowToast = isShowToast;
    }
}
