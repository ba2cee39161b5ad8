/*
 * Drops the field's focus when the back key comes up while the keyboard is open; the field sees
 * that key here before the keyboard handles it.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * A text field that gives up the focus when back closes the keyboard.
 */
public class PreImeEditText extends EditText {

    public PreImeEditText(Context context) {
        super(context);
    }

    public PreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        // The event is still passed on, so the keyboard closes as usual and only the focus change
        // is added.
        return super.onKeyPreIme(keyCode, event);
    }
}
