/*
 * Shows team members' attendance counts for one selected day, and opens a member's own attendance
 * screen when a row is tapped. onCreate reads app setting 19. When it is 1, onCreate builds the
 * header, listeners and adapter, then loads today's list. Otherwise only a placeholder image
 * shows. Every load (start, date pick, pull-down, return to the screen) goes through getListData,
 * which shows a spinner and sends the request. The reply arrives keyed "104065" in onHttpSuccess
 * or onHttpFailure, and onHttpFinish closes the spinner and the pull state. selectCal holds the
 * chosen day for all loads, and mData holds the rows the adapter draws.
 */
package com.brirador.wygljava.activity.signIn;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.core.permission.PermissionHelper;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.image.ImageLoader;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.data.entity.signIn.SignTeamListBean;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 团队考勤
 */
public class SignTeamActivity extends BaseActionBarActivity {

    private HomeTitleBar titleView;
    private TextView tvDate;
    private RelativeLayout rlLayout;
    private PullToRefreshListView listView;
    private ImageView ivDefaultImg;
    private LinearLayout llLayout;
    /**
     * The current user's id as a string, sent with every list request.
     */
    private String userId = "";
    /**
     * The day shown in the header and used by every reload. It starts as now and changes only when
     * the date picker is confirmed.
     */
    private Calendar selectCal = Calendar.getInstance();// 选中日期

    private SimpleListAdapter<SignTeamListBean> mAdapter;
    /**
     * A refresh clears and refills this same list in place, then notifies the adapter that was
     * built with it.
     */
    private List<SignTeamListBean> mData = new ArrayList<>();

    /**
     * Both location permissions must be granted before a member's screen is opened from a row.
     */
    private String[] mPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_team_sign);
        // Appending "" turns the stored id into a string whatever its type.
        userId = LocalStoreSingleton.getInstance().getUserId() + "";
        if (LocalStoreSingleton.getInstance().getAppSettingByIndex(19) == 1) {
            initView();
            initData();
            initListener();
            setAdapter();
            getListData(DataUtils.getDateStrFormat(selectCal.getTime(), "yyyy-MM-dd"));
        } else {
            // With the feature off, no adapter or listeners are set, so mAdapter stays null and
            // onRestart will not try to reload.
            initView();
            ToastUtil.show("下属考勤功能需要后台设置开启刷脸考勤");
            llLayout.setVisibility(View.GONE);
            ivDefaultImg.setVisibility(View.VISIBLE);
        }

    }

    private void initView() {
        titleView = (HomeTitleBar) findViewById(R.id.title_view);
        tvDate = (TextView) findViewById(R.id.tv_date);
        rlLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        ivDefaultImg = (ImageView) findViewById(R.id.iv_default_img);
        llLayout = (LinearLayout) findViewById(R.id.ll_layout);
    }

    private void initData() {
        titleView.setCenterTitle("考勤");
        titleView.setLeftBtnVisibleFH(View.VISIBLE);

        // The date row is hidden here, so its click listener only takes effect if the row is made
        // visible.
        rlLayout.setVisibility(View.GONE);
        setDate(selectCal.getTime());

        // Only pull-down is enabled, so the pull-up label and the empty onPullUpToRefresh have no
        // effect in this mode.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
    }

    private void setDate(Date date) {
        // Date.getYear() counts from 1900 and getMonth() is zero-based, so both are adjusted. A
        // getMonth() of 0 shows as 1月. The weekday comes from DataUtils.
        String date1 = "星期" + DataUtils.getWeekDay(date) + " " + (date.getYear() + 1900) + "年" + (date.getMonth() + 1) + "月" + date.getDate() + "日";
        tvDate.setText(date1);
    }

    private void initListener() {
        titleView.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
                                                       @Override
                                                       public void onAction() {
                                                           finish();
                                                       }
                                                   }
        );

        rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on the current day, not on the previously selected
                // selectCal.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                // The dialog gets a null date-set listener, and the positive button below reads
                // the picker itself instead.
                final DatePickerDialog dpd = new DatePickerDialog(SignTeamActivity.this, null, year, month, day);
                dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dpd.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DatePicker datePicker = dpd.getDatePicker();
                        // Only year, month and day are replaced. The time of day in selectCal is
                        // kept, and only the yyyy-MM-dd part is sent.
                        selectCal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        setDate(selectCal.getTime());

                        // Scrolls back to the top so the new day's list is seen from its first
                        // row.
                        listView.getRefreshableView().setSelection(0);
                        getListData(DataUtils.getDateStrFormat(selectCal.getTime(), "yyyy-MM-dd"));
                    }
                });
                dpd.show();
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down reloads the same selected day and does not move to another date.
                getListData(DataUtils.getDateStrFormat(selectCal.getTime(), "yyyy-MM-dd"));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The row is opened only after location permission is granted. A refusal shows
                // PermissionHelper's tips dialog instead.
                PermissionHelper.requestPermission(SignTeamActivity.this, mPermissions, new PermissionHelper.OnRequestPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Subtracting one maps the list position to mData, because the
                        // pull-to-refresh list puts its loading header before the data rows.
                        startActivity(memberIntent(SignTeamActivity.this, mData.get(position - 1)));
                    }

                    @Override
                    public void onPermissionDenied() {
                        PermissionHelper.showTipsDialog(SignTeamActivity.this);
                    }
                });
            }
        });

    }

    /** A member's attendance (SignMainActivity), opened by a row here and on the records' group tab. */
    public static Intent memberIntent(Context context, SignTeamListBean member) {
        Intent intent = new Intent();
        intent.setClass(context, SignMainActivity.class);
        intent.putExtra("extra_user_id", member.UserID + "");
        intent.putExtra("extra_user_name", member.UserName);
        intent.putExtra("extra_user_department_name", member.DepartmentName);
        intent.putExtra("extra_user_photo_url", member.PhotoUrl);
        intent.putExtra("extra_user_account", member.Account);
        return intent;
    }

    private void setAdapter() {
        mAdapter = teamAdapter(mContext, mData);
        listView.setAdapter(mAdapter);
    }

    /** The team's rows, here and on the records' group tab (SignRecordGroupFragment). */
    public static SimpleListAdapter<SignTeamListBean> teamAdapter(Context context, List<SignTeamListBean> data) {
        return new SimpleListAdapter<SignTeamListBean>(context, data, R.layout.item_sign_team_list) {

            @Override
            public void convert(ViewHolder holder, SignTeamListBean signTeamListBean, int index) {
                holder.setText(R.id.tv_name, signTeamListBean.Account);
                holder.setText(R.id.tv_department, signTeamListBean.DepartmentName);
                // A missing or "0" expected-punch count hides both counters. Both branches set
                // visibility because list rows are reused and would otherwise keep the last row's
                // state.
                if (TextUtils.isEmpty(signTeamListBean.WorkRecord) || signTeamListBean.WorkRecord.equals("0")) {
                    holder.getView(R.id.tv_should_card).setVisibility(View.GONE);
                    holder.getView(R.id.tv_already_card).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_should_card).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_already_card).setVisibility(View.VISIBLE);
                    // For example, WorkRecord "2" and RealRecord "1" show "应打卡:2" and "已打卡:1".
                    holder.setText(R.id.tv_should_card, "应打卡:" + signTeamListBean.WorkRecord);
                    holder.setText(R.id.tv_already_card, "已打卡:" + signTeamListBean.RealRecord);
                }
                if (!TextUtils.isEmpty(signTeamListBean.PhotoUrl)) {
                    // The stored photo path is turned into a full address by
                    // MenuUtils.GetAccessUrl. The default avatar shows while loading and if
                    // loading fails.
                    ImageLoader.with(mContext).load(MenuUtils.GetAccessUrl(signTeamListBean.PhotoUrl)).placeholder(R.drawable.service_user_photo).onError(R.drawable.service_user_photo).into((ImageView) holder.getView(R.id.imvOrgBg)).request();
                } else {
                    ((ImageView) holder.getView(R.id.imvOrgBg)).setImageResource(R.drawable.service_user_photo);
                }
            }
        };
    }

    private void getListData(String date) {
        // Each call creates and shows a new spinner dialog, replacing the one held in the dialog
        // field.
        setDialog();
        SignTeamListBean signTeamListBean = new SignTeamListBean();
        BaseRequestBean<SignTeamListBean> baseRequestBean = new BaseRequestBean<SignTeamListBean>();
        baseRequestBean.t = signTeamListBean;
        // The request body carries the user id, this device's id and the day as yyyy-MM-dd.
        baseRequestBean.Data = signTeamListBean.getSignTeamListData(userId, Utils.getDeviceId(this), date);
        mHttpTask.doRequest(baseRequestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData result, String key) {
        super.onHttpSuccess(result, key);
        if (key.equals("104065")) {
            dialog.dismiss();
            List record = result.Record;
            // Rows are replaced only when the reply holds at least one parsed row. An empty or
            // missing Record leaves the old rows and the current visibility as they were.
            if (record != null && !record.isEmpty()) {
                // Record is serialised back to JSON text so fastjson can parse it into beans.
                List<SignTeamListBean> signTeamListBeans = JSON.parseArray(record.toString(), SignTeamListBean.class);
                if (signTeamListBeans != null && signTeamListBeans.size() > 0) {
                    llLayout.setVisibility(View.VISIBLE);
                    ivDefaultImg.setVisibility(View.GONE);
                    mData.clear();
                    mData.addAll(signTeamListBeans);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData result, String key) {
        super.onHttpFailure(result, key);
        if (key.equals("104065")) {
            dialog.dismiss();
            // The server's error message from the response is shown as a toast.
            ToastUtil.show(result.NWErrMsg);
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Runs after success or failure, so the spinner and the pull-to-refresh indicator are
        // always reset here.
        dialog.dismiss();
        listView.onRefreshComplete();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the screen comes back, for example after a member's screen closes. A null
        // adapter means the feature is off, so nothing is requested.
        if (mAdapter != null)
            getListData(DataUtils.getDateStrFormat(selectCal.getTime(), "yyyy-MM-dd"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-open spinner so its window does not outlive the activity.
        if (null != dialog)
            dialog.dismiss();
    }

    AlertDialog dialog;

    private void setDialog() {
        // The dialog must be shown before its window content and attributes are changed, as the
        // comments below state.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        // 注意：必须先show()一个dialog，然后才能在后面设置它的其他属性，否则会出错。
        dialog.setCancelable(false);
        Window window = dialog.getWindow();

        // 注意要在dialog.show()的后面.
        window.setContentView(R.layout.dialog_layout);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is a fixed 500 by 500 pixels at half opacity.
        lp.width = 500;
        lp.height =500;
        lp.alpha = 0.5f;// 对话框透明度
        lp.dimAmount = 0.6f;// 背景变暗程度
        window.setAttributes(lp);

        ImageView progress_bar = (ImageView) window.findViewById(R.id.progress_bar);
        // Rotates the progress image from 0 to 359 degrees every 500 ms without end. Stopping at
        // 359 avoids repeating the 0-degree frame when the animation restarts.
        Animation rotate = new RotateAnimation(0f, 359f, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        rotate.setDuration(500);
        rotate.setFillAfter(true);
        rotate.setRepeatCount(Animation.INFINITE);
        progress_bar.setAnimation(rotate);


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so the callback passed to PermissionHelper.requestPermission
        // in the row click is run.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
