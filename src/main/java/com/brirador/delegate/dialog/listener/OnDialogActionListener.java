/*
 * Passes one value of any type back from a dialog action.
 */
package com.brirador.delegate.dialog.listener;

public interface OnDialogActionListener<T> {
    void onAction(T value);
}
