/*
 * Dialog that renders payUrl as a QR code. It has a close link, a confirm button and a copy-link
 * button. onCreate calls init, which inflates the layout, draws the QR bitmap, sets the content
 * view and wires the three clicks. The confirm button is hidden unless GlobalApplication reports
 * isPackageChargeEasy. When shown, it forwards its click to the OnPrintListener registered through
 * setOnPrintListener.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDetailHouseE;
import com.brirador.wygljava.agent.util.BitmapUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.OnNoDoubleClickListener;

import java.util.List;

/**
 * @ Description: 支付订单二维码Dialog
 */
public class ChargePayOrderShowAlertDialog extends AlertDialog {

    /**
     * Used both as the inflater context and as the clipboard and toast context, so it must outlive
     * the dialog.
     */
    private Activity activity;
    // 传递变量
    private List<ChargeQueryDetailHouseE> lstChargeGroup;
    private String payUrl;
    // 接口变量
    private OnPrintListener listener;

    public ChargePayOrderShowAlertDialog(Activity activity, List<ChargeQueryDetailHouseE> lstChargeGroup, String payUrl) {
        super(activity, THEME_TRADITIONAL);
        this.activity = activity;
        this.lstChargeGroup = lstChargeGroup;
        this.payUrl = payUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Inflated with a null parent and passed whole to setContentView below.
        View parentView = LayoutInflater.from(activity).inflate(R.layout.basic_dialog_charge_pay_show_order, null);
        ImageView imvQrCode = (ImageView) parentView.findViewById(R.id.imvQrCode);
        TextView txvClose = (TextView) parentView.findViewById(R.id.txvClose);
        Button btnConfirm = (Button) parentView.findViewById(R.id.btnConfirm);
        Button btnCancel = (Button) parentView.findViewById(R.id.btnCancel);

        // 逻辑处理
        // 设置二维码
        setQrCode(imvQrCode, payUrl);

        setContentView(parentView);
        // The confirm button appears only when this application-level check is true; otherwise
        // only close and copy remain.
        if (!GlobalApplication.getInstance().isPackageChargeEasy(activity)) {
            btnConfirm.setVisibility(View.GONE);
        }
        txvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // setOnPrintListener must be called before this button can be clicked; otherwise listener
        // is null and onClick throws NullPointerException.
        btnConfirm.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                listener.onClick();
            }
        });

        // Despite its name, this button copies payUrl to the clipboard as plain text labelled
        // "Label" and keeps the dialog open.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cData = ClipData.newPlainText("Label", payUrl);
                clip.setPrimaryClip(cData);
                Toast.makeText(activity, "已复制链接到剪贴板上", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置二维码图片
     */
    private void setQrCode(ImageView imageView, String code) {
        // The QR code is drawn at 210dp converted to pixels. If no bitmap is produced, the image
        // view keeps whatever the layout set.
        Bitmap bitmap = BitmapUtils.getBitmapFromQrCodeStr(code, Utils.dp2px(activity, 210));
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
    }

    public void setOnPrintListener(OnPrintListener listener) {
        this.listener = listener;
    }

    /**
     * Single callback fired by the confirm button; it is package-private, so only classes in this
     * package can implement it.
     */
    interface OnPrintListener {
        void onClick();
    }
}
