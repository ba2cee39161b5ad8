/*
 * Base class for the app's fragments. onCreate caches the host activity, the application singleton
 * and an HttpTask that reports back to this fragment. onDestroy cancels that task's requests and
 * closes the loading dialog. A subclass usually shows the loading dialog, sends a request and
 * handles its own request codes in onHttpSuccess. The default onHttpFailure closes the dialog and
 * shows the error text, while onHttpSuccess and onHttpFinish do nothing. Confirm dialogs report
 * which button was pressed through OnDialogListener.
 */
package com.brirador.wygljava.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.application.GlobalApplication;

/**
 * Base of the app's fragments: the HttpTask that answers to this fragment, the loading dialog,
 * toasts and confirm dialogs, as BaseActivity has them.
 */
public class BaseFragment extends Fragment implements HttpTask.HttpTaskImplements {

    /**
     * confirm runs for the positive button and cancel for the negative one. No cancel listener is
     * set, so neither runs when a cancelable dialog is closed with back or by tapping outside it.
     */
    public interface OnDialogListener {
        void confirm();

        void cancel();
    }

    protected Activity mActivity;
    protected Context mContext;
    protected GlobalApplication mApplication;
    protected HttpTask mHttpTask;
    protected Handler mHandler = new Handler();
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields hold the same activity as it stood at onCreate.
        mActivity = getActivity();
        mContext = getActivity();
        mApplication = GlobalApplication.getInstance();
        // The HttpTask gets this fragment as its callback target, so every reply arrives at the
        // onHttp* overrides below.
        mHttpTask = new HttpTask(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        // Done before super.onDestroy because the task and the dialog both hold the activity that
        // is being torn down.
        mHttpTask.cancelAllRequests();
        dialogDismiss();
        super.onDestroy();
    }

    public void toastShow(String text, int duration) {
        // The toast is skipped when the fragment is detached, for example when a reply arrives
        // after the user has left the screen.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, duration).show();
        }
    }

    public void showLoadingMessage() {
        if (getActivity() == null) {
            return;
        }
        // One dialog is created on first use, bound to the activity of that moment, and reused
        // afterwards. Calling this again while it is showing only resets the message.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
        }
        loadingDialog.setMessage("正在加载...");
        loadingDialog.show();
    }

    public void dialogDismiss() {
        // Does nothing when no dialog was ever created or it is already closed, so it can be
        // called after any reply.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showConfirmDialog(String title, String message, OnDialogListener listener) {
        // Uses the default button labels and a cancelable dialog.
        showConfirmDialog(title, message, "确定", "取消", true, listener);
    }

    public void showConfirmDialog(String title, String message, String confirmText, String cancelText,
                                  boolean cancelable, final OnDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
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
        // A null cancelText gives a dialog with only the confirm button.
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

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String requestCode) {
        dialogDismiss();
        // A subclass that overrides this without calling super must close the loading dialog
        // itself.
        toastShow(responseData.NWErrMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onHttpFinish() {
    }
}
