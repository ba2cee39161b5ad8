package com.brirador.wygljava.activity.arrears;

import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Arrears overview (MainActivity, menu 7733): a screen that the first commit only opens; it shows
 * its title. It holds the fields and the click handler that its binding names.
 */
public class ArrearsActivity extends BaseActivity {
    TextView txvTopTitle;
    TextView tvArrearsRate;
    TextView tvWaitArrears1;
    TextView tvAllArrears1;
    TextView tvWaitArrears;
    TextView tvAllArrears;
    TextView tvTodayArrears;

    public void onViewClicked(View view) {
    }
}
