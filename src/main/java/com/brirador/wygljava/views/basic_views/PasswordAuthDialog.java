/*
 * Shows a non-cancelable password dialog that calls onConfirm only when the input equals the given
 * password, and calls onCancel from the cancel button.
 */
package com.brirador.wygljava.views.basic_views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 密码验证对话框：输入的密码与给定密码相同才算通过，取消则交给调用方处理
 */
public class PasswordAuthDialog {

    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }

    public static AlertDialog show(Activity activity, String title, String message, String confirmText,
                                   String cancelText, final String password, final OnActionListener listener) {
        final EditText edtPassword = new EditText(activity);
        edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edtPassword.setHint("请输入密码");
        // Not cancelable, so back or an outside tap can't close it; it only closes through its
        // buttons.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(edtPassword)
                .setCancelable(false)
                .setPositiveButton(confirmText, null)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The builder's default handling closes the dialog, then the caller is
                        // told.
                        listener.onCancel();
                    }
                })
                .show();
        // 密码不对时对话框保持打开
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is set on the button after show, because getButton only returns a
                // button once the dialog is shown. A null password is compared as an empty string,
                // so an empty input then passes.
                if (edtPassword.getText().toString().equals(password == null ? "" : password)) {
                    dialog.dismiss();
                    listener.onConfirm();
                } else {
                    Toast.makeText(dialog.getContext(), "密码错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return dialog;
    }
}
