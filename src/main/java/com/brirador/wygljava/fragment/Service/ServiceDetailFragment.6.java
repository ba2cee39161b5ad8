package com.brirador.wygljava.fragment.Service;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.core.utils.LogUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceChooseUser;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServiceDetailPopWindow;
import com.brirador.wygljava.activity.service.ServiceGetType;
import com.brirador.wygljava.activity.service.ServiceUpgradePopWindow;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.matter.BMessageCenter;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.bean.service.ServiceCopySendBean;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.DataDicE;
import com.brirador.wygljava.agent.data.entity.service.PostStaffHoursBean;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.data.entity.service.ServiceE;
import com.brirador.wygljava.agent.data.entity.service.ServiceLevelE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepNowE;
import com.brirador.wygljava.agent.data.entity.service.ServiceWXE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.fragment.BaseFragmentUpload;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceDetailFragment extends BaseFragmentUpload implements ServiceUpgradePopWindow.UpgradeImplements {
    private long ServiceID;
    private ServiceDetail activity;
    private TextView tvCopySend;
    
    private FileTask fileTask;
    public ServiceDetailE sdE;
    private ImageView imvServiceState;
    private TextView txvArriveDate;
    private TextView txvNoDetail;
    public ServiceWXE serviceWXE;
    private EditText edtWorkHour;
    private LinearLayout lnlStep1_mode1;
    private LinearLayout lnlStep1_mode2;

    private ReturnCodeE rc;

    private B_Service bllOn;
    private B_Photo_Sql bPhotoSql;

    private List<DataDicE> lstDdE;
    private List<ServiceStepNowE> lstSsnE;

    private boolean isOnLine;
    private boolean isUpgrade;
    private boolean isJD;
    private boolean isYJL;

    private ServiceStepNowE ssnE;
    private ServiceE sE;

    private LinearLayout lnlReceiveOrder;
    private int IsCanTransfer;
    private int IsCanBackTo;
    private int IsCanCancel;
    private int mIsClose;
    private int mIsMessageSend;
    private LinearLayout lnlToolBar;
    private LinearLayout lnlCancel;
    private TextView tvPending;
    private int mIsCanHold;
    private int IsCanTransferGroup;
    
    private RelativeLayout rlStaffHours;
    private TextView tvStaffHours;

    private List<ServiceLevelE> mServiceLevelList;
    private List<DataDicE> mResponsibilityList;
    private List<ServiceCopySendBean> mServiceCopySendList;

    private ServiceDetailPopWindow serviceDetailPopWindow;


    private void runRunnable_OffLine() {
        sdE = activity.bllOff.getServiceDetail(ServiceID, rc);
        if (sdE == null) {
            txvNoDetail.setVisibility(View.VISIBLE);
            return;
        }
        bindDetail();
        lstDdE = activity.bllOff.getDataDicE(rc);
        for (DataDicE dataDicE : lstDdE) {
            if (dataDicE.ParamTypeID.equals("60203010")
                    && dataDicE.ParamValue.equals("0")) {
                lnlStep1_mode1.setVisibility(View.GONE);
                lnlStep1_mode2.setVisibility(View.VISIBLE);
                txvArriveDate.setEnabled(true);
            }
        }

        lstSsnE = activity.bllOff.getServiceStepNow(ServiceID, rc);

        // 公司ID为197且工单来源为8或9时，由工单详情生成微信评价对象
        if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID()) && ("9".equals(sdE.Sources)||"8".equals(sdE.Sources))) {
            serviceWXE = new ServiceWXE();
            serviceWXE.ServiceID = sdE.ServiceID;
            serviceWXE.Satisfaction = sdE.SatisfactionWX;
            serviceWXE.CustomerIdea = sdE.CustomerIdeaWX;
        }
        
        //////设置页面显示参数///////////
        if(lstSsnE.get(0).InterfaceID.contains("27") || lstSsnE.get(0).PreInterfaceID.contains("27")) {
            rlStaffHours.setVisibility(View.VISIBLE);
        }else{
            rlStaffHours.setVisibility(View.GONE);
        }

        bindStep();
    }

    /**
     * 工单详情
     */
    private void runRunnable_Detail() {
        if (!isOnLine || activity.bllOff.isEdit(ServiceID)) {
            runRunnable_OffLine();
        } else {
            showLoadingMessage();
            
            BaseRequestBean bpTemp = new BaseRequestBean<>();
            B_Service bTemp = new B_Service();
            bpTemp.t = bTemp;
            bpTemp.Data = bTemp.getServiceDetail(ServiceID);
            mHttpTask.doRequest(bpTemp);
           
        }
    }

    /**
     * 工单参数
     * @param paramTypeID
     */
    public void runRunnableParamType(String paramTypeID) {

        if (!isOnLine) {
            return;
        }
        showLoadingMessage();

        BaseRequestBean bpTemp = new BaseRequestBean<>();
        B_Service bTemp = new B_Service();
        bpTemp.t = bTemp;
        bpTemp.Data = bTemp.getServiceParamType(paramTypeID);
        mHttpTask.doRequest(bpTemp);

    }
    
    /**
     * 获取微信评价
     */
    public void runRunnableGetWXEvaluate() {
        
        if (!isOnLine) {
            return;
        }
        showLoadingMessage();

        BaseRequestBean bpTemp = new BaseRequestBean<>();
        B_Service bTemp = new B_Service();
        bpTemp.t = bTemp;
        bpTemp.Data = bTemp.getGetWXEvaluate(ServiceID);
        mHttpTask.doRequest(bpTemp);

    }

    /**
     * 工单权限
     */
    private void runRunnableAuthority() {

        if (!isOnLine) {
            return;
        }
        showLoadingMessage();

        BaseRequestBean bpTemp = new BaseRequestBean<>();
        B_Service bTemp = new B_Service();
        bpTemp.t = bTemp;
        bpTemp.Data = bTemp.getServiceAuthority();
        mHttpTask.doRequest(bpTemp);

    }
    
    private void runGetCopySendInfo(long serviceID) {

        showLoadingMessage();

        BaseRequestBean bpTemp = new BaseRequestBean<>();
        B_Service bTemp = new B_Service();
        bpTemp.t = bTemp;
        bpTemp.Data = bTemp.getCopySendInfo(serviceID);
        mHttpTask.doRequest(bpTemp);

    }

    /**
     * 获取当前步骤
     */
    public void runRunnableStepNow() {
        if (!isOnLine) {
            return;
        }
        showLoadingMessage();

        BaseRequestBean bpTemp = new BaseRequestBean<>();
        B_Service bTemp = new B_Service();
        bpTemp.t = bTemp;
        bpTemp.Data = bTemp.getServiceStepNow(ServiceID);
        mHttpTask.doRequest(bpTemp);

    }
    

    /**
     * 接单
     */
    public void runRunnableAccept() {

        showLoadingMessage();

        BaseRequestBean bpTemp = new BaseRequestBean<>();
        B_Service bTemp = new B_Service();
        bpTemp.t = bTemp;
        bpTemp.Data = bTemp.serviceAccept(ServiceID);
        mHttpTask.doRequest(bpTemp);

    }

    @Override
    public void runRunnableUpgrade(int upgradeType) {
        sdE.UpgradeType = upgradeType;
        sdE.UpgradeServiceTypeID = 0L;

        // 升级类型2且工单类型不是8时，先选择类型8下的工单类型
        if (!sdE.StyleID.equals("8") && upgradeType == 2) {
            Intent intent = new Intent(activity, ServiceGetType.class);
            intent.putExtra("StyleID", "8");
            startActivityForResult(intent, 17);
        } else {
            if (upgradeType == 1) {
                runGetUpgradeParam();
            } else {
                doUpload();
            }
        }
    }

    /**
     * 根据工单号 获取单个工单
     * @param servicesID
     */
    private void runRunnableListItem(String servicesID) {
        showLoadingMessage();

        ServiceE sE = new ServiceE();
        ServiceE.GetServiceList glE = sE.new GetServiceList();
        glE.PageSize = 1;
        glE.PageIndex = 0;
        glE.HouseID = LocalStoreSingleton.getInstance().getPrecinctID();
        glE.QueryType = 1;
        glE.ServicesID = servicesID;

        BaseRequestBean bpTemp = bllOn.getServiceList(glE);
        mHttpTask.doRequest(bpTemp);
    }

    /**
     * 消息已读
     * @param messageID
     */
    private void runRunnableSetReaded(int messageID) {

        BaseRequestBean bpTemp = new BaseRequestBean<>();
        BMessageCenter bTemp = new BMessageCenter();
        bpTemp.t = bTemp;
        bpTemp.Data = bTemp.setMessageReaded(activity, messageID);
        mHttpTask.doRequest(bpTemp);

    }
    
    @Override
    public void onHttpSuccess(BaseResponseData result, String requestCode) {
        super.onHttpSuccess(result, requestCode);

        //首先判断底层异常
        if(result.NWRespCode.equals("-999")){
            rc.Code = -999;
            rc.Summary = result.NWErrMsg;
        }else if(result.NWRespCode.equals("0000")){
            rc.Code = 1;
            rc.Summary = result.NWErrMsg;
        }
        
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            return;
        }
        
        if (requestCode.equals("602014")) {
            runRunnableParamType("3015");
            runRunnableParamType("60203010");
            List<JSONObject> lstRecord = result.Record;
            if (lstRecord == null || result.records == null) {
                toastShow("详细信息为空", Toast.LENGTH_SHORT);
                return;
            }

            sdE = JSON.parseObject(lstRecord.get(0).toJSONString(), ServiceDetailE.class);
            serviceDetailPopWindow.mStyleID = sdE.StyleID;
            
            // 处理服务器下发的分派时间比当前时间晚(后)的问题
            if (DataUtils.getDate(sdE.DistributeDate).getTime() > new Date().getTime()) {
                sdE.DistributeDate = DataUtils.getFormatTimestamp(new Date().getTime());
            }

            sdE.ReportPhotoList = initPhoto(sdE.ReportPhotoList);
            sdE.PhotoAnnexList = initPhoto(sdE.PhotoAnnexList);
            sdE.DealPhotoList = initPhoto(sdE.DealPhotoList);
            sdE.ConfirmationFormList = initPhoto(sdE.ConfirmationFormList);
            sdE.AcceptancePhotoList = initPhoto(sdE.AcceptancePhotoList);
            sdE.ThirdUnitPhotoList = initPhoto(sdE.ThirdUnitPhotoList);
            
            initReclassified();

            initWarranty();

            initComplaintLevel();

            bindDetail();

            runRunnableStepNow();

        } else if (requestCode.equals("9904")) {
            List<JSONObject> lstRecord = result.Record;
            
            if (lstRecord == null || result.records == null) {
                return;
            }

            if (isUpgrade) {
                dialogDismiss();
                isUpgrade = false;

                try {
                    List<JSONObject> JsonItem = result.Record;

                    for (JSONObject item : JsonItem) {
                        int valueId = item.getInteger("ParamValueID");

                        if (valueId == 23) {
                            String value = item.getString("ParamValue");
                            if (!TextUtils.isEmpty(value) && value.equals("1")) {
                                Intent intent = new Intent(activity, ServiceChooseUser.class);
                                intent.putExtra("title", ssnE.ActionName);
                                intent.putExtra("FlowID", sdE.FlowID);
                                intent.putExtra("CurrStepID", ssnE.StepID);
                                intent.putExtra("PrecinctID", sdE.PrecinctID);
                                intent.putExtra("HouseID", Long.valueOf(sdE.CustomerRoomID));
                                intent.putExtra("IsGetCurrStepUser", 0);
                                intent.putExtra("isNext", true);
                                startActivityForResult(intent, 11101);
                                return;
                            }
                        }
                    }
                } catch (Exception ex) {

                }

                doUpload();
                return;
            }

            boolean hasResponsbility = false;
            for(int i=0;i<lstRecord.size();i++){
                DataDicE tempD = JSON.parseObject(lstRecord.get(i).toJSONString(), DataDicE.class);
                lstDdE.add(tempD);
                if(tempD.ParamTypeID.equals("60203010")
                        && tempD.ParamValue.equals("0")){//是否可编辑预计到达时间
                    lnlStep1_mode1.setVisibility(View.GONE);
                    lnlStep1_mode2.setVisibility(View.VISIBLE);
                    txvArriveDate.setEnabled(true);
                }
                if(tempD.ParamTypeID.endsWith("620078")) {//是否显示责任判定
                    if(i == 0) {
                        mResponsibilityList.clear();
                    }
                    hasResponsbility = true;
                    mResponsibilityList.add(tempD);
                }
            }
            if(hasResponsbility) {
                selectResponsibility();
            }

        } else if (requestCode.equals("602016")) {
            List<JSONObject> lstRecord = result.Record;
            if (lstRecord == null || result.records == null) {
                return;
            }

            IsCanTransfer = lstRecord.get(0).getIntValue("IsCanTransfer");
            IsCanTransferGroup = lstRecord.get(0).getInteger("IsCanTransferGroup");
            IsCanBackTo = lstRecord.get(0).getIntValue("IsCanBackTo");
            IsCanCancel = lstRecord.get(0).getIntValue("IsCanCancel");
            mIsClose = lstRecord.get(0).getIntValue("IsClose");
            mIsMessageSend = lstRecord.get(0).getIntValue("IsMessageSend");
            if(IsCanCancel == 0) {
                lnlCancel.setVisibility(View.GONE);
            }
            mIsCanHold = lstRecord.get(0).getIntValue("IsCanHold");
            if(mIsCanHold == 0) {
                tvPending.setVisibility(View.GONE);
            }
        } else if (requestCode.equals("602005")) {

            List<JSONObject> lstRecord = result.Record;
            if (lstRecord == null || result.records == null) {
                toastShow("获取当前步骤失败", Toast.LENGTH_SHORT);
                return;
            }
            ServiceStepNowE tempSs;
            for (int i = 0; i < lstRecord.size(); i++) {

                tempSs = JSON.parseObject(lstRecord.get(i).toJSONString(), ServiceStepNowE.class);
                lstSsnE.add(tempSs);

            }
           
            runRunnableGetWXEvaluate();

            //////设置页面显示参数///////////
            if(lstSsnE.get(0).InterfaceID.contains("27") || lstSsnE.get(0).PreInterfaceID.contains("27")) {
                rlStaffHours.setVisibility(View.VISIBLE);
                
                getListData(ServiceID);
            }else{
                rlStaffHours.setVisibility(View.GONE);
            }
            
            //////设置页面显示参数///////////
            if(isStaffHoursDisableEdit()) {
                edtWorkHour.setFocusableInTouchMode(false);
                edtWorkHour.setFocusable(false);
            }
            
        }  else if (requestCode.equals("252003")) {

            List<JSONObject> lstRecord = result.Record;
            if (lstRecord == null || result.records == null) {
                
                bindStep();

                return;
            }
            if(lstRecord.size()== 0){
                
                bindStep();
                
                return;
            }
            
            serviceWXE = JSON.parseObject(lstRecord.get(0).toJSONString(), ServiceWXE.class);
            sdE.CustomerIdeaWX = serviceWXE.CustomerIdea;
            sdE.SatisfactionWX = serviceWXE.Satisfaction;
            
            bindStep();

        } else if (requestCode.equals("602006")) {

            List<JSONObject> lstRecord = result.Record;
            if (lstRecord == null || result.records == null) {
                toastShow("接单失败", Toast.LENGTH_SHORT);
                return;
            }
            if ((Integer) lstRecord.get(0).get("Code") >= 0) {
                for (ServiceStepNowE item : lstSsnE) {
                    item.IsCanAccept = 0;
                    item.CanNotAcceptReason = -103;
                }
                activity.bllOff.updateServiceStepNow(lstSsnE, rc);

                lnlReceiveOrder.setVisibility(View.GONE);
                lnlToolBar.setVisibility(View.VISIBLE);

                imvServiceState.setImageResource(R.drawable.service_statename_6);
                activity.refreshServiceProgress();
                // 刷新步骤界面
                setStepView(false);
                toastShow("接单成功", Toast.LENGTH_SHORT);
            } else {
                toastShow((String) lstRecord.get(0).get("Summary"), Toast.LENGTH_SHORT);
            }
            activity.setResult(Activity.RESULT_OK);
            isJD = true;
        } else if (requestCode.equals("2519")) {
            List<JSONObject> lstRecord = result.Record;
            if (lstRecord == null || result.records == null) {
                return;
            }

            sE = JSON.parseObject(lstRecord.get(0).toJSONString(), ServiceE.class);
            activity.bllOff.saveService(sdE, lstSsnE, lstDdE, sE, null, rc);
            savePhoto(bPhotoSql, fileTask, ServiceID, sdE, true, null);
            if (!isJD) {
                activity.setResult(-2);
            }
        } else if (requestCode.equals("9992")) {//跟进
            B_Service basTemp = (B_Service) result.record;

            if (basTemp.IsDone == 1) {
                doAction();
            } else {
                toastShow("跟进未完成,不能提交", Toast.LENGTH_SHORT);
            }
            setActionEnable(true);
        }  else if (requestCode.equals("252008")) {
            List<JSONObject> lstRecord = result.Record;
            List<PostStaffHoursBean> lstRd = new ArrayList<>();
            if (lstRecord != null && !lstRecord.isEmpty()) {
                lstRd = JSON.parseArray(lstRecord.toString(), PostStaffHoursBean.class);
            }
            if(lstRd.size() > 0) {
                double hours = 0;
                StringBuffer name = new StringBuffer();
                for (PostStaffHoursBean item : lstRd) {
                    hours += item.WorkHours;
                    name.append(item.UserName + " ");
                }
                
                // 应用设置77为0时，用人员工时合计作为工时
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(77) == 0) {
                    edtWorkHour.setText(Utils.getRound(hours,2));
                }
                
                tvStaffHours.setText(name.toString());
                
            }
        } else if (requestCode.equals("602033")) {
            List<JSONObject> lstRecord = result.Record;
            if (lstRecord != null && !lstRecord.isEmpty()){
                mServiceCopySendList.clear();
                for (JSONObject jsonObject : lstRecord) {
                    mServiceCopySendList.add(JSONObject.parseObject(jsonObject.toJSONString(), ServiceCopySendBean.class));
                }
                LogUtil.d(mServiceCopySendList.toString());
            }
            tvCopySend.setVisibility(View.VISIBLE);
        } else if (requestCode.equals("602002")) {
            dialogDismiss();
            List<JSONObject> lstRecord = result.Record;
            if (lstRecord == null) {
                return;
            }
            mServiceLevelList.clear();
            for(int i = 0; i < lstRecord.size(); i++) {
                ServiceLevelE item = JSON.parseObject(lstRecord.get(i).toJSONString(), ServiceLevelE.class);
                mServiceLevelList.add(item);
            }

        }
    }


    @Override
    public void onHttpFailure(BaseResponseData result, String requestCode) {
        super.onHttpFailure(result, requestCode);
        dialogDismiss();
        setActionEnable(true);

    }

    @Override
    public void onHttpFinish() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                dialogDismiss();
            }
        }, 800);
    }

    @Override
    public List Upload_GetList(ReturnCodeE rc) {

        List<ServiceDetailE> lstDtl = new ArrayList<ServiceDetailE>();

        sdE.ServiceID = ServiceID;
        sdE.CurrStepID = ssnE.StepID;
        sdE.ActionId = ssnE.ActionId;

        if (isYJL) {
            sdE.AccomplishTime = DataUtils.getNowToFormatMilliseconds();
            sdE.ArriveDate = ssnE.PrevDealDate;
        }

        lstDtl.add(sdE);
        return lstDtl;
    }

    @Override
    public BaseResponseData Upload_Do(List lstPar) {
        BaseRequestBean bpTemp = bllOn.addService(lstPar);
        return mHttpTask.doSyncRequest(bpTemp);
    }
    
    private boolean isStaffHoursDisableEdit() {
       if(lstSsnE.get(0).InterfaceID.contains("27") && LocalStoreSingleton.getInstance().getAppSettingByIndex(77) == 0) {
           return true;
       }
       return false;
    }
}
