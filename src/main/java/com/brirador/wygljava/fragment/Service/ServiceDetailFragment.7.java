package com.brirador.wygljava.fragment.Service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServiceUpgradePopWindow;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepNowE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.UploadTask;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.fragment.BaseFragmentUpload;
import com.brirador.wygljava.views.basic_views.SlideShowView2;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务详情页面 Fragment
 * 负责：详情展示绑定、动作与步骤按钮设置、上传回调处理
 */
public class ServiceDetailFragment extends BaseFragmentUpload implements ServiceUpgradePopWindow.UpgradeImplements {

    // 环境与状态（被多处使用）
    private long ServiceID;
    private ServiceDetail activity;
    public ServiceDetailE sdE;
    private ServiceStepNowE ssnE;
    private boolean isOnLine;

    // 视图（绑定/状态/动作）
    private SlideShowView2 image_pager;
    private RelativeLayout rlRecord;
    private TextView txvTitle;
    private TextView txvLevel;
    private TextView txvDelay;
    private TextView txvCustomerRoomName;
    private TextView txvHouseHolder;
    private TextView txvContactPhone;
    private TextView txvCustomerClass;
    private TextView txvReceptionDate;
    private TextView txvAppointDate;
    private TextView txvContent;
    private TextView txvContactDetail;
    private LinearLayout lnlUpgradeTimes;
    private TextView txvUpgradeTimes;
    private ImageView imvServiceState;
    private LinearLayout lnlAppointDate;

    // 重分类
    private LinearLayout llReclassified;
    private TextView tvReclassifiedKey;
    private TextView tvReclassified;
    private TextView tvComplaintReclassified;
    private TextView tvAdvisoryReclassified;

    // 工具栏与动作按钮
    private LinearLayout lnlToolBar;
    private LinearLayout lnlReceiveOrder;
    private LinearLayout lnlLocalStore;
    private TextView txvAction;
    private ViewGroup lnlStep1;
    private ViewGroup lnlStep15;
    private ViewGroup lnlStep1617;
    private ViewGroup lnlStep18;
    private ViewGroup lnlStep20;
    private ViewGroup lnlStep21;
    private ViewGroup lnlStep22;
    private ViewGroup lnlStep23;
    private ViewGroup lnlStep25;
    private ViewGroup lnlStep26;
    private ViewGroup lnlStep9;

    // 步骤/反馈
    private ReturnCodeE rc;
    private List<ServiceStepNowE> lstSsnE;
    private boolean isDisableFeedback;
    private List<PhotoE> mRecordList;

    /**
     * Builds the upload list from the photo lists that match each ID in the current step's
     * comma-separated InterfaceID. ssnE must already be set, as setAction does.
     */
    @Override
    public List<PhotoE> Upload_GetFileList(List lstFile, int purviewID, ReturnCodeE rc) {
        List<PhotoE> lstPhotoE = new ArrayList<PhotoE>();
        String[] strInterfaceIDs = ssnE.InterfaceID.split(",");
        for (String strInterfaceID : strInterfaceIDs) {
            if (strInterfaceID.equals("1")) {
                //附件
                getPhotoUpload(lstPhotoE, sdE.PhotoAnnexList);
                //处理照片
                getPhotoUpload(lstPhotoE, sdE.DealPhotoList);
                //确认单
                getPhotoUpload(lstPhotoE, sdE.ConfirmationFormList);
            } else if (strInterfaceID.equals("22")) {
                //验收照片
                getPhotoUpload(lstPhotoE, sdE.AcceptancePhotoList);
            } else if (strInterfaceID.equals("25")) {
                // Third-unit photos go up only when ThirdUnit is exactly 1.
                if (sdE.ThirdUnit == 1) {
                    getPhotoUpload(lstPhotoE, sdE.ThirdUnitPhotoList);
                }
            } else if (strInterfaceID.equals("15")) {
                //处理照片
                getPhotoUpload(lstPhotoE, sdE.DealPhotoList);
            }
        }
        String prefix = Environment.getExternalStorageDirectory().getAbsolutePath();
        for (PhotoE photoE : lstPhotoE) {
            int index = photoE.FileName.lastIndexOf(prefix);
            if (index > 0) {
                photoE.FileName = photoE.FileName.substring(photoE.FileName.lastIndexOf(prefix), photoE.FileName.length());
            }
        }
        return lstPhotoE;
    }

    @Override
    public void onUpload_Succ(String message) {
        dialogDismiss();
        //ActionFlag 不为 0 时不删除本地缓存，而是更新编辑标志
        if (sdE.ActionFlag == 0) {
            // With ActionFlag 0 the whole local copy is dropped. Otherwise it is kept and marked
            // unedited.
            deleteServiceCache();
        } else {
            sdE.IsEdit = 0;
            rc = activity.bllOff.updateServiceDetail(sdE, rc);
        }
        AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
        dlg.setTitle("提醒");
        // The dialog shows the server's Message from the first Record entry when there is one,
        // else a default text. Entries are cast to fastjson JSONObject.
        List record = UploadTask.responseData.Record;
        if (record != null && !record.isEmpty() && ((JSONObject) record.get(0)).get("Message") != null) {
            dlg.setMessage(((JSONObject) record.get(0)).get("Message").toString());
        } else {
            dlg.setMessage("操作成功");
        }
        // Not cancelable, so the dialog only closes through its button.
        dlg.setCancelable(false);
        dlg.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // ActionFlag 1 keeps this page open. Any other value returns RESULT_OK to the
                // caller and closes it.
                if (sdE.ActionFlag == 1) {
                    return;
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
        dlg.show();
    }

    @Override
    public void onUpload_Err(String message) {
        dialogDismiss();
        // Showing a dialog after the activity's window is gone throws BadTokenException. It is
        // only logged here.
        try {
            showConfirmDialog("提醒", message, "确定", null, true, new BaseFragment.OnDialogListener() {

                @Override
                public void confirm() {
                    //返回码 -201 时清除本地缓存并重新打开详情页
                    if (UploadTask.responseData != null && UploadTask.responseData.NWRespCode.equals("-201")) {
                        deleteServiceCache();
                        // Reopens the detail for the same ServiceID, then finishes this one so
                        // only the fresh page stays.
                        Intent intent = new Intent(activity, ServiceDetail.class);
                        intent.putExtra("ServiceID", ServiceID);
                        startActivity(intent);
                        activity.finish();
                    }
                }

                @Override
                public void cancel() {

                }
            });
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定服务详情
     */
    private void bindDetail() {
        activity.getServiceFollowFragment().setFollowVisible(sdE.ServiceState);

        //离线或本地有编辑时，本地的图片是最新的
        if (!isOnLine || activity.bllOff.isEdit(ServiceID)) {
            // Each list is loaded from local storage with its own type code.
            getLocalPhoto(sdE.ReportPhotoList, (short) 50);
            getLocalPhoto(sdE.PhotoAnnexList, (short) 55);
            getLocalPhoto(sdE.DealPhotoList, (short) 60);
            getLocalPhoto(sdE.ConfirmationFormList, (short) 666);
            getLocalPhoto(sdE.AcceptancePhotoList, (short) 51);
            getLocalPhoto(sdE.ThirdUnitPhotoList, (short) 667);
        }

        // Report files are split by extension, ignoring case. "a.Jpg" goes to the slideshow and
        // "b.mp3" to mRecordList behind rlRecord. An empty list leaves mRecordList and both views
        // as they were.
        if (sdE.ReportPhotoList != null && sdE.ReportPhotoList.size() > 0) {
            //要将photo按照图片和文件拆分开
            List<PhotoE> photoEList = new ArrayList<>();
            List<PhotoE> photoEList2 = new ArrayList<>();
            for (PhotoE p : sdE.ReportPhotoList) {
                String fileName = p.FileName.toUpperCase();
                if (fileName.endsWith(".JPG") || fileName.endsWith(".JPEG")
                        || fileName.endsWith(".PNG") || fileName.endsWith(".BMP")
                        || fileName.endsWith(".WEBP") || fileName.endsWith(".GIF")) {
                    photoEList.add(p);
                } else {
                    photoEList2.add(p);
                }
            }
            if (!photoEList.isEmpty()) {
                image_pager.setVisibility(View.VISIBLE);
                image_pager.init(activity, photoEList, ServiceID, isOnLine);
            }
            if (rlRecord != null) {
                rlRecord.setVisibility(photoEList2.isEmpty() ? View.GONE : View.VISIBLE);
            }
            mRecordList = photoEList2;
        }

        //重分类
        if (GlobalApplication.getInstance().isCompanyHuaShang()){
            llReclassified.setVisibility(View.VISIBLE);
            tvReclassifiedKey.setText("维修部位");
            // A null or empty name becomes "", so the text never reads "null".
            tvReclassified.setText(TextUtils.isEmpty(sdE.MultiServiceTypeName) ? "" : sdE.MultiServiceTypeName);
            tvComplaintReclassified.setText(TextUtils.isEmpty(sdE.MultiServiceTypeName) ? "" : sdE.MultiServiceTypeName);
            tvAdvisoryReclassified.setText(TextUtils.isEmpty(sdE.MultiServiceTypeName) ? "" : sdE.MultiServiceTypeName);

        }

        //标题：公司 197 显示服务类别
        if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
            txvTitle.setText(sdE.TypeName);
        } else {
            txvTitle.setText(sdE.Title);
        }

        //等级与延期
        txvLevel.setText(sdE.LevelName);
        // The level is shown only for ServiceLevel 3 and above.
        txvLevel.setVisibility(sdE.ServiceLevel > 2 ? View.VISIBLE : View.GONE);
        txvDelay.setVisibility(sdE.IsDelay == 0 ? View.GONE : View.VISIBLE);

        //问题位置
        txvCustomerRoomName.setText(sdE.CustomerRoomName);

        //非户主标识
        txvHouseHolder.setVisibility(sdE.IsHouseHolder == 0 ? View.VISIBLE : View.GONE);

        //联系人 联系电话
        txvContactPhone.setText(sdE.ContactName + " - " + sdE.ContactPhone);
        // The phone check runs last, so when both are empty its result wins. The default text is
        // "name - phone".
        if (sdE.ContactName == null || sdE.ContactName.isEmpty()) {
            txvContactPhone.setText("" + sdE.ContactPhone);
        }
        if (sdE.ContactPhone == null || sdE.ContactPhone.isEmpty()) {
            txvContactPhone.setText("" + sdE.ContactName);
        }

        //客户分类
        txvCustomerClass.setText(sdE.CustomerClassName);
        txvCustomerClass.setVisibility(TextUtils.isEmpty(sdE.CustomerClassName) ? View.GONE : View.VISIBLE);

        //接单时间
        bindNormalDateTime(txvReceptionDate, sdE.ReceptionDate);

        //处理时限
        if (!TextUtils.isEmpty(sdE.ConsentDayLimit)) {
            // This appends to the text bindNormalDateTime just set, so it must run after it. The
            // result is the date followed by a red bold "(处理时限 N )".
            StringBuffer sbReceptionDate = new StringBuffer();
            sbReceptionDate.append(txvReceptionDate.getText().toString().trim())
                    .append("  <b> <font color=\"#FF0000\">(" +
                            "处理时限 ")
                    .append(sdE.ConsentDayLimit)
                    .append(" )</font></b>");
            txvReceptionDate.setText(Html.fromHtml(sbReceptionDate.toString()));
        }

        //预约时间
        bindNormalDateTime(txvAppointDate, sdE.AppointDate);
        // The row is hidden when the bound appointment text is empty, which depends on the call
        // above.
        lnlAppointDate.setVisibility(txvAppointDate.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);

        //工单描述
        txvContent.setText(sdE.Content);

        //联系详情
        if (sdE.ServiceKind == 0) {
            // This code only ever shows the view here. It hides it later only when there is no
            // customer.
            txvContactDetail.setVisibility(View.VISIBLE);
        }

        //升级次数
        if (sdE.UpgradeTimes > 0) {
            lnlUpgradeTimes.setVisibility(View.VISIBLE);
            txvUpgradeTimes.setText("第" + sdE.UpgradeTimes + "次升级，查看原流程");
        }

        //设置图标
        switch (sdE.ServiceStateName) {
            case "待提交":
                imvServiceState.setImageResource(R.drawable.service_statename_1);
                break;
            case "未接收":
                imvServiceState.setImageResource(R.drawable.service_statename_2);
                break;
            case "处理中":
                if (sdE.FollowState == 1 && GlobalApplication.getInstance().isCompanyHuaShang()) {
                    imvServiceState.setImageResource(R.drawable.service_statename_3_2);
                } else {
                    imvServiceState.setImageResource(R.drawable.service_statename_3);
                }
                break;
            case "已完成":
                imvServiceState.setImageResource(R.drawable.service_statename_4);
                break;
            case "已作废":
                imvServiceState.setImageResource(R.drawable.service_statename_5);
                break;
            case "已接收":
                imvServiceState.setImageResource(R.drawable.service_statename_6);
                break;
            case "待回访":
                imvServiceState.setImageResource(R.drawable.service_statename_7);
                break;
            case "已升级":
                imvServiceState.setImageResource(R.drawable.service_statename_8);
                break;
            default:
                imvServiceState.setImageDrawable(null);
                break;
        }
        //如果没有客户，隐藏户主标识和联系详情
        if (sdE.CustomerID <= 0) {
            // This runs after the earlier visibility settings on purpose, so it overrides them.
            txvHouseHolder.setVisibility(ViewGroup.GONE);
            txvContactDetail.setVisibility(ViewGroup.GONE);
        }

        /**
         *  是否禁用整体反馈
         */
        if(("9".equals(sdE.Sources) || "8".equals(sdE.Sources)) && LocalStoreSingleton.getInstance().getAppSettingByIndex(33) == 1){
            isDisableFeedback = true;
        } else {
            isDisableFeedback = false;
        }
    }

    private void bindStep() {
        // 初始化动作/步骤按钮与工具栏
        setAction();
        setStepView(true);
        setStepView(false);
        setToolBar();

        if (isOnLine && !activity.bllOff.isEdit(ServiceID)) {
            // 在线且未本地编辑时
            runRunnableListItem(sdE.ServicesID);
        }
    }

    /**
     * 设置工具栏
     */
    private void setToolBar() {
        //离线时：不可接收且原因为 -103 时显示本地保存
        if (!isOnLine) {
            // Offline, local save appears only when the service cannot be accepted for reason
            // -103.
            if (ssnE.IsCanAccept != 1 && ssnE.CanNotAcceptReason == -103) {
                lnlLocalStore.setVisibility(View.VISIBLE);
            }
        } else {
            //在线时
            //判断当前服务是否可接收
            if (ssnE.IsCanAccept == 1) {
                lnlReceiveOrder.setVisibility(View.VISIBLE);

                //屏蔽其它头可选按钮
                traversalView(lnlStep18, false);
                traversalView(lnlStep25, false);
                traversalView(lnlStep26, false);
                traversalView(lnlStep21, false);
                traversalView(lnlStep23, false);
                //屏蔽其它底部可选按钮
                traversalView(lnlStep1, false);
                traversalView(lnlStep15, false);
                traversalView(lnlStep1617, false);
                traversalView(lnlStep22, false);
                traversalView(lnlStep20, false);
                traversalView(lnlStep9, false);
            } else {
                // Reason -106 starts runRunnableAccept, and -103 shows the toolbar. Other reasons
                // change nothing here.
                if (ssnE.CanNotAcceptReason == -106) {
                    runRunnableAccept();
                } else if (ssnE.CanNotAcceptReason == -103) {
                    lnlToolBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 设置头部动作按钮
     */
    private void setAction() {
        // 支持动态动作（依据物料金额/接口标识选择优先动作）
        if (lstSsnE == null || lstSsnE.isEmpty()) {
            return;
        }

        // Only the first step's InterfaceIDs are read. Each ID overwrites ssnE, so the last one
        // decides: "5,18" ends with the dynamic choice for 18.
        String[] strInterfaceIDs = lstSsnE.get(0).InterfaceID.split(",");
        for (String strInterfaceID : strInterfaceIDs) {
            switch (strInterfaceID) {
                case "18":
                    //物料金额大于 0 时优先选择跳转到 21 的动作
                    ssnE = getDynamicAction("21", sdE.MaterialsAmount > 0);
                    break;
                case "21":
                    //物料金额大于 500 时优先选择跳转到 23 的动作
                    ssnE = getDynamicAction("23", sdE.MaterialsAmount > 500);
                    break;
                default:
                    ssnE = lstSsnE.get(0);
                    break;
            }
        }
        txvAction.setText(ssnE.ActionName);
    }

    /**
     * Returns the last step whose JumpInterfaceID contains the target as a substring. "21" also
     * matches "121". When the condition is false, or nothing matches, the first step is returned.
     * lstSsnE must be non-empty.
     */
    private ServiceStepNowE getDynamicAction(String targetInterfaceID, boolean isMeetCondition) {
        // 根据跳转接口选择动作，找不到时取第一个
        ServiceStepNowE selectE = null;
        ServiceStepNowE optionE = null;
        if (targetInterfaceID != null) {
            for (ServiceStepNowE e : lstSsnE) {
                if (e.JumpInterfaceID != null && e.JumpInterfaceID.contains(targetInterfaceID)) {
                    if (e.JumpInterfaceID.contains(targetInterfaceID)) {
                        selectE = e;
                    } else {
                        optionE = e;
                    }
                }
            }
        }
        if (isMeetCondition) {
            selectE = selectE == null ? lstSsnE.get(0) : selectE;
        } else {
            selectE = optionE == null ? lstSsnE.get(0) : optionE;
        }
        return selectE;
    }
}
