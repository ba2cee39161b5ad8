package com.brirador.wygljava.fragment.Service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.baidu.location.BDLocation;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceCopySendActivity;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServiceDetailPopWindow;
import com.brirador.wygljava.activity.service.ServiceUpgradePopWindow;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.MediaTaker;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.BriradorNotify;
import com.brirador.wygljava.fragment.BaseFragmentUpload;
import com.brirador.wygljava.views.basic_views.SlideShowView2;

import java.io.Serializable;

/**
 * Detail page for one service order. It acts as the upgrade pop window's callback target and
 * relies on the activity's ServiceID.
 */
public class ServiceDetailFragment extends BaseFragmentUpload implements
        ServiceUpgradePopWindow.UpgradeImplements {

    /**
     * Holds the host ServiceDetail. It has to be set before initView and initData, which both
     * dereference it.
     */
    private ServiceDetail activity;
    private TextView tvCopySend;

    private View rlEvaluationTime;
    private EditText edtCustomerIdea_wx;
    private RadioButton rb_discontent_wx, rb_common_wx,
            rb_satisfaction_wx;
    private TextView txvLevel, txvDelay, txvHouseHolder, txvContactPhone,
            txvCustomerClass;

    private ImageView imvCall, imvServiceState;
    private ViewGroup lnlStep10, lnlStep9, lnlStep1, lnlStep1617, lnlStep15,
            lnlStep18, lnlStep20, lnlStep21, lnlStep22, lnlStep23, lnlStep25,
            lnlStep26;
    private TextView txvCustomerRoomName, txvContactDetail,
            txvContent, txvPay, txvMore, txvAction, txvAppointDate,
            txvStep1617, txvStep10, txvStep18, txvStep20, txvStep1, txvStep15,
            txvReceptionDate, txvNoDetail, txvArriveDate, txvBuildReason;
    private LinearLayout lnlToolBar, lnlReceiveOrder, lnlServiceUpgrade,
            lnlTurn, lnlThird, lnlLocalStore, lnlBack, lnlCancel,
            lnlUpgradeTimes, lnlAppointDate, lnlTakePhoto, lnlStep1_mode1,
            lnlStep1_mode2;
    private LinearLayout lnlAccomplishTime;
    private LinearLayout lnlFeedBackArrange;
    private TextView txvContactDateTime, txvAccomplishTime;
    private TextView txvOrderUserName, txvFeedBackUserName,
            txvFeedBackArrangeUserName, txvFeedBackArrangeDateTime;
    private TextView txvBaseFinishTime;
    private TextView  txvSiteDateTime, txvSiteReservationDateTime;
    private EditText edtContactFeedBackDetail, edtThirdContactFeedBackDetail,
            edtMaterialsAmount, edtWorkHour, edtCheckRemark, edtReviewRemark,
            edtDispatchingRemark, edtSiteFeedBackDetail, edtProblemReason,
            edtSolution, edtAcceptanceRemark, edtCustomerIdea, edtSpotCircs1,
            edtSpotCircs15, edtSpotCircs1617;
    private EditText edtContactUnitName, edtThirdContactUnitName;
    private ToggleButton tgbThirdUnit, tgbSiteSurvey,
             tglAcceptanceResult, tglTimeliness;
    private RadioButton rb_discontent, rb_common, rb_satisfaction;
    // 评价方式，评分或者星星评价
    private RelativeLayout rylt_isintime, rylt_result;
    private RatingBar rtbAttitude, rtbSatisfaction;
    private RadioGroup rg_satisfaction;

    private RatingBar rbCustomSatisfaction;

    private ImageView imvPhotoAnnex, imvAcceptancePhoto, imvConfirmationForm, imvDealPhoto, imvThirdUnitPhoto;
    private TextView txvPhotoAnnex, txvAcceptancePhoto, txvConfirmationForm, tvxDealPhoto, txvBackResult, txvEquipID, txvDelayDays_mode1, txvDelayDays_mode2;
    private LinearLayout lnlMaterials;
    private LinearLayout lnlBackResult;

    private SlideShowView2 image_pager;


    private RelativeLayout rlNeedTime;
    private RelativeLayout rlStaffHours;
    private TextView tvStaffHours;
    private TextView tvEvaluationTime;// 填写评分的时间

    private ServiceDetailPopWindow serviceDetailPopWindow;

    private ServiceUpgradePopWindow serviceUpgradePopWindow;

    /**
     * Horizontal slide-in and slide-out pair built in initView.
     */
    private TranslateAnimation mShowAction, mHiddenAction;

    /**
     * Binds every view of the detail layout and creates the animations and pop windows. It runs on
     * the inflated root, and fields set here are read by the later data and step logic.
     */
    private void initView(View viewHomePage) {
        tvCopySend = viewHomePage.findViewById(R.id.tv_copy_send);

        tvCopySend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ServiceCopySendActivity.class);
                Bundle bundle = new Bundle();
                // mServiceCopySendList is read at click time, so it holds whatever
                // runGetCopySendInfo has loaded by then. The cast throws at click time if the held
                // list is not Serializable.
                bundle.putSerializable("data", (Serializable) mServiceCopySendList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Slides in along X from one own width to the left (-1) to its resting place (0); Y stays
        // at 0. For a view 300px wide, it starts at -300px.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f);
        mShowAction.setDuration(animDuration);
        // This is the reverse of mShowAction, moving from 0 to one own width to the left. Both use
        // the same animDuration.
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f);
        mHiddenAction.setDuration(animDuration);

        // activity must already be set when initView runs, since both pop windows are built from
        // it.
        this.serviceDetailPopWindow = new ServiceDetailPopWindow(activity);

        // 图片选取部分 start
        image_pager = (SlideShowView2) viewHomePage
                .findViewById(R.id.image_pager);
        // 图片选取部分 end

        txvTitle = (TextView) viewHomePage.findViewById(R.id.txvTitle);
        txvLevel = (TextView) viewHomePage.findViewById(R.id.txvLevel);
        txvDelay = (TextView) viewHomePage.findViewById(R.id.txvDelay);
        txvCustomerRoomName = (TextView) viewHomePage
                .findViewById(R.id.txvCustomerRoomName);
        txvHouseHolder = (TextView) viewHomePage
                .findViewById(R.id.txvHouseHolder);
        txvContactPhone = (TextView) viewHomePage
                .findViewById(R.id.txvContactPhone);
        txvCustomerClass = (TextView) viewHomePage
                .findViewById(R.id.txvCustomerClass);

        txvReceptionDate = (TextView) viewHomePage
                .findViewById(R.id.txvReceptionDate);
        lnlAppointDate = (LinearLayout) viewHomePage
                .findViewById(R.id.lnlAppointDate);

        // 隐藏预约上门时间
        lnlAppointDate.setVisibility(View.GONE);

        txvAppointDate = (TextView) viewHomePage
                .findViewById(R.id.txvAppointDate);
        txvContactDetail = (TextView) viewHomePage.findViewById(R.id.txvContactDetail);

        imvCall = (ImageView) viewHomePage.findViewById(R.id.imvCall);
        imvServiceState = (ImageView) viewHomePage
                .findViewById(R.id.imvServiceState);
        txvContent = (TextView) viewHomePage.findViewById(R.id.txvContent);
        txvPay = (TextView) viewHomePage.findViewById(R.id.txvPay);

        // The pay text is hidden unconditionally at view setup.
        txvPay.setVisibility(View.GONE);

        rlNeedTime = (RelativeLayout) viewHomePage.findViewById(R.id.rl_need_time);
        // The row is hidden only when the company ID equals "197". Calling equals on the literal
        // keeps a null ID from throwing, and a null ID leaves the row visible.
        rlNeedTime.setVisibility("197".equals(LocalStoreSingleton.getInstance().getCompanyID()) ? View.GONE : View.VISIBLE);

        txvUpgradeTimes = (TextView) viewHomePage
                .findViewById(R.id.txvUpgradeTimes);
        lnlUpgradeTimes = (LinearLayout) viewHomePage
                .findViewById(R.id.lnlUpgradeTimes);
        lnlToolBar = (LinearLayout) viewHomePage.findViewById(R.id.lnlToolBar);
        lnlReceiveOrder = (LinearLayout) viewHomePage
                .findViewById(R.id.lnlReceiveOrder);
        lnlServiceUpgrade = (LinearLayout) viewHomePage
                .findViewById(R.id.lnlServiceUpgrade);
        lnlLocalStore = (LinearLayout) viewHomePage
                .findViewById(R.id.lnlLocalStore);
        txvAction = (TextView) viewHomePage.findViewById(R.id.txvAction);
        txvStore = (TextView) viewHomePage.findViewById(R.id.txvStore);
        lnlTurn = (LinearLayout) viewHomePage.findViewById(R.id.lnlTurn);

        lnlBack = (LinearLayout) viewHomePage.findViewById(R.id.lnlBack);
        lnlCancel = (LinearLayout) viewHomePage.findViewById(R.id.lnlCancel);

        txvMore = (TextView) viewHomePage.findViewById(R.id.txvMore);
        // Passing this registers the fragment as the UpgradeImplements callback for the upgrade
        // pop window.
        this.serviceUpgradePopWindow = new ServiceUpgradePopWindow(activity,
                this);

        txvNoDetail = (TextView) viewHomePage.findViewById(R.id.txvNoDetail);

        // 明细18 start
        txvStep18 = (TextView) viewHomePage
                .findViewById(R.id.txvStep18);
        lnlStep18 = (ViewGroup) viewHomePage
                .findViewById(R.id.lnlStep18);
        txvOrderUserName = (TextView) viewHomePage
                .findViewById(R.id.txvOrderUserName);
        txvBaseFinishTime = (TextView) viewHomePage
                .findViewById(R.id.txvBaseFinishTime);
        edtMaterialsAmount = (EditText) viewHomePage
                .findViewById(R.id.edtMaterialsAmount);
        edtDispatchingRemark = (EditText) viewHomePage
                .findViewById(R.id.edtDispatchingRemark);
        // Same company-ID rule as rlNeedTime. Only the remark field is hidden; the rest of the
        // step 18 block stays.
        edtDispatchingRemark.setVisibility(("197".equals(LocalStoreSingleton.getInstance().getCompanyID()))?View.GONE:View.VISIBLE);
        lnlMaterials = (LinearLayout) viewHomePage.findViewById(R.id.lnlMaterials);
        // 明细18 end

        // 明细25 start
        txvStep25 = (TextView) viewHomePage
                .findViewById(R.id.txvStep25);
        lnlStep25 = (ViewGroup) viewHomePage
                .findViewById(R.id.lnlStep25);
        edtContactUnitName = (EditText) viewHomePage.findViewById(R.id.edtContactUnitName);
        txvContactDateTime = (TextView) viewHomePage
                .findViewById(R.id.txvContactDateTime);
        edtContactFeedBackDetail = (EditText) viewHomePage
                .findViewById(R.id.edtContactFeedBackDetail);

        tgbThirdUnit = (ToggleButton) viewHomePage.findViewById(R.id.tgbThirdUnit);

        lnlThird = (LinearLayout) viewHomePage.findViewById(R.id.lnlThird);
        edtThirdContactUnitName = (EditText) viewHomePage.findViewById(R.id.edtThirdContactUnitName);
        edtThirdContactFeedBackDetail = (EditText) viewHomePage.findViewById(R.id.edtThirdContactFeedBackDetail);
        imvThirdUnitPhoto = (ImageView) viewHomePage.findViewById(R.id.imvThirdUnitPhoto);
        txvThirdUnitPhoto = (TextView) viewHomePage.findViewById(R.id.txvThirdUnitPhoto);
        // 明细25 end

        txvStep26 = (TextView) viewHomePage
                .findViewById(R.id.txvStep26);
        lnlStep26 = (ViewGroup) viewHomePage.findViewById(R.id.lnlStep26);
        tgbSiteSurvey = (ToggleButton) viewHomePage.findViewById(R.id.tgbSiteSurvey);
        txvSiteDateTime = (TextView) viewHomePage
                .findViewById(R.id.txvSiteDateTime);
        txvSiteReservationDateTime = (TextView) viewHomePage.findViewById(R.id.txvSiteReservationDateTime);
        edtSiteFeedBackDetail = (EditText) viewHomePage
                .findViewById(R.id.edtSiteFeedBackDetail);

        txvStep21 = (TextView) viewHomePage
                .findViewById(R.id.txvStep21);
        lnlStep21 = (ViewGroup) viewHomePage
                .findViewById(R.id.lnlStep21);
        edtCheckRemark = (EditText) viewHomePage
                .findViewById(R.id.edtCheckRemark);
        txvStep23 = (TextView) viewHomePage
                .findViewById(R.id.txvStep23);
        lnlStep23 = (ViewGroup) viewHomePage
                .findViewById(R.id.lnlStep23);
        edtReviewRemark = (EditText) viewHomePage
                .findViewById(R.id.edtReviewRemark);

        // 任务交底明细1 start
        txvStep1 = (TextView) viewHomePage
                .findViewById(R.id.txvStep1);
        lnlStep1 = (ViewGroup) viewHomePage.findViewById(R.id.lnlStep1);
        lnlTakePhoto = (LinearLayout) viewHomePage.findViewById(R.id.lnlTakePhoto);
        lnlStep1_mode1 = (LinearLayout) viewHomePage
                .findViewById(R.id.lnlStep1_mode1);
        lnlStep1_mode2 = (LinearLayout) viewHomePage
                .findViewById(R.id.lnlStep1_mode2);
        txvArriveDate = (TextView) viewHomePage
                .findViewById(R.id.txvArriveDate);
        txvAccomplishTime = (TextView) viewHomePage
                .findViewById(R.id.txvAccomplishTime);
        lnlAccomplishTime = (LinearLayout) viewHomePage.findViewById(R.id.lnlAccomplishTime);
        edtWorkHour = (EditText) viewHomePage.findViewById(R.id.edtWorkHour);
        txvEquipID = (TextView) viewHomePage.findViewById(R.id.txvEquipID);
        edtSpotCircs1 = (EditText) viewHomePage
                .findViewById(R.id.edtSpotCircs1);
        imvPhotoAnnex = (ImageView) viewHomePage
                .findViewById(R.id.imvPhotoAnnex);
        txvPhotoAnnex = (TextView) viewHomePage
                .findViewById(R.id.txvPhotoAnnex);
        imvDealPhoto = (ImageView) viewHomePage
                .findViewById(R.id.imvDealPhoto);
        tvxDealPhoto = (TextView) viewHomePage
                .findViewById(R.id.tvxDealPhoto);
        imvConfirmationForm = (ImageView) viewHomePage.findViewById(R.id.imvConfirmationForm);
        txvConfirmationForm = (TextView) viewHomePage.findViewById(R.id.txvConfirmationForm);

        // The mode-1 container holding its own delay-days row.
        View viewDelay_mode1 = viewHomePage.findViewById(R.id.viewDelayDays_mode1);
        // The two delay-day rows share the child id txvDelayDays, so each one is looked up inside
        // its own container. Searching from viewHomePage would return the same first match for
        // both.
        txvDelayDays_mode1 = viewDelay_mode1.findViewById(R.id.txvDelayDays);

        rlStaffHours = (RelativeLayout) viewHomePage.findViewById(R.id.rl_staff_hours);
        tvStaffHours = (TextView) viewHomePage.findViewById(R.id.tv_staff_hours);

        // 特定企业隐藏延期天数一栏
        if(GlobalApplication.getInstance().isYangGuangCheng(getContext())) {
            // Only the visible row is hidden here. txvDelayDays_mode1 and txvDelayDays_mode2 are
            // still bound, so code that writes to them keeps working for this enterprise.
            viewHomePage.findViewById(R.id.rl_delay_days).setVisibility(View.GONE);
        }

        View viewDelay_mode2 = viewHomePage
                .findViewById(R.id.viewDelayDays_mode2);
        // Same lookup as mode 1, scoped to the mode-2 container so it gets the second txvDelayDays
        // rather than the first.
        txvDelayDays_mode2 = viewDelay_mode2.findViewById(R.id.txvDelayDays);
        txvBuildReason = (TextView)viewHomePage.findViewById(R.id.txvBuildReason);
        // 任务交底明细1 end

        // 登记故障明细15 start
        txvStep15 = (TextView) viewHomePage
                .findViewById(R.id.txvStep15);
        lnlStep15 = (ViewGroup) viewHomePage
                .findViewById(R.id.lnlStep15);
        edtProblemReason = (EditText) viewHomePage
                .findViewById(R.id.edtProblemReason);
        edtSolution = (EditText) viewHomePage
                .findViewById(R.id.edtSolution);
        edtSpotCircs15 = (EditText) viewHomePage
                .findViewById(R.id.edtSpotCircs15);
        // 登记故障明细15 end

        // 现场勘查和维修明细16/17 start
        txvStep1617 = (TextView) viewHomePage
                .findViewById(R.id.txvStep1617);
        lnlStep1617 = (ViewGroup) viewHomePage
                .findViewById(R.id.lnlStep1617);
        edtSpotCircs1617 = (EditText) viewHomePage.findViewById(R.id.edtSpotCircs1617);
        // 现场勘查和维修明细16/17 end

        // 回访确认明细10 Start
        txvStep22 = (TextView) viewHomePage
                .findViewById(R.id.txvStep22);
        lnlStep22 = (ViewGroup) viewHomePage
                .findViewById(R.id.lnlStep22);
        tglAcceptanceResult = (ToggleButton) viewHomePage
                .findViewById(R.id.tglAcceptanceResult);
        edtAcceptanceRemark = (EditText) viewHomePage.findViewById(R.id.edtAcceptanceRemark);
        imvAcceptancePhoto = (ImageView) viewHomePage
                .findViewById(R.id.imvAcceptancePhoto);
        txvAcceptancePhoto = (TextView) viewHomePage.findViewById(R.id.txvAcceptancePhoto);
        // 回访确认明细10 End

        // 验收明细20 Start
        txvStep20 = (TextView) viewHomePage
                .findViewById(R.id.txvStep20);
        lnlStep20 = (ViewGroup) viewHomePage
                .findViewById(R.id.lnlStep20);

        txvFeedBackUserName = (TextView) viewHomePage.findViewById(R.id.txvFeedBackUserName);

        lnlFeedBackArrange = (LinearLayout) viewHomePage.findViewById(R.id.lnlFeedBackArrange);
        txvFeedBackArrangeUserName = (TextView) viewHomePage.findViewById(R.id.txvFeedBackArrangeUserName);
        txvFeedBackArrangeDateTime = (TextView) viewHomePage.findViewById(R.id.txvFeedBackArrangeDateTime);
        // 验收明细20 end

        // 评价明细9 start
        txvStep9 = (TextView) viewHomePage
                .findViewById(R.id.txvStep9);
        lnlStep9 = (ViewGroup) viewHomePage
                .findViewById(R.id.lnlStep9);
        // 评价明细end

        // 补单10 Start
        txvStep10 = (TextView) viewHomePage
                .findViewById(R.id.txvStep10);
        lnlStep10 = (ViewGroup) viewHomePage
                .findViewById(R.id.lnlStep10);
        // 补单 End

        // 回访结果start
        txvBackResult = (TextView) viewHomePage.findViewById(R.id.txvBackResult);
        lnlBackResult = (LinearLayout) viewHomePage.findViewById(R.id.lnlBackResult);
        // 回访结果 end

        // 阿里星级评价
        rylt_result = (RelativeLayout) viewHomePage
                .findViewById(R.id.rylt_result);
        rylt_isintime = (RelativeLayout) viewHomePage
                .findViewById(R.id.rylt_isintime);
        tglTimeliness = (ToggleButton) viewHomePage
                .findViewById(R.id.tglTimeliness);// 是否及时处理

        rtbAttitude = (RatingBar) viewHomePage.findViewById(R.id.rtbAttitude);// 服务态度
        rtbSatisfaction = (RatingBar) viewHomePage.findViewById(R.id.rtbSatisfaction);// 满意度

        rg_satisfaction = (RadioGroup) viewHomePage.findViewById(R.id.rg_satisfaction);
        rb_discontent = (RadioButton) viewHomePage.findViewById(R.id.rb_discontent);
        rb_common = (RadioButton) viewHomePage.findViewById(R.id.rb_common);
        rb_satisfaction = (RadioButton) viewHomePage.findViewById(R.id.rb_satisfaction);

        edtCustomerIdea = (EditText) viewHomePage.findViewById(R.id.edtCustomerIdea);// 用户意见
        tvEvaluationTime = viewHomePage.findViewById(R.id.tv_evaluation_time);// 填写评分的时间
        // 阿里星级评价End
        // 微信星级评价 start
        rb_discontent_wx = (RadioButton) viewHomePage.findViewById(R.id.rb_discontent_wx);
        rb_common_wx = (RadioButton) viewHomePage.findViewById(R.id.rb_common_wx);
        rb_satisfaction_wx = (RadioButton)viewHomePage.findViewById(R.id.rb_satisfaction_wx);
        edtCustomerIdea_wx = (EditText) viewHomePage.findViewById(R.id.edtCustomerIdea_wx);// 用户意见
        // 微信星级评价 end
        // 根客星级评论
        rbCustomSatisfaction = viewHomePage.findViewById(R.id.rb_custom_satisfaction);
        // Holds the row for the evaluation time that tvEvaluationTime shows.
        rlEvaluationTime = viewHomePage.findViewById(R.id.rl_evaluation_time);
    }

    /**
     * 启动页面的主要函数
     */
    private void initData() {
        // 初始化位置实体类
        locationE = new LocationE();
        // This fixed label is stored in locationE, alongside the precinct and user name read next.
        locationE.functionName = "报事报修";
        locationE.projectName = LocalStoreSingleton.getInstance()
                .getPrecinctName();
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();
        // locationE must be created before this call, because the callback writes into
        // locationE.Addr.
        getLocation();

        // locationE.Addr is written only later, from the location callback, so it can still be
        // unset when MediaTaker is built here.
        mediaTaker = new MediaTaker(1, locationE, true);

        // ServiceID is taken from the activity before initStep and the three requests below, which
        // all follow it.
        ServiceID = activity.ServiceID;

        this.initStep();
        // This is called directly so the not-hidden path runs once at start, not only when
        // visibility later changes.
        this.onHiddenChanged(false);

        // 清除PushMsgID
        if (activity.getIntent().hasExtra("PushMsgID")) {
            // The message id falls back to 0 when the extra exists but is not an int.
            int pushMsgID = activity.getIntent().getIntExtra("PushMsgID", 0);
            runRunnableSetReaded(pushMsgID);
        }
        // 清除推送通知
        if (activity.getIntent().hasExtra("BusinessKind")) {
            int businessKind = activity.getIntent().getIntExtra("BusinessKind",
                    0);
            // businessKind is used directly as an index into MsgPushCount, so it must fall within
            // that array's bounds. When the extra is present but not an int, the index is 0.
            BriradorNotify.MsgPushCount[businessKind] = 0;
        }

        // 请求报事详细工单信息
        runRunnable_Detail();

        // 请求获取服务明细工社编辑/操作权限
        runRunnableAuthority();

        // 抄送历史列表
        runGetCopySendInfo(ServiceID);
    }

    /**
     * Starts one location fix and writes its address into locationE when the callback has none of
     * its own.
     */
    private void getLocation() {
        mLocationClient = mApplication.getLocationClient();
        // The callback is registered before start() so the first fix cannot arrive with no
        // listener in place.
        mApplication.setMyLocationListenerCallBack(new BDLocationCallback() {
            @Override
            public void onLocationCallback(BDLocation location, String radius,
                                           String direction, String addressDetailInfo) {
                // The client is stopped on the first callback, so each start() yields a single fix
                // rather than continuous updates.
                mLocationClient.stop();
                // The address string is copied into locationE only when the callback's own
                // addressDetailInfo is empty and the BDLocation carries one. When
                // addressDetailInfo has text, Addr is left as it was.
                if (TextUtils.isEmpty(addressDetailInfo)
                        && !TextUtils.isEmpty(location.getAddrStr())) {
                    locationE.Addr = location.getAddrStr();
                }
            }
        });

        mLocationClient.start();// 开始定位
    }
}
