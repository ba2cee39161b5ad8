package com.brirador.wygljava.activity.warehouse;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.activity.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Return bills: a list screen declared in the manifest that no screen opens; it shows its title.
 * It holds the fields (search, filter drawer, add) and the click handler that its binding names.
 */
public class ReturnGoodsApplyActivity extends BaseActivity {
    CommonTitleView titleView;
    EditText etSearch;
    TextView tvCancel;
    ImageView ivType;
    LinearLayout llLayout;
    View view;
    PullToRefreshListView listView;
    TextView tvEmpty;
    ImageView ivAdd;
    TextView tvUnVerify;
    TextView tvVerify;
    LinearLayout llBottom;
    TextView tvUser;
    TextView tvDrawUser;
    TextView tvChoice;
    LinearLayout llLayout1;
    TextView tvTime;
    TextView tvStart;
    TextView tvEnd;
    CheckBox cbVerify;
    CheckBox cbVerifyUn;
    CheckBox cbGoods;
    CheckBox cbOther;
    CheckBox cbBorrow;
    Button btnCancel;
    Button btnOk;
    LinearLayout llDrawerLayout;
    DrawerLayout drawerLayout;

    public void onViewClicked(View view) {
    }
}
