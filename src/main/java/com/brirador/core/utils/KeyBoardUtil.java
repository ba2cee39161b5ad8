/*
 * Shows the soft keyboard for a view.
 */
package com.brirador.core.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtil {

    public static void showKeyBoard(View view) {
        // Focus comes first so that the keyboard targets this view. Without an input service,
        // nothing is shown.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
