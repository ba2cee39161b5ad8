/*
 * Callback for a dialog view's click, receiving the dialog and the clicked view.
 */
package com.brirador.rcwz.dialog.listener;

import android.view.View;

import com.brirador.rcwz.dialog.AlertDialog;

public interface OnDialogClickListener {
    void onClick(AlertDialog dialog, View view);
}
