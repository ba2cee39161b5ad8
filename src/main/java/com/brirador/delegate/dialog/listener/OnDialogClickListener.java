/*
 * Receives a click on a view of an AlertDialog, together with that dialog.
 */
package com.brirador.delegate.dialog.listener;

import android.view.View;

import com.brirador.delegate.dialog.AlertDialog;

public interface OnDialogClickListener {
    void onClick(AlertDialog dialog, View view);
}
