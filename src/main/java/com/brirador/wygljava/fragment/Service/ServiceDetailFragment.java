package com.brirador.wygljava.fragment.Service;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.baidu.location.LocationClient;
import com.brirador.delegate.pop.CustomPopWindow;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServiceDetailPopWindow;
import com.brirador.wygljava.activity.service.ServiceGetType;
import com.brirador.wygljava.activity.service.ServicePendingActivity;
import com.brirador.wygljava.activity.service.ServiceUpgradePopWindow;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.bean.service.ServiceCopySendBean;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.DataDicE;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.data.entity.service.ServiceE;
import com.brirador.wygljava.agent.data.entity.service.ServiceLevelE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepNowE;
import com.brirador.wygljava.agent.data.entity.service.ServiceWXE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.util.MediaTaker;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.BaseFragmentUpload;
import com.brirador.wygljava.views.basic_views.OnNoDoubleClickListener;
import com.brirador.wygljava.views.basic_views.SlideShowView2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the detail screen for a single service order. It receives upgrade choices through
 * ServiceUpgradePopWindow.UpgradeImplements.
 */
public class ServiceDetailFragment extends BaseFragmentUpload implements ServiceUpgradePopWindow.UpgradeImplements {

    /**
     * The attachment type codes here are strings, while the file kinds below are shorts. The two
     * sets do not share values: type "2" pairs with kind 50, not 2.
     */
    public static final String typePhotoAnnex = "1"; // 附件类型编码 - 附件照片
    public static final String typeReportPhoto = "2"; // 附件类型编码 - 报修照片
    public static final String typeDealPhoto = "3"; // 附件类型编码 - 处理照片
    public static final String typeAcceptancePhoto = "4"; // 附件类型编码 - 验收照片
    public static final String typeConfirmationForm = "5"; // 附件类型编码 - 竣工单
    public static final String typeThirdUnitPhoto = "6"; // 附件类型编码 - 第三方照片
    /**
     * Kinds are numeric and run in no fixed order (666, 667, 60, 50, 55, 51). Look each pair up by
     * name, never by position or arithmetic.
     */
    public static final short kindConfirmationForm = 666; // 竣工单文件类型
    public static final short kindThirdUnitPhoto = 667; // 第三方照片文件类型
    public static final short kindDealPhoto = 60; // 处理照片文件类型
    public static final short kindReportPhoto = 50; // 报修照片文件类型
    public static final short kindPhotoAnnex = 55; // 附件照片文件类型
    public static final short kindAcceptancePhoto = 51; // 验收照片文件类型
    /**
     * The three build reasons are held in a fixed order, index 0 to 2.
     */
    public static final String[] arrBuildReason = new String[]{"物业", "第三方","业主"};

    /**
     * This is computed once, when the class loads, from the external storage root at that moment.
     * A later change to the storage location is not picked up.
     */
    private static String localDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BriraDor/Service";
    /**
     * new Handler() with no arguments binds to the Looper of the thread that first initializes
     * this class, and it throws if that thread has no Looper. Because the field is static, every
     * instance of the fragment shares this one handler.
     */
    private static Handler handler = new Handler();
    /**
     * This index is static, so it is shared by every instance and survives from one detail screen
     * to the next. Any instance that changes it changes it for all the others.
     */
    private static int photoIndex = 0; // 当前索引

    /**
     * These permission flags are ints, not booleans, so each one holds whatever number it was
     * assigned.
     */
    private int IsCanCancel;
    private int IsCanBackTo; // 是否允许退回
    private int IsCanTransfer; // 是否允许发起转单
    private int IsCanTransferGroup; // 是否允许发起转组
    private int mIsMessageSend;// 是否允许短信发送
    private int mIsClose;// 是否允许手工关闭
    private int mIsCanHold;

    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;

    private View mRootView;
    private ServiceFrameFragment mFrameFragment;
    private CustomPopWindow mShowMorePop;
    private FrameLayout flToolBar;
    private LinearLayout lnlToolBar;
    private LinearLayout lnlReceiveOrder, lnlBack, lnlLocalStore, lnlTurn, lnlCancel, lnlFeedBackArrange, lnlThird, lnlBackResult, lnlMaterials, lnlTakePhoto, lnlUpgradeTimes;
    private LinearLayout lnlServiceUpgrade;
    private RelativeLayout rlStaffHours;
    private TextView txvTitle;// 标题
    private TextView txvCustomerClass,tvIsWarranty;
    private TextView txvPay;
    private TextView txvCustomerRoomName; // 客户房号
    private TextView txvHouseHolder, txvLevel, txvReceptionDate, txvStore, txvNoDetail;// 户主姓名、服务级别、受理日期
    private TextView txvContent;// 报修内容
    private TextView txvOrderUserName, txvFeedBackArrangeDateTime;// 工单接收人、回访分配时间
    private TextView txvFeedBackArrangeUserName, txvFeedBackUserName;// 回访任务分配人
    private TextView txvAction, txvEquipID, txvStep1, txvStep9, txvStep10, txvStep15, txvStep1617, txvStep18, txvStep20, txvStep21, txvStep22, txvStep23,
            txvStep25, txvStep26, txvMore;
    private TextView txvUpgradeTimes;
    private TextView txvAppointDate;
    private TextView tvTransferOrder;
    private TextView tvOperateMore;
    private TextView tvReclassifiedKey, tvReclassified,tvComplaintReclassified,tvAdvisoryReclassified;// 重新分类
    private XTextView tvComplaintIsWarranty,tvAdvisoryIsWarranty;
    private TextView tvCopySend;// 抄送
    private TextView txvPhotoAnnex;// 附件照片
    private TextView txvBuildReason;//建单原因
    private TextView tvDealOrderAttachment;// 工单附件
    private ImageView ivDealOrderAttachment;
    private TextView txvDelayDays_mode1; // 延期天数
    private TextView txvDelayDays_mode2;
    private TextView txvDelay; // 延期
    private TextView txvSiteDateTime, txvAccomplishTime, txvArriveDate;// 到现场时间 完成时间 到达时间
    private TextView txvContactPhone, txvContactDateTime, txvContactDetail, txvBackResult;// 联系电话 联系时间 联系内容 回访结果
    private EditText edtSolution, edtContactUnitName, edtProblemReason, edtWorkHour;
    private ImageView imvPhotoAnnex; // 附件照片
    private ImageView imvDealPhoto;
    private ImageView imvCall;
    private ImageView imvServiceState;
    private TextView tvEvaluationTime;// 客户评价时间
    private View rlEvaluationTime;
    private ToggleButton tgbSiteSurvey, tgbThirdUnit;// 现场勘查、第三方
    private ImageView imvThirdUnitPhoto;// 第三方照片
    private TextView txvThirdUnitPhoto;
    private ImageView imvAcceptancePhoto, imvConfirmationForm;// 验收照片、竣工单
    private TextView txvAcceptancePhoto, txvConfirmationForm;
    private ToggleButton tglAcceptanceResult;// 验收结果
    private TextView tvComplaintLevel; // 投诉级别
    private EditText edtContactFeedBackDetail, edtThirdContactFeedBackDetail, edtAcceptanceRemark, edtThirdContactUnitName, edtSiteFeedBackDetail;
    private TextView tvPending;
    private EditText edtReviewRemark, edtDispatchingRemark, edtCheckRemark, edtCustomerIdea_wx;
    private View recordAnim;
    private ToggleButton tglTimeliness;
    private FrameLayout flRecord;// 录音布局
    private RelativeLayout rlRecord;
    private RelativeLayout rylt_isintime;
    private RelativeLayout rylt_result;
    private EditText edtSpotCircs1, edtSpotCircs15, edtSpotCircs1617;
    private RadioGroup rg_satisfaction;
    private RadioButton rb_satisfaction, rb_common, rb_discontent;
    private RadioButton rb_satisfaction_wx, rb_common_wx, rb_discontent_wx;
    private RelativeLayout rlNeedTime;
    private EditText edtMaterialsAmount, edtCustomerIdea;
    private TextView txvSiteReservationDateTime;
    private LinearLayout llDealOrderAttachment;
    private LinearLayout llIsWarranty;
    private LinearLayout lnlAppointDate, lnlAccomplishTime;
    private LinearLayout lnlStep1_mode1, lnlStep1_mode2;// 投诉 服务
    private ViewGroup lnlStep1, lnlStep9, lnlStep10, lnlStep15, lnlStep1617, lnlStep18, lnlStep20, lnlStep21, lnlStep22, lnlStep23, lnlStep25, lnlStep26;
    private MediaTaker mediaTaker;
    private List<PhotoE> mRecordList;// 录音文件
    private FileTask fileTask;
    private TextView txvBaseFinishTime;
    private RatingBar rtbAttitude, rtbSatisfaction;// 服务态度、处理结果满意度;
    private RatingBar rbCustomSatisfaction;// 客户满意度
    private SlideShowView2 image_pager;
    private DisplayImageOptions options;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ReturnCodeE rc = new ReturnCodeE();
    private TextView tvxDealPhoto;
    private int FILE_KIND = 10;
    private long ServiceID;
    private B_Service bllOn = new B_Service();
    private ServiceE sE;
    public ServiceDetailE sdE;
    public ServiceWXE serviceWXE;
    private List<DataDicE> lstDdE = new ArrayList<DataDicE>();
    private List<ServiceStepNowE> lstSsnE = new ArrayList<>();
    private ServiceDetail activity;
    private boolean isOnLine;
    private B_Photo_Sql bPhotoSql;
    private boolean isYJL = false;
    private boolean isHd = false;
    private boolean isJD = false;
    private int UpgradeType;//升级的类型
    private boolean isUpgrade;//是否升级
    private boolean isDealOrderAttachment;// 是否有工单附件

    private int animDuration = 300;// 动画时长
    /**
     * Every step section starts hidden. A section shows only after its flag is set to true.
     */
    private boolean isDisplayStep18 = false, isDisplayStep25 = false, isDisplayStep26 = false, isDisplayStep21 = false, isDisplayStep23 = false,
            isDisplayStep1 = false, isDisplayStep15 = false, isDisplayStep1617 = false, isDisplayStep22 = false, isDisplayStep20 = false,
            isDisplayStep9 = false, isDisplayStep10 = false;
    private boolean isLvDiQuan;
    private boolean isDisableFeedback;
    private TextView tvStaffHours;
    private LocationClient mLocationClient;
    private LocationE locationE;
    private ServiceStepNowE ssnE;

    private ServiceDetailPopWindow serviceDetailPopWindow;
    private ServiceUpgradePopWindow serviceUpgradePopWindow;

    /**
     * Request codes are how a returning activity result is matched to its caller, so every code in
     * this block must be distinct. For example, 151 and 181 are separate values from 15 and 18, so
     * the pre-step results never collide with the plain take or choose results.
     */
    private static final int RECLASSIFIED_RESULT = 11111;//重分类的返回
    private static final int RESULT_CHOOSE_UPGRADE_TYPE = 11101;
    private final int CHOOSE_ORDERUSERNAME_NEXT_STEP = 9;// 网页返回单选框，接收工单人返回
    private final int CHOOSE_ORDERUSERNAME = 10;// 抢单
    private final int CHOOSE_FEEDBACKUSERNAME = 11;// 设置回访人
    private final int OTHER_ACTOIN = 14;// 其他操作
    private final int CHOOSETYPE = 17;//设置服务回访单重新分类
    private final int QR_SCAN_EQUIP_ID = 23;//设备查询
    private final int ADD_DELAY_DAY = 27;// 延迟天数
    private final int SERVICE_EDIT = 33;// 编辑服务
    private final int CHOOSE_SERVICE_DEPARTMENT = 34;// 选择服务部门
    private final int STAFF_HOURS_CODE = 100;// 服务工时结束的回调

    // 附件
    private final int MANAGER_PHOTOANNEX = 12;// 附件管理
    private final int TAKE_PHOTOANNEX_PRE = 151;
    private final int CHOOSE_PHOTOANNEX_PRE = 181;
    private final int TAKE_PHOTOANNEX = 15;
    private final int CHOOSE_PHOTOANNEX = 18;
    // 处理照片
    private final int MANAGER_DEALPHOTO = 13;// 处理照片管理
    private final int TAKE_DEALPHOTO = 16;
    private final int CHOOSE_DEALPHOTO = 19;
    // 验收照片
    private final int MANAGER_ACCEPTANCEPHOTO = 20;// 验收照片管理
    private final int TAKE_ACCEPTANCEPHOTO = 21;
    private final int CHOOSE_ACCEPTANCEPHOTO = 22;
    // 竣工单
    private final int MANAGER_CONFIRMATIONFORM = 24;
    private final int TAKE_CONFIRMATIONFORM = 25;
    private final int CHOOSE_CONFIRMATIONFORM = 26;
    private final int DRAW_CONFIRMATIONFORM = 32;// 绘制竣工单
    // 第三方照片
    private final int MANAGER_THIRDUNITPHOTO = 28;// 第三方照片管理
    private final int TAKE_THIRDUNITPHOTO = 29;
    private final int CHOOSE_THIRDUNITPHOTO = 30;
    private final int AUDIO_THIRDUNITPHOTO = 31;


    /**
     * Step codes are kept as strings so they can be compared as text. "1" and "15" are different
     * codes even though one is the prefix of the other.
     */
    private final String STEP_PAIGONG_18 = "18";// 派工
    private final String STEP_CHULI_WEIXIU_1 = "1";// 处理 维修
    private final String STEP_CHULI_TOUSU_15 = "15";// 处理 投诉
    /**
     * Steps 16 and 17 share the single lnlStep1617 and txvStep1617 views, so both codes must lead
     * to the same section.
     */
    private final String STEP_CHULI_ZIXUN_16 = "16";// 处理 咨询
    private final String STEP_CHULI_FUWU_17 = "17";// 处理 服务
    private final String STEP_HUIFANG_FENPAI_20 = "20";// 回访 分派
    private final String STEP_HUIFANG_JIEGUO_9 = "9";// 回访 结果
    private final String STEP_SHENHE_21 = "21";// 审核
    private final String STEP_YANSHOU_22 = "22";// 验收
    private final String STEP_FUHE_23 = "23";// 复核
    private final String STEP_LIANXI_DANWEI_25 = "25";// 联系维修单位
    private final String STEP_YUYUE_26 = "26"; // 电话预约
    private List<DataDicE> mResponsibilityList = new ArrayList<>();//责任判定集合
    private List<ServiceCopySendBean> mServiceCopySendList = new ArrayList<>();//抄送集合
    /**
     * -1 means no reclassification has been chosen yet. Any real new id replaces it.
     */
    private long mReclassifiedId = -1;//重分类之后新的id
    private String mReclassifiedName;//重分类之后新的名字
    private List<ServiceLevelE> mServiceLevelList = new ArrayList<>();//服务级别的list
    /**
     * Starts true, so operations are allowed until something clears this flag.
     */
    private boolean mCanOperate = true;//是否可以操作

    /**
     * The view is looked up again on every call, so mRootView must already exist. The label is
     * always set to the fixed text "派单", whatever the current state.
     */
    private void updateTransferOrderName() {
        tvTransferOrder = (TextView) mRootView.findViewById(R.id.tv_transfer_order);
        tvTransferOrder.setText("派单");
    }

    //操作更多
    private void initOperateMore() {
        tvOperateMore = (TextView) mRootView.findViewById(R.id.tv_operate_more);
        tvPending = (TextView) mRootView.findViewById(R.id.tv_pending);
        tvOperateMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMore();
            }
        });
        tvPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ServicePendingActivity.class);
                // The pending screen receives the current ServiceID under "extra_service_id". It
                // reports back under OTHER_ACTOIN, the same code used for the other secondary
                // operations.
                intent.putExtra("extra_service_id", ServiceID);
                startActivityForResult(intent, OTHER_ACTOIN);
            }
        });
    }

    private LinearLayout llReclassified;

    /**
     * This requires mRootView to be inflated already, since all four views are looked up from it.
     * Nothing is wired unless the company check at the next step passes.
     */
    private void initReclassified() {
        llReclassified = (LinearLayout) mRootView.findViewById(R.id.ll_reclassified);
        tvReclassifiedKey = (TextView) mRootView.findViewById(R.id.tv_reclassified_key);
        tvReclassified = (TextView) mRootView.findViewById(R.id.tv_reclassified);
        tvComplaintReclassified = (TextView) mRootView.findViewById(R.id.tv_complaint_reclassified);
        tvAdvisoryReclassified = (TextView) mRootView.findViewById(R.id.tv_advisory_reclassified);

        // When the check fails, the row and both extra entries keep their layout visibility and
        // get no click listeners. In this branch the row's label is replaced with "维修部位", so it no
        // longer reads as reclassification.
        if (GlobalApplication.getInstance().isCompanyHuaShang()) {// 在重分类的位置显示 维修部位
            tvReclassifiedKey.setText("维修部位");
            llReclassified.setVisibility(View.VISIBLE);
            tvReclassified.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    Intent intent = new Intent(getContext(), ServiceGetType.class);
                    // sdE is read when the row is tapped, not when the listener is attached. It
                    // must already be set by then, or reading StyleID throws a
                    // NullPointerException.
                    intent.putExtra("StyleID", sdE.StyleID);
                    // All three reclassify entries start the picker under the same request code.
                    // The result is therefore handled the same way no matter which entry was
                    // tapped.
                    startActivityForResult(intent, RECLASSIFIED_RESULT);
                }
            });
            tvComplaintReclassified.setVisibility(View.VISIBLE);
            tvComplaintReclassified.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ServiceGetType.class);
                    intent.putExtra("StyleID", sdE.StyleID);
                    startActivityForResult(intent, RECLASSIFIED_RESULT);
                }
            });
            tvAdvisoryReclassified.setVisibility(View.VISIBLE);
            tvAdvisoryReclassified.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ServiceGetType.class);
                    intent.putExtra("StyleID", sdE.StyleID);
                    startActivityForResult(intent, RECLASSIFIED_RESULT);
                }
            });
        }

    }

}
