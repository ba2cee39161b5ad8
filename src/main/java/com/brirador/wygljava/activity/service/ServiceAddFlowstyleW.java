/*
 * Builds a new service record (repair, complaint, consultation or service, chosen by the
 * flow-style extra) on one form, then submits it or saves it as a local draft. onCreate fills the
 * shared ServiceCommitE scE from intent extras or a stored draft. It also starts the step-list,
 * service-level and source requests and attaches the autocomplete customer search. onResume
 * attaches the handlers that edit scE through pickers and child activities, whose results come
 * back in onActivityResult. Next stays disabled until a step list or a hand-picked flow supplies
 * FlowID and FixStepUserWay; that value decides whether Next opens the user chooser first or
 * uploads at once through the Upload_* overrides. cE, isInput and whitchEdittext are shared by the
 * text watchers, the suggestion click listener and the customer-search response.
 */
package com.brirador.wygljava.activity.service;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.delegate.bean.EventBean;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.XTextView;
import com.brirador.delegate.widget.audio.AudioPlayView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.activity.publicHouse.PRHSelectAssertOrFaultActivity;
import com.brirador.wygljava.activity.publicHouse.bean.PRHAssertBean;
import com.brirador.wygljava.adapter.AutoCompleteTextViewAdapter;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.bean.service.B_Service_Sql;
import com.brirador.wygljava.agent.data.bean.service.BuildFilterBean;
import com.brirador.wygljava.agent.data.bean.service.EquipFilterBean;
import com.brirador.wygljava.agent.data.bean.service.ServiceFlowType;
import com.brirador.wygljava.agent.data.bean.service.ServiceStyleType;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equipBuild.EquipInfoE;
import com.brirador.wygljava.agent.data.entity.service.CustomerE;
import com.brirador.wygljava.agent.data.entity.service.DataDicE;
import com.brirador.wygljava.agent.data.entity.service.ServiceCommitE;
import com.brirador.wygljava.agent.data.entity.service.ServiceLevelE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepListE;
import com.brirador.wygljava.agent.data.entity.service.ServiceTypeE;
import com.brirador.wygljava.agent.data.entity.work.WorkMenuE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.ParamDicTask;
import com.brirador.wygljava.agent.helper.UploadTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.mvpmodule.bean.ServiceFlowBean;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;
import com.brirador.wygljava.views.basic_views.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新增维修
 */
public class ServiceAddFlowstyleW extends BaseActivityUpload {
    /**
     * Request codes for the precinct picker, the user chooser and the service-type picker.
     * onActivityResult switches on these together with the RESULT_SELECT_* codes below, so all of
     * them must stay distinct.
     */
    private final int SETPRECINCT = 10;
    private final int CHOOSEUSER = 11;
    private final int CHOOSETYPE = 12;

    private RelativeLayout rlServiceLevel;
    private RelativeLayout rlIsNight;
    private RelativeLayout rlAppointCome;
    private RelativeLayout rlComplainSource;
    private TextView tvComplainSource;
    private View rlRelationEquip;
    private TextView tvRelationEquip;
    private TextView tvRelationBuild;
    private RelativeLayout rlRelationBuild;

    private TextView tvServiceLevelKey, tvServiceSourceKey, tvServiceTypeKey;

    private LinearLayout lnlTopBack;
    private TextView txvTopTitle, txvTopOp;

    private ImageView imvServiceKind1, imvServiceKind0;
    private LinearLayout lylt_name, ll_contact_name;
    private AutoCompleteTextView edtContactName, etContactName;
    private AutoCompleteTextView edtContactPhone;
    private RelativeLayout lnlPrecinct;
    private TextView txvPrecinct;
    private LinearLayout lnlServiceKind;
    private LinearLayout lnlDetail;

    private EditText edtTitle, edtDetail;

    private AutoCompleteTextView edtHomeAddress;
    private AutoCompleteTextViewAdapter edtAdp;

    private TextView txvCustomerClass;
    private TextView txvServiceType;
    private TextView txvServiceSite;
    private TextView txvChargePay;
    private TextView txvAppointDate;
    private TextView txvServiceLevel;
    private TextView txvServiceSource;
    private TextView txvIsNight;

    private Button btn_me;
    private Button btnNext, btnSave;
    private EditText edtSpotCircs;

    private GridImageAdapter adp;
    private MediaTakerGridView gvPhotos;

    private RelativeLayout rlRecord;

    private RelativeLayout rllServiceSite;// 服务地点
    private RelativeLayout rllChargePay;// 是否有偿
    private RelativeLayout rllIsDirectReply;// 是否直接回复
    private ToggleButton tglIsDirectReply;

    /**
     * Shared result holder: btnSave stores the local save result here, and onHttpSuccess rewrites
     * Code and Summary from a response before deciding whether to toast an error.
     */
    ReturnCodeE rc = new ReturnCodeE();
    /**
     * bllOn builds the network request beans for the step list, customer search and add-service
     * calls; bll and bPhotoDB are the local draft and photo stores, created in onCreate.
     */
    B_Service bllOn = new B_Service();
    B_Photo_Sql bPhotoDB;
    B_Service_Sql bll;
    /**
     * Tag for this form's attachments: it is used when a draft's photo names are read back, when
     * draft photos are saved and when the upload runs, so all three see the same kind.
     */
    short FILE_KIND = 10;

    /**
     * Flow style code from EXTRA_FLOW_STYLE. initData branches on "w", "8", "k" and "j", and the
     * same value is sent as StyleID to the step-list, level and service-type requests.
     */
    private String styleID;// 流程类型
    /**
     * Copied from the step list or from a hand-picked flow. A value of 0 or 1 makes Next open
     * ServiceChooseUser before uploading; larger values upload directly. It starts at 0, but Next
     * stays disabled until one of those two sources sets it.
     */
    private int FixStepUserWay;

    /**
     * False while code itself fills the text fields, so the watchers skip their customer search
     * and leave cE alone.
     */
    private boolean isInput = true;
    /**
     * Field that started the last customer search: 1 name, 2 phone, 3 address. The 602001 response
     * attaches its suggestions to that field only.
     */
    private int whitchEdittext = 0;
    /**
     * True while the detail panel lnlDetail is hidden; setViewMode keeps it in step with the
     * panel.
     */
    private boolean isSimple = true;

    ServiceCommitE scE = new ServiceCommitE();
    CustomerE cE = new CustomerE();
    List<ServiceLevelE> lstSlE = new ArrayList<ServiceLevelE>();
    List<DataDicE> lstDdE = new ArrayList<DataDicE>();
    /**
     * One suggestion list shared by all three autocomplete fields. The customer response clears
     * and refills it, and the address field may insert defaultLocationItem at index 0.
     */
    List<CustomerE> lstCE = new ArrayList<CustomerE>();
    /**
     * Photo file names read from a draft, handed to the photo grid adapter in initData.
     */
    private List<String> lst = new ArrayList<String>();

    LocationE locationE;
    /**
     * Set once a stored draft has been loaded from the ServiceID extra. It then keeps the draft's
     * site name, night flag and source instead of the defaults, and makes btnSave update the draft
     * rather than insert a new one.
     */
    private boolean isCache = false;// 判断是否缓存过来的

    /**
     * Local draft id from the intent, or 0 for a new form; reused when the draft is saved again
     * and passed to the delete call after a successful upload.
     */
    private int ServiceID = 0;

    private TextView tvEquipAndFault;
    private LocationClient mLocationClient;

    /**
     * Flow picked by hand in SelectServiceFlowListActivity; Next refuses a complaint while tvFlow
     * is shown and this is still null.
     */
    private ServiceFlowBean mFlowBean;
    private XTextView tvFlow;
    private XTextView tvWarranty;
    private AudioPlayView audioPlayView;
    /**
     * Filter state passed to SelectEquipActivity and kept between picks; updateRelationEquip and
     * updateRelationBuild copy each selection's ID and name into it and into scE.
     */
    private EquipFilterBean mEquipFilterBean = new EquipFilterBean();
    private BuildFilterBean mBuildFilterBean = new BuildFilterBean();
    private EquipInfoE mBuildInfo;
    public static final String EXTRA_FROM_EQUIP = "from_equip";
    private com.brirador.wygljava.agent.data.entity.equip.EquipInfoE mEquipInfo;
    /**
     * Index in this array is the stored IsChargePay value: 0 for the first entry, 1 for the
     * second.
     */
    private String[] ChargePay = new String[]{"无偿", "有偿"};

    private PRHAssertBean mPRHFaultBean, mPRHEquipBean;

    private static final int RESULT_SELECT_PRH_SUCCESS = 20000;// 选择设备成功
    private static final int RESULT_SELECT_FLOW_SUCCESS = 20001;// 选择流程成功
    private static final int RESULT_SELECT_COMPLAIN_TYPE_SUCCESS = 21120;// 选择投诉分类成功
    private static final int RESULT_SELECT_EQUIP = 11110;// 选择关联设备
    private static final int RESULT_SELECT_BUILD = 11111;// 选择关联构建

    public static final String EXTRA_SERVICE_KIND = "ServiceKind";
    public static final String EXTRA_FLOW_STYLE = "FlowStyleID";
    public static final String EXTRA_BUILD_REPAIR = "extra_build_repair";
    public static final String EXTRA_EQUIP_REPAIR = "extra_equip_repair";
    
    /**
     * Picks which form class callers should start: ServiceAddFlowstyleWHD when the package check
     * is true or the stored company ID is "197", otherwise this class.
     */
    public static Class<?> getCls() {
       return GlobalApplication.getInstance().isPackageHengDa(GlobalApplication.getInstance().getApplicationContext()) 
              || "197".equals(LocalStoreSingleton.getInstance().getCompanyID())? ServiceAddFlowstyleWHD.class : ServiceAddFlowstyleW.class ;
    }

    /**
     * 初始化设备流程
     */
    private void initFlowStyle() {
        // The flow picker receives the current styleID; its choice returns under
        // RESULT_SELECT_FLOW_SUCCESS and sets FlowID and FixStepUserWay there.
        tvFlow = findViewById(R.id.tv_flow);
        tvFlow.setOnClickListener(view ->
                {
                    Intent intent = new Intent(this, SelectServiceFlowListActivity.class);
                    intent.putExtra("extra_flow_style", styleID);
                    startActivityForResult(intent, RESULT_SELECT_FLOW_SUCCESS);
                }
        );
    }

    /**
     * Sticky subscriber, so the last posted EventBean<WorkMenuE> is delivered as soon as onCreate
     * registers, on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onReceiveEvent(
            EventBean<WorkMenuE> event) {
        // Only a type-6 event with a value shows the manual flow picker, and only for the
        // complaint style. Once tvFlow is visible, a new precinct or service type no longer
        // refetches the step list, and Next requires mFlowBean.
        if (event.mType == 6 && event.mValue != null) {
            if (ServiceStyleType.getStyleByCode(styleID) == ServiceStyleType.complain)
                tvFlow.setVisibility(View.VISIBLE);
        }
    }

    private void initPRH() {
        tvEquipAndFault = findViewById(R.id.tv_equip_and_fault);
        // The equipment/fault row is shown only under this company check; it stays GONE otherwise.
        tvEquipAndFault.setVisibility(GlobalApplication.getInstance().isCompanyXiaMenYouZheng() ? View.VISIBLE :
                View.GONE);
        tvEquipAndFault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PRHSelectAssertOrFaultActivity.class);
                intent.putExtra("extra_title", "选择设备");
                // cE becomes null as soon as the address is typed by hand, so the picker then
                // receives house id 0.
                intent.putExtra("extra_id", cE == null ? 0L : cE.HouseID);
                intent.putExtra("extra_type", 1);
                startActivityForResult(intent, RESULT_SELECT_PRH_SUCCESS);
            }
        });
    }

    private void setPRH() {
        // Runs from the suggestion listener and the address watcher, which can fire before initPRH
        // has looked up tvEquipAndFault, hence the null guard.
        if (tvEquipAndFault == null || edtDetail == null) return;

        if (mPRHFaultBean == null) {
            tvEquipAndFault.setText("");
        } else {
            // Expects mPRHEquipBean to be set whenever mPRHFaultBean is; the picker result sets
            // both together. The joined "equipment, fault" text also replaces whatever description
            // was in edtDetail.
            tvEquipAndFault.setText(mPRHEquipBean.Name + ", " + mPRHFaultBean.Name);
            edtDetail.setText(mPRHEquipBean.Name + ", " + mPRHFaultBean.Name);
        }
    }

    private void initAudio() {
        rlRecord = findViewById(R.id.rl_record);
        audioPlayView = findViewById(R.id.audio_play);
        // The record row is shown only under this package check; Upload_GetFileList attaches the
        // recorded file whenever audioPlayView holds one.
        rlRecord.setVisibility(GlobalApplication.getInstance().isPackageXS(mContext) ? View.VISIBLE : View.GONE);
        audioPlayView.setActivity(this);
        audioPlayView.setOnAudioPlayListener(new AudioPlayView.OnAudioPlayListener() {
            @Override
            public void onRecordSuccess(String path, float time) {
                ToastUtil.show("录音成功");
            }

            @Override
            public void onRecordFail(int type) {
                // Failure type 1 and type 2 each get their own toast; any other type is silent.
                switch (type) {
                    case 1:
                        ToastUtil.show("录音时间太短");
                        break;
                    case 2:
                        ToastUtil.show("取消录音");
                        break;
                    default:
                        break;
                }

            }

            @Override
            public boolean onPlayClick(String path) {
                return false;
            }
        });
    }

    private void initWarranty() {
        tvWarranty = findViewById(R.id.tv_warranty);
        if (GlobalApplication.getInstance().isCompanyHuaShang()) tvWarranty.setVisibility(View.VISIBLE);
        tvWarranty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String[] items = {"否", "是",};
                new AlertDialog
                        .Builder(ServiceAddFlowstyleW.this).setTitle("请选择")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0,
                                                int arg1) {
                                // Stored as index plus one, so the first item gives 1 and the
                                // second 2. IsWarranty stays null until the user picks, which Next
                                // rejects under the warranty company check, and Upload_GetList
                                // sends null as -1.
                                scE.IsWarranty = arg1 + 1;
                                tvWarranty.setText(items[arg1]);
                            }

                        })
                        .show();

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, stops location updates and clears the application-wide
        // location callback so it no longer refers to this finished activity.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mApplication.setMyLocationListenerCallBack(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_service_add_flowstyle_w);
        // Both stores must exist before initData, which reads a draft and its photo names through
        // them.
        bll = new B_Service_Sql(this);
        bPhotoDB = new B_Photo_Sql(this);
        initAudio();
        // initView looks up the views that initData fills, so it must run first.
        initView();
        initData();
        initFlowStyle();
        initWarranty();
        initPRH();
        // Registration comes after initData and initFlowStyle because a pending sticky event is
        // delivered at once, and onReceiveEvent needs styleID and tvFlow.
        EventBus.getDefault().register(this);

        // Under this company check, the direct-reply, service-level and night-service rows are
        // hidden after initData has set them up.
        if (GlobalApplication.getInstance().isYangGuangCheng(mContext)){
            rllIsDirectReply.setVisibility(View.GONE);
            rlServiceLevel.setVisibility(View.GONE);
            rlIsNight.setVisibility(View.GONE);
        }

        // For complaints under this company check the title is mandatory, and Next enforces it
        // with the same condition.
        if (styleID.equals(ServiceStyleType.complain.mStyleCode) && GlobalApplication.getInstance().isCompanyShengGao()) {
            edtTitle.setHint("请输入标题(必填)...");
        }

        // Runs last, after initData has set styleID and scE; for complaints it may replace the
        // complaint-source default with StyleSoures 1.
        updateView();
    }

    private XTextView tvComplainType;

    private void initView() {
        tvComplainType = findViewById(R.id.tv_complain_type);
        tvServiceTypeKey = findViewById(R.id.tv_service_type_key);
        tvServiceLevelKey = findViewById(R.id.tv_service_level_key);
        tvServiceSourceKey = findViewById(R.id.tv_service_source_key);
        rlServiceLevel = findViewById(R.id.rl_service_level);
        rlIsNight = findViewById(R.id.rl_is_night);
        rlAppointCome = findViewById(R.id.rl_appoint_come);
        rlComplainSource = findViewById(R.id.rl_complain_source);
        tvComplainSource = findViewById(R.id.tv_complain_source);

        lnlTopBack = findViewById(R.id.lnlTopBack);
        txvTopTitle = findViewById(R.id.txvTopTitle);
        txvTopOp = findViewById(R.id.txvTopOp);

        imvServiceKind1 = findViewById(R.id.imvServiceKind1);
        imvServiceKind0 = findViewById(R.id.imvServiceKind0);

        edtContactName = (AutoCompleteTextView) findViewById(R.id.edtContactName);
        etContactName = (AutoCompleteTextView) findViewById(R.id.tv_contact_name);
        edtContactPhone = (AutoCompleteTextView) findViewById(R.id.edtContactPhone);

        checkMobileShow();

        lnlPrecinct = findViewById(R.id.lnlPrecinct);
        lnlDetail = findViewById(R.id.lnlDetail);
        btn_me = findViewById(R.id.btn_me);
        btnNext = findViewById(R.id.btnNext);
        btnSave = findViewById(R.id.btnSave);
        // Stays disabled until a step-list response or a picked flow enables it; showPrecinctMsg
        // disables it again.
        btnNext.setEnabled(false);

        gvPhotos = findViewById(R.id.gvPhotos);
        txvPrecinct = findViewById(R.id.txvPrecinct);
        if (!"134".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
            GlobalApplication.getInstance().isPackageYaZhuShou(mContext);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the intrinsic size
        // is set first.
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.arrow_right_01);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        txvPrecinct.setCompoundDrawables(null, null, drawable, null);

        edtHomeAddress = (AutoCompleteTextView) findViewById(R.id.edtHomeAddress);
        edtTitle = (EditText) findViewById(R.id.edtTitle);
        edtDetail = (EditText) findViewById(R.id.edtDetail);

        txvCustomerClass = findViewById(R.id.txvCustomerClass);
        txvServiceType = findViewById(R.id.txvServiceType);
        txvServiceSite = findViewById(R.id.txvServiceSite);
        txvChargePay = findViewById(R.id.txvChargePay);
        txvAppointDate = findViewById(R.id.txvAppointDate);
        txvServiceLevel = findViewById(R.id.txvServiceLevel);
        txvServiceSource = findViewById(R.id.txvServiceSource);
        txvIsNight = findViewById(R.id.txvIsNight);

        rllServiceSite = findViewById(R.id.rllServiceSite);
        rllChargePay = findViewById(R.id.rllChargePay);
        rllIsDirectReply = findViewById(R.id.rllIsDirectReply);

        edtSpotCircs = (EditText) findViewById(R.id.edtSpotCircs);
        tglIsDirectReply = findViewById(R.id.tglIsDirectReply);

        lnlServiceKind = findViewById(R.id.lnlServiceKind);
        lylt_name = findViewById(R.id.lylt_name);
        ll_contact_name = findViewById(R.id.ll_contact_name);
        // Placeholder first suggestion in the address list; the suggestion listener recognises it
        // through isGetLocation and fills the address from the device location instead of a
        // customer.
        defaultLocationItem = new CustomerE();
        defaultLocationItem.CustomerName = "获取定位信息";

        tvRelationEquip = findViewById(R.id.tv_relation_equip);
        rlRelationEquip = findViewById(R.id.rl_relation_equip);

        tvRelationBuild = (TextView) findViewById(R.id.tv_relation_build);
        rlRelationBuild = findViewById(R.id.rl_relation_build);

        // The related-equipment and related-building pickers are hidden under this package check
        // and shown otherwise.
        if (!GlobalApplication.getInstance().isPackageHengDa(mContext)) {
            rlRelationEquip.setVisibility(View.VISIBLE);
            rlRelationBuild.setVisibility(View.VISIBLE);
        } else {
            rlRelationEquip.setVisibility(View.GONE);
            rlRelationBuild.setVisibility(View.GONE);
        }
    }

    /**
     * 公司ID为186时，隐藏联系电话
     */
    private void checkMobileShow() {
        // For company ID "186" the phone field is hidden; callers rerun this after making the
        // contact fields visible so the rule survives.
        if (LocalStoreSingleton.getInstance().getCompanyID().equals("186")) {
            edtContactPhone.setVisibility(View.GONE);
        }
    }

    private void initData() {

        if (GlobalApplication.getInstance().isPackageHengDaLvYou(this)) {
            btn_me.setVisibility(View.VISIBLE);
        } else {
            btn_me.setVisibility(View.GONE);
        }

        // Setting 14 decides the start mode. With setting 0, isSimple is true, setViewMode(false)
        // hides the detail panel and labels the toggle "详细", and isSimple stays true; a later
        // toggle tap passes true and shows the panel.
        isSimple = LocalStoreSingleton.getInstance().getAppSettingByIndex(14) == 0;
        setViewMode(!isSimple);

        // Entry from an equipment screen prefills the related equipment; the build branch below
        // also takes the precinct from the build's house.
        if (this.getIntent().hasExtra(EXTRA_EQUIP_REPAIR)) {
            mEquipInfo = (com.brirador.wygljava.agent.data.entity.equip.EquipInfoE) this.getIntent().getSerializableExtra(EXTRA_EQUIP_REPAIR);
            mEquipFilterBean.EquipName = mEquipInfo.EquipName;
            mEquipFilterBean.EquipID = mEquipInfo.ID;
            mEquipFilterBean.HouseId = mEquipInfo.HouseID;
            updateRelationEquip(mEquipFilterBean);
        } else if (this.getIntent().hasExtra(EXTRA_BUILD_REPAIR)) {
            mBuildInfo = (EquipInfoE) this.getIntent().getSerializableExtra(EXTRA_BUILD_REPAIR);
            mBuildFilterBean.BuildName = mBuildInfo.BuildName;
            mBuildFilterBean.BuildID = mBuildInfo.ID;
            mBuildFilterBean.HouseId = mBuildInfo.HouseID;
            this.scE.PrecinctID = mBuildInfo.HouseID;
            this.scE.PrecinctName = mBuildInfo.HouseName;
            txvPrecinct.setText(this.scE.PrecinctName);
            updateRelationBuild(mBuildFilterBean);
        }

        // The caller must supply EXTRA_FLOW_STYLE, because equals is called on it directly here
        // and in later branches.
        styleID = this.getIntent().getStringExtra(EXTRA_FLOW_STYLE);
        scE.StyleID = styleID;
        if (styleID.equals("w")) {
            txvTopTitle.setText("新增维修");
            rllServiceSite.setVisibility(View.VISIBLE);
            rllChargePay.setVisibility(View.VISIBLE);
            scE.Site = 1;
            if (!isCache) {
                scE.Site = 1;
            }
        } else if (styleID.equals("8")) {
            txvTopTitle.setText("新增投诉");
            if (GlobalApplication.getInstance().isCompanyShengGao()) {
                tvServiceTypeKey.setText("投诉归属");
                tvServiceLevelKey.setText("投诉性质");
                tvServiceSourceKey.setText("投诉方式");
                tvComplainType.setVisibility(View.VISIBLE);
            }
        } else if (styleID.equals("k")) {
            if (GlobalApplication.getInstance().isCompanyShengGao()) {
                txvTopTitle.setText("新增其它");
            } else {
                txvTopTitle.setText("新增咨询");
            }
            // Consultations start with direct reply off and an empty reply text; the toggle's
            // listener attached in onResume switches IsDirectReply.
            rllIsDirectReply.setVisibility(View.VISIBLE);
            scE.IsDirectReply = 0;
            scE.SpotCircs = "";
        } else if (styleID.equals("j")) {
            txvTopTitle.setText("新增服务");
        }

        if (GlobalApplication.getInstance().isYangGuangCheng(mContext)){
            txvTopTitle.setText("新增报修");
        }

        // Loading a draft replaces scE wholesale, so StyleID, Site, IsDirectReply and any precinct
        // set above now come from the stored record. Server-side and date fields are cleared so
        // the draft is submitted as a new record.
        ServiceID = this.getIntent().getIntExtra("ServiceID", 0);
        if (ServiceID != 0) {
            scE = bll.getServiceCommitE(ServiceID);
            scE.ServiceID = 0;
            scE.AppointBeginTime = null;
            scE.AppointEndTime = null;
            scE.ExpectedDate = null;
            scE.ReceptionDate = null;
            // An empty stored appointment is turned into null.
            if ("".equals(scE.AppointDate)) {
                scE.AppointDate = null;
            }
            // Photo names are keyed by draft id, SaveDate and FILE_KIND, matching how btnSave
            // stores them with SaveDate as the photo record's Guid.
            lst = bPhotoDB.GetPhotoNameList(ServiceID, scE.SaveDate, FILE_KIND);
            isCache = true;
            Log.d("OMG", "OK");
        }

        if (!isCache) {
            // A caller that fixes the service kind also hides the kind selector and the customer
            // fields; without the extra the form starts in the owner kind, 0.
            if (this.getIntent().hasExtra(EXTRA_SERVICE_KIND)) {
                scE.ServiceKind = this.getIntent().getIntExtra(
                        EXTRA_SERVICE_KIND, 1);
                lnlServiceKind.setVisibility(View.GONE);
                lylt_name.setVisibility(View.GONE);
                ll_contact_name.setVisibility(View.GONE);
                edtContactPhone.setVisibility(View.GONE);
            } else {
                /** 默认业主 */
                scE.ServiceKind = 0;
            }
        }
        //不是从构建或草稿进入时
        if (!isCache && !this.getIntent().hasExtra(EXTRA_BUILD_REPAIR)) {
            // Drafts and build entries already carry a precinct; otherwise it comes from the
            // intent, or else from the stored service precinct.
            if (this.getIntent().hasExtra("PrecinctID")) {
                txvPrecinct.setText(this.getIntent().getStringExtra("PrecinctName"));
                scE.PrecinctID = this.getIntent().getLongExtra("PrecinctID", 0);
            } else {
                txvPrecinct.setText(LocalStoreSingleton.getInstance()
                        .getServicePrecinctName());
                scE.PrecinctID = LocalStoreSingleton.getInstance()
                        .getServicePrecinctId();
            }
        }
        List<Integer> lstIcon = new ArrayList<Integer>();
        lstIcon.add(R.drawable.service_take_photo);

        // Metadata handed to the photo grid for the captured pictures; getLocation later fills
        // Addr when a location address arrives.
        locationE = new LocationE();
        locationE.functionName = "报事报修";
        locationE.projectName = LocalStoreSingleton.getInstance()
                .getServicePrecinctName();
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();
        ServiceDetail.getIsNeedPhotoLabel();
        getLocation();
        gvPhotos.setOption(1, locationE, true);
        // The grid adapter is built over lst, so a draft's photos appear at once;
        // addServiceFromEquip appends any intent photos to it.
        adp = new GridImageAdapter(this, lst, lstIcon, 60, 60);
        gvPhotos.setMeidaAdapter(this, true, true, false, false, 3, adp);

        // Company "197" uses its own site label and skips the kind-based site and charge defaults.
        if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
            txvServiceSite.setText("公区");
            if (!isCache) {
                scE.SiteName = "公区";
            }
        } else {
            setServiceKind();
            setChargePay();
        }

        txvIsNight.setText("否");
        // Night service is decided from the current time: strictly after 8:45 and before 17:30
        // today counts as daytime. At 12:00 this gives IsNightService 0 and "否"; at 20:10 it gives
        // 1 and "是". A draft keeps its stored flag, and initCacheView then replaces the label.
        Date date = new Date();
        Date date1 = new Date();
        Date date2 = new Date();
        date.setHours(8);
        date.setMinutes(45);
        date1.setHours(17);
        date1.setMinutes(30);
        if (date2.after(date) && date2.before(date1)) {
            if (!isCache) {
                scE.IsNightService = 0;
                scE.IsNightServiceName = "否";
            }
            txvIsNight.setText("否");
        } else {
            if (!isCache) {
                scE.IsNightService = 1;
                scE.IsNightServiceName = "是";
            }
            txvIsNight.setText("是");
        }
        // Watchers are attached before addServiceFromEquip and initCacheView, so their setText
        // calls also pass through the watchers.
        AutoCompleteTextViewInit();

        // These three requests answer asynchronously in onHttpSuccess: the step list enables Next,
        // and the other two fill the level and source choice lists.
        runRunnable();
        runRunnableLevel();
        runRunnableSources();
        addServiceFromEquip();

        if (isCache) {
            initCacheView();
        }
    }

    private void updateView() {
        // Only complaints under this company check are changed: they drop the appointment, night
        // and relation rows and show a complaint-source picker that starts on the first entry with
        // StyleSoures 1.
        ServiceFlowType flowType = ServiceFlowType.parseType(styleID);
        switch (flowType) {
            case type_complain:
                if (GlobalApplication.getInstance().isCompanyShengGao()) {
                    rlAppointCome.setVisibility(View.GONE);
                    rlIsNight.setVisibility(View.GONE);
                    rlRelationEquip.setVisibility(View.GONE);
                    rlRelationBuild.setVisibility(View.GONE);
                    rlComplainSource.setVisibility(View.VISIBLE);
                    tvComplainSource.setText(mComplainSourceList[0]);
                    scE.StyleSoures = 1;
                    tvComplainSource.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectComplainSource();
                        }
                    });
                }
                break;
            default:
                break;
        }

    }

    private void selectComplainSource() {
        new AlertDialog
                .Builder(mContext).setTitle("请选择")
                .setItems(mComplainSourceList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0,
                                        int arg1) {
                        tvComplainSource.setText(mComplainSourceList[arg1]);
                        // The stored code is the list index plus one, so the first entry gives 1
                        // and the last of the five gives 5.
                        scE.StyleSoures = arg1 + 1;
                    }

                })
                .show();
    }

    public static String[] mComplainSourceList = new String[]{
            "总部400",
            "物业400",
            "片区",
            "分部",
            "项目"
    };

    /**
     * 初始化缓存界面
     */
    private void initCacheView() {
        // Copies the loaded draft into the views. The contact and address setText calls run
        // through the watchers while isInput is true.
        txvServiceType.setText(scE.ServiceTypeName);
        txvPrecinct.setText(scE.PrecinctName);
        edtSpotCircs.setText(scE.SpotCircs);
        edtTitle.setText(scE.Title);
        edtContactName.setText(scE.ContactName);//搜索的客户名
        etContactName.setText(scE.ContactName);//非搜索的客户名,用于给后台传值
        edtContactPhone.setText(scE.ContactPhone);

        edtHomeAddress.setText(scE.ContactAddress);
        edtDetail.setText(scE.Content);

        txvCustomerClass.setText(scE.CustomerClassName);
        txvServiceSite.setText(scE.SiteName);
        txvAppointDate.setText(scE.AppointDate);
        txvServiceLevel.setText(scE.ServiceLevelName);
        txvServiceSource.setText(scE.SourcesName);
        txvIsNight.setText(scE.IsNightServiceName);

        tvRelationEquip.setText(scE.MaintainEquipName);

        // Only a stored direct reply needs changes here, because the form's defaults already show
        // the unchecked state.
        if (scE.IsDirectReply == 1) {
            tglIsDirectReply.setChecked(true);
            edtSpotCircs.setVisibility(View.VISIBLE);
        }
        if (scE.ServiceKind == 1) {
            imvServiceKind1.setImageResource(R.drawable.service_kind1_selected);
            imvServiceKind0.setImageResource(R.drawable.service_kind0_unselected);
            edtContactName.setVisibility(View.GONE);
            etContactName.setVisibility(View.GONE);
            lylt_name.setVisibility(View.GONE);
            ll_contact_name.setVisibility(View.GONE);
            edtContactPhone.setVisibility(View.GONE);
        }
        if (scE.ServiceKind == 0) {
            imvServiceKind1
                    .setImageResource(R.drawable.service_kind1_unselected);
            imvServiceKind0.setImageResource(R.drawable.service_kind0_selected);
            edtContactName.setVisibility(View.VISIBLE);
            etContactName.setVisibility(View.VISIBLE);
            lylt_name.setVisibility(View.VISIBLE);
            ll_contact_name.setVisibility(View.VISIBLE);
            edtContactPhone.setVisibility(View.VISIBLE);
            checkMobileShow();
        }

        // cE is rebuilt last because the address setText above runs twHomeAddress, which sets cE
        // to null; this restores the draft's customer and house ids for saving and submitting.
        cE = new CustomerE();
        cE.CustomerID = scE.CustomerID;
        cE.HouseID = scE.CustomerRoomID;
    }

    private void getLocation() {
        // Uses the application's shared location client; the callback stops it after the first
        // fix.
        mLocationClient = mApplication.getLocationClient();
        mApplication.setMyLocationListenerCallBack(new BDLocationCallback() {
            @Override
            public void onLocationCallback(BDLocation location, String status, String statusMsg, String address) {
                mLocationClient.stop();
                // Addr is filled only when the callback's own address is empty and the location
                // carries one.
                if (TextUtils.isEmpty(address) && !TextUtils.isEmpty(location.getAddrStr())) {
                    locationE.Addr = location.getAddrStr();
                }
            }
        });
        mLocationClient.start();

    }

    private void addServiceFromEquip() {
        List<String> photoPaths = new ArrayList<String>();// 一般设备 设备页面过来
        Intent intent = getIntent();
        // Reads the optional equipment-entry extras. An equipment id locks the address field,
        // because the address is then the equipment label.
        if (intent.hasExtra("EquipID")) {
            scE.WyglEquipID = intent.getLongExtra("EquipID", 0);
        }
        String equipName = "";
        if (intent.hasExtra("EquipName")) {
            equipName = intent.getStringExtra("EquipName");
        }
        String equipCode = "";
        if (intent.hasExtra("EquipCode")) {
            // The code gets a full-width comma prefix, so name "A" with code "B" becomes "A，B";
            // with no code only the name is set.
            equipCode = "，" + intent.getStringExtra("EquipCode");
        }

        String errorInfo = "";
        if (intent.hasExtra("ErrorInfo")) {
            errorInfo = intent.getStringExtra("ErrorInfo");
        }

        if (intent.hasExtra("PhotoPaths")) {
            photoPaths = intent.getStringArrayListExtra("PhotoPaths");
        }
        // As the watchers are already attached, any change here clears cE and starts a customer
        // search on the text.
        edtHomeAddress.setText(equipName + equipCode);
        edtHomeAddress.setEnabled(scE.WyglEquipID > 0 ? false : true);
        edtDetail.setText(errorInfo);
        adp.addItems(photoPaths);

        // Under this company check an equipment entry replaces the address with "name,ID" and the
        // description with ID, name and location lines. Upload_GetList also resets the equipment
        // id and kind for this entry.
        if (GlobalApplication.getInstance().isYangGuangCheng(mContext)) {
            //从设备过来的
            if (getIntent().hasExtra(EXTRA_FROM_EQUIP)) {
                if (mEquipInfo != null) {
                    edtHomeAddress.setText(mEquipInfo.EquipName + "," + mEquipInfo.EquipID);
                    StringBuffer sb = new StringBuffer();
                    sb.append("设备编号:").append(mEquipInfo.EquipID).append("\n")
                            .append("设备名称:").append(mEquipInfo.EquipName).append("\n")
                            .append("设备安装位置:").append(mEquipInfo.Location);
                    edtDetail.setText(sb.toString());
                }
            }
        }
    }

    /**
     * 设置标题头
     */
    private void setContentTitle() {

        // Suggests a title from the style and kind: public kind uses the current user name plus a
        // style word. The owner kind uses the searched customer name, but only when both name
        // fields are non-empty; otherwise it clears the title.
        if (styleID.equals("w")) {
            if (scE.ServiceKind == 1) {// 公共
                edtTitle.setText(LocalStoreSingleton.getInstance().getUserName() + "维修");
            } else if (scE.ServiceKind == 0) {// 业主
                if (edtContactName.getText().toString().trim().isEmpty()
                        || etContactName.getText().toString().trim().isEmpty()) {
                    edtTitle.setText("");
                } else {
                    edtTitle.setText(edtContactName.getText().toString()
                            .trim() + "维修");
                }
            }
        } else if (styleID.equals("8")) {
            if (scE.ServiceKind == 1) {
                // For public complaints under this company check the title is left as typed.
                if (!GlobalApplication.getInstance().isCompanyShengGao())
                    edtTitle.setText(LocalStoreSingleton.getInstance().getUserName() + "投诉");
            } else if (scE.ServiceKind == 0) {
                if (edtContactName.getText().toString().trim().isEmpty()
                        || etContactName.getText().toString().trim().isEmpty()) {
                    edtTitle.setText("");
                } else {
                    edtTitle.setText(edtContactName.getText().toString()
                            .trim() + "投诉");
                }
            }
        } else if (styleID.equals("k")) {
            if (scE.ServiceKind == 1) {
                if (GlobalApplication.getInstance().isCompanyShengGao()) {
                    edtTitle.setText(LocalStoreSingleton.getInstance()
                            .getUserName() + "其它");
                } else {
                    edtTitle.setText(LocalStoreSingleton.getInstance()
                            .getUserName() + "咨询");
                }
            } else if (scE.ServiceKind == 0) {
                if (edtContactName.getText().toString().trim().isEmpty()
                        || etContactName.getText().toString().trim().isEmpty()) {
                    edtTitle.setText("");
                } else {
                    if (GlobalApplication.getInstance().isCompanyShengGao()) {
                        edtTitle
                                .setText(edtContactName.getText().toString()
                                        .trim() + "其它");
                    } else {
                        edtTitle
                                .setText(edtContactName.getText().toString()
                                        .trim() + "咨询");
                    }
                }
            }
        } else if (styleID.equals("j")) {
            if (scE.ServiceKind == 1) {
                edtTitle.setText(LocalStoreSingleton.getInstance()
                        .getUserName() + "服务");
            } else if (scE.ServiceKind == 0) {
                if (edtContactName.getText().toString().trim().isEmpty()
                        || etContactName.getText().toString().trim().isEmpty()) {
                    edtTitle.setText("");
                } else {
                    edtTitle.setText(edtContactName.getText().toString()
                            .trim() + "服务");
                }
            }
        }
    }

    private void setServiceKind() {
        // Site codes match the site picker's index plus one: public gives 1 and owner gives 2. A
        // draft keeps its stored SiteName.
        if (scE.ServiceKind == 1) {
            txvServiceSite.setText("公共");
            scE.Site = 1;
            if (!isCache) {
                scE.SiteName = "公共";
            }
        } else if (scE.ServiceKind == 0) {
            txvServiceSite.setText("业主");
            scE.Site = 2;
            if (!isCache) {
                scE.SiteName = "业主";
            }
        }
    }

    private void setChargePay() {
        // Only repairs default the charge field, to the first entry with IsChargePay 0.
        if (styleID.equals("w")) {
            txvChargePay.setText(ChargePay[0]);
            scE.IsChargePay = 0;
        }
    }

    @Override
    protected void onResume() {
        // Handlers are attached here on each resume; each setter replaces the previous listener,
        // so repeats do not stack.
        super.onResume();
        // -------------------------------------------------------------------------------------------------
        // 以下为各控件的响应
        // -------------------------------------------------------------------------------------------------
        // 填入本人信息
        btn_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fills the name, contact and phone fields with the current user's stored details;
                // the setText calls also start customer searches through the watchers.
                edtContactName.setText(LocalStoreSingleton
                        .getInstance().getUserName());
                etContactName.setText(LocalStoreSingleton.getInstance()
                        .getUserName());
                edtContactPhone.setText(LocalStoreSingleton
                        .getInstance().getMobilePhone());
                setContentTitle();
            }
        });
        // 返回
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 简洁-详细
        txvTopOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing isSimple flips the mode: a hidden panel is shown and the label changes,
                // and the reverse on the next tap.
                setViewMode(isSimple);
            }
        });
        // 公区
        imvServiceKind1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Public kind hides every customer field, then refreshes the title and site from
                // the new kind.
                scE.ServiceKind = 1;
                imvServiceKind1
                        .setImageResource(R.drawable.service_kind1_selected);
                imvServiceKind0
                        .setImageResource(R.drawable.service_kind0_unselected);
                edtContactName.setVisibility(View.GONE);
                etContactName.setVisibility(View.GONE);
                lylt_name.setVisibility(View.GONE);
                ll_contact_name.setVisibility(View.GONE);
                edtContactPhone.setVisibility(View.GONE);
                setContentTitle();
                setServiceKind();
            }
        });
        // 业主
        imvServiceKind0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Owner kind shows the customer fields again, and checkMobileShow reapplies the
                // company rule that may hide the phone.
                scE.ServiceKind = 0;
                imvServiceKind1
                        .setImageResource(R.drawable.service_kind1_unselected);
                imvServiceKind0
                        .setImageResource(R.drawable.service_kind0_selected);
                edtContactName.setVisibility(View.VISIBLE);
                etContactName.setVisibility(View.VISIBLE);
                lylt_name.setVisibility(View.VISIBLE);
                ll_contact_name.setVisibility(View.VISIBLE);
                edtContactPhone.setVisibility(View.VISIBLE);
                checkMobileShow();
                setContentTitle();
                setServiceKind();
            }
        });
        // 保存草稿箱
        btnSave.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A draft keeps its own id. A new form draws random ids from 0 to 9,999,999 until
                // the local store has no record with that id, and then inserts.
                scE.ServiceID = ServiceID;
                while (!isCache) {
                    scE.ServiceID = (int) (Math.random() * 10000000);
                    ServiceCommitE stempServiceCommitE = bll
                            .getServiceCommitE(scE.ServiceID);
                    if (stempServiceCommitE == null) {
                        // 在本地不存在此id方可添加
                        break;
                    }
                }
                // SaveDate doubles as the Guid of the photo record saved below, which is how
                // initData finds the draft's photos again.
                scE.SaveDate = DataUtils.getNowToFormatLong();
                String spotCircs = edtSpotCircs.getText().toString().trim();
                scE.SpotCircs = spotCircs;
                String title = edtTitle.getText().toString().trim();
                scE.Title = title;
                scE.ContactName = edtContactName.getText().toString()
                        .trim();
                scE.ContactPhone = edtContactPhone.getText().toString()
                        .trim();
                if (cE != null) {
                    scE.CustomerID = cE.CustomerID;
                    scE.CustomerRoomID = cE.HouseID;
                } else {
                    scE.CustomerID = 0;
                    scE.CustomerRoomID = 0;
                }
                scE.ContactAddress = edtHomeAddress.getText().toString()
                        .trim();

                // Address is required unless the company check is true and the kind is public.
                if (!(GlobalApplication.getInstance().isYangGuangCheng(mContext) && scE.ServiceKind == 1)
                        && scE.ContactAddress.isEmpty()) {
                    toastShow("请输入房号和地址", Toast.LENGTH_SHORT);
                    return;
                }

                scE.Content = edtDetail.getText().toString().trim();
                // An empty description only toasts; nothing is saved.
                if (scE.Content.equals("")) {
                    toastShow("请输入详细情况描述", Toast.LENGTH_SHORT);
                } else {
                    if (isCache) {
                        rc = bll.updateServiceCommitE(scE);
                    } else {
                        rc = bll.storeServiceCommitE(scE);
                    }
                    // Only code 100 counts as saved; any other code leaves the screen open with no
                    // message.
                    if (rc.Code == 100) {
                        toastShow("保存成功", Toast.LENGTH_SHORT);

                        // 附件部分写入
                        PhotoE pE = new PhotoE();
                        // The photo record uses the draft id for both table ids and is marked not
                        // uploaded; the current grid files are saved under it.
                        pE.ClientTableID = scE.ServiceID;
                        pE.ServerTableID = scE.ServiceID;
                        pE.Guid = scE.SaveDate;
                        pE.IsUpLoad = 0;
                        pE.FileKind = FILE_KIND;
                        if (bPhotoDB.Save(pE, adp.getFileNames()).Code < 0) {
                            toastShow("附件保存失败", Toast.LENGTH_SHORT);
                        } else {
                            toastShow("保存成功", Toast.LENGTH_SHORT);
                        }
                        finish();
                    }
                }
            }
        });
        btnNext.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // Validation runs in this order and stops at the first failure with a toast:
                // precinct, owner name, phone and contact, complaint title, address, description,
                // reply text, flow, service type and related fields, warranty.
                if (scE.PrecinctID <= 0) {
                    toastShow("请选择房产项目", Toast.LENGTH_SHORT);
                    return;
                }

                //用户类型为业主
                if (scE.ServiceKind == 0) {
                    // Owner kind needs both name fields and the phone, although the company rule
                    // may hide the phone field.
                    if (edtContactName.getText().toString().trim().isEmpty()) {
                        toastShow("请输入客户姓名", Toast.LENGTH_SHORT);
                        return;
                    }

                    if (edtContactPhone.getText().toString().trim().isEmpty()) {
                        toastShow("请输入联系电话", Toast.LENGTH_SHORT);
                        return;
                    }

                    if (etContactName.getText().toString().trim().isEmpty()) {
                        toastShow("请输入联系人", Toast.LENGTH_SHORT);
                        return;
                    }
                }

                if (styleID.equals(ServiceStyleType.complain.mStyleCode) && GlobalApplication.getInstance().isCompanyShengGao()) {
                    if (edtTitle.getText().toString().trim().isEmpty()) {
                        toastShow("请输入标题", Toast.LENGTH_SHORT);
                        return;
                    }
                }

                // Setting 58 makes the address mandatory; under this company check the public kind
                // is exempt.
                if (GlobalApplication.getInstance().isYangGuangCheng(mContext)) {
                    //公区不校验地址
                    if (scE.ServiceKind != 1) {
                        boolean b5 = LocalStoreSingleton.getInstance().getAppSettingByIndex(58) == 1;
                        if (b5 && edtHomeAddress.getText().toString().trim().isEmpty()) {
                            toastShow("请输入房号和地址", Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                } else {
                    boolean b5 = LocalStoreSingleton.getInstance().getAppSettingByIndex(58) == 1;
                    if (b5 && edtHomeAddress.getText().toString().trim().isEmpty()) {
                        toastShow("请输入房号和地址", Toast.LENGTH_SHORT);
                        return;
                    }
                }

                boolean b2 = edtDetail.getText().toString().trim().isEmpty();
                if(b2){
                    toastShow("请输入详细情况描述", Toast.LENGTH_SHORT);
                    return;
                }

                // A direct-reply consultation must carry reply text, which is copied into
                // SpotCircs here.
                if (scE.StyleID.equals("k") && scE.IsDirectReply == 1) {
                    String spotCircs = edtSpotCircs.getText().toString().trim();
                    if (spotCircs == null || spotCircs.isEmpty()) {
                        toastShow("请输入回复内容", Toast.LENGTH_SHORT);
                        return;
                    }
                    scE.SpotCircs = spotCircs;
                }

                // When the manual flow picker is shown for a complaint, a flow must have been
                // chosen.
                if (styleID.equals(ServiceFlowType.type_complain.getType()) && tvFlow.getVisibility() == View.VISIBLE && mFlowBean == null) {
                    toastShow("请选择流程", Toast.LENGTH_SHORT);
                    return;
                }

                // Outside complaints under the company check, a service type is required only when
                // setting 35 is 1. Those complaints always need a type, a level and a source.
                if (!styleID.equals(ServiceFlowType.type_complain.getType()) || !GlobalApplication.getInstance().isCompanyShengGao()) {
                    if (scE.ServiceTypeID == 0 && LocalStoreSingleton.getInstance().getAppSettingByIndex(35) == 1) {
                        toastShow("请选择报事分类", Toast.LENGTH_SHORT);
                        return;
                    }
                } else {//投诉，必选
                    if (scE.ServiceTypeID == 0) {
                        toastShow("请选择投诉归属", Toast.LENGTH_SHORT);
                        return;
                    } else if (scE.ServiceLevel == 0) {
                        toastShow("请选择投诉性质", Toast.LENGTH_SHORT);
                        return;
                    } else if (TextUtils.isEmpty(scE.Sources)) {
                        toastShow("请选择报事来源", Toast.LENGTH_SHORT);
                        return;
                    }
                }

                if (GlobalApplication.getInstance().isCompanyHuaShang() && scE.IsWarranty == null) {
                    toastShow("请选择是否质保期内！", Toast.LENGTH_SHORT);
                    return;
                }
                // A blank title leaves any earlier scE.Title in place.
                String title = edtTitle.getText().toString().trim();
                if (!TextUtils.isEmpty(title)) {
                    scE.Title = title;
                }

                // Owner kind sends the contact field as ContactName and the searched field as
                // CustomerName.
                if (scE.ServiceKind == 0) {//业主
                    scE.ContactName = etContactName.getText().toString()
                            .trim();
                    scE.ContactPhone = edtContactPhone.getText()
                            .toString().trim();
                    scE.CustomerName = edtContactName.getText().toString()
                            .trim();
                } else if (scE.ServiceKind == 3 || scE.ServiceKind == 4) {//设备,构建
                    // Kinds 3 and 4 use the current user as contact and a title built from the
                    // EquipName extra and the current date.
                    scE.ContactName = LocalStoreSingleton.getInstance().getUserName();
                    scE.Title = getIntent().getStringExtra("EquipName") + "，" + DataUtils.getNowToFormatShort() + "的报修";
                } else {//公区
                    // Any other kind is treated as public: the current user is the contact and no
                    // phone is sent.
                    scE.ContactName = LocalStoreSingleton.getInstance().getUserName();
                    scE.ContactPhone = null;
                    scE.CustomerName = edtContactName.getText().toString()
                            .trim();
                }
                if (cE != null) {
                    scE.CustomerID = cE.CustomerID;
                    scE.CustomerRoomID = cE.HouseID;
                } else {
                    scE.CustomerID = 0;
                    scE.CustomerRoomID = 0;
                }
                scE.ContactAddress = edtHomeAddress.getText().toString()
                        .trim();
                scE.Content = edtDetail.getText().toString().trim();
                scE.CustomerUserID = LocalStoreSingleton.getInstance().getUserId();
                scE.CustomerDepartmentID = LocalStoreSingleton.getInstance().getDepartmentID();
                scE.CustomerDepartmentName = LocalStoreSingleton.getInstance().getDepartmentName();

                // A direct reply always uploads at once. Otherwise FixStepUserWay 0 or 1 sends the
                // user to ServiceChooseUser, and its CHOOSEUSER result fills BindUsers and Advice
                // and then uploads.
                if (FixStepUserWay <= 1 && scE.IsDirectReply != 1) {
                    Intent intent = new Intent(ServiceAddFlowstyleW.this, ServiceChooseUser.class);
                    intent.putExtra("title", "新增报事");
                    intent.putExtra("FlowID", scE.FlowID);
                    intent.putExtra("CurrStepID", 1);
                    intent.putExtra("PrecinctID", scE.PrecinctID);
                    intent.putExtra("HouseID", scE.CustomerRoomID);
                    intent.putExtra("IsGetCurrStepUser", 0);
                    intent.putExtra("isNext", true);// 是否下一步
                    startActivityForResult(intent, CHOOSEUSER);
                } else {
                    mHttpUpload.runRunnableUpload("正在提交", 1, FILE_KIND);
                }

            }

        });
        txvPrecinct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"134".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
                    GlobalApplication.getInstance().isPackageYaZhuShou(mContext);
                }
                // The precinct picker is asked for a precinct only and not to store it; its result
                // returns with result code 1 under SETPRECINCT.
                Intent intent = new Intent(ServiceAddFlowstyleW.this,
                        SettingPrecinctActivity.class);
                intent.putExtra("isSavePrecinct", false);
                intent.putExtra("isGetJustPrecinct", true);
                intent.putExtra("isComeFromService", true);
                startActivityForResult(intent, SETPRECINCT);
            }
        });
        // 客户类型
        txvCustomerClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParamDicTask task = new ParamDicTask(ServiceAddFlowstyleW.this, mHttpTask);
                // Choices come from the parameter dictionary for this code. An empty list only
                // toasts; otherwise the picked value and name go into scE and onto the label.
                task.getParamList("30250050", new ParamDicTask.OnReceiveDataListener() {
                    @Override
                    public void onReceive(final List<ParamDicE> list) {
                        if (list.isEmpty()) {
                            toastShow("没有可选项", Toast.LENGTH_SHORT);
                            return;
                        }

                        List<String> itemNameList = new ArrayList<String>();
                        for (ParamDicE item : list) {
                            itemNameList.add(item.ParamValueName);
                        }
                        new AlertDialog
                                .Builder(ServiceAddFlowstyleW.this).setTitle("请选择")
                                .setItems(itemNameList.toArray(new String[itemNameList.size()]), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0,
                                                        int arg1) {
                                        scE.CustomerClass = list.get(arg1).ParamValue;
                                        scE.CustomerClassName = list.get(arg1).ParamValueName;
                                        txvCustomerClass.setText(list.get(arg1).ParamValueName);
                                    }

                                })
                                .show();
                    }
                });
            }
        });
        // 报事分类
        txvServiceType.setOnClickListener(v -> {
            // The type picker gets the style and the current row label as its title; the
            // CHOOSETYPE result sets ServiceTypeID and may refetch the step list.
            Intent intent = new Intent(mContext, ServiceGetType.class);
            intent.putExtra("StyleID", styleID);
            intent.putExtra("extra_title", tvServiceTypeKey.getText().toString().trim());
            startActivityForResult(intent, CHOOSETYPE);
        });

        // Same picker in multi-select mode 2; the selected ids come back as one comma-joined
        // string.
        tvComplainType.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ServiceGetType.class);
            intent.putExtra("StyleID", styleID);
            intent.putExtra("extra_title", tvComplainType.getTagText().toString().trim());
            intent.putExtra("extra_model", 2);
            startActivityForResult(intent, RESULT_SELECT_COMPLAIN_TYPE_SUCCESS);
        });
        // 服务地点
        txvServiceSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Company "197" gets different labels, but both lists store Site as index plus one
                // and SiteName as the label.
                final String[] items;
                if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
                    items = new String[]{"公区", "室内"};
                } else {
                    items = new String[]{"公共", "业主",};
                }
                new AlertDialog
                        .Builder(ServiceAddFlowstyleW.this).setTitle("请选择")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0,
                                                int arg1) {
                                txvServiceSite.setText(items[arg1]);
                                scE.Site = arg1 + 1;
                                scE.SiteName = items[arg1];
                            }

                        })
                        .show();
            }
        });
        // 是否有偿
        txvChargePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog
                        .Builder(ServiceAddFlowstyleW.this).setTitle("请选择")
                        .setItems(ChargePay, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0,
                                                int arg1) {
                                txvChargePay.setText(ChargePay[arg1]);
                                // Index is the stored value: the first entry gives 0 and the
                                // second 1.
                                scE.IsChargePay = arg1;
                            }

                        })
                        .show();
            }
        });
        // 是否夜间服务
        txvIsNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] items = new String[]{"否", "是",};
                new AlertDialog
                        .Builder(ServiceAddFlowstyleW.this).setTitle("请选择")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0,
                                                int arg1) {
                                // Index is the stored flag: the first item gives 0 and the second
                                // 1.
                                scE.IsNightService = arg1;
                                scE.IsNightServiceName = items[arg1];
                                txvIsNight.setText(scE.IsNightServiceName);
                            }

                        })
                        .show();
            }
        });
        // 上门时间
        txvAppointDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Date then time: the date dialog shows the time dialog, and only the time
                // callback writes AppointDate as "yyyy-MM-dd HH:mm". Cancelling either dialog
                // leaves the old value.
                final Calendar c = Calendar.getInstance();
                final Date dtNow = new Date();
                final TimePickerDialog timePickerDialog = new TimePickerDialog(
                        ServiceAddFlowstyleW.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view,
                                                  int hourOfDay, int minute) {
                                dtNow.setHours(hourOfDay);
                                dtNow.setMinutes(minute);
                                scE.AppointDate = DataUtils
                                        .getDateStrFormat(dtNow,
                                                "yyyy-MM-dd HH:mm");
                                txvAppointDate.setText(scE.AppointDate);
                            }
                        }, c.get(Calendar.HOUR_OF_DAY),
                        c.get(Calendar.MINUTE), true);
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        ServiceAddFlowstyleW.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view,
                                                  int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // Setting day 1 first stops rollover: if today is the 31st and the
                                // chosen month has 30 days, setMonth alone would move into the
                                // following month before setDate runs.
                                dtNow.setDate(1);
                                dtNow.setYear(year - 1900);
                                dtNow.setMonth(monthOfYear);
                                dtNow.setDate(dayOfMonth);
                                timePickerDialog.show();
                            }
                        }, c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        // 服务等级
        txvServiceLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lists come from the 602002 response; before it arrives, or if it was empty, the
                // picker only toasts.
                if (lstSlE != null && lstSlE.size() > 0) {

                    List<String> itemNameList = new ArrayList<String>();
                    for (ServiceLevelE item : lstSlE) {
                        itemNameList.add(item.LevelName);
                    }
                    new AlertDialog
                            .Builder(ServiceAddFlowstyleW.this).setTitle("请选择")
                            .setItems(itemNameList.toArray(new String[itemNameList.size()]), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    scE.ServiceLevel = lstSlE.get(arg1).LevelID;
                                    scE.ServiceLevelName = lstSlE.get(arg1).LevelName;
                                    txvServiceLevel.setText(scE.ServiceLevelName);
                                }

                            })
                            .show();
                } else {
                    toastShow("没有可选项", Toast.LENGTH_SHORT);
                }
            }
        });
        // 报事来源
        txvServiceSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lists come from the 9904 response; until then the picker only toasts.
                if (lstDdE != null && lstDdE.size() > 0) {

                    List<String> itemNameList = new ArrayList<String>();
                    for (DataDicE item : lstDdE) {
                        itemNameList.add(item.ParamValueName);
                    }
                    new AlertDialog
                            .Builder(ServiceAddFlowstyleW.this).setTitle("请选择")
                            .setItems(itemNameList.toArray(new String[itemNameList.size()]), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    scE.Sources = lstDdE.get(arg1).ParamValue;
                                    scE.SourcesName = lstDdE.get(arg1).ParamValueName;
                                    txvServiceSource.setText(scE.SourcesName);
                                }

                            })
                            .show();
                } else {
                    toastShow("没有可选项", Toast.LENGTH_SHORT);
                }
            }
        });
        //切换是否直接回复
        tglIsDirectReply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sets IsDirectReply to 1, shows the reply box and relabels Next, which
                // then uploads without the user chooser.
                if (isChecked) {
                    scE.IsDirectReply = 1;
                    edtSpotCircs.setVisibility(View.VISIBLE);
                    btnNext.setText("提交");
                } else {
                    scE.IsDirectReply = 0;
                    edtSpotCircs.setVisibility(View.GONE);
                    btnNext.setText("下一步");
                }
            }
        });
        //设置关联设备
        tvRelationEquip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectEquipActivity.class);
                intent.putExtra("extra_title", "新增维修");
                intent.putExtra("extra_type", 1);
                // A house id of -1 is replaced with the stored service precinct before the filter
                // is sent to the picker.
                if (mEquipFilterBean.HouseId == -1) {
                    mEquipFilterBean.HouseId = LocalStoreSingleton.getInstance().getServicePrecinctId();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_param", mEquipFilterBean);
                intent.putExtras(bundle);

                startActivityForResult(intent, RESULT_SELECT_EQUIP);
            }
        });

        tvRelationBuild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectEquipActivity.class);
                intent.putExtra("extra_title", "新增维修");
                intent.putExtra("extra_type", 2);
                if (mBuildFilterBean.HouseId == -1) {
                    mBuildFilterBean.HouseId = LocalStoreSingleton.getInstance().getServicePrecinctId();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_param", mBuildFilterBean);
                intent.putExtras(bundle);

                startActivityForResult(intent, RESULT_SELECT_BUILD);
            }
        });
    }

    /**
     * True shows the detail panel and labels the toggle "简洁"; false hides it and labels it "详细".
     * isSimple ends up as the opposite of the argument.
     */
    private void setViewMode(boolean simpleMode1) {
        if (simpleMode1) {
            txvTopOp.setText("简洁");
            lnlDetail.setVisibility(View.VISIBLE);
        } else {
            txvTopOp.setText("详细");
            lnlDetail.setVisibility(View.GONE);
        }
        isSimple = !simpleMode1;
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------------------
    // 以下为下拉框补充
    // ----------------------------------------------------------------------------------------------------------------------------------------------------------
    /**
     * 自动补齐ListView的Listener
     */
    AdapterView.OnItemClickListener edtOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int pos,
                                long id) {
            // Shared by the name, phone and address fields. isInput is dropped so the setText
            // calls below do not start new searches or clear cE. The picked customer also clears
            // any equipment/fault choice.
            isInput = false;
            cE = (CustomerE) edtAdp.getItem(pos);

            mPRHEquipBean = null;
            mPRHFaultBean = null;
            setPRH();

            // The placeholder entry clears the address and requests a location fix, unless the
            // client is already running; the callback writes the fix's address with isInput off.
            if (edtAdp.isGetLocation(pos, cE)) {
                edtHomeAddress.setText("");
                if (mLocationClient == null) {
                    mLocationClient = mApplication.getLocationClient();
                }
                if (!mLocationClient.isStarted()) {
                    GlobalApplication.getInstance().setMyLocationListenerCallBack(new BDLocationCallback() {
                        @Override
                        public void onLocationCallback(BDLocation location, String status, String statusMsg, String address) {
                            mLocationClient.stop();
                            isInput = false;
                            edtHomeAddress.setText(location.getAddrStr());
                            isInput = true;
                        }
                    });
                    mLocationClient.start();
                }
            } else {
                // A real customer fills all contact fields, moves each cursor to the end and
                // refreshes the suggested title.
                edtContactName.setText(cE.CustomerName);
                etContactName.setText(cE.CustomerName);
                edtContactPhone.setText(cE.MobilePhone);
                edtHomeAddress.setText(cE.HouseName);
                edtContactName.setSelection(edtContactName.getText().length());
                edtContactPhone.setSelection(edtContactPhone.getText().length());
                edtHomeAddress.setSelection(edtHomeAddress.getText().length());
                setContentTitle();
            }

            isInput = true;
        }

    };

    private CustomerE defaultLocationItem;

    /**
     * 联系人输入框Listener
     */
    TextWatcher twContactName = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Typing rebuilds the adapter over the current lstCE, marks field 1 and searches by
            // name; the response replaces the list.
            if (isInput) {
                whitchEdittext = 1;
                edtAdp = new AutoCompleteTextViewAdapter(lstCE, ServiceAddFlowstyleW.this);
                edtContactName.setAdapter(edtAdp);
                edtAdp.notifyDataSetChanged();
                runRunnableGetCustomer(edtContactName.getText().toString().trim(), 1);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 电话输入框Listener
     */
    TextWatcher twContactPhone = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (isInput) {
                // Same flow for the phone field, with search type 2.
                whitchEdittext = 2;
                edtAdp = new AutoCompleteTextViewAdapter(lstCE, ServiceAddFlowstyleW.this);
                edtContactPhone.setAdapter(edtAdp);
                edtAdp.notifyDataSetChanged();
                runRunnableGetCustomer(edtContactPhone.getText().toString().trim(), 2);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 地址输入框Listener
     */
    TextWatcher twHomeAddress = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (isInput) {
                // A hand-typed address no longer matches any chosen customer, so cE and the
                // equipment/fault choice are dropped before the type-3 search.
                cE = null;

                mPRHEquipBean = null;
                mPRHFaultBean = null;
                setPRH();

                whitchEdittext = 3;
                edtAdp = new AutoCompleteTextViewAdapter(lstCE, ServiceAddFlowstyleW.this);
                edtHomeAddress.setAdapter(edtAdp);
                edtAdp.notifyDataSetChanged();
                runRunnableGetCustomer(edtHomeAddress.getText().toString().trim(), 3);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 输入框Listener初始化
     */
    private void AutoCompleteTextViewInit() {
        edtContactName.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Suggestions appear from the first typed character.
        edtContactName.setThreshold(1);
        edtContactName.addTextChangedListener(twContactName);
        edtContactName.setOnItemClickListener(edtOnItemClickListener);

        edtContactPhone.setOverScrollMode(View.OVER_SCROLL_NEVER);
        edtContactPhone.setThreshold(1);
        edtContactPhone.addTextChangedListener(twContactPhone);
        edtContactPhone.setOnItemClickListener(edtOnItemClickListener);

        edtHomeAddress.setOverScrollMode(View.OVER_SCROLL_NEVER);
        edtHomeAddress.setThreshold(1);
        edtHomeAddress.addTextChangedListener(twHomeAddress);
        edtHomeAddress.setOnItemClickListener(edtOnItemClickListener);

        edtHomeAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the placeholder is inserted once at the top so the location option is
                // offered before any search.
                if (hasFocus) {
                    if (!lstCE.contains(defaultLocationItem)) {
                        lstCE.add(0, defaultLocationItem);
                    }
                    edtAdp = new AutoCompleteTextViewAdapter(lstCE, ServiceAddFlowstyleW.this);
                    edtHomeAddress.setAdapter(edtAdp);
                    edtAdp.notifyDataSetChanged();
                } else {
                    // With setting 54 on, leaving the address field without a chosen customer
                    // clears the text, so only addresses from a suggestion survive.
                    boolean b5 = LocalStoreSingleton.getInstance().getAppSettingByIndex(54) == 1;
                    if (b5) {
                        if (cE == null) {
                            edtHomeAddress.setText("");
                        }
                    }
                }
            }
        });
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------------------
    // 以下为网络通讯部分
    // ----------------------------------------------------------------------------------------------------------------------------------------------------------
    private void runRunnable() {
        // Kinds 3 and 4 send an empty flow style; others send the current style, both with the
        // selected precinct. The answer enables or disables Next in onHttpSuccess or
        // onHttpFailure.
        showLoadingMessage();
        ServiceStepListE entity = new ServiceStepListE();
        ServiceStepListE.GetStepListE bean = entity.new GetStepListE();
        if (scE.ServiceKind == 3 || scE.ServiceKind == 4) {
            bean.FlowStyleID = "";//设备报装传空
        } else {
            bean.FlowStyleID = scE.StyleID;
        }
        bean.PrecinctID = scE.PrecinctID;
        BaseRequestBean request = bllOn.getStepList(bean);
        mHttpTask.doRequest(request);
    }

    /**
     * 服务等级
     */
    public void runRunnableLevel() {
        BaseRequestBean request = new BaseRequestBean();
        B_Service b = new B_Service();
        request.t = b;
        request.Data = b.getServiceLevel(scE.StyleID);
        mHttpTask.doRequest(request);
    }

    /**
     * 报事来源
     */
    public void runRunnableSources() {
        BaseRequestBean request = new BaseRequestBean();
        B_Service b = new B_Service();
        request.t = b;
        // Source choices are requested by this parameter code; the 9904 handler parses the reply
        // into lstDdE.
        request.Data = b.getServiceParamType("3015");
        mHttpTask.doRequest(request);
    }

    /**
     * 用户列表召唤
     *
     * @param strGet     需要查询的内容
     * @param KeywordType 查询类型 1：业主姓名 2：业主手机 3：业主地址
     */
    public void runRunnableGetCustomer(String strGet, int KeywordType) {
        // KeywordType 1, 2 or 3 searches by name, phone or address within the current precinct;
        // the reply arrives as 602001.
        CustomerE entity = new CustomerE();
        CustomerE.GetCustomerE bean = entity.new GetCustomerE();
        bean.Keyword = strGet;
        bean.KeywordType = KeywordType;
        bean.PrecinctID = scE.PrecinctID;
        BaseRequestBean request = bllOn.getCustomer(bean);
        mHttpTask.doRequest(request);
    }

    /**
     * Fetches a step list keyed by service type, used after a type is picked when no manual flow
     * picker is shown.
     */
    public void runRunnableGetStepList(long serviceTypeID1) {

        BaseRequestBean request = new BaseRequestBean();
        B_Service b = new B_Service();
        request.t = b;
        request.Data = b.getStepList(serviceTypeID1);
        mHttpTask.doRequest(request);

    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------------------
    // 以下重写网络连接结果
    // ----------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onHttpSuccess(BaseResponseData ReturnEntity, String apiCode) {
        super.onHttpSuccess(ReturnEntity, apiCode);
        JSONObject JResult = null;
        // Customer suggestions are handled and returned before the rc checks below, so errors on
        // this call are never toasted.
        if (apiCode.equals("602001")) {
            List lstJObject = ReturnEntity.Record;
            if (lstJObject == null) {
                return;
            }
            // 清空旧提示
            lstCE.clear();
            // 生成新提示
            for (int i = 0; i < lstJObject.size(); i++) {
                JResult = (JSONObject) lstJObject.get(i);
                CustomerE mItem = JSON.parseObject(JResult.toJSONString(),
                        CustomerE.class);
                lstCE.add(mItem);
            }
            edtAdp = new AutoCompleteTextViewAdapter(lstCE, ServiceAddFlowstyleW.this);
            if (whitchEdittext == 1) {
                edtContactName.setAdapter(edtAdp);
            } else if (whitchEdittext == 2) {
                edtContactPhone.setAdapter(edtAdp);
            } else if (whitchEdittext == 3) {
                // The address field gets the location placeholder at the top, except under this
                // company check.
                if (!GlobalApplication.getInstance().isYangGuangCheng(mContext)) {
                    if (!lstCE.contains(defaultLocationItem)) {
                        lstCE.add(0, defaultLocationItem);
                    }
                }
                edtHomeAddress.setAdapter(edtAdp);
            }
            edtAdp.notifyDataSetChanged();
            return;
        } else if (apiCode.equals("602007") || apiCode.equals("602025")) {

            List lstJObject = ReturnEntity.Record;
            // An empty step list under 602007 disables Next through showPrecinctMsg; under 602025
            // nothing changes and the earlier flow stays in force.
            if (lstJObject == null || lstJObject.size() == 0) {
                if (apiCode.equals("602007"))//如果602025流程为空，不弹窗提示
                    showPrecinctMsg(ReturnEntity);
                return;
            }
            // Only the first step-list record is used: it supplies the flow id and user-choice
            // mode, and Next is enabled and labelled to match.
            JResult = (JSONObject) lstJObject.get(0);
            ServiceStepListE mItem = JSON.parseObject(JResult.toJSONString(),
                    ServiceStepListE.class);
            FixStepUserWay = mItem.FixStepUserWay;
            scE.FlowID = mItem.FlowID;

            btnNext.setEnabled(true);
            btnNext.setBackgroundColor(Color.parseColor("#018BED"));

            if (FixStepUserWay <= 1) {
                btnNext.setText("下一步");
            } else {
                btnNext.setText("提交");
            }
        }

        // "-999" is treated as an error and "0000" as success. Otherwise a null records field
        // marks the response empty; if neither applies, rc keeps the Code an earlier call left.
        if (ReturnEntity.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = ReturnEntity.NWErrMsg;
        } else if (ReturnEntity.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = ReturnEntity.NWErrMsg;
        } else if (ReturnEntity.records == null) {
            rc.Code = -998;
            rc.Summary = "数据为空";
        }
        if (rc.Code < 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            return;
        }

        if (apiCode.equals("602002")) {
            List lstJObject = ReturnEntity.Record;
            if (lstJObject == null) {
                txvServiceLevel.setText("");
                return;
            }
            // Levels are appended, so each 602002 response adds to lstSlE.
            for (int i = 0; i < lstJObject.size(); i++) {
                JResult = (JSONObject) lstJObject.get(i);
                ServiceLevelE mItem = JSON.parseObject(JResult.toJSONString(), ServiceLevelE.class);
                lstSlE.add(mItem);
            }
        }

        if (apiCode.equals("9904")) {
            List lstJObject = ReturnEntity.Record;
            if (lstJObject == null) {
                txvServiceSource.setText("");
                return;
            }
            for (int i = 0; i < lstJObject.size(); i++) {
                JResult = (JSONObject) lstJObject.get(i);
                DataDicE mItem = JSON.parseObject(JResult.toJSONString(), DataDicE.class);
                lstDdE.add(mItem);

                // For a new form the source whose value is "7" is preselected; drafts keep their
                // stored source.
                if (!isCache) {
                    if (mItem.ParamValue.equals("7")) {
                        scE.Sources = mItem.ParamValue;
                        txvServiceSource.setText(mItem.ParamValueName);
                        scE.SourcesName = mItem.ParamValueName;
                    }
                }
            }
        }

    }

    @Override
    public void onHttpFailure(BaseResponseData t, String apiCode) {

        // A step-list failure disables Next and explains why; other failures use the base
        // handling.
        if (apiCode.equals("602007")) {
            showPrecinctMsg(t);
        } else {
            super.onHttpFailure(t, apiCode);
        }
    }

    /**
     * 房产项目下拉框弹窗提示信息公共方法
     */
    private void showPrecinctMsg(BaseResponseData t) {
        // Next is greyed and disabled. The dialog asks for a project when none is selected;
        // otherwise it shows the server's message or a generic failure text.
        btnNext.setEnabled(false);// 按钮不可点击
        btnNext.setBackgroundColor(Color.parseColor("#999999"));

        String msg = "请求失败！";
        if (t != null && t.NWErrMsg != null) {
            msg = t.NWErrMsg;
        }
        /** 若当前项目id为0，提示选择当前项目 */
        showConfirmDialog("提醒", scE.PrecinctID <= 0 ? "请选择当前项目！" : msg, "确定",
                null, true, null);
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------------------
    // 以下为上传重写
    // ----------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public List Upload_GetList(ReturnCodeE rc) {

        // The upload sends exactly one record, this form's scE, after final adjustments.
        List<ServiceCommitE> lstSce = new ArrayList<ServiceCommitE>();
        if (GlobalApplication.getInstance().isYangGuangCheng(mContext)) {
            //从设备过来的
            if (getIntent().hasExtra(EXTRA_FROM_EQUIP)) {
                // Under this company check an equipment entry is submitted as public kind without
                // the equipment id.
                scE.WyglEquipID = 0;
                scE.ServiceKind = 1;
            }
        }
        // Equipment and fault ids are sent only when both were picked.
        if (mPRHFaultBean != null && mPRHEquipBean != null) {
            scE.PublicRoomEquipID = mPRHEquipBean.ID;//设备id
            scE.PublicRoomFaultID = mPRHFaultBean.ID;//故障id
        }
        scE.IsWarranty = scE.IsWarranty == null ? -1 : scE.IsWarranty;
        lstSce.add(scE);

        return lstSce;
    }

    @Override
    public BaseResponseData Upload_Do(List lst) {
        // Sent with doSyncRequest, so the upload flow gets the response directly as its return
        // value.
        BaseRequestBean request = bllOn.addService(lst);
        BaseResponseData t = mHttpTask.doSyncRequest(request);
        return t;
    }

    /**
     * 获取要上传的附件列表
     */
    @SuppressWarnings("rawtypes")
    @Override
    public List<PhotoE> Upload_GetFileList(List lst, int IDType,
                                           ReturnCodeE rc) {
        // Every grid file and the optional recording go up as attachments of photo type "2".
        List<PhotoE> lstPE = new ArrayList<PhotoE>();
        // 上传照片文件
        List<String> lstPicPath = adp.getFileNames();
        for (String fileName : lstPicPath) {
            PhotoE item = new PhotoE();
            item.FileName = fileName;
            item.PhotoType = "2";// 表示报事附件
            lstPE.add(item);
        }

        // 上传录音文件
        String audioFile = audioPlayView.getRecordFile();
        if (!TextUtils.isEmpty(audioFile)) {
            PhotoE item = new PhotoE();
            item.FileName = audioFile;
            item.PhotoType = "2";
            lstPE.add(item);
        }
        return lstPE;
    }

    @Override
    public ReturnCodeE Upload_CallBack(List lst, long id) {

        // The business id is also placed in the activity result here, before the success dialog.
        Intent intent = new Intent();
        intent.putExtra("BusinessID", id);//通知回调用
        setResult(RESULT_OK, intent);

        return super.Upload_CallBack(lst);
    }

    @Override
    public void onUpload_Succ(String msg) {
        dialogDismiss();

        // The success text comes from the first record's Message when present, else the default;
        // under this company check a fixed text is used instead.
        final List records = UploadTask.responseData.Record;
        String message = "提交成功";
        if (records != null){
            if (((JSONObject) records.get(0)).get("Message") != null)
                message = ((JSONObject) records.get(0)).get("Message").toString();
        }

        if (GlobalApplication.getInstance().isYangGuangCheng(mContext)) message = "新增报事成功!";

        // Removes the local draft this form was opened from; a new form passes ServiceID 0.
        bll.dellServiceCommitByServiceID(ServiceID);

        showConfirmDialog("提醒", message, "确定", null, true,
                new BaseActivity.OnDialogListener() {

                    @Override
                    public void confirm() {
                        Intent intent = new Intent();
                        long id = 0L;
                        try {
                            // A missing or unreadable BusinessID leaves 0, and the activity still
                            // returns RESULT_OK.
                            id = ((JSONObject) records.get(0)).getLong("BusinessID");
                        } catch (Exception e) {
                        }
                        intent.putExtra("BusinessID", id);//通知回调用
                        setResult(RESULT_OK, intent);

                        finish();
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    @Override
    public void onUpload_Err(String msg) {
        showConfirmDialog("提醒", msg, "确定", null, true, null);
        dialogDismiss();
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------------------
    // 以下为回调结果
    // ----------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        // Every result goes to the photo grid first, so camera and gallery picks are handled
        // before the switch.
        gvPhotos.getMeidaPath(requestCode, resultCode, data);

        switch (requestCode) {
            case SETPRECINCT:
                // The precinct picker answers with result code 1. The project name is copied into
                // the photo metadata, and the step list is refetched unless the manual flow picker
                // is shown.
                if (resultCode == 1) {
                    int id = data.getIntExtra("PrecinctID", 0);
                    String name = data.getStringExtra("PrecinctName");
                    scE.PrecinctID = id;
                    scE.PrecinctName = name;
                    txvPrecinct.setText(name);
                    locationE.projectName = name;
                    if (tvFlow.getVisibility() != View.VISIBLE) {
                        // 召唤初始化流程
                        runRunnable();
                    }
                }
                break;
            case CHOOSEUSER:
                // Users and advice from the chooser complete the record, and the upload starts at
                // once.
                if (resultCode == RESULT_OK) {
                    String BindUsers = data.getStringExtra("Users");
                    scE.BindUsers = BindUsers;
                    String advice = data.getStringExtra("Advice");
                    scE.Advice = advice;

                    mHttpUpload.runRunnableUpload("正在提交", 1, FILE_KIND);

                }
                break;
            case CHOOSETYPE:
                if (resultCode == RESULT_OK) {
                    scE.ServiceTypeID = data.getLongExtra("ServiceTypeID", 0);
                    scE.ServiceTypeName = data.getStringExtra("ServiceTypeName");
                    txvServiceType.setText(scE.ServiceTypeName);
                    // Without the manual flow picker a new type refetches the matching step list,
                    // which may replace FlowID.
                    if (tvFlow.getVisibility() != View.VISIBLE) {//投诉流程用tv隐藏显示
                        // 召唤匹配流程
                        runRunnableGetStepList(scE.ServiceTypeID);
                    }
                }
                break;
            case RESULT_SELECT_COMPLAIN_TYPE_SUCCESS://投诉多选
                if (resultCode == RESULT_OK) {//多选
                    // Ids and names are joined with commas, so types 3 and 7 become "3,7"; only
                    // the ids go into scE.
                    List<ServiceTypeE> lstData = (List<ServiceTypeE>) data.getSerializableExtra("extra_multi_result");
                    StringBuffer idStr = new StringBuffer();
                    StringBuffer nameStr = new StringBuffer();
                    for (int i = 0; i < lstData.size(); i++) {
                        ServiceTypeE item = lstData.get(i);
                        idStr.append(item.ServiceTypeID);
                        nameStr.append(item.ServiceTypeName);

                        if (i < lstData.size() - 1) {
                            idStr.append(",");
                            nameStr.append(",");
                        }
                    }
                    scE.MultiServiceTypeID = idStr.toString();
                    tvComplainType.setText(nameStr.toString());
                }
                break;
            case RESULT_SELECT_PRH_SUCCESS:
                if (resultCode == RESULT_OK) {
                    mPRHEquipBean = (PRHAssertBean) data.getSerializableExtra("extra_result_equip");
                    mPRHFaultBean = (PRHAssertBean) data.getSerializableExtra("extra_result_fault");
                    setPRH();
                }
                break;
            case RESULT_SELECT_FLOW_SUCCESS://选择流程
                if (resultCode == RESULT_OK) {
                    // A hand-picked flow sets FlowID and FixStepUserWay and enables Next just as a
                    // step-list response would.
                    mFlowBean = (ServiceFlowBean) data.getSerializableExtra("extra_result");

                    tvFlow.setText(mFlowBean.FlowName);
                    scE.FlowID = mFlowBean.FlowID;
                    FixStepUserWay = mFlowBean.FixStepUserWay;

                    btnNext.setEnabled(true);
                    btnNext.setBackgroundColor(Color.parseColor("#018BED"));

                    if (FixStepUserWay <= 1) {
                        btnNext.setText("下一步");
                    } else {
                        btnNext.setText("提交");
                    }

                }
                break;
            case RESULT_SELECT_EQUIP:
                if (resultCode == RESULT_OK) {
                    updateRelationEquip((EquipFilterBean) data.getSerializableExtra("extra_select_success"));
                }
                break;
            case RESULT_SELECT_BUILD:
                if (resultCode == RESULT_OK) {
                    updateRelationBuild((BuildFilterBean) data.getSerializableExtra("extra_select_success_build"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null result is ignored. Only the id and name are replaced, so the filter's HouseId carries
     * over to the next pick.
     */
    private void updateRelationEquip(EquipFilterBean filterBean) {
        if (filterBean == null) return;
        mEquipFilterBean.EquipID = filterBean.EquipID;
        mEquipFilterBean.EquipName = filterBean.EquipName;
        tvRelationEquip.setText(mEquipFilterBean.EquipName);
        scE.MaintainEquipID = mEquipFilterBean.EquipID;
        scE.MaintainEquipName = mEquipFilterBean.EquipName;
    }

    /**
     * Same as updateRelationEquip for the related building, writing MaintainBuildID and
     * MaintainBuildName.
     */
    private void updateRelationBuild(BuildFilterBean filterBean) {
        if (filterBean == null) return;
        mBuildFilterBean.BuildID = filterBean.BuildID;
        mBuildFilterBean.BuildName = filterBean.BuildName;
        tvRelationBuild.setText(mBuildFilterBean.BuildName);
        scE.MaintainBuildID = mBuildFilterBean.BuildID;
        scE.MaintainBuildName = mBuildFilterBean.BuildName;
    }
}
