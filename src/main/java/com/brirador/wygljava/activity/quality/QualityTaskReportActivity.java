/*
 * Shows quality-check task records in a list where the user can tick records and report them with
 * a typed reason. Two dropdown toggles pick a report status (isReported) and a check cycle
 * (cycleType). The first load, every filter change and each successful submit call
 * mPresenter.getNoCheckRecord with both values, and showLoading is called before each request so
 * the presenter's closeLoading pairs with it. Results come back through loadNoCheckRecord into
 * lstTaskReport, the list the adapter binds. Selection lives in each record's isSelected flag, and
 * updateTotal must run after any change to it to refresh the counter, the select-all icon and the
 * rows.
 */
package com.brirador.wygljava.activity.quality;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.quality.HxPopLeftE;
import com.brirador.wygljava.agent.data.entity.quality.QualityTaskReportE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.CustomToggleButton;
import com.brirador.wygljava.views.basic_views.HxPopWindowList2View;
import com.brirador.wygljava.views.basic_views.Solve7PopupWindow;
import com.brirador.wygljava.views.basic_views.circleProgress.DonutProgress;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class QualityTaskReportActivity extends BaseActivity implements QualityTaskReportContract.View {
    @InjectPresenter
    private QualityTaskReportPresenter mPresenter;
    @BindView(R.id.cb_class)
    CustomToggleButton cbClass;
    @BindView(R.id.cb_condition)
    CustomToggleButton cbCondition;
    @BindView(R.id.rv_quality_plan)
    RecyclerView rvQualityPlan;
    @BindView(R.id.tv_check_count)
    TextView tvCheckCount;
    @BindView(R.id.iv_total_check)
    ImageView ivTotalCheck;
    @BindView(R.id.rl_total_check)
    RelativeLayout rlTotalCheck;

    /**
     * Rebuilt each time a dropdown toggle opens, so it refers to whichever list, status or cycle,
     * was opened last; popupWindow holds the window it created.
     */
    private HxPopWindowList2View hxPopWindowList2View;
    private Solve7PopupWindow popupWindow;
    /**
     * Callbacks for the two dropdowns, built in initPopData, which must run before a toggle is
     * opened or the popup is handed a null listener.
     */
    private HxPopWindowList2View.OnHxPopListener leftPopListener;
    private HxPopWindowList2View.OnHxPopListener rightPopListener;

    private SimpleRecyclerAdapter mAdapter;
    /**
     * Status filter sent with every request: 1 not reported, 2 reported, the same codes the
     * adapter reads from IsReported; it starts at 1 to match the status entry preselected in
     * initPopData.
     */
    private int isReported = 1;
    /**
     * Cycle filter: 0 is the "all" entry and 1 to 8 are the cycle entries listed in initPopData.
     */
    private int cycleType = 0;

    private List<HxPopLeftE> leftBtnData = new ArrayList<>();
    private List<HxPopLeftE> rightBtnData = new ArrayList<>();

    /**
     * The list object the adapter was built with; loadNoCheckRecord refills it in place, and the
     * click listener, updateTotal and submit read it by position or by iteration.
     */
    private List<QualityTaskReportE> lstTaskReport = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quality_task_report;
    }

    @Override
    protected void initView() {
        initRecyclerView();
        initListener();
    }

    @Override
    protected void initData() {
        // Builds the dropdown data and sets both toggle labels before the first request, whose
        // filters (1 and 0) match the preselected entries.
        initPopData();
        showLoading();
        mPresenter.getNoCheckRecord(isReported, cycleType);
    }

    private void initRecyclerView() {
        // Binds one record per row; the footer bar and the check-result views are hidden, leaving
        // plan, point, item, score ring and report checkbox.
        mAdapter = new SimpleRecyclerAdapter<QualityTaskReportE>(this, lstTaskReport, R.layout.item_quality_task_report) {
            @Override
            protected void convert(ViewHolder holder, QualityTaskReportE item, int position) {
                holder.setVisible(R.id.lnlBottom, View.GONE);//底部控制栏隐藏
                holder.setText(R.id.txvIdx, position + 1);//序号
                holder.setText(R.id.txvPointName, item.PointName);//点位名称
                holder.setText(R.id.txvItemName, item.ItemName);//考核项名称

                //开始时间+结束时间
                item.PlanDate = item.PlanDate.contains("Date") ? DataUtils.getDateTimeFormatShort(item.PlanDate) : item.PlanDate;
                // The dates are rewritten on the record itself, so a later rebind of the same row
                // finds no "Date" in the already formatted text and skips the conversion;
                // PlanEndDate is parsed again below for the deadline colour.
                item.PlanEndDate = item.PlanEndDate.contains("Date") ? DataUtils.getDateTimeFormatShort(item.PlanEndDate) : item.PlanEndDate;
                item.CheckDate = item.CheckDate.contains("Date") ? DataUtils.getDateTimeFormatNormal(item.CheckDate) : item.CheckDate;
                holder.setText(R.id.txvPlanDate, item.PlanDate + "~" + item.PlanEndDate);

                holder.setText(R.id.txvCycleName, item.CycleName);//检查周期名称

                holder.setText(R.id.txvCheckDate, "检查时间：" + item.CheckDate);//检查时间
                holder.setText(R.id.tv_check_user_name, "检查人: " + item.CheckUserName);
                holder.setText(R.id.txvHouseName, item.HouseName);//楼盘/房屋名称
                holder.setText(R.id.txvNoPassCount, "不合格：" + item.NoPassCount);//不合格数
                // Rounds to one decimal: a score of 7.46 becomes 74.6, rounds to 75, and 75 / 10f
                // gives 7.5.
                holder.setText(R.id.txvCheckScore, Math.round(item.CheckScore * 10) / 10f);//完成情况
                holder.setText(R.id.txvItemScore, "共" + (Math.round(item.ItemScore * 10)) / 10f + "分");//完成情况

                DonutProgress prgBar = holder.getView(R.id.prgBar);
                // Percent of the item score achieved, guarded so a zero item score gives 0 instead
                // of dividing by zero; e.g. CheckScore 7.5 of ItemScore 10 gives 75.
                int progress = item.ItemScore == 0 ? 0 :(int) Math.round((item.CheckScore) * 100 / item.ItemScore);
                prgBar.setProgress(progress);
                prgBar.setStartingDegree(-90);//起始角度
                prgBar.setTextColor(Color.parseColor("#ff6600"));
                int progressWidth = Utils.dp2px(getApplicationContext(), 6);
                prgBar.setUnfinishedStrokeWidth(progressWidth);//进度条宽度
                prgBar.setFinishedStrokeWidth(progressWidth);//进度条宽度

                //是否抽检     是否抽检: 0 未抽检 1 已抽检
                if (item.IsExamin == 0) {
                    holder.setVisible(R.id.txvIsExamin, View.GONE);
                } else if (item.IsExamin == 1) {//已抽检
                    holder.setVisible(R.id.txvIsExamin, View.VISIBLE);
                }

                //是否整改
                holder.setText(R.id.txvIsImprove, "未检查");
                holder.setVisible(R.id.txvScanCheck, View.VISIBLE);
                holder.setVisible(R.id.txvReform, View.GONE);
                //检查明细隐藏
                holder.setVisible(R.id.txvCheckScore, View.GONE);
                holder.setVisible(R.id.tv_check_user_name, View.GONE);
                holder.setVisible(R.id.txvCheckDate, View.GONE);
                holder.setVisible(R.id.txvNoPassCount, View.GONE);

                //是否上报   上报标识： 1未上报，2已上报
                if (item.IsReported == 1) {
                    // Only unreported records (IsReported 1) get a checkbox, drawn from the
                    // record's isSelected flag; reported ones hide it, just as the status dropdown
                    // hides the select-all bar for status 2.
                    holder.setVisible(R.id.iv_checked, View.VISIBLE);
                    holder.setImageRes(R.id.iv_checked, item.isSelected ? R.drawable.icon_cb_checked : R.drawable.icon_cb_normal);
                } else if (item.IsReported == 2) {
                    holder.setVisible(R.id.iv_checked, View.GONE);
                }

                Date now = new Date();
                // Milliseconds to whole days, truncated toward zero by long division: 30 hours
                // ahead gives 1, and anything under 24 hours ahead or behind gives 0, which paints
                // the date red; up to 5 days is orange, later is grey.
                long diff = (DataUtils.getDate(item.PlanEndDate, "yyyy-MM-dd").getTime() - now.getTime()) / 3600 / 1000 / 24;
                if (diff == 0) {//当天
                    holder.setTextColor(R.id.txvPlanDate, Color.parseColor("#ff0000"));
                } else if (diff <= 5) {//5天之内
                    holder.setTextColor(R.id.txvPlanDate, Color.parseColor("#ff9900"));
                } else {
                    holder.setTextColor(R.id.txvPlanDate, Color.parseColor("#cccccc"));
                }

            }
        };
        rvQualityPlan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvQualityPlan.setAdapter(mAdapter);
        //item的点击监听
        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Toggles selection on the record, not on the view, then updateTotal redraws every
                // row so the checkbox icon follows the flag.
                QualityTaskReportE data = lstTaskReport.get(position);
                data.isSelected = !data.isSelected;
                updateTotal();
            }
        });
    }

    private void initPopData() {
        HxPopLeftE leftE = new HxPopLeftE();
        leftE.name = "未上报";
        // LeftItemId 1 and 2 mirror the isReported codes; the first entry is preselected and its
        // label shown on cbClass to match the initial isReported.
        leftE.LeftItemId = 1;
        leftE.isSelect = true;
        cbClass.setText("未上报");
        leftBtnData.add(leftE);

        leftE = new HxPopLeftE();
        leftE.name = "已上报";
        leftE.LeftItemId = 2;
        leftBtnData.add(leftE);

        //左侧弹窗的监听
        leftPopListener = new HxPopWindowList2View.OnHxPopListener() {
            @Override
            public void onMainAction(List<HxPopLeftE> mLeftList, String mSelectCode, int type, int selectFlag, int position) {
                // An empty selection code is ignored, and picking the entry whose label the button
                // already shows returns early, so the same query is not sent twice.
                if (!TextUtils.isEmpty(mSelectCode)) {
                    if (mSelectCode.equals(cbClass.getTextView().getText().toString().trim())) {
                        return;
                    }
                    cbClass.setText(mSelectCode);
                    // selectFlag becomes the new status code; the select-all bar is shown only for
                    // unreported records, since reported rows have no checkbox.
                    isReported = selectFlag;
                    //是否显示全选
                    if(isReported == 1){
                        rlTotalCheck.setVisibility(View.VISIBLE);
                    }else if(isReported == 2){
                        rlTotalCheck.setVisibility(View.GONE);
                    }
                    //点击左侧按钮后，相应的请求
                    showLoading();
                    // Keeps the current cycleType, so the two filters combine.
                    mPresenter.getNoCheckRecord(isReported, cycleType);
                }
            }
        };

        //右侧的数据
        leftE = new HxPopLeftE();
        leftE.name = "全部";
        // Cycle entries: 0 means all, and 1 to 8 run from daily to yearly checks; the chosen id
        // reaches cycleType through selectFlag.
        leftE.LeftItemId = 0;
        leftE.isSelect = true;
        cbCondition.setText("全部");
        rightBtnData.add(leftE);

        leftE = new HxPopLeftE();
        leftE.name = "日检查";
        leftE.LeftItemId = 1;
        rightBtnData.add(leftE);

        leftE = new HxPopLeftE();
        leftE.name = "周检查";
        leftE.LeftItemId = 2;
        rightBtnData.add(leftE);

        leftE = new HxPopLeftE();
        leftE.name = "双周检查";
        leftE.LeftItemId = 3;
        rightBtnData.add(leftE);

        leftE = new HxPopLeftE();
        leftE.name = "半月检查";
        leftE.LeftItemId = 4;
        rightBtnData.add(leftE);

        leftE = new HxPopLeftE();
        leftE.name = "月检查";
        leftE.LeftItemId = 5;
        rightBtnData.add(leftE);

        leftE = new HxPopLeftE();
        leftE.name = "季检查";
        leftE.LeftItemId = 6;
        rightBtnData.add(leftE);

        leftE = new HxPopLeftE();
        leftE.name = "半年检查";
        leftE.LeftItemId = 7;
        rightBtnData.add(leftE);

        leftE = new HxPopLeftE();
        leftE.name = "年检查";
        leftE.LeftItemId = 8;
        rightBtnData.add(leftE);

        //右侧点击弹窗
        rightPopListener = new HxPopWindowList2View.OnHxPopListener() {
            @Override
            public void onMainAction(List<HxPopLeftE> mLeftList, String mSelectCode, int type, int selectFlag, int position) {
                if (!TextUtils.isEmpty(mSelectCode)) {
                    if (mSelectCode.equals(cbCondition.getTextView().getText().toString().trim())) {
                        return;
                    }
                    cbCondition.setText(mSelectCode);
                    // Same early return and request as the status dropdown, but the flag replaces
                    // cycleType and isReported is kept.
                    cycleType = selectFlag;//按选中的标签ID进行查询
                    showLoading();
                    mPresenter.getNoCheckRecord(isReported, cycleType);
                }
            }
        };
    }

    private void initListener() {
        cbClass.setOnCheckChangeListener(new CustomToggleButton.OnCheckChangeListener() {
            @Override
            public void changed(boolean isChecked) {
                if (isChecked) {
                    // The toggle is unchecked at once, so it acts like a button that opens a fresh
                    // popup each time instead of staying on; type 0, the status list and
                    // leftPopListener are passed in, and the clear view is turned off after the
                    // window is created.
                    cbClass.setChecked(false);
                    hxPopWindowList2View = new HxPopWindowList2View(0, getBaseContext(), leftBtnData, leftPopListener);
                    popupWindow = hxPopWindowList2View.createWindow();
                    popupWindow.showAsDropDownNew(cbClass);
                    hxPopWindowList2View.setShowClearView(false);
                }
            }
        });

        cbCondition.setOnCheckChangeListener(new CustomToggleButton.OnCheckChangeListener() {
            @Override
            public void changed(boolean isChecked) {
                if (isChecked) {
                    cbCondition.setChecked(false);
                    // Same as the status toggle, with the cycle list and rightPopListener.
                    hxPopWindowList2View = new HxPopWindowList2View(0, getBaseContext(), rightBtnData, rightPopListener);
                    popupWindow = hxPopWindowList2View.createWindow();
                    popupWindow.showAsDropDownNew(cbCondition);
                    hxPopWindowList2View.setShowClearView(false);
                }
            }
        });
    }

    /**
     * Counts selected records and updates the counter text and select-all icon; it also notifies
     * the adapter, so callers need not.
     */
    private void updateTotal() {
        int count = 0;

        for (QualityTaskReportE item : lstTaskReport) {
            if (item.isSelected) {
                count++;
            }
        }

        tvCheckCount.setText("已选择 " + count + " 条");
        // The count == 0 test keeps the icon unchecked for an empty list, where 0 would otherwise
        // equal size(); with 3 records, 3 selected shows checked and 2 shows unchecked.
        if (count == 0 || count != lstTaskReport.size()) {
            ivTotalCheck.setImageResource(R.drawable.icon_cb_normal);
        } else {
            ivTotalCheck.setImageResource(R.drawable.icon_cb_checked);
        }
        //刷新列表的单选框
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_total_check, R.id.ll_back, R.id.tv_total_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_total_check:
                // Select-all acts as a toggle: if every record is already selected all are
                // cleared, otherwise all are selected, so 2 of 3 selected makes all 3 selected. An
                // empty list leaves isAllChecked true and changes nothing.
                boolean isAllChecked = true;
                for (QualityTaskReportE item : lstTaskReport) {
                    if (!item.isSelected) {
                        isAllChecked = false;
                        break;
                    }
                }

                for (QualityTaskReportE item : lstTaskReport) {
                    item.isSelected = !isAllChecked;
                }

                updateTotal();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_total_submit:
                // Joins the IDs of the selected records with commas: IDs 12 and 15 give "12,15,",
                // and the trailing comma is removed below to leave "12,15". It is final so the
                // dialog callback can read it.
                final StringBuilder mCheckRecordIds = new StringBuilder();
                for (QualityTaskReportE checkRecord : lstTaskReport) {
                    if (checkRecord.isSelected) {
                        mCheckRecordIds.append(checkRecord.ID + ",");
                    }
                }
                // Nothing selected means nothing was appended, so the user is asked to pick tasks
                // and no dialog opens; this also keeps deleteCharAt from running on an empty
                // builder.
                if (mCheckRecordIds.length() == 0) {
                    ToastUtil.show("请先选择检查任务");
                    return;
                }
                //删除最后一个“，”
                mCheckRecordIds.deleteCharAt(mCheckRecordIds.length() - 1);
                // An empty reason shows a toast and leaves the dialog open; otherwise the IDs are
                // submitted with status 2 (reported) and the dialog closes, and success comes back
                // through submitSuccess.
                DialogManager.getInstance().showCenterEditDialog(this, "提示", "请输入上报原因", new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        EditText et_dialog_content = dialog.getView(R.id.et_dialog_content);
                        String content = et_dialog_content.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.show("请输入上报原因！");
                        } else {
                            showLoading();
                            mPresenter.submitQualityTask(mCheckRecordIds.toString(), 2, content);
                            dialog.dismiss();
                        }


                    }
                });


                break;
            default:
                break;
        }
    }

    @Override
    public void loadNoCheckRecord(List<QualityTaskReportE> data) {
        // Cleared and refilled in place, not replaced, because the adapter was constructed with
        // this list object.
        if (lstTaskReport !=null && lstTaskReport.size() > 0) {
            lstTaskReport.clear();
        }
        // After the refill, updateTotal recomputes the counter and select-all icon from the new
        // records' isSelected flags.
        lstTaskReport.addAll(data);
        mAdapter.notifyDataSetChanged();
        //刷新选择的状态
        updateTotal();
    }

    @Override
    public void submitSuccess() {
        //提交成功后重新请求该记录
        showLoading();
        // Reloads with the current filters, so records just reported are fetched again under the
        // current status and cycle.
        mPresenter.getNoCheckRecord(isReported, cycleType);
    }
}
