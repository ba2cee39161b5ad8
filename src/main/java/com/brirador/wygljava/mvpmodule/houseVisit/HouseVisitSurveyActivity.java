/*
 * Shows a house-visit questionnaire, gathers the user's answers into one delimited string and
 * passes that string to the presenter for submission, along with a one-time location fix. initData
 * starts location, reads the survey object and status from the intent, then requests the
 * questions, which loadSurveyTopicList puts into the list the adapter shows. onViewClicked walks
 * that list, marks unanswered questions red, and either reports them or submits. The location
 * callback fills the latitude, longitude and address fields that submission later reads, and
 * onDestroy stops the client and clears that callback.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.house_visit.HouseVisitTopicBean;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.application.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷调查
 */
public class HouseVisitSurveyActivity extends BaseActivity implements HouseVisitSurveyContract.View {

    ListView lvSurveyTopic;
    TextView tvSubmit;
    CommonTitleView titleView;
    TextView tvCustomerName;
    TextView tvMobilePhone;
    TextView tvHouseName;

    private HouseVisitSurveyAdapter mAdapter;
    /**
     * Same list instance given to the adapter in initView; loadSurveyTopicList refills it and
     * onViewClicked reads and marks its items.
     */
    private List<HouseVisitTopicBean.QuestionDetailListBean> mTopicList;

    @InjectPresenter
    HouseVisitSurveyPresenter mPresenter;
    /**
     * Reset at the start of each question in onViewClicked; only answers of kind 1 or 2 set it to
     * true.
     */
    private boolean isQuestionCheck;
    /**
     * Number of unanswered questions in the current submit attempt, reset to zero on every click.
     */
    private int noQuestionCheckNum = 0;
    /**
     * Scroll target taken from the first unanswered question's ID minus one, e.g. QuestionID 3
     * gives position 2; read only when the count above is non-zero.
     */
    private int firstNoCheckPosition = 0;
    /**
     * These location fields stay null unless the callback's condition holds, and they are sent to
     * the presenter as they stand.
     */
    private String SurveyLat;
    private String SurveyLng;
    private String SurveyLocation;
    private StringBuilder mBuilder;
    private String AnswerInfo;
    private int SurveyObjectID;
    private String SurveyStatus;

    @Override
    protected void initView() {
        mTopicList = new ArrayList<>();
        mAdapter= new HouseVisitSurveyAdapter(mContext,mTopicList,R.layout.item_house_visit_survey_group);
        lvSurveyTopic.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getLocation();
        // Falls back to -1 when the intent has no ID, and that value is still sent to the
        // presenter.
        SurveyObjectID =getIntent().getIntExtra("SurveyObjectID", -1);
        SurveyStatus =getIntent().getStringExtra("SurveyStatus");
        mAdapter.setSurveyStatus(SurveyStatus);
        // A survey whose status is 已拜访 (visited) hides the submit button; the adapter also
        // receives the status.
        if ("已拜访".equals(SurveyStatus)){
            tvSubmit.setVisibility(View.GONE);
        }
        showLoading();
        mPresenter.getSurveyTopicList(SurveyObjectID);
    }

    private void getLocation() {
        //开启定位
        final LocationClient mLocationClient = GlobalApplication.getInstance().getLocationClient();
        GlobalApplication.getInstance().setMyLocationListenerCallBack(new BDLocationCallback() {
            @Override
            public void onLocationCallback(BDLocation bdLocation, String latitude, String longitude, String addr) {
                // Stops the client on the first callback, so the screen takes only one fix.
                mLocationClient.stop();
                // Coordinates and address are kept only when the addr argument is empty and the
                // BDLocation has a non-empty address string of its own.
                if (TextUtils.isEmpty(addr) && !TextUtils.isEmpty(bdLocation.getAddrStr())) {
                    SurveyLat = latitude;
                    SurveyLng = longitude;
                    SurveyLocation = bdLocation.getAddrStr();
                }
            }
        });
        //启动定位
        mLocationClient.start();
    }

    @Override
    public void loadSurveyTopicList(HouseVisitTopicBean topicBean) {
        // Refills the list instead of replacing it, so the adapter built in initView sees the new
        // questions.
        mTopicList.clear();
        mTopicList.addAll(topicBean.getQuestionDetailList());
        titleView.setTitle(topicBean.getSurveyPlanName());
        tvCustomerName.setText(topicBean.getCustomerName());
        tvMobilePhone.setText(topicBean.getMobilePhone());
        tvHouseName.setText(topicBean.getHouseName());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishSubmitTopic() {
        DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "提交完成", new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dlg, View view) {
                // RESULT_OK is set only after the user confirms the completion dialog.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Each question writes its ID, then ￡, then its answer part, and ￥ ends each answer. For
     * example, single-choice question 3 with answer 7 gives 3￡7￡￥; multiple-choice question 5 with
     * answers 11 and 12 gives 5￡11§12￡￥; text question 4 with answer 9 and value abc gives
     * 4￡9￡abc￥.
     */
    public void onViewClicked() {
        mBuilder = new StringBuilder("");
        noQuestionCheckNum = 0;
        for (HouseVisitTopicBean.QuestionDetailListBean questionDetailListBean : mTopicList) {
            isQuestionCheck = false;
            mBuilder.append(questionDetailListBean.getQuestionID() + "￡");
            for (HouseVisitTopicBean.QuestionDetailListBean.AnswerDetailListBean answerDetailListBean : questionDetailListBean.getAnswerDetailList()) {
                // Kind 1 writes the first checked answer and then breaks. Kind 2 joins every
                // checked answer with §. Any other kind writes every answer together with its
                // value.
                if (questionDetailListBean.getQuestionKind() != 1 ) {
                    if (questionDetailListBean.getQuestionKind() == 2) {
                        if (answerDetailListBean.getIsChecked() == 1) {
                            mBuilder.append(answerDetailListBean.getAnswerID() + "§");
                            questionDetailListBean.setIsNeedRed(false);
                            isQuestionCheck = true;
                        }
                    } else {  //问答题
                        mBuilder.append(answerDetailListBean.getAnswerID() + "￡");
                        // A null value still writes the ￥ terminator, so each text answer keeps
                        // both of its separators.
                        if (answerDetailListBean.getResultAnswerValue() == null) {
                            mBuilder.append("￥");
                        } else {
                            mBuilder.append(answerDetailListBean.getResultAnswerValue() + "￥");
                        }
                    }
                } else {
                    if (answerDetailListBean.getIsChecked() == 1) {
                        mBuilder.append(answerDetailListBean.getAnswerID() + "￡");
                        mBuilder.append("￥");
                        questionDetailListBean.setIsNeedRed(false);
                        isQuestionCheck = true;
                        break;
                    }

                }

            }
            // Replaces the trailing § after the last chosen ID with the ￡￥ ending, e.g. 5￡11§12§
            // becomes 5￡11§12￡￥; when nothing is checked only 5￡ remains.
            if (questionDetailListBean.getQuestionKind() == 2 && isQuestionCheck) {
                mBuilder.deleteCharAt(mBuilder.length() - 1);
                mBuilder.append("￡");
                mBuilder.append("￥");
            }

            // Kind 6 is never counted. Every other kind apart from 1 and 2 is counted here,
            // because only choice answers set isQuestionCheck.
            if (!isQuestionCheck&&questionDetailListBean.getQuestionKind()!=6) {
                noQuestionCheckNum++;
                questionDetailListBean.setIsNeedRed(true);
                // Only the first unanswered question in list order sets the scroll target.
                if (noQuestionCheckNum == 1) {
                    //滚动到响应区域
                    firstNoCheckPosition=questionDetailListBean.getQuestionID() - 1;//排序从1开始
                }
            }
        }

        if (noQuestionCheckNum != 0) {
         DialogManager.getInstance().showConfirmNoCancelAndTitleDialog(mContext,"还有" + noQuestionCheckNum + "项未选择，请继续完成", new OnDialogClickListener() {
                @Override
                public void onClick(AlertDialog dlg, View view) {
                    // Posted to the list view so the refresh, which redraws the red marks set
                    // above, and the scroll run after this click handler returns.
                    lvSurveyTopic.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                            lvSurveyTopic.smoothScrollToPosition(firstNoCheckPosition);
                        }
                    });
                    dlg.dismiss();
                }
            });

        } else {
            // Drops the final ￥. An empty survey submits an empty string, and the guard avoids
            // deleteCharAt throwing on an empty builder.
            if (mBuilder.length() > 0) {
                mBuilder.deleteCharAt(mBuilder.length() - 1);
            }
            AnswerInfo = mBuilder.toString();
            mPresenter.submitSurveyTopicList(SurveyObjectID, AnswerInfo, SurveyLat, SurveyLng, SurveyLocation);
        }

    }

    @Override
    protected void onDestroy() {
        // Clearing the callback keeps a late fix from writing into this activity's fields after it
        // is destroyed.
        GlobalApplication.getInstance().getLocationClient().stop();
        GlobalApplication.getInstance().setMyLocationListenerCallBack(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_visit_survey;
    }
}
