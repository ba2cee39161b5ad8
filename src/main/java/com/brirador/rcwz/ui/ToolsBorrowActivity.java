/*
 * Runs a tool-borrowing form in which scanned QR codes build a list of assets, a borrower is
 * chosen on SelectUserActivity, borrow and return dates are picked, and a reason is typed before
 * submitting. Scanned text goes from parseQRCode to the presenter, which calls back
 * onGetAssetsSuccess to append the asset unless its code is already listed. Submit validates the
 * form and sends the comma-joined asset IDs through applyAssets, and onApplyAssetsSuccess then
 * opens AssetsReceiveCheckActivity. mAssetsList backs the adapter and sets the submit button's
 * colours, while setView defaults and displays the two dates that the picker later changes in
 * place.
 */
package com.brirador.rcwz.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.rcwz.R;
import com.brirador.rcwz.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.ViewHolder;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.bean.AssetsDetailBean;
import com.brirador.rcwz.bean.SelectUserBean;
import com.brirador.rcwz.global.AppManager;
import com.brirador.rcwz.global.LocalManager;
import com.brirador.rcwz.image.ImageLoader;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.utils.DateTimerWheelPicker;
import com.brirador.rcwz.utils.DateUtil;
import com.brirador.rcwz.utils.ToastUtil;
import com.brirador.rcwz.utils.UIUtil;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.XTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ToolsBorrowActivity extends BaseActivity implements ToolsBorrowContract.View {

    /**
     * Request code that onActivityResult matches to recognise the borrower picked on
     * SelectUserActivity.
     */
    private static final int RESULT_SELECT_USER = 100;

    @InjectPresenter
    private ToolsBorrowPresenter mPresenter;
    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.tv_borrow_date)
    XTextView tvBorrowDate;
    @BindView(R.id.tv_give_back_date)
    XTextView tvGiveBackDate;
    @BindView(R.id.tv_borrow_user)
    XTextView tvBorrowUser;
    @BindView(R.id.et_borrow_describe)
    EditText etBorrowDescribe;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_submit)
    XTextView tvSubmit;

    /**
     * setView creates both dates during initView, and the picker callback only changes them in
     * place with setTime, so selectDate can dereference them without null checks.
     */
    private Date mBorrowDate, mGiveBackDate;
    private SelectUserBean mBorrowUser;
    private SimpleRecyclerAdapter<AssetsDetailBean> mAdapter;
    /**
     * The adapter holds this same list instance, so every add or remove must be followed by
     * notifyDataSetChanged and updateMenuStatus to keep the rows and the button colours in step.
     */
    private List<AssetsDetailBean> mAssetsList;

    @Override
    protected int getLayoutId() {
        return R.layout.wz_activity_tools_borrow;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleView.setTitle("工具借用").setTitleColor(R.color.wz_color_66645D)
                .setTitleSize(15)
                .setRightImage(R.drawable.wz_bt_scan).setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQRCode();
            }
        });

        // initAdapter creates mAssetsList before any scan result can arrive, and setView fills
        // both dates before the user can open a date picker.
        initListener();
        initAdapter();
        setView();
    }

    private void initListener() {
        tvBorrowDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(1);
            }
        });
        tvGiveBackDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(2);
            }
        });
        tvBorrowUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBorrowUser();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyAssets();
            }
        });
    }

    /**
     * Runs at startup and again after each borrower or date change. Only null dates get defaults,
     * so the user's choices survive repeat calls.
     */
    private void setView() {
        if (mBorrowUser != null) {
            tvBorrowUser.setText(mBorrowUser.UserName);
        }

        Calendar calendar = Calendar.getInstance();
        if (mBorrowDate == null) {
            mBorrowDate = new Date(calendar.getTimeInMillis());
        }
        // The displayed yyyy-MM-dd text is what applyAssets later submits, so this label is the
        // real source of the request's dates.
        tvBorrowDate.setText(DateUtil.formatDate(mBorrowDate, "yyyy-MM-dd"));

        if (mGiveBackDate == null) {
            // The same Calendar still holds the current time, so the default return date is three
            // calendar days from now, rolling over month ends. Today being the 30th of a 30-day
            // month gives the 3rd of the next month.
            calendar.add(Calendar.DATE, 3);
            mGiveBackDate = new Date(calendar.getTimeInMillis());
        }
        tvGiveBackDate.setText(DateUtil.formatDate(mGiveBackDate, "yyyy-MM-dd"));
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAssetsList = new ArrayList<>();
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<AssetsDetailBean>(mContext, mAssetsList, R.layout.wz_adapter_tools_borrow) {
            @Override
            protected void convert(ViewHolder holder, AssetsDetailBean data, int position) {
                holder.setText(R.id.tv_assets_name, data.AssetsName);
                holder.setText(R.id.tv_assets_type, data.AssetsClass);
                holder.setText(R.id.tv_assets_code, data.AssetsCode);

                // A null image URL becomes an empty string, and both the placeholder and the error
                // image are wz_pic_default.
                ImageLoader.with(mContext).url(data.AssetsImageUrl == null ? "" : data.AssetsImageUrl)
                        .placeholder(R.drawable.wz_pic_default)
                        .into((ImageView) holder.getView(R.id.iv_assets_icon))
                        .diskCache().onError(R.drawable.wz_pic_default)
                        .request();

                // The listener is set again on each bind and captures that row's item, so the tap
                // removes the bound asset rather than using a possibly stale position.
                holder.setOnClickListener(R.id.iv_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAssetsList.remove(data);
                        mAdapter.notifyDataSetChanged();
                        updateMenuStatus();
                    }
                });
            }
        });
    }

    /**
     * Only changes colours: grey when nothing is scanned, main colour otherwise. applyAssets
     * separately ignores taps while the list is empty.
     */
    private void updateMenuStatus() {
        if (mAssetsList.isEmpty()) {
            tvSubmit.setBackgroundColor(UIUtil.getColor(R.color.wz_color_B2B2B2));
            tvSubmit.setTextColor(UIUtil.getColor(R.color.wz_color_66645D));
        } else {
            tvSubmit.setBackgroundColor(UIUtil.getColor(R.color.wz_main_color));
            tvSubmit.setTextColor(UIUtil.getColor(R.color.wz_color_white));
        }
    }

    /**
     * Empty scan text shows a toast and sends no request. Otherwise the loading indicator shown
     * here is closed by the presenter in both its success and failure callbacks. Project 0 and
     * type "1" are sent as fixed values.
     */
    @Override
    protected void parseQRCode(String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show("无效的二维码信息");
            return;
        }
        showLoading();
        mPresenter.getAssetsByCode(0, text, "1");
    }

    @Override
    public void onGetAssetsSuccess(AssetsDetailBean data) {
        // Duplicates are detected by AssetsCode, so scanning an asset already in the list only
        // shows a toast and leaves the list unchanged.
        boolean isExit = false;
        for (AssetsDetailBean item : mAssetsList) {
            if (data.AssetsCode.equals(item.AssetsCode)) {
                isExit = true;
                break;
            }
        }
        if (isExit) {
            ToastUtil.show("此工具已借用，请重新扫描");
            return;
        }

        mAssetsList.add(data);
        ToastUtil.show("添加成功");
        mAdapter.notifyDataSetChanged();
        updateMenuStatus();
    }

    /**
     * Passes the page title as an extra. The chosen user comes back through onActivityResult under
     * RESULT_SELECT_USER.
     */
    private void selectBorrowUser() {
        Intent intent = new Intent(mContext, SelectUserActivity.class);
        intent.putExtra("extra_page_title", "选择借用人");
        startActivityForResult(intent, RESULT_SELECT_USER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and other request codes. setView then shows the user's name
        // and keeps the existing dates, because they are no longer null.
        if (requestCode == RESULT_SELECT_USER && resultCode == RESULT_OK) {
            mBorrowUser = (SelectUserBean) data.getSerializableExtra("extra_result_user");
            setView();
        }
    }

    /**
     * Checks run in this order: an empty list returns silently, a missing borrower comes next,
     * then a blank reason after trimming. Each failing check after the first shows a toast.
     */
    private void applyAssets() {
        if (mAssetsList.isEmpty()) {
            return;
        }
        if (mBorrowUser == null) {
            ToastUtil.show("请选择借用人");
            return;
        }
        String reason = etBorrowDescribe.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.show("请输入借用说明");
            return;
        }

        // Joins the IDs with commas and then drops the final comma. For IDs 5 and 9 this builds
        // "5,9," and then "5,9". The empty-list return above ensures there is at least one
        // character to delete.
        StringBuffer assetsIds = new StringBuffer();
        for (AssetsDetailBean item : mAssetsList) {
            assetsIds.append(item.ID);
            assetsIds.append(",");
        }
        assetsIds.delete(assetsIds.length() - 1, assetsIds.length());

        showLoading();
        // The dates are read back from the labels in yyyy-MM-dd form. Project 0 and type "8" are
        // fixed, and the user ID is that of the signed-in user from LocalManager.
        mPresenter.applyAssets(0, tvBorrowDate.getText().toString(),
                tvGiveBackDate.getText().toString(), reason, "8",
                LocalManager.getInstance().getUserId(), assetsIds.toString());

    }

    @Override
    public void onApplyAssetsSuccess() {
        ToastUtil.show("提交成功");
        AppManager.getInstance().detachLastActivity();
        Intent intent = new Intent(mContext, AssetsReceiveCheckActivity.class);
        intent.putExtra("extra_page_type", 1);
        startActivity(intent);
    }

    /**
     * type 1 edits the borrow date and any other value edits the return date. Both branches
     * overwrite the initial selectDate with the current value of the date being edited. The borrow
     * date is bounded by now and the current return date, so it cannot pass it. The return date's
     * lower bound is the borrow date.
     */
    private void selectDate(final int type) {
        Date now = new Date();
        Date selectedDate = getSelectedDate(0);
        long selectDate;
        if (selectedDate == null) {
            selectDate = now.getTime();
        } else {
            selectDate = selectedDate.getTime();
        }
        long minDate;
        long maxDate;

        if (type == 1) {
            minDate = Calendar.getInstance().getTime().getTime();
            maxDate = mGiveBackDate.getTime();
            selectDate = mBorrowDate.getTime();
        } else {
            minDate = mBorrowDate.getTime();
            selectDate = mGiveBackDate.getTime();
            maxDate = 0;
        }
        String title = type == 1 ? "借用日期" : "归还日期";
        DateTimerWheelPicker.showDatePicker(this, title, selectDate, minDate, maxDate, new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                // Changes the shared Date object in place and then calls setView to refresh both
                // labels, which are what gets submitted.
                try {
                    if (type == 1) {
                        mBorrowDate.setTime(millseconds);
                    } else {
                        mGiveBackDate.setTime(millseconds);
                    }
                    setView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private Date getSelectedDate(int type) {
        String dateStr = tvBorrowDate.getText().toString().trim();
        if (dateStr.isEmpty()) {
            return null;
        }
        return null;
    }
}
