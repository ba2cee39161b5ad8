/*
 * Shared base for the app's activities. onCreate sets the context fields and an HttpTask that
 * reports back to this screen through onHttpSuccess, onHttpFailure and onHttpFinish. onDestroy
 * cancels that task's requests and dismisses the loading dialog before the activity goes.
 * Subclasses override onHttpSuccess to read their answers. The default failure path hides the
 * loading dialog and toasts the response's NWErrMsg. One ProgressDialog is made on first use and
 * reused by every showLoadingMessage call.
 */
package com.brirador.wygljava.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

/**
 * Base of the app's screens: the HttpTask that answers to this screen, the loading dialog,
 * toasts, confirm dialogs and log-out. A failed request shows the server's message.
 */
public class BaseActivity extends AppCompatActivity implements HttpTask.HttpTaskImplements {

    public interface OnDialogListener {
        void confirm();

        void cancel();
    }

    protected Context mContext;
    protected Activity mActivity;
    protected GlobalApplication mApplication;
    protected HttpTask mHttpTask;
    /**
     * Not assigned here; a subclass that has a title bar sets it.
     */
    protected HomeTitleBar mTitleBar;
    /**
     * Bound to the looper of the thread that creates the activity.
     */
    protected Handler mHandler = new Handler();
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        mApplication = GlobalApplication.getInstance();
        // This screen is both the task's context and its callback, so subclasses can send requests
        // only after calling super.onCreate.
        mHttpTask = new HttpTask(this, this);
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled first so no answer reaches a destroyed screen. The dialog is
        // dismissed so it is not left attached to a finished activity.
        mHttpTask.cancelAllRequests();
        dialogDismiss();
        super.onDestroy();
    }

    public void toastShow(String text, int duration) {
        Toast.makeText(this, text, duration).show();
    }

    /** A short notice to the user. */
    public void showInfoMessage(String message) {
        toastShow(message, Toast.LENGTH_SHORT);
    }

    public void showLoadingMessage() {
        showLoadingMessage("正在加载...", true, false);
    }

    public void showLoadingMessage(String message, boolean cancelable, boolean canceledOnTouchOutside) {
        // Skipped for a finishing activity, where showing a window can fail.
        if (isFinishing()) {
            return;
        }
        // Made once and reused; each call resets the message and the cancel rules.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        loadingDialog.show();
    }

    public void dialogDismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showConfirmDialog(String title, String message, OnDialogListener listener) {
        // Uses the fixed confirm and cancel labels and lets back close the dialog.
        showConfirmDialog(title, message, "确定", "取消", true, listener);
    }

    /**
     * A dialog with a confirm button and, when cancelText is given, a cancel button; cancelable
     * lets back close it.
     */
    public void showConfirmDialog(String title, String message, String confirmText, String cancelText,
                                  boolean cancelable, final OnDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.confirm();
                        }
                    }
                });
        // A null cancelText leaves only the confirm button. In every case, closing by back calls
        // neither listener method.
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.cancel();
                    }
                }
            });
        }
        builder.show();
    }

    /**
     * Logs the user out of this device; clearUserInfo also forgets the stored account and
     * password.
     */
    public void logout(boolean clearUserInfo) {
        logout(clearUserInfo, mHttpTask);
    }

    /**
     * Static, so code without a BaseActivity can log out with its own HttpTask. Pending requests
     * are cancelled before the stored session is cleared.
     */
    public static void logout(boolean clearUserInfo, HttpTask httpTask) {
        httpTask.cancelAllRequests();
        if (clearUserInfo) {
            // Empty account and password strings overwrite the stored ones.
            LocalStoreSingleton.getInstance().storeLoginUserInfo("", "");
        }
        LocalStoreSingleton.getInstance().logout();
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String requestCode) {
        dialogDismiss();
        // The loading dialog is closed first, so a failed request does not leave it showing.
        toastShow(responseData.NWErrMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onHttpFinish() {
    }
}
