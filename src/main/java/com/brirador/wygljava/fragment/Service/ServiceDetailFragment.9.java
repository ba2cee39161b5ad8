package com.brirador.wygljava.fragment.Service;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.activity.service.ServiceChooseDepartment;
import com.brirador.wygljava.activity.service.ServiceChooseUser;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServiceUpgradePopWindow;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepNowE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.BaseFragmentUpload;

public class ServiceDetailFragment extends BaseFragmentUpload implements ServiceUpgradePopWindow.UpgradeImplements {

    public ServiceDetailE sdE;

    private int FILE_KIND;

    private ServiceDetail      activity;
    private B_Photo_Sql        bPhotoSql;
    private ServiceStepNowE    ssnE;
    private long               ServiceID;
    private ReturnCodeE        rc;

    private boolean            isLvDiQuan = false;
    private FileTask fileTask;

    private RatingBar rtbAttitude,rtbSatisfaction;
    private ToggleButton tglTimeliness;
    private EditText edtWorkHour,edtSpotCircs1,edtSpotCircs15,edtSpotCircs1617,edtProblemReason,edtSolution,
    edtMaterialsAmount,edtCustomerIdea,edtDispatchingRemark,edtCheckRemark,edtReviewRemark,edtAcceptanceRemark,
            edtContactUnitName,edtContactFeedBackDetail,edtThirdContactUnitName,edtThirdContactFeedBackDetail,
            edtSiteFeedBackDetail;
    private TextView txvAccomplishTime,txvBuildReason,txvArriveDate,txvSiteReservationDateTime;

    private boolean isNowStep(String stepKind){
        // InterfaceID is a comma list of the step kinds active at once. Matching is on whole
        // items, so "1" does not match "18".
        String[] steps=ssnE.InterfaceID.split(",");
        boolean isStep=false;
        for (String s:steps){
            if(s.equals(stepKind)){
                isStep=true;
                break;
            }
        }
        return isStep;
    }

    private void doUpload(){
        if(!getDataFromView(true)){return;}
        sdE.ActionFlag=0;//只修改动作标识
        // && binds tighter than ||, so this reads as FixStepUserWay==0, or step 18 is active with
        // a positive materials amount. It is tested after getDataFromView, so the amount is the
        // one just parsed in case "18". When a picker screen opens, the upload is not started
        // here.
        if(ssnE.FixStepUserWay==0 || isNowStep("18")&&sdE.MaterialsAmount>0){
            Intent i = new Intent(activity, ServiceChooseUser.class);
            i.putExtra("title", ssnE.ActionName);
            i.putExtra("FlowID", sdE.FlowID);
            i.putExtra("CurrStepID", ssnE.StepID);
            i.putExtra("PrecinctID",sdE.PrecinctID);
            i.putExtra("HouseID",Long.valueOf(sdE.CustomerRoomID));
            i.putExtra("IsGetCurrStepUser",0);
            i.putExtra("isNext",true);
            startActivityForResult(i, 9);
        } else if(ssnE.FixStepUserWay==6||isNowStep("18")&&sdE.MaterialsAmount>0){
            startActivityForResult(new Intent(activity, ServiceChooseDepartment.class),34);
        } else {
            mHttpUpload.runRunnableUpload("正在提交",1,FILE_KIND);
        }
    }

    private ReturnCodeE localStore() {
        // With isCheck false, only the HuaShang follow-up check, isBindUsersErr and the HuaShang
        // repair-part checks in cases "15" and "16"/"17" can still fail. A partly filled form can
        // therefore be stored locally. -100 marks that rejected read.
        if(!getDataFromView(false)){
            rc.Code=-100;
            return rc;
        }
        // Photos are saved before the detail row is updated. IsEdit=1 marks the row as changed
        // locally.
        savePhoto(bPhotoSql,fileTask,ServiceID,sdE,false,null);
        sdE.IsEdit=1;
        rc=activity.bllOff.updateServiceDetail(sdE,rc);
        return rc;
    }

    private boolean getDataFromView(boolean isCheck){
        // This check runs before any step is read, so it blocks both upload and local store while
        // the condition holds.
        if(GlobalApplication.getInstance().isCompanyHuaShang()&&sdE.FollowState==1&&sdE.ServiceState.equals("2")){
            ToastUtil.show("请先进行处理跟进");
            return false;
        }
        /*处理业务*/
        String[] sc = ssnE.InterfaceID.split(",");
        String ht;
        for (String s : sc) {
            switch (s) {
                case "1"://处理
                    if (isBindUsersErr()) {
                        return false;
                    }
                    ht=edtWorkHour.getText().toString().trim();
                    // An empty work-hour field becomes 0.0. Other text goes straight to
                    // Float.valueOf, which throws NumberFormatException on non-numeric input.
                    sdE.WorkHour = Float.valueOf(ht.isEmpty()?"0.0":ht);
                    sdE.SpotCircs=edtSpotCircs1.getText().toString().trim();
                    if(isCheck){
                        // Setting 31 == 0 makes the before-work photo mandatory. Setting 27 == 2,
                        // or isLvDiQuan, also requires an after-work photo and a confirmation
                        // form.
                        if(LocalStoreSingleton.getInstance().getAppSettingByIndex(31)==0&&sdE.PhotoAnnexList.size()<=0){
                            toastShow("请拍摄处理前照片",0);
                            return false;
                        }
                        if(isLvDiQuan||LocalStoreSingleton.getInstance().getAppSettingByIndex(27)==2){
                            if(sdE.DealPhotoList.size()<=0){
                                toastShow("请拍摄处理后照片",0);
                                return false;
                            }
                            if(sdE.ConfirmationFormList.size()<=0){
                                toastShow("请拍摄客户确认单",0);
                                return false;
                            }
                        }
                        if(GlobalApplication.getInstance().isCompanyHuaShang()){
                            if (TextUtils.isEmpty(sdE.MultiServiceTypeID)) {
                                toastShow("请选择维修部位", 0);
                                return false;
                            }
                        }
                        if(txvArriveDate.getText().toString().trim().isEmpty()){
                            toastShow("请选择到达时间",0);
                            return false;
                        }
                        if(txvAccomplishTime.getText().toString().trim().isEmpty()){
                            toastShow("请选择完成时间",0);
                            return false;
                        }
                        //判断责任方
                        if(!GlobalApplication.getInstance().isPackageHengDaLvYou(getContext())){
                            String p = txvBuildReason.getText().toString().trim();
                            if(TextUtils.isEmpty(p) || p.equals("请选择")){
                                toastShow("请选择责任方主体",0);
                                return false;
                            }
                        }
                        // Negative IsBuildReason values are clamped to 0 before upload.
                        sdE.IsBuildReason = sdE.IsBuildReason < 0 ? 0 : sdE.IsBuildReason;
                        if(sdE.SpotCircs.isEmpty()){
                            toastShow("请输入处理结果",0);
                            return false;
                        }
                    }
                    break;
                case "9"://评价
                    sdE.CustomerIdea=edtCustomerIdea.getText().toString().trim();
                    if(TextUtils.isEmpty(sdE.FeedBackUserID)){
                        //默认由当前用户回访
                        sdE.FeedBackUserID = "" + LocalStoreSingleton.getInstance().getUserId();
                        sdE.FeedBackUserName=LocalStoreSingleton.getInstance().getUserName();
                    }
                    // Only BackResult == 1 keeps the rating and opinion. Any other value resets
                    // the widgets and empties CustomerIdea, even in a local save.
                    if (sdE.BackResult==1){
                        if (isCheck){
                            if (sdE.Satisfaction<=0){
                                toastShow("请选择满意度",0);
                                return false;
                            }
                            // A Satisfaction of exactly 1 lets an empty customer opinion pass. Any
                            // other positive value needs text.
                            if (sdE.CustomerIdea.isEmpty()&&sdE.Satisfaction!=1){
                                toastShow("请输入客户反馈意见",0);
                                return false;
                            }
                        }
                    }else{
                        tglTimeliness.setChecked(false);
                        rtbAttitude.setRating(0.0f);
                        rtbSatisfaction.setRating(0.0f);
                        sdE.CustomerIdea="";
                    }
                    break;
                case "15":
                    if(isBindUsersErr()){
                        return false;
                    }
                    if(GlobalApplication.getInstance().isCompanyHuaShang()){
                        if (TextUtils.isEmpty(sdE.MultiServiceTypeID)) {
                            toastShow("请选择维修部位", 0);
                            return false;
                        }
                    }
                    // For ShengGao the problem-reason editor fills Advice instead. The early break
                    // skips ProblemReason, Solution, SpotCircs and the attachment check below.
                    if(GlobalApplication.getInstance().isCompanyShengGao()){
                        sdE.Advice=edtProblemReason.getText().toString().trim();
                        if(isCheck){
                            if(TextUtils.isEmpty(sdE.Advice)){
                                toastShow("请输入处理意见",0);
                                return false;
                            }
                        }
                        break;
                    }
                    sdE.ProblemReason=edtProblemReason.getText().toString().trim();
                    sdE.Solution=edtSolution.getText().toString().trim();
                    sdE.SpotCircs=edtSpotCircs15.getText().toString().trim();
                    if(isCheck){
                        if (sdE.ProblemReason.isEmpty()) {
                            toastShow("请输入问题分析", 0);
                            return false;
                        }
                        if (sdE.Solution.isEmpty()) {
                            toastShow("请输入措施对策", 0);
                            return false;
                        }
                        if(sdE.SpotCircs.isEmpty()){
                            toastShow("请输入处理结果",0);
                            return false;
                        }
                        // With setting 65 == 0, at least one DealPhotoList entry is required.
                        if(LocalStoreSingleton.getInstance().getAppSettingByIndex(65)==0&&sdE.DealPhotoList.isEmpty()){
                            toastShow("请拍摄附件", 0);
                            return false;
                        }
                    }
                    break;
                case "21"://审核
                    // Above 500, the next handler must come from the flow, so the bind-users check
                    // applies. At 500 or less, the order's handler is reused. MaterialsAmount here
                    // is whatever an earlier step set, or the stored value.
                    if(sdE.MaterialsAmount>500){
                        if(isBindUsersErr()){
                            return false;
                        }
                    }else{
                        sdE.BindUsers = sdE.OrderUserID;
                    }
                    sdE.CheckUserID=LocalStoreSingleton.getInstance().getUserId();
                    sdE.CheckUserName=LocalStoreSingleton.getInstance().getUserName();
                    sdE.CheckRemark=edtCheckRemark.getText().toString().trim();
                    if(isCheck){
                        if (sdE.CheckRemark.isEmpty()) {
                            toastShow("请输入审核意见", 0);
                            return false;
                        }
                        // Check, review and acceptance dates are stamped only when validating. A
                        // local save leaves them unchanged.
                        sdE.CheckDate = DataUtils.getNowToFormatNormal();
                    }
                    break;
                case "23"://复核
                    sdE.BindUsers = sdE.OrderUserID;
                    sdE.ReviewUserID=LocalStoreSingleton.getInstance().getUserId();
                    sdE.ReviewUserName=LocalStoreSingleton.getInstance().getUserName();
                    sdE.ReviewRemark=edtReviewRemark.getText().toString().trim();
                    if(isCheck){
                        if (sdE.ReviewRemark.isEmpty()) {
                            toastShow("请输入复核意见", 0);
                            return false;
                        }
                        sdE.ReviewDate = DataUtils.getNowToFormatNormal();
                    }
                    break;
                case "16":case "17":
                    if(isBindUsersErr()){
                        return false;
                    }
                    if(GlobalApplication.getInstance().isCompanyHuaShang()){
                        if (TextUtils.isEmpty(sdE.MultiServiceTypeID)) {
                            toastShow("请选择维修部位", 0);
                            return false;
                        }
                    }
                    sdE.SpotCircs = edtSpotCircs1617.getText().toString().trim();
                    if(isCheck&&sdE.SpotCircs.isEmpty()){
                        toastShow("请输入处理结果",0);
                        return false;
                    }
                    break;
                case "18"://派工
                    // BindUsers is assigned before OrderUserID is validated, so a local save can
                    // store an empty handler.
                    sdE.BindUsers = sdE.OrderUserID;
                    sdE.DispatchingRemark=edtDispatchingRemark.getText().toString().trim();
                    String mamount = edtMaterialsAmount.getText().toString().trim();
                    try {
                        // A blank field becomes 0.00, and any parse failure falls back to 0. A
                        // value over 500 later makes step "21" require a configured next handler.
                        sdE.MaterialsAmount = Float.parseFloat(mamount == null || mamount.isEmpty() ? "0.00" : mamount);
                    } catch (Exception e) {
                        sdE.MaterialsAmount = 0.0f;
                    }
                    if(isCheck){
                        if (sdE.OrderUserID.isEmpty()) {
                            toastShow("请选择处理人", 0);
                            return false;
                        }
                    }
                    break;
                case "20"://回访
                    sdE.BindUsers = sdE.FeedBackUserID;
                    if(isCheck){
                        if (sdE.FeedBackUserID.isEmpty()) {
                            toastShow("请选择回访人", 0);
                            return false;
                        }
                    }
                    break;
                case "25":
                    sdE.ContactUnitName=edtContactUnitName.getText().toString().trim();
                    sdE.ContactFeedBackDetail=edtContactFeedBackDetail.getText().toString().trim();
                    sdE.ThirdContactUnitName=edtThirdContactUnitName.getText().toString().trim();
                    sdE.ThirdContactFeedBackDetail=edtThirdContactFeedBackDetail.getText().toString().trim();
                    if(isCheck){
                        if (sdE.ContactUnitName.isEmpty()) {
                            toastShow("请输入单位名称", 0);
                            return false;
                        }
                        if (sdE.ContactFeedBackDetail.isEmpty()) {
                            toastShow("请输入反馈情况", 0);
                            return false;
                        }
                        // Third-unit fields are mandatory only when ThirdUnit == 1, and then at
                        // least one recording or screenshot is required too.
                        if(sdE.ThirdUnit==1){
                            if (sdE.ThirdContactUnitName.isEmpty()) {
                                toastShow("请输入单位名称", 0);
                                return false;
                            }
                            if (sdE.ThirdContactFeedBackDetail.isEmpty()) {
                                toastShow("请输入反馈情况", 0);
                                return false;
                            }
                            if (sdE.ThirdUnitPhotoList.size() <= 0) {
                                toastShow("请添加录音或截图", 0);
                                return false;
                            }
                        }
                    }
                    break;
                case "26"://现场反馈
                    sdE.SiteFeedBackDetail=edtSiteFeedBackDetail.getText().toString().trim();
                    if(isCheck){
                        // The reservation time is validated from the text view only. It is not
                        // copied into sdE here.
                        if (txvSiteReservationDateTime.getText().toString().trim().isEmpty()) {
                            toastShow("请选择预约上门时间", 0);
                            return false;
                        }
                        if (sdE.SiteFeedBackDetail.isEmpty()) {
                            toastShow("请输入反馈情况", 0);
                            return false;
                        }
                    }
                    break;
                case "22"://验收
                    sdE.AcceptanceUserID=LocalStoreSingleton.getInstance().getUserId();
                    sdE.AcceptanceUserName=LocalStoreSingleton.getInstance().getUserName();
                    sdE.AcceptanceRemark=edtAcceptanceRemark.getText().toString().trim();
                    if(isCheck){
                        if(sdE.AcceptanceRemark.isEmpty()){
                            toastShow("请输入验收说明", 0);
                            return false;
                        }
                        sdE.AcceptanceDate=DataUtils.getNowToFormatNormal();
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * FixStepUserWay == 1 means no next handler can be resolved. This shows the error dialog, and
     * returning true makes the caller abort the read.
     */
    private boolean isBindUsersErr(){
        if(ssnE.FixStepUserWay==1){
            showConfirmDialog("提醒", "流程设置错误，没有下一步处理人！", "确定", null, true, null);
            return true;
        }
        return false;
    }
}
