/*
 * Sets up a title bar whose title depends on the int extra "type", shows a back button that
 * finishes the screen, and writes a prompt to connect a printer into txvPrinterState.
 */
package com.brirador.wygljava.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

/**
 * 小票打印：没有连接打印机时打开，提示先连接打印机（type 2 为收费小票）
 */
public class BillPreviewAndPrintActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_bill_preview_and_print);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        // getIntExtra defaults to 0, so a missing type, like any value other than 2, gives the
        // generic 打印 title.
        titleBar.setCenterTitle(getIntent().getIntExtra("type", 0) == 2 ? "收费小票打印" : "打印");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
            @Override
            public void onAction() {
                finish();
            }
        });
        ((TextView) findViewById(R.id.txvPrinterState)).setText("未连接打印机，请先连接蓝牙打印机");
    }
}
