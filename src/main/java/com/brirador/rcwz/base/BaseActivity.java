/*
 * Sets up and tears down the parts shared by the module's activities. onCreate stores the
 * application context and pushes the screen onto AppManager before the superclass runs. onDestroy
 * reverses this: it closes the loading dialog, releases the dialogs tied to this activity, drops
 * the screen from AppManager and unbinds the views. A QR scan runs as a round trip. startQRCode
 * launches the scanner with REQUEST_QR_CODE, and onActivityResult passes the matching result's
 * "result" extra to parseQRCode, which subclasses override.
 */
package com.brirador.rcwz.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brirador.rcwz.dialog.AlertDialog;
import com.brirador.rcwz.dialog.DialogManager;
import com.brirador.rcwz.global.AppContext;
import com.brirador.rcwz.global.AppManager;
import com.brirador.rcwz.mvp.MvpActivity;
import com.brirador.rcwz.ui.qrcode.QRCodeBuilder;
import com.brirador.rcwz.utils.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen of the module: its views bound, a loading dialog, errors as toasts, and the QR scan
 * whose result comes to {@link #parseQRCode}.
 */
public abstract class BaseActivity extends MvpActivity implements BaseView {

    /**
     * Request code that onActivityResult uses to tell a scan result apart from other results.
     */
    protected static final int REQUEST_QR_CODE = 0x5700;

    private Unbinder mUnbinder;
    private AlertDialog mLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before the superclass's onCreate, so helpers that read AppContext already work
        // during setup.
        AppContext.set(this);
        AppManager.getInstance().attachActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void butterKnifeBind() {
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is closed on its own before the remaining dialogs tied to this
        // context are released.
        closeLoading();
        DialogManager.getInstance().releaseDialogWithContext(this);
        AppManager.getInstance().removeActivity(this);
        // Null when butterKnifeBind never ran.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // While a loading dialog is showing, further calls reuse it rather than stacking a second
        // one. A dialog that was dismissed is replaced.
        if (mLoading == null || !mLoading.isShowing()) {
            mLoading = DialogManager.getInstance().showLoading(this, "加载中...");
        }
    }

    @Override
    public void closeLoading() {
        if (mLoading != null) {
            DialogManager.getInstance().closeDialog(mLoading);
            // Cleared so that a second close does nothing and the next showLoading builds a new
            // dialog.
            mLoading = null;
        }
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
        // The error code is dropped; only the message reaches the toast.
        showErrorMsg(errorMsg);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    /** Opens the scanner; the text read comes to {@link #parseQRCode}. */
    protected void startQRCode() {
        QRCodeBuilder.newInstance().pageTitle("扫一扫").isUseFlashlight(true).start(this, REQUEST_QR_CODE);
    }

    /** What the screen does with a scanned text. */
    protected void parseQRCode(String qrCode) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or one with no data, never reaches parseQRCode.
        if (requestCode == REQUEST_QR_CODE && resultCode == Activity.RESULT_OK && data != null) {
            parseQRCode(data.getStringExtra("result"));
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
