/*
 * Shows a white, vertical picker dialog with a camera entry and an album entry, each launching a
 * system activity for an image through the host activity's startActivityForResult. The
 * file-chooser ValueCallback is answered here only when the dialog closes without a choice. The
 * num flag links the two click handlers to dismiss: each handler sets it before dismissing, so
 * dismiss does not send null to the callback.
 */
package com.brideria.gaiasdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChooseDialog extends Dialog {

    private Activity context;

    private Uri imageUri;

    private ValueCallback<Uri[]> fileChooserParams;
    /**
     * 0 until a source is picked, then 1; dismiss reads it to decide whether to answer the
     * callback with null.
     */
    private int num = 0;

    public ChooseDialog(Activity context, Uri imageUri, ValueCallback<Uri[]> fileChooserParams) {
        super(context);
        this.context = context;
        this.imageUri = imageUri;
        this.fileChooserParams = fileChooserParams;
        // Built once in the constructor, so the content view exists before show is called.
        addView();
    }

    private void addView(){

        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(dp2px(400), ViewGroup.LayoutParams.WRAP_CONTENT,1));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setLayoutParams(new LinearLayout.LayoutParams(dp2px(500), ViewGroup.LayoutParams.WRAP_CONTENT,1));
        title.setPadding(dp2px(20), dp2px(8), dp2px(8), dp2px(20));
        title.setTextSize(20);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setText("请选择");
        layout.addView(title);

        TextView view1 = new TextView(context);
        view1.setLayoutParams(new LinearLayout.LayoutParams(dp2px(500), ViewGroup.LayoutParams.WRAP_CONTENT,1));
        view1.setPadding(dp2px(20), dp2px(8), dp2px(8), dp2px(20));
        view1.setTextSize(18);
        view1.setText("相机");
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // 指定开启系统相机的Action
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // 设置系统相机拍摄照片完成后图片文件的存放地址
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Request code 2 lets the activity's result handling tell a camera capture apart
                // from an album pick, which uses 1.
                context.startActivityForResult(intent,2);
                // Set before dismiss so the overridden dismiss skips the null callback.
                num = 1;
                dismiss();
            }
        });
        layout.addView(view1);

        TextView view2 = new TextView(context);
        view2.setLayoutParams(new LinearLayout.LayoutParams(dp2px(500), ViewGroup.LayoutParams.WRAP_CONTENT,1));
        view2.setPadding(dp2px(20), dp2px(8), dp2px(8), dp2px(20));
        view2.setTextSize(18);
        view2.setText("相册");
        layout.addView(view2);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Request code 1 marks an album pick of any image MIME type.
                context.startActivityForResult(intent,1);
                num = 1;
                dismiss();
            }
        });

        setContentView(layout);

    }

    /**
     * Also reached when the user cancels with the back key, since Dialog.cancel ends in dismiss;
     * with num still 0 the chooser receives null.
     */
    @Override
    public void dismiss() {
        // 未选择任何来源时通知文件选择回调取消
        if(num == 0){
            fileChooserParams.onReceiveValue(null);
        }
        super.dismiss();
    }

    /**
     * Converts density-independent pixels to screen pixels and truncates the result; at density
     * 2.0, dp2px(20) gives 40.
     */
    private int dp2px(int value){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
