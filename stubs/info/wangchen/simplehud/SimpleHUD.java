// Stand-in for the HUD library (info.wangchen.simplehud), which no registry serves: one loading
// dialog at a time, shown with a message and dismissed again.
package info.wangchen.simplehud;

import android.content.Context;

public class SimpleHUD {

    private static SimpleHUDDialog dialog;

    public static void showLoadingMessage(Context context, String msg, boolean cancelable, boolean cancelableOnTouchOutside) {
        dismiss();
        dialog = SimpleHUDDialog.createDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
