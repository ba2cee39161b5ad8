/*
 * Android screen that adds a follow-up record to a service request and submits it through the
 * upload framework inherited from BaseActivityUpload. Setup builds a ServiceFollowE from intent
 * extras and the logged-in user, and starts a location request whose address lands on the
 * LocationE given to the photo grid. Saving validates the form and may first post a selected multi
 * service type id before starting the upload. Upload_Do replaces serviceFollow with the record the
 * server returns, and Upload_GetFileList reads that record's ID, so photos get attached only after
 * the record has been posted.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.ServiceFollowE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.mvpmodule.bean.PublicParamBean;
import com.brirador.wygljava.mvpmodule.ui.CommonModel;
import com.brirador.wygljava.views.basic_views.CustomRadioGroup;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.List;

public class ServiceFollowAddActivity extends BaseActivityUpload {

    private B_Service bllOn;
    private ServiceFollowE serviceFollow;
    private HomeTitleBar titleBar;
    private EditText edtProcessInfo;
    private MediaTakerGridView gvPhotos;
    private EditText edtLinkPhone;
    private EditText edtLinkCustomerName;
    private TextView txvFollowUserName;
    private TextView txvFollowTime;
    private GridImageAdapter adp;

    private LinearLayout lnlSave;
    /**
     * Passed to runRunnableUpload on every save path; Upload_GetFileList receives it back as a
     * parameter and stamps it on each PhotoE.
     */
    private final short FILE_KIND = 95;

    private LocationClient mLocationClient;
    private LocationE locationE;
    /**
     * Read from the intent in initData; it decides whether the treatment-link radio section is
     * shown and preset.
     */
    private boolean IsNeedFollowType = false;
    private CustomRadioGroup cg_follow_type;
    private LinearLayout follow_type_lylt;
    private TextView tvFollowType;
    /**
     * Null until the user picks a follow type in SelectServiceFollowTypeActivity; both
     * company-specific save checks require it to be non-null.
     */
    private PublicParamBean mParamBean;//跟进内容节点
    private String mStyleId;
    public static final String EXTRA_STYLE_ID = "extra_style_id";
    public static final String EXTRA_MULTI_SERVICE_TYPE_ID = "extra_multi_service_type_id";
    private static final int RESULT_SELECT_SERVICE_FOLLOW_TYPE_SUCCESS = 1011;
    private String mMultiServiceTypeID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_follow_add);
        mStyleId = getIntent().getStringExtra(EXTRA_STYLE_ID);
        mMultiServiceTypeID = getIntent().getStringExtra(EXTRA_MULTI_SERVICE_TYPE_ID);
        bllOn = new B_Service();
        initView();
        // initView must run first, because initData writes into the views it looks up.
        initData();
        initListener();
    }

    private void initListener() {
        //保存
        lnlSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceFollow.ProcessInfo = edtProcessInfo.getText().toString().trim();
                serviceFollow.LinkCustomerName = edtLinkCustomerName.getText().toString().trim();
                serviceFollow.LinkPhone = edtLinkPhone.getText().toString().trim();
                // Only the progress text is required; contact name and phone may be empty and are
                // sent as trimmed strings.
                if (serviceFollow.ProcessInfo.isEmpty()) {
                    toastShow("请输入处理进展！",0);
                } else {
                    // Example: company check true, picked ParamValue "3", style "W" and no multi
                    // service type id means the save is refused. With that company and any picked
                    // type but a non-empty multi id, the id is committed first and the upload
                    // starts from its callback. Every other case uploads directly.
                    if (GlobalApplication.getInstance().isCompanyHuaShang()
                            && mParamBean != null && mParamBean.ParamValue.equals("3")
                            && mStyleId.equals("W") && TextUtils.isEmpty(mMultiServiceTypeID)) {
                        ToastUtil.show("请到报事详情页选择维修部位");
                        return;
                    } else if (GlobalApplication.getInstance().isCompanyHuaShang()
                            && mParamBean != null && !TextUtils.isEmpty(mMultiServiceTypeID)) {
                        commitMultiServiceTypeId();
                        return;
                    }
                    mHttpUpload.runRunnableUpload("正在新增跟进", 1, FILE_KIND);
                }
            }
        });

        tvFollowType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectServiceFollowTypeActivity.class);
                startActivityForResult(intent, RESULT_SELECT_SERVICE_FOLLOW_TYPE_SUCCESS);
            }
        });
    }

    /**
     * Shows the loading message, then posts the multi service type id with this follow-up's
     * BusinessID; the follow-up upload starts only on success, while failure dismisses the dialog
     * and toasts the exception message.
     */
    private void commitMultiServiceTypeId() {
        showLoadingMessage();
        new CommonModel().commitServiceTypeId(mMultiServiceTypeID, serviceFollow.BusinessID, new HttpObserver() {
            @Override
            public void onSuccess(Object response) {
                mHttpUpload.runRunnableUpload("正在新增跟进", 1, FILE_KIND);
            }

            @Override
            public void onFailure(String errorMessage, Throwable e) {
                dialogDismiss();
                ToastUtil.show(e.getMessage());
            }
        });
    }

    private void initView() {
        tvFollowType = (TextView) findViewById(R.id.tv_follow_type);
        titleBar = (HomeTitleBar) this.findViewById(R.id.titleBar);
        titleBar.setCenterTitle("新增跟进");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        edtProcessInfo = (EditText) this.findViewById(R.id.edtProcessInfo);
        gvPhotos = (MediaTakerGridView) this.findViewById(R.id.gvPhotos);
        edtLinkCustomerName = (EditText) this.findViewById(R.id.edtLinkCustomerName);
        edtLinkPhone = (EditText) this.findViewById(R.id.edtLinkPhone);
        txvFollowUserName = (TextView) this.findViewById(R.id.txvFollowUserName);
        txvFollowTime = (TextView) this.findViewById(R.id.txvFollowTime);
        lnlSave = (LinearLayout) this.findViewById(R.id.lnlSave);
        follow_type_lylt = (LinearLayout) this.findViewById(R.id.follow_type_lylt);
        cg_follow_type = (CustomRadioGroup) this.findViewById(R.id.cg_follow_type);
    }

    private void initData() {
        IsNeedFollowType = getIntent().getBooleanExtra("IsNeedFollowType", false);
        serviceFollow = new ServiceFollowE();
        // ServiceID defaults to 0 when the extra is absent.
        serviceFollow.BusinessID = getIntent().getLongExtra("ServiceID", 0);

        serviceFollow.LinkCustomerName = getIntent().getStringExtra("LinkCustomerName");
        serviceFollow.LinkPhone = getIntent().getStringExtra("LinkPhone");
        serviceFollow.FollowUserID = LocalStoreSingleton.getInstance().getUserId();
        serviceFollow.FollowUserName = LocalStoreSingleton.getInstance().getUserName();
        serviceFollow.FollowTime = DataUtils.getNowToFormatNormal();
        // The form has no finish-time input, so a fixed date string is sent instead.
        serviceFollow.FinishiTime = "1900-01-01";

        edtLinkCustomerName.setText(serviceFollow.LinkCustomerName);
        edtLinkPhone.setText(serviceFollow.LinkPhone);
        txvFollowUserName.setText(serviceFollow.FollowUserName);
        txvFollowTime.setText(serviceFollow.FollowTime);

        // locationE is created before getLocation so the location callback can set Addr on this
        // same object, which is also handed to the photo grid below.
        locationE = new LocationE();
        locationE.functionName = "报事报修";
        locationE.projectName = LocalStoreSingleton.getInstance().getServicePrecinctName();
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();
        getLocation();

        gvPhotos.setOption(1, locationE, true);
        // The adapter is kept in a field because Upload_GetFileList reads the chosen file names
        // from it.
        adp = new GridImageAdapter(this, new ArrayList());
        gvPhotos.setMeidaAdapter(this, true, true, false, false, 9, adp);

        // Two buttons with position 0 preselected; the listener turns a position into a 1-based
        // TreatmentLink string, so position 0 gives "1" and position 1 gives "2".
        cg_follow_type.addButton(new String[]{" 联系施工单位 ", "处理1"}, 13, Color.parseColor("#333333"), -1, R.drawable.hx_task_radio_button_bg);
        cg_follow_type.setButtonLayoutParams(-1, 50, 8);
        cg_follow_type.setChecked(0);
        cg_follow_type.setOnCheckedChangeListenerReturnPosition(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int checkedId) {
                serviceFollow.TreatmentLink = (checkedId + 1) + "";
            }
        });


        // "1" matches the preselected first button, since setChecked(0) ran before the listener
        // was registered and so did not set it; when the section is hidden TreatmentLink is left
        // unset.
        if (IsNeedFollowType) {
            serviceFollow.TreatmentLink = "1";
            follow_type_lylt.setVisibility(View.VISIBLE);
        } else {
            follow_type_lylt.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the application-wide LocationClient and registers this screen's callback on the
     * application.
     */
    private void getLocation() {
        mLocationClient = mApplication.getLocationClient();
        mApplication.setMyLocationListenerCallBack(new BDLocationCallback() {
            @Override
            public void onLocationCallback(BDLocation location, String errCode, String errInfo, String locTypeDescription) {

                // Stopping on the first callback means only one fix is taken; Addr stays unset
                // when a location-type description is reported or the address string is empty.
                mLocationClient.stop();
                if (!TextUtils.isEmpty(locTypeDescription) || TextUtils.isEmpty(location.getAddrStr()))
                    return;

                locationE.Addr = location.getAddrStr();
            }
        });
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the shared client and clears the callback so the application no longer holds this
        // activity's callback after it is destroyed.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mApplication.setMyLocationListenerCallBack(null);
        super.onDestroy();
    }

    @Override
    public List Upload_GetList(ReturnCodeE rc) {
        // The upload always consists of exactly one record, the current serviceFollow.
        List list = new ArrayList();
        list.add(serviceFollow);
        return list;
    }

    @Override
    public BaseResponseData Upload_Do(List list) {
        // Posts the record synchronously and inspects only the first element of Record, reading
        // its Code and Summary.
        BaseRequestBean request = bllOn.addFollow((ServiceFollowE) list.get(0));
        BaseResponseData baseResponseData = mHttpTask.doSyncRequest(request);
        List recordList = baseResponseData.Record;
        if (recordList != null && !recordList.isEmpty()) {
            int Code = ((JSONObject) recordList.get(0)).getIntValue("Code");
            String Summary = ((JSONObject) recordList.get(0)).getString("Summary");
            // serviceFollow is replaced by the parsed server record even when Code signals
            // failure, so its ID now comes from the server; the response is returned either way.
            serviceFollow = JSON.parseObject(((JSONObject) recordList.get(0)).toJSONString(), ServiceFollowE.class);
            // A Code of zero or below shows the server's Summary as a toast.
            if (Code <= 0) {
                toastShow(Summary, 0);
            }
        }
        return baseResponseData;
    }

    @Override
    public List<PhotoE> Upload_GetFileList(List mObjectLists, int FILE_KIND, ReturnCodeE rc) {
        List<PhotoE> photoList = new ArrayList<>();

        long ID = serviceFollow.ID;
        // With no positive ID from the server the list stays empty and no photos are attached.
        // Example: three chosen photos and ID 42 give FileIndex 0, 1 and 2, each with
        // ClientTableID and ServerTableID 42.
        if (ID > 0) {
            for (int i = 0; i < adp.getFileNames().size(); i++) {
                PhotoE pe = new PhotoE();
                pe.ClientTableID = ID;
                pe.ServerTableID = ID;
                pe.IsUpLoad = 0;
                pe.FileIndex = i;
                // The FILE_KIND parameter shadows the field of the same name, and its int value is
                // narrowed to short here.
                pe.FileKind = (short) FILE_KIND;
                pe.FileName = adp.getFileNames().get(i);
                photoList.add(pe);
            }
        }

        return photoList;
    }

    @Override
    public ReturnCodeE Upload_CallBack(List dataList) {
        return super.Upload_CallBack(dataList);
    }

    @Override
    public void onUpload_Succ(String message) {
        // Confirming returns RESULT_OK to the caller and closes the screen; cancel does nothing
        // and leaves the screen open.
        showConfirmDialog("提醒", message, "确定",
                null, true, new BaseActivity.OnDialogListener() {

                    @Override
                    public void confirm() {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result first goes to the photo grid so that camera or gallery picks are handled;
        // the follow-type branch below runs only for its own request code.
        gvPhotos.getMeidaPath(requestCode, resultCode, intent);
        if (requestCode == RESULT_SELECT_SERVICE_FOLLOW_TYPE_SUCCESS && resultCode == RESULT_OK) {
            // The picked parameter is stored for the save checks, and its display name is shown on
            // the follow-type label.
            mParamBean = (PublicParamBean) intent.getSerializableExtra("result");
            tvFollowType.setText(mParamBean.ParamValueName);

        }
    }
}
