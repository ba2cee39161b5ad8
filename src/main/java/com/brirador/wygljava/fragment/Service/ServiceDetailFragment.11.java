package com.brirador.wygljava.fragment.Service;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.delegate.pop.CustomPopWindow;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceBack;
import com.brirador.wygljava.activity.service.ServiceCancel;
import com.brirador.wygljava.activity.service.ServiceDelayDaysActivity;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServicePendingActivity;
import com.brirador.wygljava.activity.service.ServiceTurn;
import com.brirador.wygljava.activity.service.ServiceUpgradePopWindow;
import com.brirador.wygljava.agent.data.bean.CheckParamBean;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.bean.service.B_StaffHours;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepNowE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerWheelPicker;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.fragment.BaseFragmentUpload;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceDetailFragment extends BaseFragmentUpload implements ServiceUpgradePopWindow.UpgradeImplements {

    /**
     * This index is shared by every instance and every call of photoThread. It advances only in
     * the posted callback, and is set back to 0 once a batch is saved.
     */
    private static int photoIndex = 0;
    /**
     * A no-argument Handler binds to the looper of the thread that loads this class, so the
     * follow-up callbacks in photoThread run on that thread.
     */
    private static Handler handler = new Handler();

    private B_Photo_Sql bPhotoSql;
    public ServiceDetailE sdE;
    private ServiceStepNowE ssnE;
    private long ServiceID;


    private static String localDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/BriraDor/Service";

    private ReturnCodeE rc;


    private ServiceUpgradePopWindow serviceUpgradePopWindow;
    private int UpgradeType;
    private LinearLayout lnlToolBar;
    private View mRootView;

    private void getPhotoUpload(List<PhotoE> photoUpload,
                                List<PhotoE> photoList) {
        for (PhotoE photoE : photoList) {
            if (photoE.IsUpLoad == 0) {
                photoUpload.add(photoE);
            }
        }
    }


    /**
     * A null list becomes an empty one. Every photo is marked IsUpLoad = 1, so getPhotoUpload,
     * which only collects 0, skips them.
     */
    public static ArrayList<PhotoE> initPhoto(ArrayList<PhotoE> photoList) {
        if (photoList == null) {
            photoList = new ArrayList<PhotoE>();
        }
        for (PhotoE photoE : photoList) {
            photoE.IsUpLoad = 1;
        }
        return photoList;
    }

    /**
     * Collects the six photo lists under kinds 50, 55, 60, 666, 51 and 667. When isCreate is true,
     * the files are downloaded first, then saved, then runnable runs. With an empty list, runnable
     * runs at once. When isCreate is false, the list is saved directly and runnable is never run.
     */
    public static void savePhoto(final B_Photo_Sql bPhotoSql,
                                 final FileTask fileTask, final Long serviceID,
                                 final ServiceDetailE sdE, boolean isCreate, final Runnable runnable) {
        List<PhotoE> photoList = new ArrayList<PhotoE>();

        addPhotoList(photoList, serviceID, (short) 50,
                sdE.ReportPhotoList);
        addPhotoList(photoList, serviceID, (short) 55,
                sdE.PhotoAnnexList);
        addPhotoList(photoList, serviceID, (short) 60,
                sdE.DealPhotoList);
        addPhotoList(photoList, serviceID, (short) 666,
                sdE.ConfirmationFormList);

        addPhotoList(photoList, serviceID, (short) 51,
                sdE.AcceptancePhotoList);

        addPhotoList(photoList, serviceID, (short) 667,
                sdE.ThirdUnitPhotoList);

        if (isCreate) {
            if (photoList.size() > 0) {

                photoThread(bPhotoSql, fileTask, serviceID, photoList, runnable);
            } else {
                if (runnable != null) {
                    runnable.run();
                }
            }
        } else {
            // The kind list passed here must match the kinds added above and the kinds removed in
            // deleteServiceCache.
            bPhotoSql.Save(photoList, serviceID, "50,55,60,666,51,667");
        }
    }

    /**
     * Changes each photo in place: its FileKind and ClientTableID are overwritten before it is
     * added. Null or empty source lists add nothing.
     */
    private static void addPhotoList(List<PhotoE> photoList, Long serviceID,
                                     short fileKind, List<PhotoE> photoList_Service) {
        if (photoList_Service != null && photoList_Service.size() > 0) {
            for (PhotoE photoE : photoList_Service) {
                photoE.FileKind = fileKind;
                photoE.ClientTableID = serviceID;
                photoList.add(photoE);
            }
        }
    }

    /**
     * Downloads the photos one at a time. Each pass starts a thread for the file at photoIndex,
     * and the posted callback moves on to the next file. The save and the callback run only after
     * the last file. If photoIndex is out of range on entry, it returns without saving or running
     * the callback.
     */
    private static synchronized void photoThread(final B_Photo_Sql bPhotoSql,
                                                 final FileTask fileTask, final Long serviceID,
                                                 final List<PhotoE> files, final Runnable runnable) {
        if (photoIndex < 0 || photoIndex >= files.size()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {

                String url = MenuUtils.GetImageUrlByID(files.get(photoIndex).ID);

                fileTask.download(files.get(photoIndex).FileName, url,
                        localDir);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Points FileName at the local copy before it is saved, e.g. "a.jpg"
                        // becomes localDir + "/a.jpg".
                        files.get(photoIndex).FileName = localDir + "/"
                                + files.get(photoIndex).FileName;
                        photoIndex++;

                        if (photoIndex < files.size()) {
                            photoThread(bPhotoSql, fileTask, serviceID, files,
                                    runnable);
                        } else {
                            bPhotoSql.Save(files, serviceID, "50,55,60,666,51,667");
                            // Resets the index after Save so the next batch starts from its first
                            // file.
                            photoIndex = 0;

                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Removes the same six photo kinds that savePhoto writes, along with the service and its
     * process rows.
     */
    private void deleteServiceCache() {
        activity.bllOff.deleteService(ServiceID, rc);
        activity.bllOff.deleteServiceProcess(ServiceID, rc);
        bPhotoSql.delete(ServiceID, (short) 50, rc);
        bPhotoSql.delete(ServiceID, (short) 55, rc);
        bPhotoSql.delete(ServiceID, (short) 60, rc);
        bPhotoSql.delete(ServiceID, (short) 666, rc);
        bPhotoSql.delete(ServiceID, (short) 51, rc);
        bPhotoSql.delete(ServiceID, (short) 667, rc);
    }

    // 查询工单是否已跟进
    private void runRunnableIsDoneFollow(long serviceID) {
        showLoadingMessage();
        BaseRequestBean<B_Service> bBean = new BaseRequestBean<B_Service>();
        B_Service bll = new B_Service();
        bBean.t = bll;
        bBean.Data = bll.getIsDoneFollow(serviceID);
        mHttpTask.doRequest(bBean);
    }


    /* 执行动作(下一步) */
    private void doAction() {
        // At step 22, a failed acceptance asks for confirmation before submitting with flow
        // upgrade. Cancel submits nothing.
        if (isNowStep("22") && sdE.AcceptanceResult == 0
                && sdE.ActionFlag != 1) {
            showConfirmDialog("提醒", "验收不合格时，提交后会升级流程，确定要提交吗？", new BaseFragment.OnDialogListener() {
                @Override
                public void confirm() {
                    sdE.UpgradeType = 1; // 流程升级
                    sdE.UpgradeServiceTypeID = 0L;
                    doUpload();
                }

                @Override
                public void cancel() {
                }
            });

        }
        else if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID()) && isNowStep("9") && sdE.Satisfaction > 3 && sdE.ActionFlag != 1) {
            serviceUpgradePopWindow.showPopupWindow(lnlToolBar);
        } else if (!"197".equals(LocalStoreSingleton.getInstance().getCompanyID()) && isNowStep("9") && sdE.BackResult == 1 && sdE.Satisfaction >= 3 && sdE.ActionFlag != 1) {
            // Company 213 skips the upgrade popup and upgrades directly with type 3.
            if ("213".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
                runRunnableUpgrade(3);
            } else {
                serviceUpgradePopWindow.showPopupWindow(lnlToolBar);
            }
        } else {

            sdE.UpgradeType = 0; // 不升级
            sdE.UpgradeServiceTypeID = 0L;
            doUpload();
        }
    }

    /**
     * 填充日期控件显示
     */
    private void bindNormalDateTime(TextView txvText, String strDate) {
        // Date.getYear counts from 1900, so 8099 is the year 9999. That date is shown as blank.
        txvText.setText(!TextUtils.isEmpty(strDate) && DataUtils.getDate(strDate).getYear() != 8099 ?
                DataUtils.getDateTimeFormatNormal(strDate) : "");
    }


    /**
     * 选择日期
     */
    private void selectDateTime(String strDate, long minTimeMillSeconds, long maxTimeMillSeconds
            , OnDateSetListener onDateSetListener) {
        // A null date, or one in the year 9999, opens the picker at the current time.
        Date date = strDate == null || DataUtils.getDate(strDate).getYear() == 8099
                ? new Date() : DataUtils.getDate(strDate);
        //前一时间需往前挪一分钟
        DateTimerWheelPicker.showDateTimePicker(getActivity(), "请选择", date.getTime(), minTimeMillSeconds - 60 * 1000, maxTimeMillSeconds, onDateSetListener);
    }

    private void gotoDelayDaysDetail() {
        Intent intent = new Intent(activity, ServiceDelayDaysActivity.class);
        intent.putExtra("ServiceID", ServiceID);
        // IsNow is true only when the current step is "1".
        intent.putExtra("IsNow", isNowStep("1"));
        startActivityForResult(intent, 27);
    }

    private void bindDelayDays() {

        //根据delayDays构建“xx天”的表达
        txvDelayDays_mode1.setText(sdE.DelayDays > 0 ? sdE.DelayDays + "天" : "");
        txvDelayDays_mode2.setText(sdE.DelayDays > 0 ? sdE.DelayDays + "天" : "");
    }

    private void setAccomplishTime(String date) {
        txvAccomplishTime.setText(date);
        sdE.AccomplishTime = DataUtils.getDateTimeStr(date);

        //工时可编辑时实时计算
        if (!isStaffHoursDisableEdit()) {

            sdE.WorkHour = getWorkHour(txvArriveDate.getText().toString(),
                txvAccomplishTime.getText().toString());
            edtWorkHour.setText(Utils
                .getRound(sdE.WorkHour, 2));
        }
    }

    private void setActionEnable(boolean enable) {
        if (enable) {
            txvAction.setBackgroundColor(Color.parseColor("#f4700b"));
            txvAction.setClickable(true);
        } else {
            txvAction.setBackgroundColor(Color.parseColor("#999999"));
            txvAction.setClickable(false);
        }
    }

    private void getListData(long serviceID) {
        showLoadingMessage();
        BaseRequestBean<B_StaffHours> bll = new BaseRequestBean<B_StaffHours>();
        B_StaffHours bll2 = new B_StaffHours();
        bll.t = bll2;
        bll.Data = bll2.getListData(serviceID);
        mHttpTask.doRequest(bll);
    }

    private ServiceFrameFragment mFrameFragment;
    private View recordAnim;
    private RelativeLayout rlRecord;
    private FrameLayout flRecord;
    private List<PhotoE> mRecordList;


    private void initFrameFragment(View view) {
        // The frame fragment is created and added once, with no container and under this
        // fragment's tag. Later calls only rebind the views.
        if (mFrameFragment == null) {
            mFrameFragment = new ServiceFrameFragment();
            getFragmentManager().beginTransaction().add(mFrameFragment, getTag()).commit();
            mFrameFragment.setParentFragment(this);
        }

        rlRecord = (RelativeLayout) view.findViewById(R.id.rl_record);

        flRecord = view.findViewById(R.id.fl_record);
        recordAnim = view.findViewById(R.id.record_anim);
        flRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first recording is played. A null or empty list does nothing.
                if (null == mRecordList || mRecordList.isEmpty()) {
                    return;
                }

                mFrameFragment.downloadRecord(mRecordList.get(0), recordAnim);
            }
        });
    }

    private boolean isUpgrade;

    /**
     * 获取升级工单类型
     */
    private void runGetUpgradeParam() {
            // isUpgrade is set before the request is sent.
            isUpgrade = true;
            showLoadingMessage();
            BaseRequestBean<CheckParamBean> bll = new BaseRequestBean<>();
            CheckParamBean paramBean = new CheckParamBean();
            bll.t = paramBean;


            bll.Data = paramBean.getServiceParamType("60203006");
            mHttpTask.doRequest(bll);
    }

    private boolean isDealOrderAttachment;
    private LinearLayout llDealOrderAttachment;
    private ImageView ivDealOrderAttachment;
    private TextView tvDealOrderAttachment;

    private void initComplaintsAttachment() {
        // Runs once, since the layout is looked up only while llDealOrderAttachment is null. It is
        // skipped when the activity is gone or finishing.
        if (llDealOrderAttachment == null && getActivity() != null && !getActivity().isFinishing()) {

            llDealOrderAttachment = mRootView.findViewById(R.id.ll_deal_order_attachment);
            ivDealOrderAttachment = mRootView.findViewById(R.id.iv_deal_order_attachment);
            tvDealOrderAttachment = mRootView.findViewById(R.id.tv_deal_order_attachment);
            llDealOrderAttachment.setVisibility(View.VISIBLE);

            ivDealOrderAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before takePhoto. The photos go into DealPhotoList, which is
                    // saved as kind 60.
                    isDealOrderAttachment = true;
                    takePhoto(sdE.DealPhotoList, "15", "3", 16, 19, 0, 13, 0);
                }
            });

        }
    }
    private TextView txvDelayDays_mode1;
    private TextView txvDelayDays_mode2;

    private TextView txvAction;

    private TextView txvAccomplishTime;
    private TextView txvArriveDate;

    private EditText edtWorkHour;

    /********************    更多操作    ******************/
    private CustomPopWindow mShowMorePop;
    private TextView tvOperateMore;//更多操作
    private int IsCanCancel;//是否能取消工单，0：不能取消，1：能取消
    private int mIsCanHold;//是否能挂起工单，0：不能挂起，1：能挂起
    private int IsCanTransferGroup;//是否能转移给组织
    private int IsCanTransfer;//是否能转派
    private int IsCanBackTo;//是否能退单
    private int mIsClose;//是否能强制关闭
    private int mIsMessageSend;//是否能二次发送
    private ServiceDetail activity;

    /**
     * 关闭之前弹窗
     */
    private void closeShowMorePop() {
        // The reference is cleared even when the popup is not showing, so each showMore builds a
        // fresh one.
        if (mShowMorePop != null && mShowMorePop.getPopupWindow() != null &&
                mShowMorePop.getPopupWindow().isShowing()) {
            mShowMorePop.dismiss();
        }
        mShowMorePop = null;
    }

    /**
     * 弹出更多操作
     */
    private void showMore() {
        // The popup is rebuilt on every call, so item visibility follows the current permission
        // flags. A flag of 0 hides the item.
        closeShowMorePop();

        boolean showDispatchText = GlobalApplication.getInstance().isCompanyHuaShang();

        mShowMorePop = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(R.layout.layout_pop_service_more)
                .setOutsideTouchable(true)
                .setBgDarkAlpha(0.6f)
                .enableBackgroundDark(true)
                .size(tvOperateMore.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window_from_bottom_anim)
                .setTouchable(true)
                .setText(R.id.tv_transfer_order, showDispatchText ? "派单" : "转单")
                .setViewVisible(R.id.tv_abandon, IsCanCancel == 0 ? View.GONE : View.VISIBLE)
                .setViewVisible(R.id.tv_pending, mIsCanHold == 0 ? View.GONE : View.VISIBLE)
                .setViewVisible(R.id.tv_force_close, mIsClose == 0 ? View.GONE : View.VISIBLE)
                .setViewVisible(R.id.tv_copy_send, mIsMessageSend == 0 ? View.GONE : View.VISIBLE)
                .setViewVisible(R.id.tv_transfer_to_group, IsCanTransferGroup == 0 ? View.GONE : View.VISIBLE)
                .create();

        //转派
        mShowMorePop.setOnClickListener(R.id.tv_transfer_order, view -> {
            closeShowMorePop();

            // The item stays visible without permission. The check happens on click and shows a
            // notice.
            if (IsCanTransfer == 0) {
                showConfirmDialog("提醒", "您没有转单权限", "确定", null, true, null);
                return;
            }
            Intent intent = new Intent(activity, ServiceTurn.class);
            intent.putExtra("ServiceID", ServiceID);
            intent.putExtra("CurrStepID", ssnE.StepID);
            intent.putExtra("FlowID", sdE.FlowID);
            intent.putExtra("HouseID", sdE.CustomerRoomID);
            startActivityForResult(intent, 14);
        });
        //二次发送
        mShowMorePop.setOnClickListener(R.id.tv_copy_send, view -> {
            closeShowMorePop();

            Intent intent = new Intent(getContext(), ServicePendingActivity.class);
            intent.putExtra("extra_service_id", ServiceID);
            intent.putExtra("extra_type", 3);
            // extra_type selects the mode on ServicePendingActivity: none for hold, 2 for force
            // close, 3 for second send. All actions here share request code 14.
            startActivityForResult(intent, 14);
        });
        //退单
        mShowMorePop.setOnClickListener(R.id.tv_rollback, view -> {
            closeShowMorePop();

            // The rollback item has no visibility flag, so permission is checked only here.
            if (IsCanBackTo == 0) {
                showConfirmDialog("提醒", "您没有退单权限", "确定", null, true, null);
                return;
            }
            Intent intent = new Intent(activity, ServiceBack.class);
            intent.putExtra("ServiceID", ServiceID);
            intent.putExtra("CurrStepID", ssnE.StepID);
            startActivityForResult(intent, 14);
        });
        //作废
        mShowMorePop.setOnClickListener(R.id.tv_abandon, view -> {
            closeShowMorePop();

            if (IsCanCancel == 0) {
                showConfirmDialog("提醒", "您没有作废权限", "确定", null, true, null);
                return;
            }

            Intent intent = new Intent(activity, ServiceCancel.class);
            intent.putExtra("ServiceID", ServiceID);
            startActivityForResult(intent, 14);

        });
        //挂起
        mShowMorePop.setOnClickListener(R.id.tv_pending, view -> {
            closeShowMorePop();
            Intent intent = new Intent(getContext(), ServicePendingActivity.class);
            intent.putExtra("extra_service_id", ServiceID);
            startActivityForResult(intent, 14);
        });
        //强制关闭
        mShowMorePop.setOnClickListener(R.id.tv_force_close, view -> {
            closeShowMorePop();
            Intent intent = new Intent(getContext(), ServicePendingActivity.class);
            intent.putExtra("extra_service_id", ServiceID);
            intent.putExtra("extra_type", 2);
            startActivityForResult(intent, 14);
        });
        //转移工单
        mShowMorePop.setOnClickListener(R.id.tv_transfer_to_group, view -> {
            closeShowMorePop();

            Intent intent = new Intent(activity, ServiceCancel.class);
            intent.putExtra("ServiceID", ServiceID);
            // extra_style 2 turns ServiceCancel into the transfer-to-group screen.
            intent.putExtra("extra_style", 2);
            startActivityForResult(intent, 14);
        });

        //显示从底部往上弹窗
        mShowMorePop.showAsDropDown(tvOperateMore, 0, -(tvOperateMore.getHeight() + mShowMorePop.getHeight()));
    }

}
