/*
 * Displays the checklist lines of one inspection plan passed in by intent, for viewing only.
 * initView reads the QualityPlanE extra, sets the title and attaches an adapter over
 * mPlanDetailList. initData then parses the plan's PlanDetailList entries into QualityPlanDetailE
 * objects on an IO thread and refills that same list on the main thread. Each row shows either an
 * OK/Bug radio pair or a numeric value field, all disabled. Tapping a row opens QualityAbnormal
 * for that line with read-only set.
 */
package com.brirador.wygljava.activity.quality;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanDetailE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.NumberRuleEditText;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检详情
 */
public class QualityOnlineItemActivity extends BaseActivity {
    /**
     * Intent key under which the caller must put a Serializable QualityPlanE, because initView
     * reads its fields at once.
     */
    public static final String EXTRA_DATA = "extra_data";
    /**
     * Assigned by QualityOnlineItemActivity_ViewBinding, which is why these view fields are not
     * private.
     */
    ListView listView;
    TextView tvEmpty;
    CommonTitleView titleView;

    /**
     * The plan being viewed; its IsChecked flag decides whether rows show recorded results or
     * blank controls.
     */
    private QualityPlanE mQualityPlanE;
    private SimpleListAdapter<QualityPlanDetailE> mAdapter;
    /**
     * Backing list shared with mAdapter, and the click listener indexes into it by row position,
     * so it must stay the same instance and is only refilled in place.
     */
    private List<QualityPlanDetailE> mPlanDetailList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quality_online_item;
    }

    @Override
    protected void initView() {
        mQualityPlanE = (QualityPlanE) getIntent().getSerializableExtra(EXTRA_DATA);
        titleView.setTitle(mQualityPlanE.ItemName);
        initAdapter();
    }

    private void initAdapter() {
        // tvEmpty shows whenever the list has no rows, including before initData's parse has
        // delivered anything.
        listView.setEmptyView(tvEmpty);
        mPlanDetailList = new ArrayList<>();
        listView.setAdapter(mAdapter = new SimpleListAdapter<QualityPlanDetailE>(mContext, mPlanDetailList
                , R.layout.basic_list_item_quality_plan_detail
        ) {
            @Override
            public void convert(ViewHolder holder, QualityPlanDetailE planDetail, int position) {
                TextView txvItemName = (TextView) holder.getView(R.id.txvItemName);
                txvItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                RadioButton rdoOK = (RadioButton) holder.getView(R.id.rdoOK);
                RadioButton rdoBug = (RadioButton) holder.getView(R.id.rdoBug);
                RadioGroup rdgOKBug = (RadioGroup) holder.getView(R.id.rdgOKBug);
                TextView txvMaxMin = (TextView) holder.getView(R.id.txvMaxMin);
                NumberRuleEditText txtItemValue = (NumberRuleEditText) holder.getView(R.id.txtItemValue);
                // Sets the value field's rules, signed allowed with 6 and 2 passed as integer and
                // float counts, before any text is put into it.
                txtItemValue.setIsAllowSigned(true);
                txtItemValue.setIntegerNum(6);
                txtItemValue.setFloatNum(2);
                LinearLayout lnlInput = (LinearLayout) holder.getView(R.id.lnlInput);

                // Every input is disabled because this screen only displays results.
                rdoOK.setEnabled(false);
                rdoBug.setEnabled(false);
                txtItemValue.setEnabled(false);

                // InputType 2 rows take a numeric reading, so the value field replaces the OK/Bug
                // group; any other InputType shows the group instead. Both branches set both
                // visibilities, so a row view bound earlier in the other mode is reset.
                if (planDetail.InputType == 2) {
                    rdgOKBug.setVisibility(View.GONE);
                    lnlInput.setVisibility(View.VISIBLE);
                } else {
                    rdgOKBug.setVisibility(View.VISIBLE);
                    lnlInput.setVisibility(View.GONE);
                }

                // Builds the range label as the Utils.getRound results for MinValue and MaxValue,
                // each with 2 as the second argument, joined by "~".
                txvMaxMin.setText(Utils.getRound(planDetail.MinValue, 2) + "~" + Utils.getRound(planDetail.MaxValue, 2));

                txvItemName.setText(planDetail.ItemName);
                // With IsChecked 1 the rows reflect each line's recorded IsPass and CheckValue;
                // any other IsChecked greys every name and clears the controls.
                if (mQualityPlanE.IsChecked == 1) {
                    // IsPass 1 selects OK with a dark name, 0 selects Bug with a tinted name, and
                    // other values change neither.
                    if (planDetail.IsPass == 1) { // OK
                        txvItemName.setTextColor(Color.parseColor("#000000"));
                        rdgOKBug.check(rdoOK.getId());
                    } else if (planDetail.IsPass == 0) { // Bug
                        txvItemName.setTextColor(Color.parseColor("#f7778d"));
                        rdgOKBug.check(rdoBug.getId());
                    }

                    // Only numeric rows display a CheckValue.
                    if (planDetail.InputType == 2) {
                        txtItemValue.setText(Utils.getRound(planDetail.CheckValue, 2));
                    }
                } else {
                    // Clears both buttons and the group, so a row view previously bound to a
                    // checked line shows no old answer.
                    txvItemName.setTextColor(Color.parseColor("#999999"));
                    rdoOK.setChecked(false);
                    rdoBug.setChecked(false);
                    rdgOKBug.clearCheck();

                    if (planDetail.InputType == 2) {
                        // Empties the value field for numeric rows, matching the cleared radio
                        // group.
                        txtItemValue.setText("");
                    }
                }
            }
        });

        // Opens QualityAbnormal for the tapped line with its ID, position, name, IsPass, remark
        // and FileID plus the plan's point, address, schedule rule and IsChecked. extra_read_only
        // true keeps that screen in view mode.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Using the position directly on mPlanDetailList is valid because the adapter was
                // built over this same list.
                QualityPlanDetailE planDetail = mPlanDetailList.get(position);

                Intent intent = new Intent(mContext, QualityAbnormal.class);
                intent.putExtra("ID", planDetail.ID);
                intent.putExtra("Position", position);
                intent.putExtra("PointName", mQualityPlanE.PointName);
                intent.putExtra("AddrStr", mQualityPlanE.AddrStr);
                intent.putExtra("ItemName", planDetail.ItemName);
                intent.putExtra("IsPass", planDetail.IsPass);
                intent.putExtra("CheckRemark", planDetail.CheckRemark);
                intent.putExtra("SchduleRule", mQualityPlanE.SchduleRule);
                intent.putExtra("extra_is_check", mQualityPlanE.IsChecked);
                intent.putExtra("extra_read_only", true);
                intent.putExtra("extra_file_id", planDetail.FileID);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The loading view is closed from onNext on success or from onError on failure.
        showLoading();

        Observable.create(new ObservableOnSubscribe<List<QualityPlanDetailE>>() {

            @Override
            public void subscribe(ObservableEmitter<List<QualityPlanDetailE>> emitter) throws Exception {
                List<QualityPlanDetailE> list = new ArrayList<>();

                // Each PlanDetailList element is written back to a JSON string and parsed with
                // fastjson into a QualityPlanDetailE; an exception thrown here is routed to
                // onError.
                for (int i = 0; i < mQualityPlanE.PlanDetailList.size(); i++) {
                    QualityPlanDetailE planDetail = JSONObject.parseObject(
                            mQualityPlanE.PlanDetailList.getJSONObject(i).toJSONString(), QualityPlanDetailE.class);
                    list.add(planDetail);
                }

                // Emits one list; parsing runs on Schedulers.io and delivery on the main thread,
                // where the adapter may be touched.
                emitter.onNext(list);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QualityPlanDetailE>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<QualityPlanDetailE> list) {
                        closeLoading();
                        // Replaces the contents in place rather than reassigning, since the
                        // adapter and click listener hold this instance.
                        mPlanDetailList.clear();
                        mPlanDetailList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeLoading();
                        // Failures are only logged, so the list keeps its previous contents and
                        // the empty view stays if nothing loaded.
                        LogUtil.d("onError " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
