/*
 * Shows the public-rental-house inspection summary for the stored precinct and links to the plan
 * lists, precinct selection and QR scanning. The view fields are assigned by the companion binding
 * class. initView wires the title bar and pull-to-refresh, and initData triggers the first load.
 * loadOverview asks the presenter for counts using the precinct and user IDs from
 * LocalStoreSingleton. The presenter answers through onLoadOverviewSuccess with three counts and
 * through onHttpFinish, and onActivityResult reloads after a precinct change or a successful
 * operation.
 */
package com.brirador.wygljava.activity.publicHouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.ProgressView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.activity.publicHouse.bean.PRHPlanBean;
import com.brirador.wygljava.activity.publicHouse.bean.PRHPlanStatusType;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.xkw.saoma.MipcaActivityCapture;

/**
 * 公租房巡检
 */
public class PRHInspectionMainActivity extends BaseActivity implements PRHInspectionMainContract.View {
    /**
     * These are request codes, not result codes: each is passed to startActivityForResult and
     * matched against requestCode in onActivityResult to tell which screen returned.
     */
    private static final int RESULT_SETTING_PRECINCT_SUCCESS = 10001;
    private static final int RESULT_SCAN_QR_CODE_SUCCESS = 10002;
    private static final int RESULT_OPERATE_SUCCESS = 10003;

    @InjectPresenter
    private PRHInspectionMainPresenter mPresenter;

    /**
     * Package-private so PRHInspectionMainActivity_ViewBinding, in the same package, can assign
     * these views directly.
     */
    CommonTitleView titleView;
    SwipeRefreshLayout srlRefresh;
    ProgressView pvProgress;
    XTextView tvNeedCheckPlanCount;
    XTextView tvInInspectionPlanCount;
    XTextView tvAlreadyCompletePlanCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prh_inspection_main;
    }

    @Override
    protected void initView() {
        // A precinct ID of 0 means none is chosen yet, so the picker opens straight away;
        // loadOverview skips its request in the same case.
        if (LocalStoreSingleton.getInstance().getPrecinctID() == 0) {
            startActivityForResult(new Intent(mContext, SettingPrecinctActivity.class), RESULT_SETTING_PRECINCT_SUCCESS);
        }

        // Falls back to a fixed title when no precinct name is stored. Tapping the title reopens
        // the precinct picker, and the right-hand icon starts the QR scanner.
        titleView.setTitle(TextUtils.isEmpty(LocalStoreSingleton.getInstance().getPrecinctName()) ? "公租房巡检" : LocalStoreSingleton.getInstance().getPrecinctName())
                .setTitleClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, SettingPrecinctActivity.class);
                        startActivityForResult(intent, RESULT_SETTING_PRECINCT_SUCCESS);
                    }
                })
                .setRightImage(R.drawable.equip_qr_2)
                .setRightImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, MipcaActivityCapture.class);
                        startActivityForResult(intent, RESULT_SCAN_QR_CODE_SUCCESS);
                    }
                });

        initRefresh();
    }

    private void initRefresh() {
        srlRefresh.setColorSchemeColors(UIUtil.getColor(R.color.main_color));
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOverview();
            }
        });
    }

    @Override
    protected void initData() {
        loadOverview();
    }

    private void loadOverview() {
        // With no precinct there is nothing to query, so the refresh spinner is stopped here,
        // because no request is made whose finish callback would stop it.
        if (LocalStoreSingleton.getInstance().getPrecinctID() == 0) {
            srlRefresh.setRefreshing(false);
            return;
        }

        // The presenter closes this loading indicator on both success and failure.
        showLoading();
        mPresenter.loadOverview(LocalStoreSingleton.getInstance().getPrecinctID(), LocalStoreSingleton.getInstance().getUserId());
    }

    public void onViewClicked(View view) {
        Intent intent = new Intent(mContext, PRHInspectionPlanActivity.class);
        Bundle bundle = new Bundle();
        // The chosen status is passed to PRHInspectionPlanActivity as extra_type; these three IDs
        // are the ones the binding class connects to this method.
        switch (view.getId()) {
            case R.id.tv_need_check_plan:
                bundle.putSerializable("extra_type", PRHPlanStatusType.needInspection);
                break;
            case R.id.tv_in_inspection_plan:
                bundle.putSerializable("extra_type", PRHPlanStatusType.inInspection);
                break;
            case R.id.tv_already_complete_plan:
                bundle.putSerializable("extra_type", PRHPlanStatusType.alreadyComplete);
                break;
        }

        intent.putExtras(bundle);
        // Started for a result so that a RESULT_OK return refreshes the counts.
        startActivityForResult(intent, RESULT_OPERATE_SUCCESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RESULT_SETTING_PRECINCT_SUCCESS:
                // Backing out of the picker closes this screen only if there is still no precinct
                // stored.
                if (resultCode == RESULT_CANCELED) {
                    if (LocalStoreSingleton.getInstance().getPrecinctID() == 0) {
                        finish();
                    }
                } else {
                    // Any result other than cancel is taken as a new precinct, so the title and
                    // counts are refreshed from the stored values.
                    titleView.setTitle(LocalStoreSingleton.getInstance().getPrecinctName());
                    loadOverview();
                }
                break;
            case RESULT_SCAN_QR_CODE_SUCCESS:
                //处理扫描结果
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("result");
                    LogUtil.d("--->" + result);

                    try {
                        // 二维码内容以∝分隔，首段为房屋ID，末段为房屋名称
                        String[] arrays = result.split("∝");
                        // Only exactly three segments are accepted, and the middle one is unused.
                        // For example, "12∝a∝Block 3" opens the task screen with HouseID 12 and
                        // HouseName "Block 3".
                        if (arrays.length == 3) {
                            // A non-numeric first segment throws NumberFormatException. The empty
                            // catch swallows it and the code falls through to the failure toast,
                            // which is also reached for any segment count other than three.
                            long houseId = Long.valueOf(arrays[0]);

                            Intent intent = new Intent(mContext, PRHInspectionTaskActivity.class);
                            Bundle bundle = new Bundle();
                            PRHPlanBean plan = new PRHPlanBean();
                            plan.HouseID = houseId;
                            plan.HouseName = arrays[arrays.length - 1];
                            // Marks the plan as built from a scan rather than picked from a list,
                            // so only the house ID and name are filled in.
                            plan.isFromScan = true;
                            bundle.putSerializable("extra_plan", plan);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, RESULT_OPERATE_SUCCESS);
                            return;
                        }
                    } catch (Exception e) {

                    }

                    ToastUtil.show("解析二维码信息失败");
                }
                break;
            case RESULT_OPERATE_SUCCESS:
                if (resultCode == Activity.RESULT_OK) {
                    loadOverview();
                }
                break;
        }
    }

    @Override
    public void onLoadOverviewSuccess(int needCheckCount, int inInspectionCount, int alreadyCheckCount) {
        tvNeedCheckPlanCount.setText(needCheckCount + "");
        tvInInspectionPlanCount.setText(inInspectionCount + "");
        tvAlreadyCompletePlanCount.setText(alreadyCheckCount + "");

        float progress;
        // Progress is completed plans divided by needing-check plus completed plans, and
        // in-inspection plans are left out. For example, 3 pending and 1 complete gives 1 / 4 =
        // 0.25. The all-zero case is guarded because 0f / 0f would give NaN.
        if (needCheckCount == 0 && alreadyCheckCount == 0) {
            progress = 0;
        } else {
            progress = (float) alreadyCheckCount / (float) (needCheckCount + alreadyCheckCount);
        }

        pvProgress.setProgress(progress);
    }

    @Override
    public void onHttpFinish() {
        // Reached from the presenter's onFinish callback; it stops the pull-to-refresh spinner.
        srlRefresh.setRefreshing(false);
    }
}
