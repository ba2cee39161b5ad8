/*
 * Shows the signed-in user's attendance entries for a chosen day and starts punching or editing
 * them. onCreateView reads the user id, the account and a face setting, then
 * runRunnableGetCheckList loads the day. Without face checks it requests the check list
 * (HR_getWorkAndCheck_New) directly. With face checks it first requests the device record
 * (104062). That reply can lead to a device-switch request, a file lookup (9902) and a photo
 * download, each of which ends back at the check-list request. onHttpSuccess dispatches replies by
 * url into shared fields (checkE, checkInfoList, deviceBeanList). bindData fills the adapter and
 * then stamps Wi-Fi and location data on every entry; an item tap may go through permissions and
 * the face screen before SignCheckActivity.
 */
package com.brirador.wygljava.fragment.signIn;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.PathUtil;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.delegate.http.download.DownloadManager;
import com.brirador.delegate.http.download.DownloadModel;
import com.brirador.delegate.http.download.DownloadObserver;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.signIn.SignCheckActivity;
import com.brirador.wygljava.activity.signIn.SignCheckMapActivity;
import com.brirador.wygljava.activity.signIn.SignDeviceInfoActivity;
import com.brirador.wygljava.activity.signIn.SignMainActivity;
import com.brirador.wygljava.adapter.SignInCheckAdapter;
import com.brirador.wygljava.agent.data.bean.maintain.MaintainBean;
import com.brirador.wygljava.agent.data.bean.signIn.AccountSwitchBean;
import com.brirador.wygljava.agent.data.bean.signIn.B_SignIn;
import com.brirador.wygljava.agent.data.bean.signIn.DeviceBean;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.common.SystemFileE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckE;
import com.brirador.wygljava.agent.data.entity.signIn.PlaceE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckInfoE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckSaveE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Relies on BaseFragment-inherited members it never declares (mHttpTask, mHandler, mApplication,
 * showLoadingMessage, dialogDismiss, toastShow, showConfirmDialog), so requests, delayed tasks and
 * loading dialogs all go through the base class.
 */
public class SignInFragment extends BaseFragment {
    private HomeTitleBar titleBar;
    private SignMainActivity signMainActivity;
    private RelativeLayout rllDate;
    private TextView txvDate;
    private TextView txvLocDebug;
    private TextView txvLocClear;
    private PullToRefreshListView lsvCheckInfo;
    private LinearLayout lnlNoCheck;

    /**
     * Request code for SignCheckActivity; a RESULT_OK under this code reloads the day in
     * onActivityResult.
     */
    private final int GOTO_CHECK = 10;

    /**
     * Created once by the first bindData and then only notified; null means no list has been bound
     * yet, which the refresh listener, getWifi and getLocation check.
     */
    private SignInCheckAdapter adp;
    private ReturnCodeE rc = new ReturnCodeE();
    /**
     * Builds the check-list request data and is also passed as the request's t.
     */
    private B_SignIn bllOn = new B_SignIn();
    /**
     * Replaced by every check-list reply; when several records arrive, the first one keeps its own
     * fields and absorbs the others' entries.
     */
    private CheckE checkE;
    /**
     * The list instance handed to the adapter; bindData clears and refills it in place, so the
     * adapter keeps the same reference across reloads.
     */
    private ArrayList<CheckInfoE> checkInfoList;
    /**
     * Day being viewed; starts as now and drives both the header text and the date sent with the
     * check-list request.
     */
    private Calendar selectCal = Calendar.getInstance();

    /**
     * Both values are copied from SignMainActivity in onCreateView and sent with each request.
     */
    private String userId = "";
    private String Account = "";
    /**
     * Location client taken from the application; stopped in the location callback and in onPause.
     */
    private LocationClient mLocationClient;
    /**
     * Intent extra key under which the face screen returns its result text.
     */
    private String IS_SUCC = "is_succ";

    /**
     * Text of the device-switch limit dialog; showCardDialog compares its title against this exact
     * string to pick the button actions, so changing the text here changes both together.
     */
    private String switchDeviceError = "你已超过限定切换设备考勤次数，点击确定继续申请切换设备考勤";
    /**
     * Text shown after a switch request; when it is the title, showCardDialog hides the cancel
     * button and OK leaves the screen.
     */
    private String confirmDevice = "请联系管理员审核切换申请";
    /**
     * Request code for the face screen; set to 11 for a new punch or 12 for an update just before
     * launching, and onActivityResult compares against both.
     */
    private int FACE_SUCC;

    /**
     * True only when app setting index 19 equals 1; it selects the device-check path and the
     * IsFacial flag sent with each punch.
     */
    private boolean mUseFace;

    public static final String EXTRA_FACE_TYPE = "FACE_TYPE";//人脸图片来源
    public static final String EXTRA_APPROXIMATION = "APPROXIMATION";//人脸相似度设置
    /**
     * Static, but reassigned on every onCreateView; downImg writes into it and mFacePath points at
     * the file inside it.
     */
    private static String mFaceDir;
    private String mFacePath;
    /**
     * The entry tapped before the face screen opened, kept so onActivityResult can continue the
     * punch with it.
     */
    private CheckInfoE checkInfoECacheForFace;
    private String isSucc = "";
    private String mFaceFileName = "arc_face.jpg";
    /**
     * Set only when the user confirms the switch-limit dialog; the HR_changeDeviceInfo reply then
     * shows the approval notice instead of downloading the photo.
     */
    private boolean hasRequestSwtichDevice;
    /**
     * Filled by the 104062 reply; only element 0 is ever read, later by getAccountSwitch,
     * downImg's success callback and jumpToArcFace.
     */
    private List<DeviceBean> deviceBeanList;
    /**
     * Set to the change-device text after a switch reply when no approval notice is needed;
     * getCheckDetail copies it into Remark only for the isPackageMD build.
     */
    private String remarks= "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        signMainActivity = (SignMainActivity) getActivity();
        userId = signMainActivity.userId;
        Account = signMainActivity.Account;
        // Reads the setting once per view creation, so a changed setting only takes effect after
        // the view is rebuilt.
        mUseFace = LocalStoreSingleton.getInstance().getAppSettingByIndex(19) == 1;

        // The title bar belongs to SignMainActivity, so signMainActivity must be assigned first;
        // initData then starts the first request and wires listeners.
        initTitleBar();
        initView(view);
        initData();

        // Builds a fixed face folder under external storage, with a trailing separator so the file
        // name can be appended directly.
        mFaceDir = PathUtil.getExternalStoragePath() + File.separator + "BriraDor" +
                File.separator + "Download" + File.separator + "face" + File.separator;

        LogUtil.d("图片缓存路径---->" + mFaceDir);

        mFacePath = mFaceDir + mFaceFileName;

        return view;
    }
    /**
     * Returns false when the file is missing or when exists() throws, true otherwise; used to
     * decide whether the cached face photo must be downloaded again.
     */
    private boolean fileIsExists(String faceFileStrPath){
        File f=new File(faceFileStrPath);
        try{
            if(!f.exists()){
                return false;
            }
        }catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        // The activity shares this bar between its fragments, so the title and right button are
        // reset each time this fragment is shown again.
        titleBar = signMainActivity.titleBar;

        titleBar.setCenterTitle("考勤");
        titleBar.setRightBtnVisibleBC(View.GONE);
        titleBar.setRightBtnBCText("");
    }

    private void initView(View view) {
        rllDate = (RelativeLayout) view.findViewById(R.id.rllDate);
        txvDate = (TextView) view.findViewById(R.id.txvDate);
        txvLocDebug = (TextView) view.findViewById(R.id.txvLocDebug);
        txvLocClear = (TextView) view.findViewById(R.id.txvLocClear);
        lsvCheckInfo = (PullToRefreshListView) view.findViewById(R.id.lsvCheckInfo);
        lnlNoCheck = (LinearLayout) view.findViewById(R.id.lnlNoCheck);
    }

    /**
     * Starts loading first, then wires listeners, then writes the header for the initial day.
     */
    private void initData() {
        runRunnableGetCheckList();
        initEvent();
        setDate(selectCal.getTime());
    }

    private void initEvent() {
        rllDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens at the current date, not at selectCal, while the chosen
                // day is still kept in selectCal.
                Calendar cal = Calendar.getInstance();
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH);
                int d = cal.get(Calendar.DAY_OF_MONTH);
                // No date-set listener is passed because the positive button reads the picker
                // directly through dpd.
                final DatePickerDialog dpd = new DatePickerDialog(getActivity(), null, y, m, d);
                dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dpd.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DatePicker dp = dpd.getDatePicker();
                        // Only year, month and day change, so selectCal keeps the time of day it
                        // held before.
                        selectCal.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
                        setDate(selectCal.getTime());

                        // Scrolls back to the first row before the new day's entries replace the
                        // old ones.
                        lsvCheckInfo.getRefreshableView().setSelection(0);
                        runRunnableGetCheckList();
                    }
                });
                dpd.show();
            }
        });
        txvLocDebug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the stored location log; an empty or missing file shows the text "null".
                String str = Utils.readFileSdcardFile(Constants.APK_CRASH_LOG + "/loc.txt");

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(TextUtils.isEmpty(str) ? "null" : str);
                builder.show();
            }
        });
        txvLocClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog("提醒", "确定要清除吗", new OnDialogListener() {
                    @Override
                    public void confirm() {
                        // Deletes the location log if present; the success toast appears whether
                        // or not a file existed.
                        File file = new File(Constants.APK_CRASH_LOG + "/loc.txt");
                        if(file.exists()) {
                            file.delete();
                        }
                        toastShow("清除成功", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
        lsvCheckInfo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh only closes the spinner until the first bind has created the adapter.
                if(adp != null) {
                    requestPbData();
                } else {
                    // Posting the runnable closes the pull spinner and the loading dialog without
                    // sending a request.
                    mHandler.post(runnableRefreshComplete);
                }
            }
        });
    }

    /** The check places of the day's record, which the admin's ranges setting (SignMainActivity) shows on the map. */
    public ArrayList<PlaceE> getCheckPlaceList() {
        return checkE.LocationList;
    }

    private void setDate(Date date) {
        // Uses the deprecated Date getters: getYear counts from 1900 and getMonth is zero-based,
        // hence the +1900 and +1 adjustments before building the weekday-and-date label.
        txvDate.setText("星期" + DataUtils.getWeekDay(date) + " " + (1900 + date.getYear()) + "年" + (date.getMonth() + 1) + "月" + date.getDate() + "日");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads whenever the fragment becomes visible again, because the other tab may have
        // changed the shared title bar and settings.
        if (!hidden) {
            initTitleBar();
            runRunnableGetCheckList();
        }
    }

    private void runRunnableGetCheckList() {
        // In face mode the device check runs first and only its success paths reach requestPbData;
        // otherwise the check list is requested directly.
        if (!mUseFace) {
            requestPbData();
        }else {
            requestDeviceData();
        }

    }

    private void requestPbData() {
        // Drops any pending delayed completion from an earlier request so it cannot dismiss the
        // loading dialog this request is about to show.
        mHandler.removeCallbacks(runnableRefreshComplete);

        showLoadingMessage();

        BaseRequestBean baseReq = new BaseRequestBean();

        baseReq.t = bllOn;
        // The selected day goes out as yyyy-MM-dd together with user id and account.
        baseReq.Data = bllOn.getCheckList(userId, DataUtils.getDateStrFormat(selectCal.getTime(), "yyyy-MM-dd"), Account);
        mHttpTask.doRequest(baseReq);
    }

    private void requestDeviceData() {
        DeviceBean bean = new DeviceBean();
        BaseRequestBean baseReq = new BaseRequestBean();

        baseReq.t = bean;
        // Sends this device's IMEI so the reply can be compared against the device bound to the
        // account.
        baseReq.Data = bean.getArcFaceInfo(userId, Utils.getDeviceIMEI(GlobalApplication.getInstance().getApplicationContext()), Account);
        mHttpTask.doRequest(baseReq);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String url) {
        super.onHttpSuccess(response, url);

        // Replies are told apart by url; each branch continues the chain that the matching request
        // started.
        if (url.equals("HR_getWorkAndCheck_New")) {
            List list = response.Record;

            if(list != null && !list.isEmpty()) {
                // Every record is parsed but only the first is kept; the loop below appends the
                // entries of the others to its CheckInfoList.
                List<CheckE> checkEList = JSON.parseArray(list.toString(), CheckE.class);

                checkE = checkEList.get(0);

                for(int i = 1; i < checkEList.size(); i++){
                    checkE.CheckInfoList.addAll(checkEList.get(i).CheckInfoList);
                }
            }else{
                // An empty reply still yields a blank CheckE so bindData runs and can show the
                // no-entries view.
                checkE = new CheckE();
            }

            bindData(true);
        } else if (url.equals("104062")) {

            List list = response.Record;

            if(list != null && !list.isEmpty()) {
                deviceBeanList = JSON.parseArray(list.toString(), DeviceBean.class);

                // Blocks when no switches remain this month (MonthSwitchNum at or below 0), a
                // device is bound, and it is not this device: the limit dialog opens and nothing
                // else runs.
                if (deviceBeanList != null && deviceBeanList.get(0) != null && deviceBeanList.get(0).MonthSwitchNum <= 0
                        && !TextUtils.isEmpty(deviceBeanList.get(0).DeviceID)) {
                    boolean equals = deviceBeanList.get(0).DeviceID.equals(Utils.getDeviceIMEI(GlobalApplication.getInstance().getApplicationContext()));
                    if (!equals) {
                        showCardDialog(switchDeviceError, "确定");
                        return;
                    }
                }

                // A FileID of 0 means no face photo exists; the toast is the only effect, so
                // neither the switch nor the check list follows.
                if (deviceBeanList.get(0).FileID == 0) {
                    ToastUtil.show("未获取到考勤照片，无法打卡!");
                } else if (TextUtils.isEmpty(deviceBeanList.get(0).DeviceID)) {
                    if (deviceBeanList.get(0).FileID == 0) {
                        ToastUtil.show("该账号未上传考勤照片,请联系管理员!");
                        return;
                    }
                    getAccountSwitch();
                }
                else if (deviceBeanList.get(0).DeviceID.equals(Utils.getDeviceIMEI(GlobalApplication.getInstance().getApplicationContext()))) {
                    // AuditStatus 0 blocks punching on this device, before any download; any other
                    // value goes on to the photo check and the check list.
                    if (deviceBeanList.get(0).AuditStatus == 0) {
                        ToastUtil.show("当前考勤设备正在审核中，无法打卡!");
                        return;
                    }
                    // Compares the server's photo update time with the one saved after the last
                    // download; only an equal, non-empty time plus an existing file skips the
                    // download. Example: server time matches and the file is present, so
                    // requestPbData runs; file deleted, so the photo is fetched again.
                    String fileUpdateTime = LocalStoreSingleton.getInstance().getFileUpdateTime();

                    if (!TextUtils.isEmpty(deviceBeanList.get(0).FileUpdateTime) &&
                            deviceBeanList.get(0).FileUpdateTime.equals(fileUpdateTime)) {
                        if (fileIsExists(mFacePath)) {
                            requestPbData();
                        } else {
                            getFileInfoByCode(deviceBeanList.get(0).FileID);
                        }
                    } else {
                        getFileInfoByCode(deviceBeanList.get(0).FileID);
                    }
                }
                else if (!deviceBeanList.get(0).DeviceID.equals(Utils.getDeviceIMEI(GlobalApplication.getInstance().getApplicationContext()))) {
                    getAccountSwitch();
                }
            }
        } else if (url.equals("9902")) {
            // Only the first record is read; its ID is the file id the photo download uses.
            JSONObject jsonObject = (JSONObject) response.Record.get(0);

            SystemFileE systemFileE = JSON.parseObject(jsonObject.toJSONString(), SystemFileE.class);

            downImg(systemFileE.ID);
        }else if (url.endsWith("HR_changeDeviceInfo")) {
            LogUtil.d("------------>" + "HR_changeDeviceInfo，切换设备成功!");
            if (hasRequestSwtichDevice) {
                showCardDialog(confirmDevice, "确定");
            }else {
                getFileInfoByCode(deviceBeanList.get(0).FileID);
                remarks = "更换设备打卡";
            }
        }
    }

    /**
     * Sends this device's IMEI, the user, the remaining switch count, 1 or 0 for face mode, and
     * the bound device id and info from deviceBeanList element 0, so the device reply must have
     * arrived first.
     */
    private void getAccountSwitch() {
        AccountSwitchBean bean = new AccountSwitchBean();
        BaseRequestBean baseReq = new BaseRequestBean();

        baseReq.t = bean;

        if (mUseFace) {
            baseReq.Data = bean.getAccountSwitch(Utils.getDeviceIMEI(
                    GlobalApplication.getInstance().getApplicationContext()), userId, deviceBeanList.get(0).MonthSwitchNum, 1, deviceBeanList.get(0).DeviceID, deviceBeanList.get(0).DeviceInfo);
        }else {
            baseReq.Data = bean.getAccountSwitch(Utils.getDeviceIMEI(
                    GlobalApplication.getInstance().getApplicationContext()), userId, deviceBeanList.get(0).MonthSwitchNum, 0, deviceBeanList.get(0).DeviceID, deviceBeanList.get(0).DeviceInfo);
        }
        mHttpTask.doRequest(baseReq);
    }

    /**
     * Downloads the photo over any existing file at mFacePath, which is the same name fileIsExists
     * checks.
     */
    private void downImg(final Long fileId) {
        final String fileName = mFaceFileName;

        LogUtil.d("图片下载地址--->" + MenuUtils.GetImageUrlByID(fileId));
        DownloadManager.getInstance().download(MenuUtils.GetImageUrlByID(fileId), mFaceDir + fileName, DownloadModel.RE_DOWNLOAD,
            new DownloadObserver() {
                @Override
                public void onProgress(long total, long current, boolean done) {
                    // Called on every progress tick, keeping the loading dialog shown during the
                    // download.
                    showLoadingMessage();
                    LogUtil.e("totalProgress = " + total + "  progress = " + current + "  " + done);
                }

                @Override
                public void onSuccess(String savePath) {
                    // Saving the server's update time lets the next device check skip the download
                    // while the time is unchanged.
                    LocalStoreSingleton.getInstance().saveFileUpdateTime(deviceBeanList.get(0).FileUpdateTime);
                    LogUtil.e("文件下载成功，存储路径-->" + savePath);

                    dialogDismiss();
                    // With the photo in place the chain continues to the check list.
                    requestPbData();
                }

                @Override
                public void onFailure(Throwable e) {
                    dialogDismiss();
                    // Removes whatever file was written so a later fileIsExists check does not
                    // accept a failed download.
                    String filePath = mFaceDir + fileName;
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    ToastUtil.show("人脸信息下载失败");
                }
            });
    }

    @Override
    public void onHttpFailure(BaseResponseData response, String url) {
        // Failures are only logged; onHttpFinish still closes the spinner and dialog.
        if (url.equals("HR_getWorkAndCheck_New")) {
            LogUtil.d("fail---->" + "HR_getWorkAndCheck_New");
        } else if (url.equals("104062")) {
            LogUtil.d("fail---->" + "104062");
        } else if (url.equals("9902")) {
            LogUtil.d("fail---->" + "9902");
        }else if (url.equals("HR_changeDeviceInfo")) {
            LogUtil.d("fail---->" + "HR_changeDeviceInfo");
        }
    }

    @Override
    public void onHttpFinish() {
        // Each finished request schedules spinner and dialog closing 3000 ms later; requestPbData
        // and onPause cancel it, and the location callback runs it at once.
        mHandler.postDelayed(runnableRefreshComplete, 3000);
    }

    /**
     * 数据绑定(HR_getWorkAndCheck_New)
     */
    private void bindData(boolean isRefresh) {
        // Null lists are replaced with empty ones so the sorting, filtering, adapter and the map
        // screen can iterate without null checks.
        if (checkE.CheckInfoList == null) {
            checkE.CheckInfoList = new ArrayList<CheckInfoE>();
        }

        if (checkInfoList == null) {
            checkInfoList = new ArrayList<CheckInfoE>();
        }

        if (checkE.LocationList == null) {
            checkE.LocationList = new ArrayList<>();
        }

        if (checkE.WifiList == null) {
            checkE.WifiList = new ArrayList<>();
        }

        Activity ctx = getActivity();

        // Stops here when the fragment is detached, since the adapter and screens below need an
        // Activity.
        if (ctx == null) {
            return;
        }

        // More than two entries are ordered by the timestamp formatWorkTime builds from WorkTime,
        // CheckDate and WorkTimeType; two or fewer are ordered by InOff, so with InOff values 1
        // and 0 the 0 entry comes first.
        if (checkE.CheckInfoList.size() > 2) {
            Collections.sort(checkE.CheckInfoList,
                    new Comparator<CheckInfoE>() {
                        @Override
                        public int compare(CheckInfoE lhs, CheckInfoE rhs) {
                            return SignInCheckAdapter.formatWorkTime(lhs.WorkTime, lhs.CheckDate, lhs.WorkTimeType).getTime() >
                                    SignInCheckAdapter.formatWorkTime(rhs.WorkTime, rhs.CheckDate, rhs.WorkTimeType).getTime() ? 1 : -1;
                        }
                    });
        } else {
            Collections.sort(checkE.CheckInfoList,
                    new Comparator<CheckInfoE>() {
                        @Override
                        public int compare(CheckInfoE lhs, CheckInfoE rhs) {
                            return lhs.InOff > rhs.InOff ? 1 : -1;
                        }
                    });
        }

        // The same list instance is cleared and refilled so the adapter sees the new contents.
        checkInfoList.clear();

        boolean isNextDay = false;

        // isNextDay is set when the first entry's short-formatted SystemDate compares, as text, at
        // or after its CheckDate.
        if (!checkE.CheckInfoList.isEmpty()
                && DataUtils.getDateTimeFormatShort(checkE.CheckInfoList.get(0).SystemDate).compareTo(
                DataUtils.getDateTimeFormatShort(checkE.CheckInfoList.get(0).CheckDate)) >= 0) {
            isNextDay = true;
        }

        // Entries are shown only when the record is not empty or that date test passed; otherwise
        // the list stays empty.
        if (!checkE.isEmpty || isNextDay) {
            checkInfoList.addAll(checkE.CheckInfoList);
        }

        // The first bind creates the adapter with checkE; later binds hand the new checkE to the
        // existing adapter.
        if (adp == null) {
            adp = new SignInCheckAdapter(getActivity(), checkE, checkInfoList);
            lsvCheckInfo.setAdapter(adp);
        } else {
            adp.notifyDataSetChanged(checkE);
        }

        // The only caller passes true, so the no-entries view shows exactly when the filtered list
        // is empty.
        lnlNoCheck.setVisibility((checkInfoList.isEmpty() && isRefresh) ? View.VISIBLE : View.GONE);

        // 如果没有本地签到设置名则设置
        if (TextUtils.isEmpty(signMainActivity.signName)) {
            setBottomBarSettingItem();
        }

        // Set again after each bind so the listener closes over the current checkE.
        setAdpOnClickListener();

        // 获取Wifi及位置
        getWifiAndLocation();
    }

    private void setBottomBarSettingItem() {
        // An IsAdmin of 1 adds the settings tab to the activity; any other value removes it.
        if (checkE.IsAdmin == 1) {
            signMainActivity.addSignSettingFragment();
        } else {
            signMainActivity.removeSignSettingFragment();
        }
    }

    private void setAdpOnClickListener() {
        adp.setOnClickListener(new SignInCheckAdapter.OnClickListener() {
            @Override
            public void onCheckClick(CheckInfoE checkInfoE) {
                // Cached before any face check so onActivityResult can resume with the same entry.
                checkInfoECacheForFace = checkInfoE;
                if (mUseFace) {
                    // Face mode proceeds only for the isPackageMD build with a readable IMEI;
                    // otherwise the tap does nothing.
                    if (GlobalApplication.getInstance().isPackageMD(getActivity()) &&
                            !TextUtils.isEmpty(Utils.getDeviceIMEI(GlobalApplication.getInstance().getApplicationContext()))) {
                        FACE_SUCC = 11;
                        initPermission();
                    }
                }else {
                    // Without face checks the punch screen opens directly, with a new-punch flag
                    // and no update flag.
                    gotoCheck(checkInfoE, true, false);
                }
            }

            @Override
            public void onUpdateClick(final CheckInfoE t) {
                // An update asks for confirmation first; cancelling leaves everything unchanged.
                new AlertDialog.Builder(getActivity())
                        .setMessage("确定要更新此次打卡记录吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkInfoECacheForFace = t;
                        if (mUseFace) {
                            if (GlobalApplication.getInstance().isPackageMD(getActivity()) &&
                                    !TextUtils.isEmpty(Utils.getDeviceIMEI(GlobalApplication.getInstance().getApplicationContext()))) {
                                // Request code 12 makes onActivityResult continue as an update.
                                FACE_SUCC = 12;
                                initPermission();
                            }
                        }else {
                            gotoCheck(t, true, true);
                        }
                    }
                })
                .show();
            }

            @Override
            public void onRemarkClick(CheckInfoE checkInfoE) {
                // A remark opens the punch screen in view mode, which skips the guards in
                // gotoCheck and builds the data from stored values.
                gotoCheck(checkInfoE, false, false);
            }

            @Override
            public void onNoteResolveClick(CheckInfoE checkInfoE) {
                // When the adapter reports an abnormal device, the device info screen opens with
                // AppID; otherwise the map opens with the record's check places.
                if(adp.getIsDeviceAbnormal()) {
                    Intent intent = new Intent(getActivity(), SignDeviceInfoActivity.class);
                    intent.putExtra("AppID", checkE.AppID);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SignCheckMapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CheckPlaceList", checkE.LocationList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onRefreshClick() {
                requestPbData();
            }
        });
    }


    /**
     * Before Android M, permissions are granted at install time, so the face screen opens
     * directly. From M on, the missing ones are collected, and if any are missing the whole array
     * is requested under mRequestCode; onRequestPermissionsResult then decides.
     */
    private void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //有权限没有通过做申请
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(getActivity(), permissions[i])) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size() > 0) {
                ActivityCompat.requestPermissions(getActivity(), permissions, mRequestCode);
            }else {
                jumpToArcFace();
            }
        }else {
            jumpToArcFace();
        }
    }

    private void jumpToArcFace() {
        try {
            // Loading the face screen by class name lets the app run without that module;
            // ClassNotFoundException is caught and reported by a toast.
            Class arcFaceClass = Class.forName("com.brirador.face.arcface.ArcFaceActivity");
            Intent intent = new Intent(getActivity(), arcFaceClass);
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_FACE_TYPE, "face");
            // Passes the source type and the similarity threshold from device record element 0, so
            // the device reply must have filled deviceBeanList.
            bundle.putInt(EXTRA_APPROXIMATION, deviceBeanList.get(0).Approximation);

            intent.putExtras(bundle);
            startActivityForResult(intent, FACE_SUCC);
        } catch (ClassNotFoundException e) {
            LogUtil.e("人脸识别模块未加载");
            ToastUtil.show("人脸识别模块未加载");
            e.printStackTrace();
        }
    }

    private void getWifiAndLocation() {
        // Wi-Fi is read synchronously; location comes back later through the callback.
        getWifi(); // 先获取无线网
        getLocation(); // 获取位置
    }

    /**
     * Copies the current SSID and MAC to every shown entry; getCheckDetail sends them when the
     * location type is 1.
     */
    private void getWifi() {
        String ssid = Utils.getConnectWifiSsid(getActivity());
        String macAddress = Utils.getConnectWifiMac(getActivity());

        for (CheckInfoE checkInfoE : checkInfoList) {
            checkInfoE.CheckWIFILocal = ssid;
            checkInfoE.CheckWIFIIPLocal = macAddress;
        }
        if(adp != null) {
            adp.notifyDataSetChanged();
        }
    }

    private void getLocation() {
        mLocationClient = mApplication.getLocationClient();
        // With the Baidu SDK a scan span of 0 requests a single fix; the callback also stops the
        // client after the first result.
        mLocationClient.getLocOption().setScanSpan(0);

        // Replaces the application's location callback each time, so only the latest bind receives
        // fixes.
        mApplication.setMyLocationListenerCallBack(new BDLocationCallback() {
            @Override
            public void onLocationCallback(BDLocation location, String locString, String locDescribe, String errorMsg) {
                mLocationClient.stop();

                String addressStr = "";

                // On error the coordinates are zeroed and the address stays empty; location types
                // 167, 63 and 62 each get their own failure message, and any other type gets a
                // generic one.
                if(!TextUtils.isEmpty(errorMsg)) {

                    location.setLatitude(0);
                    location.setLongitude(0);

                    if(location.getLocType() == 167) {
                        locString = "服务端网络定位失败！";
                    } else if(location.getLocType() == 63){
                        locString = "网络不通定位失败！";
                    } else if(location.getLocType() == 62){
                        locString = "无法获取有效定位依据导致定位失败！";
                    } else {
                        locString = "未知原因定位失败！";
                    }

                    toastShow(locString, Toast.LENGTH_SHORT);
                } else {

                    // Address preference: first POI name, then the location description, then the
                    // full address string.
                    List<Poi> poiList = location.getPoiList();

                    if(poiList != null && !poiList.isEmpty()) {
                        addressStr = poiList.get(0).getName();
                    } else if(!TextUtils.isEmpty(location.getLocationDescribe())) {
                        addressStr = location.getLocationDescribe();
                    } else {
                        addressStr = location.getAddrStr();
                    }
                }
                // The same fix and address are written to every shown entry, which getCheckDetail
                // later sends as the punch position.
                for(CheckInfoE c : checkInfoList) {
                    c.LatitudeLocal = location.getLatitude();
                    c.LongitudeLocal = location.getLongitude();
                    c.CheckAddressLocal = addressStr;
                }

                if (adp != null) {
                    adp.setIsLocating(false);
                    adp.notifyDataSetChanged();
                }

                // Run directly instead of posted, so the spinner and dialog close as soon as a fix
                // arrives.
                runnableRefreshComplete.run();
            }
        });

        // Stops any running session first so start begins a fresh request with the callback set
        // above.
        if(mLocationClient.isStarted()) {
            mLocationClient.stop();
        }

        mLocationClient.start(); // 开始定位
    }

    /**
     * On a background thread, builds a text block with time, coordinates, address, description,
     * first POI and type description, and writes it to the location log that the debug button
     * shows.
     */
    private void storeLocationLog(final BDLocation location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                sb.append("\n--------------------");
                sb.append("\n系统时间：" + DataUtils.getNowToFormatLong());
                sb.append("\n定位时间：" + DataUtils.getNowToFormatLong());
                sb.append("\n经纬：" + location.getLatitude() + " " + location.getLongitude());
                sb.append("\n地址：" + location.getAddrStr());
                sb.append("\n描述：" + location.getLocationDescribe());

                List<Poi> poiList = location.getPoiList();

                sb.append("\nPoi：" + ((poiList == null || poiList.isEmpty()) ? "" : poiList.get(0).getName()));
                sb.append("\n输出：" + location.getLocTypeDescription());
                sb.append("\n--------------------");

                Utils.writeFileSdcardFile(Constants.APK_CRASH_LOG + "/loc.txt", sb.toString());
            }
        }).start();
    }

    /**
     * Guards apply only to live punches: an abnormal device is refused, a new punch whose local
     * result is -1 shows the time-left dialog, and a type-3 location is refused when leaving is
     * forbidden and the record is not empty.
     */
    private void gotoCheck(CheckInfoE checkInfoE, boolean isCheckNow, boolean isUpdateMark) {
        if(isCheckNow) {
            if(adp.getIsDeviceAbnormal()) {
                showDialog("当前设备不是您常用的打卡设备");
                return;
            }

            if(!isUpdateMark) {
                if(checkInfoE.CheckResultLocal == -1) {
                    showDialog(null);
                    return;
                }
            }

            if(checkInfoE.LocationTypeLocal == 3) {
                if(checkE.IsForbiddenOut == 1) {
                    if(!checkE.isEmpty) {
                        showDialog("当前不在考勤范围内");
                        return;
                    }
                }
            }
        }

        Intent intent = new Intent(getActivity(), SignCheckActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsCheckNow", isCheckNow);
        bundle.putString("extra_sing_name", signMainActivity.signName);
        bundle.putSerializable("CheckSave", getCheckDetail(checkInfoE, isCheckNow, isUpdateMark));
        intent.putExtras(bundle);
        // The screen's RESULT_OK under GOTO_CHECK reloads the day in onActivityResult.
        startActivityForResult(intent, GOTO_CHECK);
    }

    /**
     * Shows the loading dialog and requests file info for the given id; the 9902 branch of
     * onHttpSuccess passes the returned file id to downImg.
     */
    private void getFileInfoByCode(long fileCode) {
        showLoadingMessage();

        BaseRequestBean baseReq = new BaseRequestBean();
        MaintainBean bllN = new MaintainBean();
        baseReq.t = bllN;
        baseReq.Data = bllN.getFileInfo(fileCode);
        mHttpTask.doRequest(baseReq);
    }

    private CheckSaveE getCheckDetail(CheckInfoE checkInfoE, boolean isCheckNow, boolean isUpdateMark) {
        CheckSaveE checkSaveE = new CheckSaveE();

        // A live punch takes position, Wi-Fi and address from the local fields filled by getWifi
        // and getLocation, and its time from the adapter's system time.
        if(isCheckNow) {
            checkSaveE.ID = checkInfoE.ID;
            checkSaveE.LocationType = checkInfoE.LocationTypeLocal;
            checkSaveE.CheckResult = setCheckResult(checkInfoE, isUpdateMark);
            checkSaveE.CheckTime = DataUtils.getDateTimeFormatLong(adp.getSystemTime() + "");
            checkSaveE.CheckAddress = checkInfoE.CheckAddressLocal;
            checkSaveE.CheckLng = checkInfoE.LongitudeLocal + "";
            checkSaveE.CheckLat = checkInfoE.LatitudeLocal + "";
            // Type 1 sends the Wi-Fi SSID and MAC, type 2 the place; other types send neither.
            if(checkSaveE.LocationType == 1) {
                checkSaveE.CheckWIFI = checkInfoE.CheckWIFILocal;
                checkSaveE.CheckWIFIIP = checkInfoE.CheckWIFIIPLocal;
            } else if(checkSaveE.LocationType == 2) {
                checkSaveE.CheckPlace = checkInfoE.CheckPlaceLocal;
            }
            checkSaveE.IsEmpty = checkE.isEmpty;
            checkSaveE.DeviceId = Utils.getDeviceIMEI(GlobalApplication.getInstance().getApplicationContext());
            checkSaveE.DeviceInfo = Utils.getDeviceInfo(getActivity());
            checkSaveE.AppID = checkE.AppID;
            checkSaveE.InOff = checkInfoE.InOff;

            if (GlobalApplication.getInstance().isPackageMD(getActivity())) {
                if (remarks.equals("更换设备打卡")) {
                    checkSaveE.Remark = remarks;
                }
                checkSaveE.CheckResultLocal = checkInfoE.CheckResultLocal;
            }
        } else {
            // View mode copies the stored values and clears the coordinates, place, Wi-Fi IP and
            // device fields.
            checkSaveE.ID = checkInfoE.ID;
            checkSaveE.LocationType = checkInfoE.LocationType;
            checkSaveE.CheckResult = checkInfoE.CheckResult;
            checkSaveE.CheckTime = DataUtils.getDateTimeFormatLong(checkInfoE.CheckTime);
            checkSaveE.CheckAddress = checkInfoE.CheckAddress;
            checkSaveE.CheckLng = "";
            checkSaveE.CheckLat = "";
            checkSaveE.CheckPlace = "";
            checkSaveE.CheckWIFI = checkInfoE.WifiSsid;
            checkSaveE.CheckWIFIIP = "";

            if (GlobalApplication.getInstance().isPackageMD(getActivity())) {
                if (remarks.equals("更换设备打卡")) {
                    // After a device change, the change text is put before the stored remark with
                    // a space between.
                    checkSaveE.Remark = remarks + " " + checkInfoE.Remark;
                }else {
                    checkSaveE.Remark = checkInfoE.Remark;
                }
                checkSaveE.CheckResultLocal = checkInfoE.CheckResultLocal;
            }

            checkSaveE.CheckFileID = checkInfoE.CheckFileID;
            checkSaveE.IsEmpty = checkE.isEmpty;
            checkSaveE.DeviceId = "";
            checkSaveE.DeviceInfo = "";
            checkSaveE.AppID = checkE.AppID;
            checkSaveE.InOff = checkInfoE.InOff;
        }
        // Every punch reports whether face checks were on, from the same setting that chose the
        // loading path.
        if (mUseFace) {
            checkSaveE.IsFacial = 1;
        }else {
            checkSaveE.IsFacial = 0;
        }
        checkSaveE.PhoneType = 2;

        return checkSaveE;
    }

    /**
     * 计算提交的打卡结果
     */
    private int setCheckResult(CheckInfoE checkInfoE, boolean isUpdateMark) {
        int result = 1;

        if(isUpdateMark) { // 更新标记
            if(checkInfoE.CheckResult == 3) {
                result = 1;
            } else if(checkInfoE.CheckResult == 1) {
                result = checkInfoE.CheckResult;
            } else {
                result = checkInfoE.CheckResultLocal;
            }
        } else {
            result = checkInfoE.CheckResultLocal;
        }

        return result;
    }

    /**
     * 提示无法打卡弹框
     */
    private void showDialog(String msg) {
        AlertDialog myDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_TRADITIONAL).setCancelable(false).create();
        myDialog.show();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.basic_sign_in_dialog_check_fail, null);
        TextView txvWords = (TextView) view.findViewById(R.id.txvWords);
        TextView txvOk = (TextView) view.findViewById(R.id.txvOk);

        myDialog.setContentView(view);

        long ts = 0;

        if(adp.nowCheckPosInList >= 0 && adp.nowCheckPosInList < checkInfoList.size()) {
            ts = adp.getTimestamp(checkInfoList.get(adp.nowCheckPosInList).WorkTimeBegin) - adp.getSystemTime();
        }

        long minutes = (ts - ts / (1000 * 60 * 60) * (1000 * 60 * 60)) / (1000 * 60);

        if(TextUtils.isEmpty(msg)) {
            msg = "距离打卡时间还有" + ts / (1000 * 60 * 60) + "小时" + minutes + "分钟";
        }

        txvWords.setText(msg);

        txvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    // 获取屏幕宽度方法
    private int getScreenWidth(Context context) {
        // Returns the default display's width in pixels, which showCardDialog uses to size its
        // dialog.
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    // 显示切换设备对话框
    private void showCardDialog(final String title, final String okMsg) {
        AlertDialog myDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_TRADITIONAL).setCancelable(false).create();
        myDialog.show();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_cart, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        myDialog.setContentView(view);

        WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes(); // 获取对话框当前的参值
        // Sets the dialog to 80% of the screen width, for example 864 px on a 1080 px screen; this
        // is done after show so the window exists.
        lp.width = (int) (getScreenWidth(getContext()) * 0.8f);
        myDialog.getWindow().setAttributes(lp);

        if (title.equals(confirmDevice)) {
            tv_cancel.setVisibility(View.GONE);
        }

        tv_title.setText(title);
        tv_ok.setText(okMsg);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okMsg.equals("确定切换") || okMsg.equals("确定申请")) {
                    getAccountSwitch();
                }else if (title.equals(switchDeviceError)) {
                    hasRequestSwtichDevice = true;
                    getAccountSwitch();
                } else if (title.equals(confirmDevice)) {
                    AppManager.getInstance().detachLastActivity();
                }

                myDialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okMsg.equals("确定切换") || okMsg.equals("确定申请")) {
                    lsvCheckInfo.setMode(PullToRefreshBase.Mode.DISABLED);
                }else if (title.equals(switchDeviceError)) {
                    AppManager.getInstance().detachLastActivity();
                }

                myDialog.dismiss();
            }
        });
    }

    /**
     * Shared completion step: ends the pull-refresh animation and dismisses the loading dialog.
     */
    private Runnable runnableRefreshComplete = new Runnable() {
        @Override
        public void run() {
            lsvCheckInfo.onRefreshComplete();
            dialogDismiss();
        }
    };

    @Override
    public void onPause() {
        // Stops location and pending completion while hidden so callbacks do not touch the list in
        // the background.
        if(mLocationClient != null) {
            mLocationClient.stop();
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(runnableRefreshComplete);
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        if(adp != null) {
            // Stops the adapter's timer, which otherwise outlives the fragment.
            adp.stopTime();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful punch the day reloads; in face mode this goes through the device
        // check again.
        if (requestCode == GOTO_CHECK && resultCode == Activity.RESULT_OK) {
            LogUtil.e("打卡成功!");
            runRunnableGetCheckList();
        }

        // This relies on the face screen always sending an Intent with the result text under
        // IS_SUCC when it returns OK.
        if (requestCode == FACE_SUCC && FACE_SUCC == 11 && resultCode == Activity.RESULT_OK) {
            isSucc = data.getStringExtra(IS_SUCC);
            LogUtil.d("----------->" + isSucc);

            // Only the exact success text continues; any other text ends the flow without a
            // message.
            if (isSucc.equals("成功")) {
                if (checkInfoECacheForFace != null) {
                    gotoCheck(checkInfoECacheForFace, true, false);
                }
            }
        }

        if (requestCode == FACE_SUCC && FACE_SUCC == 12 && resultCode == Activity.RESULT_OK) {
            isSucc = data.getStringExtra(IS_SUCC);
            LogUtil.d("----------->" + isSucc);

            if (isSucc.equals("成功")) {
                if (checkInfoECacheForFace != null) {
                    gotoCheck(checkInfoECacheForFace, true, true);
                }
            }
        }
    }

    //android动态获取权限
    private static final String[] permissions = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    private List<String> mPermissionList = new ArrayList<>();
    private final int mRequestCode = 100;//权限请求码
    AlertDialog mPermissionDialog;

    //判断结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A grant value of -1 is PackageManager.PERMISSION_DENIED; any denial shows the settings
        // prompt, and the face screen opens only when all were granted.
        if(mRequestCode == requestCode){
            boolean hasPermissionDismiss = false;//有权限没有通过
            for(int i=0;i<grantResults.length;i++){
                if(grantResults[i] == -1){
                    hasPermissionDismiss = true;
                }
            }
            if(hasPermissionDismiss){//如果有没有被允许的权限
                showPermissionDialog();
            }else{
                //权限已经申请,跳转人脸识别
                jumpToArcFace();
            }
        }
    }
    /**
     * The dialog is built once and reused; its settings button opens this app's details page in
     * system settings.
     */
    private void showPermissionDialog(){
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(getActivity())
                    .setMessage("已禁用权限，请手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                        }
                    })
                    .create();
        }
        mPermissionDialog.show();
    }
    //关闭dialog
    private void cancelPermissionDialog(){
        // Only called from the dialog's own buttons, after it has been created.
        mPermissionDialog.cancel();
    }

}
