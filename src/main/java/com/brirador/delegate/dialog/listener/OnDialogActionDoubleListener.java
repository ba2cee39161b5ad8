/*
 * Passes two values, of any two types, back from a dialog action.
 */
package com.brirador.delegate.dialog.listener;

public interface OnDialogActionDoubleListener<T, K> {
    void onAction(T first, K second);
}
