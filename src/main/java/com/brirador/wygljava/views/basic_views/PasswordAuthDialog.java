package com.brirador.wygljava.views.basic_views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks for a password before going on: the right one confirms, cancel gives up; a wrong one says
 * so and asks again.
 */
public class PasswordAuthDialog {

    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }

    public static void show(final Activity activity, String title, String message, String confirmText,
                            String cancelText, final String password, final OnActionListener listener) {
        final EditText edit = new EditText(activity);
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(edit)
                .setCancelable(false)
                .setPositiveButton(confirmText, null)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit.getText().toString().equals(password)) {
                    dialog.dismiss();
                    listener.onConfirm();
                } else {
                    Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
