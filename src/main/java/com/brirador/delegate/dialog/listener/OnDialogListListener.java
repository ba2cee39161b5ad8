package com.brirador.delegate.dialog.listener;

import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.dialog.AlertDialog;

/**
 * Binds one row of a list dialog; the dialog is handed on so a row can close it.
 */
public interface OnDialogListListener<T> {
    void convert(ViewHolder holder, T item, int position, AlertDialog dialog);
}
