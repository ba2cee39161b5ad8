package com.brirador.wygljava.fragment.Service;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServiceUpgradePopWindow;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepNowE;
import com.brirador.wygljava.agent.data.entity.service.ServiceWXE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.BaseFragmentUpload;

/**
 * 工单信息
 */
public class ServiceDetailFragment extends BaseFragmentUpload implements ServiceUpgradePopWindow.UpgradeImplements {

    /**
     * Build reason labels, indexed by IsBuildReason minus 1.
     */
    public static final String[] arrBuildReason = {"物业", "第三方", "业主"};

    private long ServiceID;
    private ServiceDetail activity;
    private ServiceStepNowE ssnE;

    public ServiceDetailE sdE;
    public ServiceWXE serviceWXE;

    private LinearLayout lnlFeedBackArrange, lnlMaterials;//lnlFeedBackArrange 维修工派工工单的回访专员

    private EditText edtWorkHour, edtSpotCircs1, edtMaterialsAmount;//实际工时数

    private ToggleButton tgbSiteSurvey, tgbThirdUnit;//现场勘查,第三方单位

    private TextView txvStep1, txvStep9, txvStep10, txvStep15, txvStep1617, txvStep18, txvStep20, txvStep21, txvStep22, txvStep23, txvStep25, txvStep26;

    private ViewGroup lnlStep1, lnlStep9, lnlStep10, lnlStep15, lnlStep1617, lnlStep18, lnlStep20, lnlStep21, lnlStep22, lnlStep23, lnlStep25, lnlStep26;

    private boolean isDisplayStep18, isDisplayStep25, isDisplayStep26, isDisplayStep21, isDisplayStep23, isDisplayStep1,
            isDisplayStep15, isDisplayStep1617, isDisplayStep22, isDisplayStep20, isDisplayStep9, isDisplayStep10;

    private TextView txvArriveDate, txvAccomplishTime, txvEquipID, txvBuildReason;//到场时间 完工时间 关联设施 建造原因

    private EditText edtSpotCircs15, edtProblemReason, edtSolution;//存在问题 故障原因 处理方法 的现场情况

    private EditText edtSpotCircs1617;//过程关闭 重新处理的现场情况

    private TextView txvConfirmationForm, txvPhotoAnnex, tvxDealPhoto, tvDealOrderAttachment;
    private LinearLayout llDealOrderAttachment;

    private ImageView imvConfirmationForm, imvPhotoAnnex, imvDealPhoto, ivDealOrderAttachment;//确认单  处理前照片  处理后照片 工单附件


    private LinearLayout lnlStep1_mode1, lnlStep1_mode2;//完工呈报 两个模式


    private TextView txvOrderUserName, txvBaseFinishTime;

    private TextView txvFeedBackUserName, txvFeedBackArrangeUserName, txvFeedBackArrangeDateTime;
    private EditText edtDispatchingRemark;

    private EditText edtCheckRemark;

    private EditText edtReviewRemark;

    private EditText edtContactUnitName, edtContactFeedBackDetail;
    private EditText edtThirdContactUnitName, edtThirdContactFeedBackDetail;
    private TextView txvContactDateTime;
    private LinearLayout lnlThird;

    private ImageView imvThirdUnitPhoto;
    private TextView txvThirdUnitPhoto;
    private TextView txvSiteReservationDateTime;
    private TextView txvSiteDateTime;
    private EditText edtSiteFeedBackDetail;

    private EditText edtAcceptanceRemark;
    private TextView txvAcceptancePhoto;
    private ImageView imvAcceptancePhoto;
    private ToggleButton tglAcceptanceResult;


    private LinearLayout lnlBackResult;
    private TextView txvBackResult;
    private ToggleButton tglTimeliness;
    private RatingBar rtbAttitude, rtbSatisfaction;
    private RadioGroup rg_satisfaction;
    private RadioButton rb_satisfaction, rb_common, rb_discontent;
    private EditText edtCustomerIdea;

    private boolean isHd, isYJL;

    private RatingBar rbCustomSatisfaction;
    private EditText edtCustomerIdea_wx;
    private View rlEvaluationTime;
    private TextView tvEvaluationTime;
    private RadioButton rb_common_wx, rb_satisfaction_wx, rb_discontent_wx;

    private RelativeLayout rylt_result, rylt_isintime;

    private boolean isDisableFeedback;

    /**
     * Shows the workflow steps listed in ssnE. With isPre true, the ids in PreInterfaceID are
     * drawn as earlier steps. With isPre false, the ids in InterfaceID are drawn as the current
     * step: its isDisplayStep flag is set and defaults may be written into sdE.
     */
    private void setStepView(boolean isPre) {

        // Null id lists become "" so split never runs on null. An empty list yields one empty
        // token, which matches no case, so no step is drawn.
        if (ssnE.PreInterfaceID == null) {
            ssnE.PreInterfaceID = "";
        }

        if (ssnE.InterfaceID == null) {
            ssnE.InterfaceID = "";
        }

        // Tokens are matched as exact strings, so one with spaces, such as " 18", matches no case
        // and is skipped.
        for (String item : isPre ? ssnE.PreInterfaceID.split(",") : ssnE.InterfaceID.split(",")) {
            switch (item) {
                case "1":
                    if (isPre) {
                        preStep(txvStep1, lnlStep1);
                        lnlStep1_mode1.setVisibility(View.GONE);
                        lnlStep1_mode2.setVisibility(View.VISIBLE);
                        // In the earlier-step view, the compound drawables are removed from these
                        // fields.
                        txvArriveDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        txvAccomplishTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        txvEquipID.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        txvBuildReason.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        nowStep(txvStep1, lnlStep1);
                        // When app setting 27 equals 2, arrival time, completion time and work
                        // hours are passed to doView with false.
                        if(LocalStoreSingleton.getInstance().getAppSettingByIndex(27) == 2){
                            doView(txvArriveDate, false);
                            doView(txvAccomplishTime, false);
                            doView(edtWorkHour, false);
                        }


                        isDisplayStep1 = true;

                        // For ServiceKind 3 or 4, the facility field is disabled and its drawable
                        // removed.
                        if (sdE.ServiceKind == 3 || sdE.ServiceKind == 4) {
                            txvEquipID.setEnabled(false);
                            txvEquipID.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }

                        if (sdE.IsBuildReason == 0) {
                            sdE.IsBuildReason = 0;
                        }
                    }

                    // A date whose parsed year equals 8099 is handled like an empty one and is not
                    // bound. With isYJL, arrival falls back to the previous deal date and
                    // completion falls back to now.
                    if (!TextUtils.isEmpty(sdE.ArriveDate) && DataUtils.getDate(sdE.ArriveDate).getYear() != 8099)
                        bindNormalDateTime(txvArriveDate, sdE.ArriveDate);
                    else if(isYJL){
                        txvArriveDate.setText(DataUtils.getDateTimeFormatNormal(ssnE.PrevDealDate));
                    }
                    if (!TextUtils.isEmpty(sdE.AccomplishTime) && DataUtils.getDate(sdE.AccomplishTime).getYear() != 8099)
                        bindNormalDateTime(txvAccomplishTime, sdE.AccomplishTime);
                    else if(isYJL){
                        txvAccomplishTime.setText(DataUtils.getNowToFormatNormal());
                    }

                    // Work hours are shown rounded to 2 decimals.
                    edtWorkHour.setText(Utils.getRound(sdE.WorkHour, 2));
                    // The facility name is shown only when EquipID is positive; otherwise the
                    // field is blank.
                    txvEquipID.setText(sdE.EquipID > 0 ? (sdE.EquipName) : "");

                    bindDelayDays();

                    // Under this company check, an order with ServiceState "2" and a non-null
                    // IsWarranty takes its label from IsWarranty: 0 gives "物业", 2 gives "地产", and
                    // anything else gives "请选择". All other orders use the same rules as the else
                    // branch.
                    if(GlobalApplication.getInstance().isCompanyWuHanMeiHao()) {
                        if (!TextUtils.isEmpty(sdE.ServiceState) && sdE.ServiceState.equals("2") && sdE.IsWarranty != null) {
                            switch (sdE.IsWarranty) {
                                case 0:
                                    txvBuildReason.setText("物业");
                                    break;
                                case 2:
                                    txvBuildReason.setText("地产");
                                    break;
                                default:
                                    txvBuildReason.setText("请选择");
                                    break;
                            }
                        } else {
                            if (!TextUtils.isEmpty(sdE.IsBuildReasonName))
                                txvBuildReason.setText(sdE.IsBuildReasonName);
                            else {
                                // IsBuildReason is 1-based: 1 to 3 map to arrBuildReason[0] to
                                // [2], e.g. 2 shows "第三方". A value of 0 or one out of range shows
                                // "请选择", unless the package check passes, in which case
                                // IsBuildReason is set to 1 and "物业" is shown.
                                if (sdE.IsBuildReason > 0 && sdE.IsBuildReason <= arrBuildReason.length)
                                    txvBuildReason.setText(arrBuildReason[sdE.IsBuildReason - 1]);
                                else {
                                    txvBuildReason.setText("请选择");
                                    if (GlobalApplication.getInstance().isPackageHengDa(getActivity())) {
                                        sdE.IsBuildReason = 1;
                                        txvBuildReason.setText(arrBuildReason[sdE.IsBuildReason - 1]);
                                    }
                                }
                            }
                        }
                    }else{
                        if (!TextUtils.isEmpty(sdE.IsBuildReasonName))
                            txvBuildReason.setText(sdE.IsBuildReasonName);
                        else {
                            if (sdE.IsBuildReason > 0 && sdE.IsBuildReason <= arrBuildReason.length)
                                txvBuildReason.setText(arrBuildReason[sdE.IsBuildReason - 1]);
                            else {
                                txvBuildReason.setText("请选择");
                                if (GlobalApplication.getInstance().isPackageHengDa(getActivity())) {
                                    sdE.IsBuildReason = 1;
                                    txvBuildReason.setText(arrBuildReason[sdE.IsBuildReason - 1]);
                                }
                            }
                        }
                    }

                    edtSpotCircs1.setText((sdE.SpotCircs).trim());

                    // In the current step, existing before-photos switch to the second layout, as
                    // the earlier-step view always does.
                    if (sdE.PhotoAnnexList != null && sdE.PhotoAnnexList.size() > 0 && !isPre) {
                        lnlStep1_mode1.setVisibility(View.GONE);
                        lnlStep1_mode2.setVisibility(View.VISIBLE);
                    }

                    showPhoto(sdE.PhotoAnnexList, imvPhotoAnnex, txvPhotoAnnex, "处理前", isPre, true);
                    showPhoto(sdE.DealPhotoList, imvDealPhoto, tvxDealPhoto, "处理后", isPre, true);
                    showPhoto(sdE.ConfirmationFormList, imvConfirmationForm, txvConfirmationForm, "客户确认单", isPre, true);
                    break;
                case "15":
                    if (isPre) {
                        initComplaintsAttachment();//工单投诉附件
                        preStep(txvStep15, lnlStep15);
                    } else {
                        nowStep(txvStep15, lnlStep15);
                        initComplaintsAttachment();
                        isDisplayStep15 = true;
                    }

                    // Under this company check, only ProblemReason is shown, with a
                    // processing-opinion hint. The solution, site text and attachment row are
                    // hidden.
                    if (GlobalApplication.getInstance().isCompanyShengGao()) {
                        edtProblemReason.setText(sdE.ProblemReason.trim());
                        edtProblemReason.setHint("请输入处理意见...");
                        llDealOrderAttachment.setVisibility(View.GONE);
                        edtSolution.setVisibility(View.GONE);
                        edtSpotCircs15.setVisibility(View.GONE);
                    } else {
                        edtProblemReason.setText(sdE.ProblemReason.trim());
                        edtSolution.setText(sdE.Solution.trim());
                        edtSpotCircs15.setText(sdE.SpotCircs.trim());
                    }
                    showPhoto(sdE.DealPhotoList, ivDealOrderAttachment, tvDealOrderAttachment, "附件", isPre, true);
                    break;

                // Steps 16 and 17 share one panel and one display flag.
                case "16":
                case "17":
                    if (isPre) {
                        preStep(txvStep1617, lnlStep1617);
                    } else {
                        nowStep(txvStep1617, lnlStep1617);
                        isDisplayStep1617 = true;

                    }
                    edtSpotCircs1617.setText(sdE.SpotCircs.trim());
                    break;

                case "18":
                    if (isPre) {
                        preStep(txvStep18, lnlStep18);
                        txvOrderUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        txvBaseFinishTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        nowStep(txvStep18, lnlStep18);
                        isDisplayStep18 = true;
                    }

                    txvOrderUserName.setText(sdE.OrderUserName);
                    bindNormalDateTime(txvBaseFinishTime, sdE.BaseFinishTime);
                    edtMaterialsAmount.setText(Utils.getRound(sdE.MaterialsAmount, 2));
                    edtDispatchingRemark.setText(sdE.DispatchingRemark.trim());

                    // The materials row stays visible only for ServiceKind 3 and 4.
                    if (sdE.ServiceKind != 3 && sdE.ServiceKind != 4) {
                        lnlMaterials.setVisibility(View.GONE);
                    }

                    break;
                case "20":
                    if (isPre) {
                        preStep(txvStep20, lnlStep20);
                        txvFeedBackUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        // The return-visit arrangement row is shown only in the earlier-step view.
                        lnlFeedBackArrange.setVisibility(View.VISIBLE);
                        txvFeedBackArrangeUserName.setText(sdE.FeedBackArrangeUserName);
                        bindNormalDateTime(txvFeedBackArrangeDateTime, sdE.FeedBackArrangeDateTime);
                    } else {
                        nowStep(txvStep20, lnlStep20);
                        isDisplayStep20 = true;
                    }
                    txvFeedBackUserName.setText(sdE.FeedBackUserName);
                    break;

                case "21":
                    if (isPre) {
                        preStep(txvStep21, lnlStep21);
                    } else {
                        nowStep(txvStep21, lnlStep21);
                        isDisplayStep21 = true;
                    }
                    edtCheckRemark.setText(sdE.CheckRemark.trim());
                    break;
                case "22":
                    if (isPre) {
                        preStep(txvStep22, lnlStep22);
                    } else {
                        nowStep(txvStep22, lnlStep22);
                        isDisplayStep22 = true;

                        // Acceptance defaults to 1 only when bllOff.isEdit(ServiceID) is false.
                        if (!activity.bllOff.isEdit(ServiceID)) {
                            sdE.AcceptanceResult = 1;
                        }
                    }

                    tglAcceptanceResult.setChecked(sdE.AcceptanceResult == 1);
                    edtAcceptanceRemark.setText(sdE.AcceptanceRemark.trim());
                    showPhoto(sdE.AcceptancePhotoList, imvAcceptancePhoto, txvAcceptancePhoto, "验收", isPre, true);

                    break;
                case "23":
                    if (isPre) {
                        preStep(txvStep23, lnlStep23);
                    } else {
                        nowStep(txvStep23, lnlStep23);
                        isDisplayStep23 = true;
                    }

                    edtReviewRemark.setText(sdE.ReviewRemark.trim());
                    break;

                case "25":
                    if (isPre) {
                        preStep(txvStep25, lnlStep25);
                    } else {
                        nowStep(txvStep25, lnlStep25);
                        isDisplayStep25 = true;

                        // ContactDateTime is set to now in millisecond format before the binding
                        // below shows it, unless bllOff.isEdit(ServiceID) is true.
                        if (!activity.bllOff.isEdit(ServiceID)) {
                            sdE.ContactDateTime = DataUtils.getNowToFormatMilliseconds();
                        }
                    }

                    edtContactUnitName.setText(sdE.ContactUnitName);
                    bindNormalDateTime(txvContactDateTime, sdE.ContactDateTime);
                    edtContactFeedBackDetail.setText(sdE.ContactFeedBackDetail);
                    tgbThirdUnit.setChecked(sdE.ThirdUnit == 1);
                    // The third-party section receives the negated toggle state, so it follows
                    // ThirdUnit being 1.
                    stepOnClick(lnlThird, null, !tgbThirdUnit.isChecked());


                    edtThirdContactUnitName.setText(sdE.ThirdContactUnitName);
                    edtThirdContactFeedBackDetail.setText(sdE.ThirdContactFeedBackDetail);
                    showPhoto(sdE.ThirdUnitPhotoList, imvThirdUnitPhoto, txvThirdUnitPhoto, "上传（录音、截图）", isPre, true);

                    break;
                case "26":
                    if (isPre) {
                        preStep(txvStep26, lnlStep26);
                        txvSiteReservationDateTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        nowStep(txvStep26, lnlStep26);
                        isDisplayStep26 = true;

                        // SiteDateTime gets the same now-default, under the same isEdit condition.
                        if (!activity.bllOff.isEdit(ServiceID)) {
                            sdE.SiteDateTime = DataUtils.getNowToFormatMilliseconds();
                        }
                    }

                    tgbSiteSurvey.setChecked(sdE.SiteSurvey == 1);
                    bindNormalDateTime(txvSiteDateTime, sdE.SiteDateTime);
                    bindNormalDateTime(txvSiteReservationDateTime, sdE.SiteReservationDateTime);
                    edtSiteFeedBackDetail.setText(sdE.SiteFeedBackDetail);
                    break;
                // In the earlier-step pass, step 9 is still drawn with nowStep and its flag is
                // set. Step 10 is first marked as earlier, but the block further down calls
                // nowStep on it again when serviceWXE is present.
                case "9":
                    if (isPre) {
                        nowStep(txvStep9, lnlStep9);
                        isDisplayStep9 = true;

                        if (serviceWXE != null) {
                            preStep(txvStep10, lnlStep10);
                        }
                        txvBackResult.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        nowStep(txvStep9, lnlStep9);
                        isDisplayStep9 = true;

                        // Defaults are written only when bllOff.isEdit(ServiceID) is false.
                        // Otherwise the values held in sdE are kept.
                        if (!activity.bllOff.isEdit(ServiceID)) {
                            sdE.BackResult = 1;
                            sdE.Timeliness = 1;
                        }

                        // With feedback disabled, the whole step-9 panel is made read-only and
                        // ssnE is marked not acceptable with reason -104.
                        if(isDisableFeedback){
                            traversalView(lnlStep9, false);
                            ssnE.IsCanAccept = 0;
                            ssnE.CanNotAcceptReason = -104;
                        }
                    }

                    txvBackResult.setText(sdE.BackResult == 1 ? "有效" : "无效");

                    // Company id "197" switches the feedback layout. For other ids, the
                    // valid/invalid row shows only when BackResult is 1, and the radio group is
                    // hidden. For "197", the radio group stays and the satisfaction stars, result
                    // row and timeliness row are hidden.
                    if(!"197".equals(LocalStoreSingleton.getInstance().getCompanyID())){
                        lnlBackResult.setVisibility(sdE.BackResult == 1 ? View.VISIBLE : View.GONE);
                        rg_satisfaction.setVisibility(View.GONE);
                    } else {
                        rtbSatisfaction.setVisibility(View.GONE);
                        rylt_result.setVisibility(View.GONE);
                        rylt_isintime.setVisibility(View.GONE);
                    }
                    tglTimeliness.setChecked(sdE.Timeliness == 1);
                    // Stored scores run opposite to the stars: the rating is 6 minus the value, so
                    // 1 shows 5 stars and 5 shows 1. A value of 0 means no score and shows 0
                    // stars.
                    rtbAttitude.setRating(sdE.Attitude == 0 ? 0 : 6 - sdE.Attitude);
                    rtbSatisfaction.setRating(sdE.Satisfaction == 0 ? 0 : 6 - sdE.Satisfaction);

                    // Only 1, 4 and 5 check a button. Any other value leaves the group as it was.
                    switch (sdE.Satisfaction) {
                        case 1://满意
                            rb_satisfaction.setChecked(true);
                            break;
                        case 4://一般
                            rb_common.setChecked(true);
                            break;
                        case 5://不满意
                            rb_discontent.setChecked(true);
                            break;
                        default:
                            break;
                    }

                    edtCustomerIdea.setText(sdE.CustomerIdea.trim());

                    // The step-10 panel is always read-only and only shows the values stored in
                    // serviceWXE.
                    if (serviceWXE != null) {
                        nowStep(txvStep10, lnlStep10);
                        traversalView(lnlStep10, false);
                        isDisplayStep10 = true;

                        switch (serviceWXE.Satisfaction) {
                            case 1:
                                rb_satisfaction_wx.setChecked(true);
                                break;
                            case 4:
                                rb_common_wx.setChecked(true);
                                break;
                            case 5:
                                rb_discontent_wx.setChecked(true);
                                break;
                        }

                        // Unlike the two bars above, 0 is not special-cased here, so a
                        // Satisfaction of 0 gives a rating of 6.
                        rbCustomSatisfaction.setRating(6 - serviceWXE.Satisfaction);
                        edtCustomerIdea_wx.setText(serviceWXE.CustomerIdea == null ? "" : serviceWXE.CustomerIdea.trim());


                        if (isHd) {
                            rlEvaluationTime.setVisibility(View.VISIBLE);
                            tvEvaluationTime.setText(serviceWXE.EvaluationTime == null ? "" : serviceWXE.EvaluationTime.trim());
                        }
                    }

                    break;
            }
        }
    }

}
