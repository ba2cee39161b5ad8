/*
 * Shows one service work order and moves it through its workflow steps. onCreateView finds the
 * views and attaches the handlers, and initData starts a location fix and sends the detail,
 * permission and copy-send requests. onHttpSuccess handles every reply on mHttpTask, chosen by its
 * request code. The detail reply chains the step and evaluation requests, and the evaluation reply
 * finally calls bindStep, which picks the action row (ssnE) and opens the panels named by the
 * step's PreInterfaceID and InterfaceID strings. The action button reads and checks the inputs
 * through getDataFromView, asks the server whether follow-up is done, may offer an upgrade, and
 * then submits; the Upload_* overrides supply the record, the request and the unsent files. sdE,
 * ssnE and lstSsnE are shared by almost every handler, so most handlers assume the detail and step
 * replies have already arrived.
 */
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
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.activity.service.ServiceBack;
import com.brirador.wygljava.activity.service.ServiceCancel;
import com.brirador.wygljava.activity.service.ServiceChooseDepartment;
import com.brirador.wygljava.activity.service.ServiceChooseUser;
import com.brirador.wygljava.activity.service.ServiceCopySendActivity;
import com.brirador.wygljava.activity.service.ServiceDelayDaysActivity;
import com.brirador.wygljava.activity.service.ServiceEditActivity;
import com.brirador.wygljava.activity.service.ServicePayActivity;
import com.brirador.wygljava.activity.service.ServicePhotoManager;
import com.brirador.wygljava.activity.service.ServiceTurn;
import com.brirador.wygljava.activity.service.StaffHoursActivity;
import com.brirador.wygljava.agent.data.bean.CheckParamBean;
import com.brirador.wygljava.agent.data.bean.matter.BMessageCenter;
import com.brirador.wygljava.agent.data.bean.service.B_StaffHours;
import com.brirador.wygljava.agent.data.bean.service.ServiceStyleType;
import com.brirador.wygljava.agent.data.entity.service.PostStaffHoursBean;
import com.brirador.wygljava.agent.data.entity.service.ServiceEditE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.UploadTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerWheelPicker;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.BriradorNotify;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.ItemAlertDialog;
import com.brirador.wygljava.views.basic_views.WebViewActivity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.xkw.saoma.MipcaActivityCapture;
import java.io.Serializable;
import java.util.Date;
import net.yazeed44.imagepicker.model.ImageEntry;

public class ServiceDetailFragment extends BaseFragmentUpload implements ServiceUpgradePopWindow.UpgradeImplements {

    /**
     * Photo type codes as stored in PhotoE.PhotoType. The code below passes the same values as
     * string literals ("1", "3", "4", "5", "6") to takePhoto, getFileFromResult and
     * getAddPhotoMethod rather than using these constants.
     */
    public static final String typePhotoAnnex = "1"; // 附件类型编码 - 附件照片
    public static final String typeReportPhoto = "2"; // 附件类型编码 - 报修照片
    public static final String typeDealPhoto = "3"; // 附件类型编码 - 处理照片
    public static final String typeAcceptancePhoto = "4"; // 附件类型编码 - 验收照片
    public static final String typeConfirmationForm = "5"; // 附件类型编码 - 竣工单
    public static final String typeThirdUnitPhoto = "6"; // 附件类型编码 - 第三方照片
    /**
     * File kinds used as the FileKind column of the local photo table. bindDetail, savePhoto and
     * deleteServiceCache pass the same numbers (50, 55, 60, 666, 51, 667) as literals, so a change
     * here alone leaves those calls on the old values.
     */
    public static final short kindConfirmationForm = 666; // 竣工单文件类型
    public static final short kindThirdUnitPhoto = 667; // 第三方照片文件类型
    public static final short kindDealPhoto = 60; // 处理照片文件类型
    public static final short kindReportPhoto = 50; // 报修照片文件类型
    public static final short kindPhotoAnnex = 55; // 附件照片文件类型
    public static final short kindAcceptancePhoto = 51; // 验收照片文件类型
    /**
     * Labels indexed by IsBuildReason - 1. The isHd chooser stores which + 1, so picking "第三方"
     * (index 1) stores 2, and setStepView maps stored values 1 to 3 back to a label and shows
     * "请选择" for anything outside that range.
     */
    public static final String[] arrBuildReason = new String[]{"物业", "第三方","业主"};

    /**
     * Folder that photoThread downloads into. It is computed once, when the class is first loaded,
     * from the external-storage root.
     */
    private static String localDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BriraDor/Service";
    /**
     * One static Handler shared by all instances. photoThread posts to it after each download, and
     * stepOnClick posts to it to hide a panel once the collapse animation is over.
     */
    private static Handler handler = new Handler();
    /**
     * The permission flags below are copied from the first record of the permission reply. They
     * stay 0 until that reply arrives, and a 0 means the matching button or menu entry is hidden
     * or answered with a refusal dialog.
     */
    private int IsCanCancel;
    private int IsCanBackTo; // 是否允许退回
    private int IsCanTransfer; // 是否允许发起转单
    private int IsCanTransferGroup; // 是否允许发起转组
    private int mIsMessageSend;// 是否允许短信发送
    private int mIsClose;// 是否允许手工关闭
    private int mIsCanHold;

    /**
     * Slide animations shared by every collapsible step panel and the third-party sub-panel.
     * initView builds them with animDuration, and stepOnClick starts them.
     */
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;

    private View mRootView;
    /**
     * Helper fragment added without a container in initFrameFragment. flRecord's click hands it
     * the first file of mRecordList to play.
     */
    private ServiceFrameFragment mFrameFragment;
    /**
     * Popup currently shown by showMore. closeShowMorePop dismisses it and sets it to null, so
     * every showMore builds a new one.
     */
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
    /**
     * Starts camera, album, audio-recording and drawing captures. initData builds it with
     * locationE, so the field must be set before any photo handler runs.
     */
    private MediaTaker mediaTaker;
    /**
     * Non-image files split off from ReportPhotoList in bindDetail. Only the first entry is ever
     * played.
     */
    private List<PhotoE> mRecordList;// 录音文件
    /**
     * Used by savePhoto and photoThread to download server photos into localDir.
     */
    private FileTask fileTask;
    private TextView txvBaseFinishTime;
    private RatingBar rtbAttitude, rtbSatisfaction;// 服务态度、处理结果满意度;
    private RatingBar rbCustomSatisfaction;// 客户满意度
    private SlideShowView2 image_pager;
    private DisplayImageOptions options;
    /**
     * Shared image loader. showPhoto uses it with the options field for every thumbnail that is
     * not audio or video.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Shared result holder. onHttpSuccess writes Code and Summary into it, and the offline store
     * calls reuse it. Because it lives across calls, a reply whose transport code is neither
     * "-999" nor "0000" is judged by whatever Code the previous call left.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    private TextView tvxDealPhoto;
    /**
     * Passed to mHttpUpload.runRunnableUpload on every submit path.
     */
    private int FILE_KIND = 10;
    /**
     * Copied from the host activity in initData. Every request, local-store call and launched
     * screen identifies the order by it.
     */
    private long ServiceID;
    private B_Service bllOn = new B_Service();
    /**
     * Summary row from the single-item list reply. It is saved offline together with sdE.
     */
    private ServiceE sE;
    /**
     * Working copy of the order detail. Click handlers, validation and upload all read or write
     * it. It is null until the detail reply arrives or the offline read succeeds.
     */
    public ServiceDetailE sdE;
    /**
     * Customer evaluation. When it is set, step 9 also shows the read-only evaluation panel (step
     * 10), and in offline mode it is built from sdE's WX fields.
     */
    public ServiceWXE serviceWXE;
    /**
     * Dictionary entries from the param replies. An entry with ParamTypeID "60203010" and
     * ParamValue "0" keeps the arrive date editable.
     */
    private List<DataDicE> lstDdE = new ArrayList<DataDicE>();
    /**
     * Rows of the current step. setAction, isStaffHoursDisableEdit and the staff-hours row read
     * lstSsnE.get(0), so each of them needs at least one row.
     */
    private List<ServiceStepNowE> lstSsnE = new ArrayList<>();
    private ServiceDetail activity;
    /**
     * Copied from the host activity. When false, the detail is read from the local store and most
     * server requests return without sending.
     */
    private boolean isOnLine;
    private B_Photo_Sql bPhotoSql;
    /**
     * Package flag. When it is set, the arrive and accomplish dates come from the previous step's
     * date and the current time instead of the pickers, and Upload_GetList overwrites both just
     * before submit.
     */
    private boolean isYJL = false;
    private boolean isHd = false;
    /**
     * Set by the accept reply. While it is true, the list-item reply does not replace the activity
     * result with -2.
     */
    private boolean isJD = false;
    private int UpgradeType;//升级的类型
    /**
     * Tells the shared param reply branch ("9904") that the reply answers runGetUpgradeParam
     * rather than a dictionary lookup. The branch clears it as soon as it sees the reply.
     */
    private boolean isUpgrade;//是否升级
    /**
     * Set once the complaint attachment icon is tapped. From then on, type-"3" results refresh the
     * attachment view instead of the deal-photo view.
     */
    private boolean isDealOrderAttachment;// 是否有工单附件

    private int animDuration = 300;// 动画时长
    /**
     * Open or closed state of each step panel. stepOnClick returns the new state and each title's
     * click handler stores it back. setStepView sets the flag of each current step to true because
     * nowStep leaves that panel open.
     */
    private boolean isDisplayStep18 = false, isDisplayStep25 = false, isDisplayStep26 = false, isDisplayStep21 = false, isDisplayStep23 = false,
            isDisplayStep1 = false, isDisplayStep15 = false, isDisplayStep1617 = false, isDisplayStep22 = false, isDisplayStep20 = false,
            isDisplayStep9 = false, isDisplayStep10 = false;
    /**
     * True when the stored company ID is "167". In step 1 this makes after-photos and the
     * confirmation form required before submit.
     */
    private boolean isLvDiQuan;
    /**
     * Set in bindDetail. When it is true, setStepView locks the current step-9 panel and marks the
     * step as not acceptable.
     */
    private boolean isDisableFeedback;
    private TextView tvStaffHours;
    private LocationClient mLocationClient;
    private LocationE locationE;
    /**
     * Step row chosen as the current action by setAction. It is null until bindStep runs, yet many
     * click handlers read it directly, so those handlers rely on bindStep having already run.
     */
    private ServiceStepNowE ssnE;

    /**
     * Popup of extra actions for the order. Its edit action starts ServiceEditActivity under
     * SERVICE_EDIT.
     */
    private ServiceDetailPopWindow serviceDetailPopWindow;
    /**
     * Upgrade chooser. It is built with this fragment as the callback, so the choice comes back
     * through runRunnableUpgrade.
     */
    private ServiceUpgradePopWindow serviceUpgradePopWindow;

    /**
     * Request codes are how a returning activity result is matched to its caller, so every code in
     * this block must be distinct. For example, the _PRE codes are separate values from
     * TAKE_PHOTOANNEX and CHOOSE_PHOTOANNEX, so the pre-step results never collide with the plain
     * take or choose results.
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
     * Interface IDs by name. The switch statements below use the same values as string literals,
     * so these names serve only as a reference.
     */
    private final String STEP_PAIGONG_18 = "18";// 派工
    private final String STEP_CHULI_WEIXIU_1 = "1";// 处理 维修
    private final String STEP_CHULI_TOUSU_15 = "15";// 处理 投诉
    private final String STEP_CHULI_ZIXUN_16 = "16";// 处理 咨询
    private final String STEP_CHULI_FUWU_17 = "17";// 处理 服务
    private final String STEP_HUIFANG_FENPAI_20 = "20";// 回访 分派
    private final String STEP_HUIFANG_JIEGUO_9 = "9";// 回访 结果
    private final String STEP_SHENHE_21 = "21";// 审核
    private final String STEP_YANSHOU_22 = "22";// 验收
    private final String STEP_FUHE_23 = "23";// 复核
    private final String STEP_LIANXI_DANWEI_25 = "25";// 联系维修单位
    private final String STEP_YUYUE_26 = "26"; // 电话预约
    /**
     * Filled from param records whose ParamTypeID ends with "620078". selectResponsibility
     * requests them when the list is empty and shows the chooser once they are present.
     */
    private List<DataDicE> mResponsibilityList = new ArrayList<>();//责任判定集合
    private List<ServiceCopySendBean> mServiceCopySendList = new ArrayList<>();//抄送集合
    /**
     * -1 until a type is picked under RECLASSIFIED_RESULT. The picked ID is then also stored in
     * sdE.MultiServiceTypeID as text.
     */
    private long mReclassifiedId = -1;//重分类之后新的id
    private String mReclassifiedName;//重分类之后新的名字
    /**
     * Filled by the level reply ("602002"). The complaint-level chooser only shows a toast while
     * it is empty.
     */
    private List<ServiceLevelE> mServiceLevelList = new ArrayList<>();//服务级别的list
    /**
     * Read from the argument "extra_can_operate". When it is false, the bottom toolbar is hidden.
     */
    private boolean mCanOperate = true;//是否可以操作

    /**
     * Renames the transfer entry in the root view. onCreateView calls it only when the stored
     * company ID is "248".
     */
    private void updateTransferOrderName() {
        tvTransferOrder = (TextView) mRootView.findViewById(R.id.tv_transfer_order);
        tvTransferOrder.setText("派单");
    }

    //操作更多
    private void initOperateMore() {
        // The more button opens the popup built in showMore. The pending button starts
        // ServicePendingActivity under OTHER_ACTOIN, and an OK result from that screen clears the
        // local copy and closes this screen.
        tvOperateMore = (TextView) mRootView.findViewById(R.id.tv_operate_more);
        tvPending = (TextView) mRootView.findViewById(R.id.tv_pending);
        tvOperateMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMore();
            }
        });
        // permission reply hides this button when IsCanHold is 0, but until then a tap is allowed.
        tvPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ServicePendingActivity.class);
                intent.putExtra("extra_service_id", ServiceID);
                startActivityForResult(intent, OTHER_ACTOIN);
            }
        });
    }

    private LinearLayout llReclassified;

    /**
     * Looks up the reclassify views every time. Only when the company-specific check is true does
     * it show the row, relabel it and wire all three texts (repair, complaint, advisory) to the
     * same type picker. sdE.StyleID is read at tap time, so sdE must be loaded before a tap.
     */
    private void initReclassified() {
        llReclassified = (LinearLayout) mRootView.findViewById(R.id.ll_reclassified);
        tvReclassifiedKey = (TextView) mRootView.findViewById(R.id.tv_reclassified_key);
        tvReclassified = (TextView) mRootView.findViewById(R.id.tv_reclassified);
        tvComplaintReclassified = (TextView) mRootView.findViewById(R.id.tv_complaint_reclassified);
        tvAdvisoryReclassified = (TextView) mRootView.findViewById(R.id.tv_advisory_reclassified);

        if (GlobalApplication.getInstance().isCompanyHuaShang()) {// 在重分类的位置显示 维修部位
            tvReclassifiedKey.setText("维修部位");
            llReclassified.setVisibility(View.VISIBLE);
            // All three texts launch the same picker under RECLASSIFIED_RESULT. onActivityResult
            // decides from sdE.StyleID which of the three texts shows the result.
            tvReclassified.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    Intent intent = new Intent(getContext(), ServiceGetType.class);
                    intent.putExtra("StyleID", sdE.StyleID);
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
/**
 * Finds the three warranty texts, shows them only under the company-specific check, and wires them
 * all to one chooser. It dereferences sdE, so it runs from the detail reply rather than from
 * onCreateView.
 */
private void initWarranty() {
    llIsWarranty = (LinearLayout) mRootView.findViewById(R.id.ll_is_warranty);
    tvIsWarranty = (TextView) mRootView.findViewById(R.id.tv_is_warranty);
    tvComplaintIsWarranty = (XTextView) mRootView.findViewById(R.id.tv_complaint_is_warranty);
    tvAdvisoryIsWarranty = (XTextView) mRootView.findViewById(R.id.tv_advisory_is_warranty);

    // The three texts are wired and filled even when they stay hidden, so their values match
    // whichever layout is visible.
    if (GlobalApplication.getInstance().isCompanyHuaShang()) {
        llIsWarranty.setVisibility(View.VISIBLE);
        tvComplaintIsWarranty.setVisibility(View.VISIBLE);
        tvAdvisoryIsWarranty.setVisibility(View.VISIBLE);
    }
    tvIsWarranty.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //选择保内保外弹窗
            updateIsWarranty();
        }
    });
    tvComplaintIsWarranty.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //选择保内保外弹窗
            updateIsWarranty();
        }
    });
    tvAdvisoryIsWarranty.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //选择保内保外弹窗
            updateIsWarranty();
        }
    });

    // IsWarranty 1 shows "否" and 2 shows "是". Null, or any other value, leaves the texts as they
    // were in the layout.
    if (sdE.IsWarranty != null) {
        switch (sdE.IsWarranty) {
            case 1:
                tvIsWarranty.setText("否");
                tvComplaintIsWarranty.setText("否");
                tvAdvisoryIsWarranty.setText("否");
                break;
            case 2:
                tvIsWarranty.setText("是");
                tvComplaintIsWarranty.setText("是");
                tvAdvisoryIsWarranty.setText("是");
                break;
        }
    }
}

    /**
     * Stores the chosen index plus one, so "否" (index 0) becomes IsWarranty 1 and "是" becomes 2,
     * the same mapping initWarranty reads back. The label is copied to all three texts.
     */
    private void updateIsWarranty() {
        final String[] items = new String[]{"否", "是"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle("请选择").setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                sdE.IsWarranty = which + 1;// 用户选择
                tvIsWarranty.setText(items[which]);
                tvComplaintIsWarranty.setText(items[which]);
                tvAdvisoryIsWarranty.setText(items[which]);
            }
        });
        dialog.show();
    }

    /**
     * Runs only under its company-specific check. It shows the current level name, wires a chooser
     * over mServiceLevelList and requests the level list for the order's style.
     */
    private void initComplaintLevel() {
        tvComplaintLevel = (TextView) mRootView.findViewById(R.id.tv_complaint_level);
        if (GlobalApplication.getInstance().isCompanyShengGao()) {
            tvComplaintLevel.setVisibility(View.VISIBLE);

            tvComplaintLevel.setText(TextUtils.isEmpty(sdE.LevelName) ? "" : sdE.LevelName);
            tvComplaintLevel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The list stays empty until the level reply arrives, so a tap before then
                    // only shows this toast.
                    if (mServiceLevelList.isEmpty()) {
                        toastShow("没有可选项", Toast.LENGTH_SHORT);
                        return;
                    }

                    // Names are built in list order, so the dialog index picks the matching
                    // ServiceLevelE below.
                    List<String> nameList = new ArrayList<String>();
                    for (ServiceLevelE se : mServiceLevelList) {
                        nameList.add(se.LevelName);
                    }
                    final String[] items = nameList.toArray(new String[nameList.size()]);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    dialog.setTitle("请选择").setItems(items, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sdE.ServiceLevel = mServiceLevelList.get(which).LevelID;// 用户选择
                            sdE.LevelName = mServiceLevelList.get(which).LevelName;// 用户选择
                            tvComplaintLevel.setText(sdE.LevelName);
                        }
                    });
                    dialog.show();
                }
            });

            // The loading dialog opened here is closed in the "602002" reply branch, and also by
            // onHttpFinish.
            showLoadingMessage();
            runRunnableLevel(sdE.StyleID);
        }
    }


    /** 查询业主投诉等级 */
    public void runRunnableLevel(String styleId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        B_Service bService = new B_Service();
        baseRequestBean.t = bService;
        baseRequestBean.Data = bService.getServiceLevel(styleId);
        mHttpTask.doRequest(baseRequestBean);
    }


    /**
     * Inflates the layout, reads the flags from the host ServiceDetail, hides the toolbar when the
     * caller forbids operating, and then runs the setup in a fixed order. initFrameFragment and
     * initView must come before initData, because initData reads the views and may bind an offline
     * detail at once. The listener setups follow, and the inflated view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.basic_viewpager_service_detail_1, container, false);
        // Casting the host activity fails with ClassCastException unless the host is a
        // ServiceDetail.
        activity = (ServiceDetail) getActivity();
        isOnLine = activity.isOnLine;
        // A stored company ID of "167" makes step 1 stricter in getDataFromView.
        isLvDiQuan = LocalStoreSingleton.getInstance().getCompanyID().equals("167");
        isHd = GlobalApplication.getInstance().isPackageHengDa(getContext());
        isYJL = GlobalApplication.getInstance().isPackageYaZhuShou(getActivity());

        // Local photo table used for offline loading, local saves and cache deletion.
        bPhotoSql = new B_Photo_Sql(activity);
        fileTask = new FileTask(activity, mHttpTask);
        // The same placeholder drawable is used while loading, for empty URIs and on failure.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.service_load_img)
                .showImageOnLoading(R.drawable.service_load_img).showImageOnFail(R.drawable.service_load_img).build();

        // Without arguments, the toolbar stays visible and mCanOperate stays true.
        if (getArguments() != null) {
            mCanOperate = getArguments().getBoolean("extra_can_operate", mCanOperate);

            flToolBar = (FrameLayout) view.findViewById(R.id.fl_tool_bar);
            if (!mCanOperate) {
                // 2、不可操作，隐藏下方工具栏
                flToolBar.setVisibility(View.GONE);
            }
        }

        // mRootView is assigned before the init calls below, because the offline path in
        // initData, initWarranty and initComplaintLevel look views up through it.
        mRootView = view;
        // The helper fragment and the record views are set up first. rlRecord must exist before
        // bindDetail decides whether to show it.
        initFrameFragment(view);
        initView(view);
        initData();
        listenerLay();
        listenerToolBar();
        listenerDoStep();

        initOperateMore();

        if(LocalStoreSingleton.getInstance().getCompanyID().equals("248")){
            updateTransferOrderName();
        }

        return view;
    }

    /**
     * Finds every view once, builds the slide animations and creates both popups. It must run
     * before initData, because initStep, bindDetail and bindStep all use these fields.
     */
    private void initView(View viewHomePage) {
        tvCopySend = viewHomePage.findViewById(R.id.tv_copy_send);

        // Passes whatever mServiceCopySendList holds at tap time. The list is filled by the
        // copy-send reply, and this text is made visible only when that reply arrives.
        tvCopySend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ServiceCopySendActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) mServiceCopySendList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The show animation slides in from one full width to the left of the view's place; the
        // hide animation below runs the same path in reverse. The Y offset stays 0 in both.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f);
        mShowAction.setDuration(animDuration);
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f);
        mHiddenAction.setDuration(animDuration);

        // Built here, before listenerLay attaches its action listener and the more-text handler
        // that opens it.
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

        txvPay.setVisibility(View.GONE);

        // Company ID "197" hides the need-time row, and every other company shows it. The dispatch
        // remark below uses the same rule.
        rlNeedTime = (RelativeLayout) viewHomePage.findViewById(R.id.rl_need_time);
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
        // The upgrade popup calls runRunnableUpgrade on this fragment with the type the user
        // chose.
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

        // Toggling this button writes ThirdUnit and opens or closes lnlThird. Upload_GetFileList
        // sends third-party files only when ThirdUnit is 1.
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

        // Both delay rows include the same layout, so the delay text is looked up inside each
        // include. bindDelayDays writes the same text to both.
        View viewDelay_mode1 = viewHomePage.findViewById(R.id.viewDelayDays_mode1);
        txvDelayDays_mode1 = viewDelay_mode1.findViewById(R.id.txvDelayDays);

        rlStaffHours = (RelativeLayout) viewHomePage.findViewById(R.id.rl_staff_hours);
        tvStaffHours = (TextView) viewHomePage.findViewById(R.id.tv_staff_hours);

        // 特定企业隐藏延期天数一栏
        if(GlobalApplication.getInstance().isYangGuangCheng(getContext())) {
            // For this package check the delay-day row is hidden, although its text views are
            // still filled.
            viewHomePage.findViewById(R.id.rl_delay_days).setVisibility(View.GONE);
        }

        View viewDelay_mode2 = viewHomePage
                .findViewById(R.id.viewDelayDays_mode2);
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
        rlEvaluationTime = viewHomePage.findViewById(R.id.rl_evaluation_time);
    }

    /**
     * 启动页面的主要函数
     */
    private void initData() {
        // 初始化位置实体类
        locationE = new LocationE();
        // Location context handed to mediaTaker. getLocation fills Addr later, when a fix arrives.
        locationE.functionName = "报事报修";
        locationE.projectName = LocalStoreSingleton.getInstance()
                .getPrecinctName();
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();
        // The location request starts before the detail requests, so the address may still be
        // missing when the first photo is taken.
        getLocation();

        mediaTaker = new MediaTaker(1, locationE, true);

        // ServiceID must be set before the requests below, since all of them send it.
        ServiceID = activity.ServiceID;

        // Hides every step title and panel first, so that later only the steps named in the step
        // strings appear.
        this.initStep();
        this.onHiddenChanged(false);

        // 清除PushMsgID
        if (activity.getIntent().hasExtra("PushMsgID")) {
            // When the screen was opened from a push message, that message is marked read on the
            // server.
            int pushMsgID = activity.getIntent().getIntExtra("PushMsgID", 0);
            runRunnableSetReaded(pushMsgID);
        }
        // 清除推送通知
        if (activity.getIntent().hasExtra("BusinessKind")) {
            // When the screen was opened from a push, the count for that business kind is reset.
            // BusinessKind must be a valid index of MsgPushCount. The detail, permission and
            // copy-send requests follow, and their replies arrive in onHttpSuccess in no fixed
            // order.
            int businessKind = activity.getIntent().getIntExtra("BusinessKind",
                    0);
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
     * Starts the shared location client and registers a callback. The first fix stops the client
     * and copies the location's address into locationE.Addr, but only when the callback supplied
     * no detailed address and the location has one.
     */
    private void getLocation() {
        mLocationClient = mApplication.getLocationClient();
        mApplication.setMyLocationListenerCallBack(new BDLocationCallback() {
            @Override
            public void onLocationCallback(BDLocation location, String radius,
                                           String direction, String addressDetailInfo) {
                // Stopping on the first fix means a single reading is taken per screen.
                mLocationClient.stop();
                if (TextUtils.isEmpty(addressDetailInfo)
                        && !TextUtils.isEmpty(location.getAddrStr())) {
                    locationE.Addr = location.getAddrStr();
                }
            }
        });

        mLocationClient.start();// 开始定位
    }

	/**
	 * Resets all twelve steps to hidden. setStepView later reveals only those named by the current
	 * step row.
	 */
	private void initStep() {
		txvStep18.setVisibility(View.GONE);
		lnlStep18.setVisibility(View.GONE);

		txvStep25.setVisibility(View.GONE);
		lnlStep25.setVisibility(View.GONE);

		txvStep26.setVisibility(View.GONE);
		lnlStep26.setVisibility(View.GONE);

		txvStep1.setVisibility(View.GONE);
		lnlStep1.setVisibility(View.GONE);

		txvStep21.setVisibility(View.GONE);
		lnlStep21.setVisibility(View.GONE);

		txvStep23.setVisibility(View.GONE);
		lnlStep23.setVisibility(View.GONE);

		txvStep15.setVisibility(View.GONE);
		lnlStep15.setVisibility(View.GONE);

		txvStep1617.setVisibility(View.GONE);
		lnlStep1617.setVisibility(View.GONE);

		txvStep22.setVisibility(View.GONE);
		lnlStep22.setVisibility(View.GONE);

		txvStep20.setVisibility(View.GONE);
		lnlStep20.setVisibility(View.GONE);

		txvStep9.setVisibility(View.GONE);
		lnlStep9.setVisibility(View.GONE);

		txvStep10.setVisibility(View.GONE);
		lnlStep10.setVisibility(View.GONE);
	}

	/**
	 * Shows a past step's title without opening its panel, and disables the panel's inputs so that
	 * the old values can only be read.
	 */
	private void preStep(TextView txvStep, ViewGroup lnlStep) {
		txvStep.setVisibility(View.VISIBLE);

		traversalView(lnlStep, false);

	}

	/**
	 * Walks the view tree under lnl depth-first. Only leaf views are handed to doView, so
	 * container groups are never enabled or disabled themselves.
	 */
	private void traversalView(ViewGroup lnl, boolean canEdit) {
		int n = lnl.getChildCount();

		for (int i = 0; i < n; i++) {
			View childView = lnl.getChildAt(i);

			if (childView instanceof ViewGroup) {
				traversalView((ViewGroup) childView, canEdit);
			} else {
				doView(childView, canEdit);
			}
		}
	}

	// Photo, delay-day and pay views keep their enabled state regardless of the step
	private void doView(View v, boolean canEdit) {
		// Rating bars switch to indicator mode instead of being disabled, so their value still
		// shows. ivDealOrderAttachment stays null until initComplaintsAttachment runs, hence its
		// null check.
		if (v instanceof RatingBar) {
			((RatingBar) v).setIsIndicator(!canEdit);
		} else if (v.getId() != imvPhotoAnnex.getId()
				&& v.getId() != imvDealPhoto.getId()
				&& v.getId() != imvConfirmationForm.getId()
				&& v.getId() != imvAcceptancePhoto.getId()
				&& v.getId() != imvThirdUnitPhoto.getId()
				&& v.getId() != txvDelayDays_mode1.getId()
				&& v.getId() != txvDelayDays_mode2.getId()
				&& v.getId() != txvPay.getId()
				&& (ivDealOrderAttachment == null || v.getId()!=ivDealOrderAttachment.getId())) {
			v.setEnabled(canEdit);
		}
	}

	/**
	 * For the current step it shows the title with the selected arrow, opens the panel without
	 * animation and enables its inputs. It does nothing while the fragment is detached, because
	 * getResources needs an attached activity.
	 */
	private void nowStep(TextView txvStep, ViewGroup lnlStep) {
		if (getActivity() != null) {
			txvStep.setVisibility(View.VISIBLE);
			// The same arrow is set by stepOnClick when a panel opens, so the title and the open
			// state stay consistent.
			txvStep.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(
							R.drawable.drop_down_selected_icon2), null);

			lnlStep.setVisibility(View.VISIBLE);

			traversalView(lnlStep, true);
		}
	}

	/**
	 * Returns the hours between two "yyyy-MM-dd HH:mm" strings. An empty or null input, or an end
	 * before the start, gives 0.
	 */
	private float getWorkHour(String startDate, String endDate) {
		if (startDate == null || startDate.isEmpty() || endDate == null
				|| endDate.isEmpty()) {
			return 0;
		}

		Date sDate = DataUtils.getDate(startDate, "yyyy-MM-dd HH:mm");
		Date eDate = DataUtils.getDate(endDate, "yyyy-MM-dd HH:mm");

		// Milliseconds divided by 3,600,000. For example, 09:00 to 11:30 is 9,000,000 ms, which
		// gives 2.5 hours.
		float workHour = (float) (eDate.getTime() - sDate.getTime())
				/ (float) (60 * 60 * 1000);

		if (workHour < 0) {
			return 0;
		} else {
			return workHour;
		}
	}

	/**
	 * Toggles a panel and returns the new open state. The caller must store the result, or the
	 * next tap repeats the same direction. txvStep may be null, as for the third-party sub-panel,
	 * and then no arrow is changed.
	 */
	private boolean stepOnClick(final ViewGroup lnlStep, TextView txvStep,
			boolean isDisplayStep) {
		if (!isDisplayStep) {
			if (txvStep != null) {
				txvStep.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(
								R.drawable.drop_down_selected_icon2), null);
			}

			// The panel is made visible together with the slide-in, so the animation is seen at
			// once.
			lnlStep.startAnimation(mShowAction);
			lnlStep.setVisibility(View.VISIBLE);
		} else {
			if (txvStep != null) {
				txvStep.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(
								R.drawable.drop_down_unselected_icon), null);
			}

			// The keyboard is closed before hiding, so it does not stay up for a field that
			// disappears.
			PublicFunction.closeKeyBoard(activity);

			lnlStep.startAnimation(mHiddenAction);

			// The panel is hidden only after animDuration, because hiding it at once would cut off
			// the slide-out.
			handler.postDelayed(new Runnable() {
				public void run() {
					lnlStep.setVisibility(View.GONE);
				}
			}, animDuration);
		}

		return !isDisplayStep;
	}

	/**
	 * Attaches the header links, the more-actions popup and its edit action, and the title tap of
	 * each step panel. Every handler reads sdE at tap time.
	 */
	private void listenerLay() {
		txvContactDetail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the owner-info page URL from the customer and precinct IDs and opens it
				// in the in-app WebViewActivity.
				String url = MenuUtils
						.GetAccessUrl("Mobile/PropertyManagement/Tenement/OwnerInfo.html?ID="
								+ sdE.CustomerID
								+ "&PrecinctID="
								+ sdE.PrecinctID);
				Intent intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("matterUrl", url);
				intent.putExtra("matterTitle", "业主信息");
				startActivity(intent);
			}
		});

		// Dials the contact phone through Utils.callPhone, using the number in sdE at tap time.
		imvCall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.callPhone(activity, sdE.ContactPhone);
			}
		});

		// Opens the order this one was upgraded from (sdE.LastID) in a new detail screen. The row
		// is shown only when UpgradeTimes is above 0.
		lnlUpgradeTimes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ServiceDetail.class);
				intent.putExtra("ServiceID", sdE.LastID);
				startActivity(intent);
			}
		});

		txvMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// isFinish is true only when the step cannot be accepted for reason -103, the
				// state the accept reply sets, and the current step is dispatch or a handling
				// step, or the InterfaceID is "0". The popup receives it together with sdE and the
				// dictionary.
				boolean isFinish = false;

				if (ssnE != null
						&& ssnE.IsCanAccept != 1
						&& (ssnE.CanNotAcceptReason == -103)
						&& (isNowStep("18") || isNowStep("1")
								|| isNowStep("15") || isNowStep("16")
								|| isNowStep("17") || (ssnE.InterfaceID != null && ssnE.InterfaceID
								.equals("0")))) {
					isFinish = true;
				}

				serviceDetailPopWindow.showPopupWindow(txvMore, sdE, lstDdE,
						isFinish);
			}
		});

		serviceDetailPopWindow
				.setOnActionListener(new ServiceDetailPopWindow.OnActionListener() {

					// Copies only the editable fields into a ServiceEditE. An OK result under
					// SERVICE_EDIT reloads the whole detail through runRunnable_Detail.
					@Override
					public void OnEdit() {
						Intent intent = new Intent(activity,
								ServiceEditActivity.class);

						Bundle bundle = new Bundle();

						ServiceEditE sed = new ServiceEditE();
						sed.BusinessID = sdE.BusinessID;
						sed.StyleID = sdE.StyleID;
						sed.Content = sdE.Content;
						sed.ServiceTypeID = sdE.ServiceTypeID;
						sed.ServiceTypeName = sdE.ServiceTypeName;
						sed.Site = sdE.Site;
						sed.IsChargePay = sdE.IsChargePay;

						bundle.putSerializable("ServiceEdit", sed);

						intent.putExtras(bundle);

						startActivityForResult(intent, SERVICE_EDIT);
					}
				});

		// Each title toggles its own panel and stores the new state in its own flag. The same
		// pattern repeats for every step below.
		txvStep18.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep18 = stepOnClick(lnlStep18, txvStep18,
						isDisplayStep18);
			}
		});

		txvStep25.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep25 = stepOnClick(lnlStep25, txvStep25,
						isDisplayStep25);
			}
		});

		txvStep26.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep26 = stepOnClick(lnlStep26, txvStep26,
						isDisplayStep26);
			}
		});

		txvStep21.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep21 = stepOnClick(lnlStep21, txvStep21,
						isDisplayStep21);
			}
		});

		txvStep23.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep23 = stepOnClick(lnlStep23, txvStep23,
						isDisplayStep23);
			}
		});

		txvStep1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep1 = stepOnClick(lnlStep1, txvStep1, isDisplayStep1);
			}
		});

		txvStep15.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep15 = stepOnClick(lnlStep15, txvStep15,
						isDisplayStep15);
			}
		});

		txvStep1617.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep1617 = stepOnClick(lnlStep1617, txvStep1617,
						isDisplayStep1617);
			}
		});

		txvStep22.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep22 = stepOnClick(lnlStep22, txvStep22,
						isDisplayStep22);
			}
		});

		txvStep20.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep20 = stepOnClick(lnlStep20, txvStep20,
						isDisplayStep20);
			}
		});

		txvStep9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep9 = stepOnClick(lnlStep9, txvStep9, isDisplayStep9);
			}
		});

		txvStep10.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep10 = stepOnClick(lnlStep10, txvStep10,
						isDisplayStep10);
			}
		});
	}

	/**
	 * Attaches the bottom-bar handlers for accept, the two local-store buttons, transfer, back,
	 * cancel and the main action.
	 */
	private void listenerToolBar() {
		lnlReceiveOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				runRunnableAccept();
			}
		});

		lnlLocalStore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// localStore returns a Code of -100 when reading the form fails. Any negative code
				// shows the failure toast, otherwise a dialog tells the user to upload later.
				rc = localStore();
				if (rc.Code < 0) {
					toastShow("暂存失败", Toast.LENGTH_SHORT);
				} else {
					showConfirmDialog("您当前处于离线模式", "数据已暂存至本机，请联网后及时上传至服务器！",
							"确定", null, true, null);
				}
			}
		});

		lnlTurn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// IsCanTransfer stays 0 until the permission reply arrives, and offline that
				// request is never sent, so offline the transfer is always refused. The back and
				// cancel buttons below follow the same rule.
				if (IsCanTransfer == 0) {
					showConfirmDialog("提醒", "您没有转单权限", "确定", null, true,
							null);
				} else {
					Intent intent = new Intent(activity, ServiceTurn.class);
					intent.putExtra("ServiceID", ServiceID);
					intent.putExtra("CurrStepID", ssnE.StepID);
					intent.putExtra("FlowID", sdE.FlowID);
					intent.putExtra("HouseID", sdE.CustomerRoomID);
					startActivityForResult(intent, OTHER_ACTOIN);
				}
			}
		});

		lnlBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsCanBackTo == 0) {
					showConfirmDialog("提醒", "您没有退单权限", "确定", null, true,
							null);
				} else {
					Intent intent = new Intent(activity, ServiceBack.class);
					intent.putExtra("ServiceID", ServiceID);
					intent.putExtra("CurrStepID", ssnE.StepID);
					startActivityForResult(intent, OTHER_ACTOIN);
				}
			}
		});

		lnlCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsCanCancel == 0) {
					showConfirmDialog("提醒", "您没有作废权限", "确定", null, true,
							null);
				} else {
					Intent intent = new Intent(activity, ServiceCancel.class);
					intent.putExtra("ServiceID", ServiceID);
					startActivityForResult(intent, OTHER_ACTOIN);
				}
			}
		});

		txvAction.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// First copies the inputs into sdE and checks them. Only when that passes is the
				// button disabled, and either the follow-up reply or a failure enables it again,
				// which blocks double submits.
				if (!getDataFromView(true)) {
					return;
				}

				setActionEnable(false);

				runRunnableIsDoneFollow(ServiceID);
			}
		});

		// Same local save as the offline button, but with a reminder that fits online use.
		txvStore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rc = localStore();

				if (rc.Code < 0) {
					toastShow("暂存失败", Toast.LENGTH_SHORT);
				} else {
					showConfirmDialog("提醒", "数据已暂存至本机，请在处理完后及时上传至服务器！",
							"确定", null, true, null);
				}
			}
		});
	}

	/**
	 * Attaches the handlers of the step inputs. Most write straight into sdE, so sdE must be
	 * loaded before the user can touch them.
	 */
	private void listenerDoStep() {
		rg_satisfaction
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The three buttons store codes 1, 4 and 5. setStepView uses the same
						// codes to check a button, and the star rating's 6 - rating mapping
						// produces the same scale.
						if (checkedId == R.id.rb_satisfaction)
							sdE.Satisfaction = 1;
						if (checkedId == R.id.rb_common)
							sdE.Satisfaction = 4;
						if (checkedId == R.id.rb_discontent)
							sdE.Satisfaction = 5;
					}
				});

		txvOrderUserName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user chooser needs the server, so it is refused offline. The picked users
				// come back under CHOOSE_ORDERUSERNAME.
				if (!isOnLine) {
					toastShow("当前处于离线状态", 0);
					return;
				}
				Intent i = new Intent(activity, ServiceChooseUser.class);
				i.putExtra("title", "选择处理人");
				i.putExtra("FlowID", sdE.FlowID);
				i.putExtra("CurrStepID", ssnE.StepID);
				i.putExtra("HouseID", Long.valueOf(sdE.CustomerRoomID));
				i.putExtra("IsGetCurrStepUser", 0);
				startActivityForResult(i, CHOOSE_ORDERUSERNAME);
			}
		});

		rlStaffHours.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isOnLine) {
					toastShow("当前处于离线状态", 0);
					return;
				}
				Intent i = new Intent(activity, StaffHoursActivity.class);
				i.putExtra("SERVICE_ID", ServiceID);
				// Passes the PreInterfaceID of the first step row. The chosen users and hours come
				// back under STAFF_HOURS_CODE.
				i.putExtra("PREINTERFACE_ID", lstSsnE.get(0).PreInterfaceID);
				startActivityForResult(i, STAFF_HOURS_CODE);
			}
		});

		txvBaseFinishTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long curTime = new Date().getTime();
				// The current time is the lower bound, which selectDateTime moves back one minute,
				// and 0 is passed as the upper bound. The picked text is shown and saved through
				// getDateTimeStr.
				selectDateTime(sdE.BaseFinishTime, curTime, 0, new OnDateSetListener() {
					@Override
					public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
						String realTime = DataUtils.getDateStrFormat(new Date(millseconds), "yyyy-MM-dd HH:mm");
						txvBaseFinishTime.setText(realTime);
						sdE.BaseFinishTime = DataUtils.getDateTimeStr(realTime);
					}
				});
			}
		});

		TextWatcher watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text that does not parse counts as 0. Each change calls setAction again, because
				// the chosen action depends on MaterialsAmount: for example 600 at step 21 prefers
				// the action that jumps to 23.
				float MaterialsAmount = 0;
				try {
					MaterialsAmount = Float.parseFloat(edtMaterialsAmount
							.getText().toString().trim());
				} catch (Exception e) {
					MaterialsAmount = 0;
				}
				// The watcher can fire while filling before sdE exists, so it writes nothing then.
				if (sdE != null) {
					sdE.MaterialsAmount = MaterialsAmount;
					setAction();
				}
			}
		};
		edtMaterialsAmount.addTextChangedListener(watcher);
		edtMaterialsAmount
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// When focus leaves the field, the text is rewritten rounded to two
						// places, for example 12.345 becomes the result of Utils.getRound(12.345,
						// 2). This setText fires the watcher once more.
						if (!hasFocus) {
							float MaterialsAmount = 0;
							try {
								MaterialsAmount = Float
										.parseFloat(edtMaterialsAmount
												.getText().toString().trim());
							} catch (Exception e) {
								MaterialsAmount = 0;
							}
							edtMaterialsAmount.setText(Utils.getRound(
									MaterialsAmount, 2));
						}
					}
				});

		// 回访人
		txvFeedBackUserName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isOnLine) {
					toastShow("当前处于离线状态", 0);
					return;
				}
				// Same chooser as for the handler but with the precinct added. The result returns
				// under CHOOSE_FEEDBACKUSERNAME.
				Intent i = new Intent(activity, ServiceChooseUser.class);
				i.putExtra("title", "选择回访人");
				i.putExtra("FlowID", sdE.FlowID);
				i.putExtra("CurrStepID", ssnE.StepID);
				i.putExtra("PrecinctID", sdE.PrecinctID);
				i.putExtra("HouseID", Long.valueOf(sdE.CustomerRoomID));
				i.putExtra("IsGetCurrStepUser", 0);
				startActivityForResult(i, CHOOSE_FEEDBACKUSERNAME);
			}
		});

		// 第三方施工单位
		tgbThirdUnit
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// Stores 1 or 0 in ThirdUnit. stepOnClick gets !isChecked because its flag
						// means "currently open", so checking opens the sub-panel and unchecking
						// closes it.
						sdE.ThirdUnit = isChecked ? 1 : 0;
						stepOnClick(lnlThird, null, !isChecked);
					}
				});

		// 现场查看
		tgbSiteSurvey
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// Only the stored flag changes; the site panel itself stays as it is.
						sdE.SiteSurvey = isChecked ? 1 : 0;
					}
				});

		// 预约现场时间
		txvSiteReservationDateTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When a site time is shown, sdE.SiteDateTime becomes the earliest time that can
				// be picked. Otherwise the minimum is 0.
				long endTime = 0;
				if (!txvSiteDateTime.getText().toString().trim().isEmpty()) {
					endTime = DataUtils.getDate(sdE.SiteDateTime).getTime();
				}
				selectDateTime(sdE.SiteReservationDateTime, endTime, 0, new OnDateSetListener() {
					@Override
					public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
						String realTime = DataUtils.getDateStrFormat(new Date(millseconds), "yyyy-MM-dd HH:mm");
						txvSiteReservationDateTime.setText(realTime);
						sdE.SiteReservationDateTime = DataUtils.getDateTimeStr(realTime);
					}
				});
			}
		});

		// 到达时间
		txvArriveDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker is skipped when app setting 27 is 2 or the isYJL package applies.
				// Otherwise it allows times from the distribute date up to now. The detail reply
				// moves a future DistributeDate back to now, so the range is not empty.
				if (LocalStoreSingleton.getInstance().getAppSettingByIndex(27) != 2 && !isYJL) {
					long startTime = DataUtils.getDate(sdE.DistributeDate).getTime();
					long endTime = new Date().getTime();
					selectDateTime(sdE.ArriveDate, startTime, endTime,
							new OnDateSetListener() {
								@Override
								public void onDateSet(TimePickerDialog timePickerView,
													  long millseconds) {
									String realTime = DataUtils.getDateStrFormat(new Date(
											millseconds), "yyyy-MM-dd HH:mm");
									txvArriveDate.setText(realTime);
									// After the arrive date is written, the hours are recomputed
									// from the two shown times when they are editable, for example
									// 08:15 to 10:00 gives 1.75.
									sdE.ArriveDate = DataUtils.getDateTimeStr(realTime);

									//有效工时可编辑时
									if(!isStaffHoursDisableEdit()) {
										//重新计算有效工时

										sdE.WorkHour = getWorkHour(txvArriveDate.getText().toString(), txvAccomplishTime.getText().toString());

										edtWorkHour.setText(Utils.getRound(sdE.WorkHour, 2));
									}
								}
							});
				}
			}
		});

		// 完工时间
		txvAccomplishTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LocalStoreSingleton.getInstance().getAppSettingByIndex(27) != 2 && !isYJL) {
					// The accomplish picker needs an arrive date first. Its range runs from
					// sdE.ArriveDate to now.
					if (txvArriveDate.getText().toString().trim().isEmpty()) {
						toastShow("请选择到达时间", 0);
					} else {
						long startTime = 0;
						if (!txvArriveDate.getText().toString().trim()
								.isEmpty()) {
							startTime = DataUtils.getDate(sdE.ArriveDate).getTime();
						}
						long endTime = new Date().getTime();
						selectDateTime(sdE.AccomplishTime, startTime, endTime,
								new OnDateSetListener() {
									@Override
									public void onDateSet(
											TimePickerDialog timePickerView,
											long millseconds) {
										String realTime = DataUtils.getDateStrFormat(
												new Date(millseconds),
												"yyyy-MM-dd HH:mm");
										// setAccomplishTime shows the time, stores it and
										// recomputes the hours.
										setAccomplishTime(realTime);
									}
								});
					}
				}
			}

		});

		// 有效工时  焦点监听
		edtWorkHour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// Text that does not parse is rewritten as 0, and every value is rounded to
					// two places when focus leaves.
					float workTime = 0;
					try {
						workTime = Float.parseFloat(edtWorkHour.getText()
								.toString().trim());
					}
					catch (Exception e) {
						workTime = 0;
					}
					edtWorkHour.setText(Utils.getRound(workTime, 2));
				}
			}
		});

		txvEquipID.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The scan result returns under QR_SCAN_EQUIP_ID and is split there on '∝'.
				Intent cameraIntent = new Intent(
						activity,
						MipcaActivityCapture.class);
				startActivityForResult(cameraIntent, QR_SCAN_EQUIP_ID);
			}
		});

		txvDelayDays_mode1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both delay rows open the same screen and receive the same result.
				gotoDelayDaysDetail();
			}
		});

		txvDelayDays_mode2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoDelayDaysDetail();
			}
		});

		txvBuildReason.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fills or requests the responsibility list depending on the package flag; see
				// selectResponsibility.
				selectResponsibility();
			}
		});

		txvPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the payment screen without waiting for a result. txvPay is hidden in
				// initView.
				Intent i = new Intent(activity, ServicePayActivity.class);
				i.putExtra("CustomerID", sdE.CustomerID);
				i.putExtra("HouseID", Long.valueOf(sdE.CustomerRoomID));
				i.putExtra("PrecinctID", sdE.PrecinctID);
				i.putExtra("ServicesID", ServiceID);
				startActivity(i);
			}
		});

		// Uses the same status "1" as the annex icon, so capture is offered only while step 1 is
		// current.
		lnlTakePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes to the same PhotoAnnexList as imvPhotoAnnex. Only the request codes
				// differ.
				takePhoto(sdE.PhotoAnnexList, "1", "1", TAKE_PHOTOANNEX_PRE, CHOOSE_PHOTOANNEX_PRE, 0, MANAGER_PHOTOANNEX, 0);
			}
		});

		imvPhotoAnnex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// takePhoto opens the capture menu when the list is empty and the photo manager
				// otherwise.
				takePhoto(sdE.PhotoAnnexList, "1", "1", TAKE_PHOTOANNEX, CHOOSE_PHOTOANNEX, 0, MANAGER_PHOTOANNEX, 0);
			}
		});

		imvDealPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deal photos use type "3". When app setting 27 is 1 or 2, a camera capture also
				// sets the accomplish time from the capture time, see getFileFromResult.
				takePhoto(sdE.DealPhotoList, "1", "3", TAKE_DEALPHOTO, CHOOSE_DEALPHOTO, 0, MANAGER_DEALPHOTO, 0);
			}
		});

		imvConfirmationForm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the confirmation form passes a draw code, and getAddPhotoMethod offers
				// signing only for type "5".
				takePhoto(sdE.ConfirmationFormList, "1", "5", TAKE_CONFIRMATIONFORM, CHOOSE_CONFIRMATIONFORM, 0, MANAGER_CONFIRMATIONFORM, DRAW_CONFIRMATIONFORM);
			}
		});

		imvAcceptancePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status "22" allows capture only during acceptance. getAddPhotoMethod never
				// offers the album for type "4", so only the camera option appears here.
				takePhoto(sdE.AcceptancePhotoList, "22", "4", TAKE_ACCEPTANCEPHOTO, TAKE_ACCEPTANCEPHOTO, 0, MANAGER_ACCEPTANCEPHOTO, 0);
			}
		});

		imvThirdUnitPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type "6" always offers the album regardless of app setting 12, and it is the
				// only type that offers audio recording.
				takePhoto(sdE.ThirdUnitPhotoList, "25", "6", TAKE_THIRDUNITPHOTO, CHOOSE_THIRDUNITPHOTO, AUDIO_THIRDUNITPHOTO, MANAGER_THIRDUNITPHOTO, 0);
			}
		});

		tglAcceptanceResult
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// Stored as 1 for a pass and 0 for a fail. doAction turns a 0 at step 22
						// into an upgrade after confirmation.
						if (isChecked) {
							sdE.AcceptanceResult = 1;
						} else {
							sdE.AcceptanceResult = 0;
						}
					}
				});

		tglTimeliness
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// Stored as 1 when on time and 3 otherwise. setStepView checks the toggle
						// only for 1.
						if (isChecked) {
							sdE.Timeliness = 1;
						}
						else {
							sdE.Timeliness = 3;
						}
					}
				});

		rtbAttitude.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Stars map to codes in reverse: 5 stars store 1 and 1 star stores 5. The float is
				// cut to an int first, so 3.5 stars store 3, and 0 stars would store 6.
				sdE.Attitude = 6 - ((Float) rating).intValue();
			}
		});

		rtbSatisfaction.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// This writes the same field as the satisfaction radio buttons, so whichever
				// control changed last decides the code.
				sdE.Satisfaction = 6 - ((Float) rating).intValue();
			}
		});
	}

	private void selectResponsibility() {
		// isHd uses the fixed three labels and stores index + 1. Otherwise the server list is
		// used, and while it is empty a tap only requests it; the reply calls this method again
		// once responsibility entries arrive.
		if(isHd){
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("请选择");
			builder
					.setItems(arrBuildReason, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
											int which) {
							sdE.IsBuildReason = which + 1;
							txvBuildReason
									.setText(arrBuildReason[which]);
						}
					});
			builder.show();
		}else {
			// Offline the request returns without sending, so the chooser never opens.
			if (mResponsibilityList.isEmpty()) {
				runRunnableParamType("620078");
			} else {
				String[] arrResponsibilityNames = new String[mResponsibilityList
						.size()];
				for (int i = 0; i < mResponsibilityList.size(); i++) {
					arrResponsibilityNames[i] = mResponsibilityList
							.get(i).ParamValueName;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
				builder.setTitle("请选择");
				builder
						.setItems(arrResponsibilityNames, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								// ParamValue is parsed as the code, and non-numeric text throws
								// NumberFormatException. A value of 0 becomes -1 here, and
								// getDataFromView turns any negative value back into 0 before
								// submit.
								sdE.IsBuildReason = Integer
										.valueOf(mResponsibilityList.get(which).ParamValue);
								sdE.IsBuildReason = sdE.IsBuildReason == 0 ? -1 : sdE.IsBuildReason;
								txvBuildReason
										.setText(mResponsibilityList.get(which).ParamValueName);
							}
						});
				builder.show();
			}
		}

	}


    /**
     * Builds the screen from the local store. When no detail is stored, it shows the empty notice
     * and stops. Otherwise it binds the header, applies the dictionary, reads the step rows and
     * binds the steps. Unlike the online path it does not call initWarranty or initComplaintLevel.
     */
    private void runRunnable_OffLine() {
        sdE = activity.bllOff.getServiceDetail(ServiceID, rc);
        // A null detail leaves sdE null, so the handlers that read it must not run after this
        // return.
        if (sdE == null) {
            txvNoDetail.setVisibility(View.VISIBLE);
            return;
        }
        // initReclassified is called before bindDetail, because bindDetail writes into
        // llReclassified when the company-specific check is true.
        initReclassified();
        bindDetail();
        lstDdE = activity.bllOff.getDataDicE(rc);
        for (DataDicE dataDicE : lstDdE) {
            // Same dictionary rule as in the param reply: "60203010" with value "0" shows the
            // completed layout and keeps the arrive date editable.
            if (dataDicE.ParamTypeID.equals("60203010")
                    && dataDicE.ParamValue.equals("0")) {
                lnlStep1_mode1.setVisibility(View.GONE);
                lnlStep1_mode2.setVisibility(View.VISIBLE);
                txvArriveDate.setEnabled(true);
            }
        }

        // lstSsnE is replaced by the stored rows, and the code below reads its first row.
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

        // Offline, bindStep runs at once instead of waiting for the evaluation reply.
        bindStep();
    }

    /**
     * 工单详情
     */
    private void runRunnable_Detail() {
        // Uses the local copy when offline or when the order has unsent local edits. Otherwise it
        // requests the detail, whose reply is the "602014" branch of onHttpSuccess.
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

        // Offline it returns without sending anything, so no reply and no chained call follows.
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
        
        // Sent after the step reply. Its reply, "252003", is what calls bindStep online.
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

        // Offline no request is sent, so the permission flags stay 0.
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

        // Unlike the other requests it has no online check, so it is sent offline too.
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
        // Sent from the detail reply. Its reply replaces lstSsnE and chains the evaluation
        // request.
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

        // Also called without a tap by setToolBar when the step reports reason -106.
        showLoadingMessage();

        BaseRequestBean bpTemp = new BaseRequestBean<>();
        B_Service bTemp = new B_Service();
        bpTemp.t = bTemp;
        bpTemp.Data = bTemp.serviceAccept(ServiceID);
        mHttpTask.doRequest(bpTemp);

    }

    /**
     * Upgrade callback, also called directly with 3 by doAction. It resets the target type first.
     * Type 2 on an order whose style is not "8" first asks for a type under style 8 (CHOOSETYPE,
     * then doUpload). Type 1 fetches the upgrade parameter, which decides whether assignees are
     * chosen. Any other type submits at once.
     */
    @Override
    public void runRunnableUpgrade(int upgradeType) {
        sdE.UpgradeType = upgradeType;
        sdE.UpgradeServiceTypeID = 0L;

        // 升级类型2且工单类型不是8时，先选择类型8下的工单类型
        if (!sdE.StyleID.equals("8") && upgradeType == 2) {
            Intent intent = new Intent(activity, ServiceGetType.class);
            intent.putExtra("StyleID", "8");
            startActivityForResult(intent, CHOOSETYPE);
        } else {
            // Type 1 waits for the "9904" reply with isUpgrade set, and that reply then asks for
            // assignees or calls doUpload.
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
        // Requests a single list row for this order number. Its reply, "2519", saves the order to
        // the local store.
        showLoadingMessage();

        ServiceE sE = new ServiceE();
        ServiceE.GetServiceList glE = sE.new GetServiceList();
        // One row from the first page, filtered by order number, the stored precinct and query
        // type 1.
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

        // No loading dialog is shown, and the reply has no branch of its own in onHttpSuccess.
        BaseRequestBean bpTemp = new BaseRequestBean<>();
        BMessageCenter bTemp = new BMessageCenter();
        bpTemp.t = bTemp;
        bpTemp.Data = bTemp.setMessageReaded(activity, messageID);
        mHttpTask.doRequest(bpTemp);

    }
    
    /**
     * Single dispatcher for every request sent on mHttpTask, chosen by requestCode. The detail
     * reply chains the step request, the step reply chains the evaluation request, and the
     * evaluation reply calls bindStep, so online the steps appear only after all three replies.
     */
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
        
        // A failure shows the summary and stops, so none of the branches below run for that reply.
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            return;
        }
        
        // The detail branch first asks for params "3015" and "60203010". Their replies share the
        // "9904" branch and may arrive before or after the rest of this chain.
        if (requestCode.equals("602014")) {
            runRunnableParamType("3015");
            runRunnableParamType("60203010");
            List<JSONObject> lstRecord = result.Record;
            // Both the typed Record list and the raw records field must be present. Only the first
            // record is parsed.
            if (lstRecord == null || result.records == null) {
                toastShow("详细信息为空", Toast.LENGTH_SHORT);
                return;
            }

            // sdE is replaced as a whole, so values typed before a reload are lost.
            sdE = JSON.parseObject(lstRecord.get(0).toJSONString(), ServiceDetailE.class);
            // The more-actions popup gets the style so its menu can match the order type.
            serviceDetailPopWindow.mStyleID = sdE.StyleID;
            
            // 处理服务器下发的分派时间比当前时间晚(后)的问题
            if (DataUtils.getDate(sdE.DistributeDate).getTime() > new Date().getTime()) {
                sdE.DistributeDate = DataUtils.getFormatTimestamp(new Date().getTime());
            }

            // initPhoto turns null lists into empty ones and marks every server photo IsUpLoad =
            // 1, so getPhotoUpload never sends them again.
            sdE.ReportPhotoList = initPhoto(sdE.ReportPhotoList);
            sdE.PhotoAnnexList = initPhoto(sdE.PhotoAnnexList);
            sdE.DealPhotoList = initPhoto(sdE.DealPhotoList);
            sdE.ConfirmationFormList = initPhoto(sdE.ConfirmationFormList);
            sdE.AcceptancePhotoList = initPhoto(sdE.AcceptancePhotoList);
            sdE.ThirdUnitPhotoList = initPhoto(sdE.ThirdUnitPhotoList);
            
            // These three need sdE, which is why they run here rather than in onCreateView.
            initReclassified();

            initWarranty();

            initComplaintLevel();

            // Binds the header from the new sdE before the step request is sent, so the header
            // shows before the step panels.
            bindDetail();

            runRunnableStepNow();

        } else if (requestCode.equals("9904")) {
            // Shared by dictionary lookups and the upgrade parameter. isUpgrade tells them apart.
            List<JSONObject> lstRecord = result.Record;
            
            if (lstRecord == null || result.records == null) {
                return;
            }

            // The upgrade path dismisses the loading dialog itself and clears isUpgrade, so a
            // later dictionary reply is not mistaken for it.
            if (isUpgrade) {
                dialogDismiss();
                isUpgrade = false;

                // Searches for ParamValueID 23 with value "1". When found, the user picks upgrade
                // assignees under RESULT_CHOOSE_UPGRADE_TYPE, whose OK result calls doUpload.
                // Otherwise, or on any parsing error, the order is submitted directly.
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
                                startActivityForResult(intent, RESULT_CHOOSE_UPGRADE_TYPE);
                                return;
                            }
                        }
                    }
                } catch (Exception ex) {

                }

                doUpload();
                return;
            }

            // Each record is appended to lstDdE rather than replacing it. mResponsibilityList is
            // cleared only when the first record of the reply is a responsibility entry.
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
                // endsWith matches any ParamTypeID ending in "620078".
                if(tempD.ParamTypeID.endsWith("620078")) {//是否显示责任判定
                    if(i == 0) {
                        mResponsibilityList.clear();
                    }
                    hasResponsbility = true;
                    mResponsibilityList.add(tempD);
                }
            }
            // Opens the chooser now that the list is filled, which is how a tap that found the
            // list empty gets its dialog.
            if(hasResponsbility) {
                selectResponsibility();
            }

        } else if (requestCode.equals("602016")) {
            List<JSONObject> lstRecord = result.Record;
            if (lstRecord == null || result.records == null) {
                return;
            }

            // Reads the permission flags from the first record. getIntValue gives 0 for a missing
            // key, so an absent permission counts as denied.
            IsCanTransfer = lstRecord.get(0).getIntValue("IsCanTransfer");
            IsCanTransferGroup = lstRecord.get(0).getInteger("IsCanTransferGroup");
            IsCanBackTo = lstRecord.get(0).getIntValue("IsCanBackTo");
            IsCanCancel = lstRecord.get(0).getIntValue("IsCanCancel");
            mIsClose = lstRecord.get(0).getIntValue("IsClose");
            mIsMessageSend = lstRecord.get(0).getIntValue("IsMessageSend");
            // The toolbar cancel and the pending button are hidden here. The popup hides its own
            // entries from the same flags in showMore.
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
            // Replaces the step rows with the new list. The evaluation request is sent next, and
            // its reply calls bindStep.
            lstSsnE.clear();
            ServiceStepNowE tempSs;
            for (int i = 0; i < lstRecord.size(); i++) {

                tempSs = JSON.parseObject(lstRecord.get(i).toJSONString(), ServiceStepNowE.class);
                lstSsnE.add(tempSs);

            }
           
            // bindStep has not run yet at this point, so ssnE may still be null here.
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

            // Every outcome of this branch ends in bindStep. With records, the evaluation is first
            // copied into sdE's WX fields.
            List<JSONObject> lstRecord = result.Record;
            if (lstRecord == null || result.records == null) {
                
                bindStep();

                return;
            }
            if(lstRecord.size()== 0){
                
                bindStep();
                
                return;
            }
            
            // Only the first record is used as the evaluation.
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
            // A non-negative Code marks every step row accepted (IsCanAccept 0, reason -103),
            // stores the rows locally, swaps the accept button for the toolbar and redraws the
            // current step. The activity result and isJD are set even when the server refused.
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
            // RESULT_OK is set so the caller sees a change. isJD then keeps the later list reply
            // from replacing it with -2.
            activity.setResult(Activity.RESULT_OK);
            isJD = true;
        } else if (requestCode.equals("2519")) {
            List<JSONObject> lstRecord = result.Record;
            if (lstRecord == null || result.records == null) {
                return;
            }

            // Saves the detail, steps, dictionary and summary to the local store.
            sE = JSON.parseObject(lstRecord.get(0).toJSONString(), ServiceE.class);
            activity.bllOff.saveService(sdE, lstSsnE, lstDdE, sE, null, rc);
            // savePhoto with isCreate true downloads each server photo into localDir and then
            // records the rows.
            savePhoto(bPhotoSql, fileTask, ServiceID, sdE, true, null);
            if (!isJD) {
                activity.setResult(-2);
            }
        } else if (requestCode.equals("9992")) {//跟进
            // Follow-up check. Only IsDone 1 continues to doAction, and the action button is
            // enabled again either way.
            B_Service basTemp = (B_Service) result.record;

            if (basTemp.IsDone == 1) {
                doAction();
            } else {
                toastShow("跟进未完成,不能提交", Toast.LENGTH_SHORT);
            }
            setActionEnable(true);
        }  else if (requestCode.equals("252008")) {
            // Sums WorkHours and joins the user names with spaces, for example 1.5 and 2.25 hours
            // give 3.75.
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
                    // The total replaces the hours text only when app setting 77 is 0, the same
                    // setting under which isStaffHoursDisableEdit can lock the field.
                    edtWorkHour.setText(Utils.getRound(hours,2));
                }
                
                tvStaffHours.setText(name.toString());
                
            }
        } else if (requestCode.equals("602033")) {
            // The copy-send list is replaced only when records arrive, and the copy-send text is
            // shown in every case.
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
            // The level list is replaced as a whole. A null record list keeps the old entries.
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


    /**
     * Enables the action button again, so a failed follow-up check does not leave it disabled.
     */
    @Override
    public void onHttpFailure(BaseResponseData result, String requestCode) {
        super.onHttpFailure(result, requestCode);
        dialogDismiss();
        setActionEnable(true);

    }

    /**
     * Closes the loading dialog 800 ms after each request finishes, posted on mHandler.
     */
    @Override
    public void onHttpFinish() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                dialogDismiss();
            }
        }, 800);
    }

    /**
     * Returns the single record to submit: sdE stamped with this order, the current step and its
     * action.
     */
    @Override
    public List Upload_GetList(ReturnCodeE rc) {

        List<ServiceDetailE> lstDtl = new ArrayList<ServiceDetailE>();

        // These three must come from ssnE, so setAction must have run before any upload.
        sdE.ServiceID = ServiceID;
        sdE.CurrStepID = ssnE.StepID;
        sdE.ActionId = ssnE.ActionId;

        // For isYJL the accomplish time becomes now and the arrive date becomes the previous
        // step's date, replacing whatever the screen showed.
        if (isYJL) {
            sdE.AccomplishTime = DataUtils.getNowToFormatMilliseconds();
            sdE.ArriveDate = ssnE.PrevDealDate;
        }

        lstDtl.add(sdE);
        return lstDtl;
    }

    /**
     * Builds the add-service request from the list and sends it through doSyncRequest, returning
     * that response.
     */
    @Override
    public BaseResponseData Upload_Do(List lstPar) {
        BaseRequestBean bpTemp = bllOn.addService(lstPar);
        return mHttpTask.doSyncRequest(bpTemp);
    }
    
    /**
     * Hours are locked when the current interface string contains "27" and app setting 77 is 0. It
     * reads lstSsnE.get(0), so at least one step row is required.
     */
    private boolean isStaffHoursDisableEdit() {
       if(lstSsnE.get(0).InterfaceID.contains("27") && LocalStoreSingleton.getInstance().getAppSettingByIndex(77) == 0) {
           return true;
       }
       return false;
    }

    /**
     * Collects the unsent files (IsUpLoad 0) for each interface in the current step. "1" adds
     * annex, deal and confirmation files, "22" adds acceptance files, "25" adds third-party files
     * only when ThirdUnit is 1, and "15" adds deal files.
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
                if (sdE.ThirdUnit == 1) {
                    getPhotoUpload(lstPhotoE, sdE.ThirdUnitPhotoList);
                }
            } else if (strInterfaceID.equals("15")) {
                //处理照片
                getPhotoUpload(lstPhotoE, sdE.DealPhotoList);
            }
        }
        // Trims each path to begin at the external-storage prefix.
        String prefix = Environment.getExternalStorageDirectory().getAbsolutePath();
        for (PhotoE photoE : lstPhotoE) {
            int index = photoE.FileName.lastIndexOf(prefix);
            if (index > 0) {
                photoE.FileName = photoE.FileName.substring(photoE.FileName.lastIndexOf(prefix), photoE.FileName.length());
            }
        }
        return lstPhotoE;
    }

    /**
     * With ActionFlag 0 the local copy is deleted; otherwise it is kept and marked unedited. The
     * dialog shows the Message of the first response record, or "操作成功" when there is none.
     */
    @Override
    public void onUpload_Succ(String message) {
        dialogDismiss();
        //ActionFlag 不为 0 时不删除本地缓存，而是更新编辑标志
        if (sdE.ActionFlag == 0) {
            // doUpload always sets ActionFlag 0, so a submit made through it always deletes the
            // local copy.
            deleteServiceCache();
        } else {
            sdE.IsEdit = 0;
            rc = activity.bllOff.updateServiceDetail(sdE, rc);
        }
        AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
        dlg.setTitle("提醒");
        // Reads the static responseData of UploadTask, the response of the last upload.
        List record = UploadTask.responseData.Record;
        if (record != null && !record.isEmpty() && ((JSONObject) record.get(0)).get("Message") != null) {
            dlg.setMessage(((JSONObject) record.get(0)).get("Message").toString());
        } else {
            dlg.setMessage("操作成功");
        }
        dlg.setCancelable(false);
        dlg.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // ActionFlag 1 keeps the screen open; any other value closes it with RESULT_OK.
                if (sdE.ActionFlag == 1) {
                    return;
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
        dlg.show();
    }

    /**
     * Shows the error message in a dialog. A BadTokenException, which Android throws when the
     * window is already gone, is only printed.
     */
    @Override
    public void onUpload_Err(String message) {
        dialogDismiss();
        try {
            showConfirmDialog("提醒", message, "确定", null, true, new BaseFragment.OnDialogListener() {

                @Override
                public void confirm() {
                    //返回码 -201 时清除本地缓存并重新打开详情页
                    if (UploadTask.responseData != null && UploadTask.responseData.NWRespCode.equals("-201")) {
                        // After a "-201" response, confirming deletes the local copy and reopens a
                        // fresh detail screen for the same order.
                        deleteServiceCache();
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
        // Binds the header fields from sdE. Both the online and the offline path call it. It first
        // shows or hides the follow tab by the order state.
        activity.getServiceFollowFragment().setFollowVisible(sdE.ServiceState);

        //离线或本地有编辑时，本地的图片是最新的
        if (!isOnLine || activity.bllOff.isEdit(ServiceID)) {
            // Offline, or when the order has local edits, the local photo rows are appended to
            // each list, using the same kinds that savePhoto writes.
            getLocalPhoto(sdE.ReportPhotoList, (short) 50);
            getLocalPhoto(sdE.PhotoAnnexList, (short) 55);
            getLocalPhoto(sdE.DealPhotoList, (short) 60);
            getLocalPhoto(sdE.ConfirmationFormList, (short) 666);
            getLocalPhoto(sdE.AcceptancePhotoList, (short) 51);
            getLocalPhoto(sdE.ThirdUnitPhotoList, (short) 667);
        }

        // Splits report files by extension, ignoring case: images go to the slideshow, and
        // everything else, for example ".amr", goes to mRecordList for the player.
        if (sdE.ReportPhotoList != null && sdE.ReportPhotoList.size() > 0) {
            //要将photo按照图片和文件拆分开
            List<PhotoE> photoEList = new ArrayList<>();
            List<PhotoE> photoEList2 = new ArrayList<>();
            for (PhotoE p : sdE.ReportPhotoList) {
                String fileName = p.FileName.toUpperCase();
                // Only these six extensions count as images. A file without an extension goes to
                // the record list.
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
            // rlRecord is set in initFrameFragment, but the null check keeps this safe to call
            // either way.
            if (rlRecord != null) {
                rlRecord.setVisibility(photoEList2.isEmpty() ? View.GONE : View.VISIBLE);
            }
            mRecordList = photoEList2;
        }

        //重分类
        if (GlobalApplication.getInstance().isCompanyHuaShang()){
            // Under the company-specific check the reclassify texts show MultiServiceTypeName, or
            // stay empty when it is empty.
            llReclassified.setVisibility(View.VISIBLE);
            tvReclassifiedKey.setText("维修部位");
            tvReclassified.setText(TextUtils.isEmpty(sdE.MultiServiceTypeName) ? "" : sdE.MultiServiceTypeName);
            tvComplaintReclassified.setText(TextUtils.isEmpty(sdE.MultiServiceTypeName) ? "" : sdE.MultiServiceTypeName);
            tvAdvisoryReclassified.setText(TextUtils.isEmpty(sdE.MultiServiceTypeName) ? "" : sdE.MultiServiceTypeName);

        }

        //标题：公司 197 显示服务类别
        if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
            // Company "197" shows the type name as the title; every other company shows the order
            // title.
            txvTitle.setText(sdE.TypeName);
        } else {
            txvTitle.setText(sdE.Title);
        }

        //等级与延期
        txvLevel.setText(sdE.LevelName);
        // The level tag appears only when ServiceLevel is above 2.
        txvLevel.setVisibility(sdE.ServiceLevel > 2 ? View.VISIBLE : View.GONE);
        txvDelay.setVisibility(sdE.IsDelay == 0 ? View.GONE : View.VISIBLE);

        //问题位置
        txvCustomerRoomName.setText(sdE.CustomerRoomName);

        //非户主标识
        txvHouseHolder.setVisibility(sdE.IsHouseHolder == 0 ? View.VISIBLE : View.GONE);

        //联系人 联系电话
        txvContactPhone.setText(sdE.ContactName + " - " + sdE.ContactPhone);
        // The text shows "name - phone", or just one of them when the other is missing.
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
            // Appends the time limit after the reception date in bold red through HTML. For
            // example a limit of "3天" adds "(处理时限 3天 )".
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
        // The appointment row is shown only when a date was bound.
        lnlAppointDate.setVisibility(txvAppointDate.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);

        //工单描述
        txvContent.setText(sdE.Content);

        //联系详情
        if (sdE.ServiceKind == 0) {
            // ServiceKind 0 shows the contact-detail link. Other kinds keep its layout default.
            txvContactDetail.setVisibility(View.VISIBLE);
        }

        //升级次数
        if (sdE.UpgradeTimes > 0) {
            // The text names the upgrade count, for example "第2次升级，查看原流程", and tapping it opens
            // the earlier order.
            lnlUpgradeTimes.setVisibility(View.VISIBLE);
            txvUpgradeTimes.setText("第" + sdE.UpgradeTimes + "次升级，查看原流程");
        }

        //设置图标
        switch (sdE.ServiceStateName) {
            // The status icon is chosen by the state name text. An unknown name clears the icon.
            // The in-progress icon has its own variant when FollowState is 1 under the
            // company-specific check.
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
            // With no customer (ID 0 or less) the owner marker and contact link are hidden,
            // overriding the settings made above.
            txvHouseHolder.setVisibility(ViewGroup.GONE);
            txvContactDetail.setVisibility(ViewGroup.GONE);
        }

        /**
         *  是否禁用整体反馈
         */
        if(("9".equals(sdE.Sources) || "8".equals(sdE.Sources)) && LocalStoreSingleton.getInstance().getAppSettingByIndex(33) == 1){
            // Feedback is disabled for sources "8" and "9" when app setting 33 is 1. setStepView
            // then locks step 9.
            isDisableFeedback = true;
        } else {
            isDisableFeedback = false;
        }
    }

    private void bindStep() {
        // 初始化动作/步骤按钮与工具栏
        setAction();
        // Order matters: setAction (just above) chooses ssnE, which setStepView and setToolBar
        // read. Previous steps are drawn first and current steps second, so a panel named in both
        // ends up editable.
        setStepView(true);
        setStepView(false);
        setToolBar();

        // Online and without local edits, it finally fetches the list row whose reply saves the
        // order locally.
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
            // Offline, only an order already accepted (reason -103) gets the local-store button.
            if (ssnE.IsCanAccept != 1 && ssnE.CanNotAcceptReason == -103) {
                lnlLocalStore.setVisibility(View.VISIBLE);
            }
        } else {
            //在线时
            //判断当前服务是否可接收
            if (ssnE.IsCanAccept == 1) {
                // An order that can still be accepted shows only the accept button, and every step
                // panel except step 10 is disabled, so nothing can be edited before accepting.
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
                // Reason -106 accepts automatically. Reason -103, set after accepting, shows the
                // toolbar.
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
            // An empty or null step list leaves ssnE and the action text unchanged.
            return;
        }

        // Looks at every interface ID of the first row, but the last one in the string decides,
        // since each pass overwrites ssnE. For example "18,9" ends with the first row.
        String[] strInterfaceIDs = lstSsnE.get(0).InterfaceID.split(",");
        for (String strInterfaceID : strInterfaceIDs) {
            switch (strInterfaceID) {
                // Above 0 it picks the row that jumps to 21, otherwise a row that jumps elsewhere.
                // For example an amount of 120 picks the row with "21" in JumpInterfaceID.
                case "18":
                    //物料金额大于 0 时优先选择跳转到 21 的动作
                    ssnE = getDynamicAction("21", sdE.MaterialsAmount > 0);
                    break;
                // The threshold here is 500, so 500 itself takes the row without "23" and 500.01
                // takes the row with it.
                case "21":
                    //物料金额大于 500 时优先选择跳转到 23 的动作
                    ssnE = getDynamicAction("23", sdE.MaterialsAmount > 500);
                    break;
                default:
                    // Any other interface simply takes the first row as the action.
                    ssnE = lstSsnE.get(0);
                    break;
            }
        }
        // The action button text follows the chosen row.
        txvAction.setText(ssnE.ActionName);
    }

    /**
     * Returns the last step whose JumpInterfaceID contains the target as a substring. "21" also
     * matches "121". When the condition is false, the last step whose JumpInterfaceID is set but
     * lacks the target is returned instead. If no step qualifies, the first step is returned.
     * lstSsnE must be non-empty.
     */
    private ServiceStepNowE getDynamicAction(String targetInterfaceID, boolean isMeetCondition) {
        // 根据跳转接口选择动作，找不到时取第一个
        ServiceStepNowE selectE = null;
        ServiceStepNowE optionE = null;
        if (targetInterfaceID != null) {
            for (ServiceStepNowE e : lstSsnE) {
                if (e.JumpInterfaceID != null) {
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

    /**
     * Fills the panels named in PreInterfaceID (previous steps, read-only) or InterfaceID (current
     * steps, editable) from sdE. Null strings become empty first, and an empty string matches no
     * case, so nothing is drawn. Previous steps also remove the picker arrows from their fields.
     */
    private void setStepView(boolean isPre) {

        if (ssnE.PreInterfaceID == null) {
            ssnE.PreInterfaceID = "";
        }

        if (ssnE.InterfaceID == null) {
            ssnE.InterfaceID = "";
        }

        for (String item : isPre ? ssnE.PreInterfaceID.split(",") : ssnE.InterfaceID.split(",")) {
            switch (item) {
                // Step 1. A previous step shows the completed layout (mode2) without arrows. A
                // current step enables the panel and, when app setting 27 is 2, disables the two
                // times and the hours.
                case "1":
                    if (isPre) {
                        preStep(txvStep1, lnlStep1);
                        lnlStep1_mode1.setVisibility(View.GONE);
                        lnlStep1_mode2.setVisibility(View.VISIBLE);
                        txvArriveDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        txvAccomplishTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        txvEquipID.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        txvBuildReason.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        nowStep(txvStep1, lnlStep1);
                        if(LocalStoreSingleton.getInstance().getAppSettingByIndex(27) == 2){
                            doView(txvArriveDate, false);
                            doView(txvAccomplishTime, false);
                            doView(edtWorkHour, false);
                        }


                        // nowStep left the panel open, so the flag is set to match.
                        isDisplayStep1 = true;

                        // ServiceKind 3 or 4 cannot pick equipment, so the equipment field is
                        // disabled and loses its arrow.
                        if (sdE.ServiceKind == 3 || sdE.ServiceKind == 4) {
                            txvEquipID.setEnabled(false);
                            txvEquipID.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }

                        if (sdE.IsBuildReason == 0) {
                            sdE.IsBuildReason = 0;
                        }
                    }

                    // A date whose getYear() is 8099 counts as unset. Then isYJL fills the arrive
                    // date from the previous step's date and the accomplish time with now.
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

                    // The hours are shown rounded to two places, for example 1.755 becomes the
                    // result of Utils.getRound(1.755, 2).
                    edtWorkHour.setText(Utils.getRound(sdE.WorkHour, 2));
                    txvEquipID.setText(sdE.EquipID > 0 ? (sdE.EquipName) : "");

                    // Both delay texts show the stored count, for example 3 becomes "3天".
                    bindDelayDays();

                    // Under this company-specific check, state "2" with a warranty value shows the
                    // party from IsWarranty: 0 is "物业", 2 is "地产" and anything else asks to
                    // choose.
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
                            // Otherwise the stored name wins. Failing that, IsBuildReason 1 to 3
                            // indexes arrBuildReason, for example 2 shows "第三方". The
                            // isPackageHengDa default then sets 1.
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
                    }else{
                        // Same rule as above for every other company: the name first, then the
                        // index, then the placeholder or the package default.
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

                    // A current step that already has before-photos switches to the completed
                    // layout.
                    if (sdE.PhotoAnnexList != null && sdE.PhotoAnnexList.size() > 0 && !isPre) {
                        lnlStep1_mode1.setVisibility(View.GONE);
                        lnlStep1_mode2.setVisibility(View.VISIBLE);
                    }

                    // isPre is passed as isThumbnail, so an empty list shows the placeholder only
                    // for previous steps.
                    showPhoto(sdE.PhotoAnnexList, imvPhotoAnnex, txvPhotoAnnex, "处理前", isPre, true);
                    showPhoto(sdE.DealPhotoList, imvDealPhoto, tvxDealPhoto, "处理后", isPre, true);
                    showPhoto(sdE.ConfirmationFormList, imvConfirmationForm, txvConfirmationForm, "客户确认单", isPre, true);
                    break;
                // Step 15. initComplaintsAttachment runs first, because the body below uses
                // llDealOrderAttachment and ivDealOrderAttachment.
                case "15":
                    if (isPre) {
                        initComplaintsAttachment();//工单投诉附件
                        preStep(txvStep15, lnlStep15);
                    } else {
                        nowStep(txvStep15, lnlStep15);
                        initComplaintsAttachment();
                        isDisplayStep15 = true;
                    }

                    // Under its company-specific check, the problem-reason field is used for the
                    // advice text, and the attachment row, solution and result fields are hidden.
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
                    // Deal photos are shown in the attachment view for this step instead of the
                    // step-1 deal view.
                    showPhoto(sdE.DealPhotoList, ivDealOrderAttachment, tvDealOrderAttachment, "附件", isPre, true);
                    break;

                // Steps 16 and 17 share one panel and the SpotCircs field.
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

                // Step 18. Previous steps drop the arrows from the handler and finish-time fields.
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

                    // The materials row is kept only for ServiceKind 3 or 4.
                    if (sdE.ServiceKind != 3 && sdE.ServiceKind != 4) {
                        lnlMaterials.setVisibility(View.GONE);
                    }

                    break;
                case "20":
                    if (isPre) {
                        preStep(txvStep20, lnlStep20);
                        txvFeedBackUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        // Previous visit steps also show who arranged the visit and when.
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
                // Step 22. A current acceptance step without local edits defaults to passed (1).
                case "22":
                    if (isPre) {
                        preStep(txvStep22, lnlStep22);
                    } else {
                        nowStep(txvStep22, lnlStep22);
                        isDisplayStep22 = true;

                        // With local edits, the stored result is kept instead.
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

                // Step 25. A current step without local edits stamps the contact time with now.
                case "25":
                    if (isPre) {
                        preStep(txvStep25, lnlStep25);
                    } else {
                        nowStep(txvStep25, lnlStep25);
                        isDisplayStep25 = true;

                        if (!activity.bllOff.isEdit(ServiceID)) {
                            sdE.ContactDateTime = DataUtils.getNowToFormatMilliseconds();
                        }
                    }

                    edtContactUnitName.setText(sdE.ContactUnitName);
                    bindNormalDateTime(txvContactDateTime, sdE.ContactDateTime);
                    edtContactFeedBackDetail.setText(sdE.ContactFeedBackDetail);
                    tgbThirdUnit.setChecked(sdE.ThirdUnit == 1);
                    // Opens the third-party sub-panel when ThirdUnit is 1 and closes it otherwise.
                    stepOnClick(lnlThird, null, !tgbThirdUnit.isChecked());


                    edtThirdContactUnitName.setText(sdE.ThirdContactUnitName);
                    edtThirdContactFeedBackDetail.setText(sdE.ThirdContactFeedBackDetail);
                    showPhoto(sdE.ThirdUnitPhotoList, imvThirdUnitPhoto, txvThirdUnitPhoto, "上传（录音、截图）", isPre, true);

                    break;
                // Step 26. A current step without local edits stamps the site time with now, and
                // previous steps drop the reservation arrow.
                case "26":
                    if (isPre) {
                        preStep(txvStep26, lnlStep26);
                        txvSiteReservationDateTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        nowStep(txvStep26, lnlStep26);
                        isDisplayStep26 = true;

                        if (!activity.bllOff.isEdit(ServiceID)) {
                            sdE.SiteDateTime = DataUtils.getNowToFormatMilliseconds();
                        }
                    }

                    tgbSiteSurvey.setChecked(sdE.SiteSurvey == 1);
                    bindNormalDateTime(txvSiteDateTime, sdE.SiteDateTime);
                    bindNormalDateTime(txvSiteReservationDateTime, sdE.SiteReservationDateTime);
                    edtSiteFeedBackDetail.setText(sdE.SiteFeedBackDetail);
                    break;
                // Step 9. Both branches call nowStep for step 9. When an evaluation exists, the
                // previous branch also shows step 10 read-only. The current branch defaults
                // BackResult and Timeliness to 1 when there are no local edits.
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

                        if (!activity.bllOff.isEdit(ServiceID)) {
                            sdE.BackResult = 1;
                            sdE.Timeliness = 1;
                        }

                        // Disabled feedback locks the panel and marks the step not acceptable with
                        // reason -104.
                        if(isDisableFeedback){
                            traversalView(lnlStep9, false);
                            ssnE.IsCanAccept = 0;
                            ssnE.CanNotAcceptReason = -104;
                        }
                    }

                    txvBackResult.setText(sdE.BackResult == 1 ? "有效" : "无效");

                    // Other companies keep the stars and hide the radios, showing the result row
                    // only for valid feedback. Company "197" keeps the radios and hides the star
                    // and timeliness rows.
                    if(!"197".equals(LocalStoreSingleton.getInstance().getCompanyID())){
                        lnlBackResult.setVisibility(sdE.BackResult == 1 ? View.VISIBLE : View.GONE);
                        rg_satisfaction.setVisibility(View.GONE);
                    } else {
                        rtbSatisfaction.setVisibility(View.GONE);
                        rylt_result.setVisibility(View.GONE);
                        rylt_isintime.setVisibility(View.GONE);
                    }
                    tglTimeliness.setChecked(sdE.Timeliness == 1);
                    // Codes 1 to 5 map back to 5 to 1 stars and 0 means none, for example Attitude
                    // 2 shows 4 stars.
                    rtbAttitude.setRating(sdE.Attitude == 0 ? 0 : 6 - sdE.Attitude);
                    rtbSatisfaction.setRating(sdE.Satisfaction == 0 ? 0 : 6 - sdE.Satisfaction);

                    // Only codes 1, 4 and 5 check a radio button. Any other code leaves them
                    // unchecked.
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

                    // The evaluation panel is opened and then disabled, so it stays readable but
                    // cannot be edited.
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

                        // The evaluation code is shown as 6 minus it, for example 4 shows 2 stars.
                        rbCustomSatisfaction.setRating(6 - serviceWXE.Satisfaction);
                        edtCustomerIdea_wx.setText(serviceWXE.CustomerIdea == null ? "" : serviceWXE.CustomerIdea.trim());


                        // The isHd package also shows when the evaluation was given.
                        if (isHd) {
                            rlEvaluationTime.setVisibility(View.VISIBLE);
                            tvEvaluationTime.setText(serviceWXE.EvaluationTime == null ? "" : serviceWXE.EvaluationTime.trim());
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Exact match against the comma-separated InterfaceID of ssnE, so "1" does not match "15".
     * ssnE and its InterfaceID must be non-null.
     */
    private boolean isNowStep(String stepKind){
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

    /**
     * Reads the form again and checks it, then sets ActionFlag 0.
     */
    private void doUpload(){
        if(!getDataFromView(true)){return;}
        sdE.ActionFlag=0;//只修改动作标识
        // The first branch asks for the next handler: FixStepUserWay 0, or dispatch with a
        // material amount. The second asks for a department. Otherwise it submits at once. The two
        // chooser branches submit from onActivityResult after an OK result.
        if(ssnE.FixStepUserWay==0 || isNowStep("18")&&sdE.MaterialsAmount>0){
            Intent i = new Intent(activity, ServiceChooseUser.class);
            i.putExtra("title", ssnE.ActionName);
            i.putExtra("FlowID", sdE.FlowID);
            i.putExtra("CurrStepID", ssnE.StepID);
            i.putExtra("PrecinctID",sdE.PrecinctID);
            i.putExtra("HouseID",Long.valueOf(sdE.CustomerRoomID));
            i.putExtra("IsGetCurrStepUser",0);
            i.putExtra("isNext",true);
            startActivityForResult(i, CHOOSE_ORDERUSERNAME_NEXT_STEP);
        } else if(ssnE.FixStepUserWay==6||isNowStep("18")&&sdE.MaterialsAmount>0){
            startActivityForResult(new Intent(activity, ServiceChooseDepartment.class),CHOOSE_SERVICE_DEPARTMENT);
        } else {
            // Direct submit, used when the flow fixes the next handler.
            mHttpUpload.runRunnableUpload("正在提交",1,FILE_KIND);
        }
    }

    /**
     * Reads the form without the required checks, saves the photo rows locally, sets IsEdit 1 and
     * stores the detail. Returns -100 when reading fails.
     */
    private ReturnCodeE localStore() {
        if(!getDataFromView(false)){
            rc.Code=-100;
            return rc;
        }
        // isCreate false writes the rows at once without downloading anything.
        savePhoto(bPhotoSql,fileTask,ServiceID,sdE,false,null);
        sdE.IsEdit=1;
        rc=activity.bllOff.updateServiceDetail(sdE,rc);
        return rc;
    }

    /**
     * Copies the inputs of every interface in the current step into sdE. When isCheck is true, it
     * also checks the required inputs, toasts the first problem and returns false. Several steps
     * set bind users and user names even when isCheck is false.
     */
    private boolean getDataFromView(boolean isCheck){
        // Under the company-specific check, an order in state "2" that still needs follow-up
        // blocks every step.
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
                    // Empty hours count as 0.0. Text that is not a number makes Float.valueOf
                    // throw NumberFormatException.
                    sdE.WorkHour = Float.valueOf(ht.isEmpty()?"0.0":ht);
                    sdE.SpotCircs=edtSpotCircs1.getText().toString().trim();
                    if(isCheck){
                        // App setting 31 at 0 requires at least one before-photo.
                        if(LocalStoreSingleton.getInstance().getAppSettingByIndex(31)==0&&sdE.PhotoAnnexList.size()<=0){
                            toastShow("请拍摄处理前照片",0);
                            return false;
                        }
                        // Company "167", or app setting 27 at 2, also requires after-photos and
                        // the confirmation form.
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
                        // Under the company-specific check a repair part must be chosen before
                        // step 1 can be submitted. Steps 15, 16 and 17 below use the same rule.
                        if(GlobalApplication.getInstance().isCompanyHuaShang()){
                            if (TextUtils.isEmpty(sdE.MultiServiceTypeID)) {
                                toastShow("请选择维修部位", 0);
                                return false;
                            }
                        }
                        // Arrive and accomplish times are both required before submit.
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
                            // Unless the package-specific exemption applies, a responsible party
                            // must be chosen, and the placeholder "请选择" counts as missing.
                            String p = txvBuildReason.getText().toString().trim();
                            if(TextUtils.isEmpty(p) || p.equals("请选择")){
                                toastShow("请选择责任方主体",0);
                                return false;
                            }
                        }
                        // -1 from the responsibility chooser becomes 0 here.
                        sdE.IsBuildReason = sdE.IsBuildReason < 0 ? 0 : sdE.IsBuildReason;
                        if(sdE.SpotCircs.isEmpty()){
                            toastShow("请输入处理结果",0);
                            return false;
                        }
                    }
                    break;
                case "9"://评价
                    // The comment is copied even when isCheck is false.
                    sdE.CustomerIdea=edtCustomerIdea.getText().toString().trim();
                    // With no visitor chosen, the current user becomes the visitor.
                    if(TextUtils.isEmpty(sdE.FeedBackUserID)){
                        //默认由当前用户回访
                        sdE.FeedBackUserID = "" + LocalStoreSingleton.getInstance().getUserId();
                        sdE.FeedBackUserName=LocalStoreSingleton.getInstance().getUserName();
                    }
                    // Valid feedback needs a satisfaction code, and a comment unless the code is 1
                    // (satisfied). Invalid feedback clears the ratings and the comment.
                    if (sdE.BackResult==1){
                        if (isCheck){
                            if (sdE.Satisfaction<=0){
                                toastShow("请选择满意度",0);
                                return false;
                            }
                            if (sdE.CustomerIdea.isEmpty()&&sdE.Satisfaction!=1){
                                toastShow("请输入客户反馈意见",0);
                                return false;
                            }
                        }
                    }else{
                        // Resetting the controls also fires their listeners, so Timeliness becomes
                        // 3 and both star codes become 6.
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
                    // Under its company-specific check only the advice is read and checked, and
                    // the break skips the standard fields.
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
                        // App setting 65 at 0 requires at least one attachment.
                        if(LocalStoreSingleton.getInstance().getAppSettingByIndex(65)==0&&sdE.DealPhotoList.isEmpty()){
                            toastShow("请拍摄附件", 0);
                            return false;
                        }
                    }
                    break;
                case "21"://审核
                    // Above 500 the flow must supply a next handler. Otherwise the order goes back
                    // to the dispatched handler (OrderUserID).
                    if(sdE.MaterialsAmount>500){
                        if(isBindUsersErr()){
                            return false;
                        }
                    }else{
                        sdE.BindUsers = sdE.OrderUserID;
                    }
                    // The checker is always the current user.
                    sdE.CheckUserID=LocalStoreSingleton.getInstance().getUserId();
                    sdE.CheckUserName=LocalStoreSingleton.getInstance().getUserName();
                    sdE.CheckRemark=edtCheckRemark.getText().toString().trim();
                    if(isCheck){
                        if (sdE.CheckRemark.isEmpty()) {
                            toastShow("请输入审核意见", 0);
                            return false;
                        }
                        // The check date is stamped only on a checked submit.
                        sdE.CheckDate = DataUtils.getNowToFormatNormal();
                    }
                    break;
                case "23"://复核
                    // The review step always sends the order back to the dispatched handler.
                    sdE.BindUsers = sdE.OrderUserID;
                    sdE.ReviewUserID=LocalStoreSingleton.getInstance().getUserId();
                    sdE.ReviewUserName=LocalStoreSingleton.getInstance().getUserName();
                    sdE.ReviewRemark=edtReviewRemark.getText().toString().trim();
                    if(isCheck){
                        if (sdE.ReviewRemark.isEmpty()) {
                            toastShow("请输入复核意见", 0);
                            return false;
                        }
                        // The review date is stamped only on a checked submit.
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
                    // Steps 16 and 17 read the shared field into SpotCircs.
                    sdE.SpotCircs = edtSpotCircs1617.getText().toString().trim();
                    if(isCheck&&sdE.SpotCircs.isEmpty()){
                        toastShow("请输入处理结果",0);
                        return false;
                    }
                    break;
                case "18"://派工
                    // Dispatch binds the chosen handler as the next user.
                    sdE.BindUsers = sdE.OrderUserID;
                    sdE.DispatchingRemark=edtDispatchingRemark.getText().toString().trim();
                    String mamount = edtMaterialsAmount.getText().toString().trim();
                    try {
                        // An empty or unparsable amount becomes 0.
                        sdE.MaterialsAmount = Float.parseFloat(mamount == null || mamount.isEmpty() ? "0.00" : mamount);
                    } catch (Exception e) {
                        sdE.MaterialsAmount = 0.0f;
                    }
                    if(isCheck){
                        // A checked dispatch needs a chosen handler.
                        if (sdE.OrderUserID.isEmpty()) {
                            toastShow("请选择处理人", 0);
                            return false;
                        }
                    }
                    break;
                case "20"://回访
                    // Binds the chosen visitor as the next user.
                    sdE.BindUsers = sdE.FeedBackUserID;
                    if(isCheck){
                        if (sdE.FeedBackUserID.isEmpty()) {
                            toastShow("请选择回访人", 0);
                            return false;
                        }
                    }
                    break;
                case "25":
                    // The contact-unit texts are read for every submit, and the third-party ones
                    // only matter when ThirdUnit is 1.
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
                        // A third-party contact needs a unit name, feedback and at least one
                        // recording or screenshot.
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
                        // The site step needs a reservation time and feedback.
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
                    // The current user is the acceptor, and the date is stamped only on a checked
                    // submit.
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
     * FixStepUserWay 1 is treated as a flow without a next handler: a dialog is shown and the step
     * stops.
     */
    private boolean isBindUsersErr(){
        if(ssnE.FixStepUserWay==1){
            showConfirmDialog("提醒", "流程设置错误，没有下一步处理人！", "确定", null, true, null);
            return true;
        }
        return false;
    }

    /**
     * Passes every result to onPhotoResult first, then handles the codes that are not photo codes.
     * Almost every branch acts only on RESULT_OK, so a cancelled screen changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 图片的返回处理
        onPhotoResult(requestCode, resultCode, data);

        // Stores the chosen handler IDs and names. The next submit uses them through
        // getDataFromView.
        if (requestCode == CHOOSE_ORDERUSERNAME) {
            if (resultCode == activity.RESULT_OK) {
                sdE.OrderUserID = data.getStringExtra("Users");
                sdE.OrderUserName = data.getStringExtra("names");
                txvOrderUserName.setText(sdE.OrderUserName);
            }
            // 回访人
        } else if (requestCode == CHOOSE_FEEDBACKUSERNAME) {
            if (resultCode == activity.RESULT_OK) {
                sdE.FeedBackUserID = data.getStringExtra("Users");
                sdE.FeedBackUserName = data.getStringExtra("names");
                txvFeedBackUserName.setText(sdE.FeedBackUserName);
            }
        } else if (requestCode == CHOOSE_ORDERUSERNAME_NEXT_STEP) {
            // With the next handler chosen, the users and advice are stored and the upload starts.
            if (resultCode == activity.RESULT_OK) {
                sdE.BindUsers = data.getStringExtra("Users");
                sdE.Advice = data.getStringExtra("Advice");
                mHttpUpload.runRunnableUpload("正在提交", 1, FILE_KIND);
            }
        } else if (requestCode == CHOOSE_SERVICE_DEPARTMENT) {
            if (resultCode == activity.RESULT_OK) {
                // The department chooser supplies the user and the payment type, and then the
                // upload starts.
                sdE.BindUsers = data.getStringExtra("ParamUserID");
                sdE.PaymentType = data.getStringExtra("PaymentType");
                mHttpUpload.runRunnableUpload("正在提交", 1, FILE_KIND);
            }
        }
        else if (requestCode == SERVICE_EDIT) {
            if (resultCode == activity.RESULT_OK) {
                // A successful edit reloads the whole detail, online or from the local store.
                runRunnable_Detail();
            }
        }
        else if (requestCode == OTHER_ACTOIN) {
            // Every screen launched under OTHER_ACTOIN ends here: an OK result clears the local
            // copy and closes this screen with RESULT_OK.
            if (resultCode == activity.RESULT_OK) {
                deleteServiceCache();
                activity.setResult(activity.RESULT_OK);
                activity.finish();
            }
        }
        // 升级
        else if (requestCode == CHOOSETYPE) {
            if (resultCode == activity.RESULT_OK) {
                // The upgrade target type comes from the style-8 picker, and then the submit runs.
                sdE.UpgradeServiceTypeID = data.getLongExtra("ServiceTypeID", 0);
                doUpload();
            }
        }
        //扫描（添加设备编号）
        else if (requestCode == QR_SCAN_EQUIP_ID) {
            if (resultCode == activity.RESULT_OK) {
                // The first part of the code must be a number and the fourth is shown. For example
                // "12∝a∝b∝Pump" stores EquipID 12 and shows "Pump".
                String qcodeRes = data.getStringExtra("result");
                String[] qcodeTypes = qcodeRes.split("∝");
                // Fewer than four parts is rejected with a toast that shows the raw code.
                if (qcodeTypes.length >= 4) {
                    long EquipID = 0;
                    try {
                        EquipID = Long.valueOf(qcodeTypes[0]);
                    } catch (Exception e) {
                        toastShow("二维码格式不正确:" + qcodeRes, 0);
                        return;
                    }
                    sdE.EquipID = EquipID;
                    txvEquipID.setText(qcodeTypes[3]);
                } else {
                    toastShow("二维码格式不正确:" + qcodeRes, 0);
                }
            }
        }
        //延期天数
        else if (requestCode == ADD_DELAY_DAY) {
            if (resultCode == activity.RESULT_OK) {
                // The new count is shown through bindDelayDays.
                sdE.DelayDays = data.getIntExtra("DelayDays", 0);
                bindDelayDays();
            }
        } else if (requestCode == STAFF_HOURS_CODE) {
            if (resultCode == activity.RESULT_OK) {
                // The names are always shown; the total replaces the hours only while they are
                // locked.
                String users = data.getStringExtra("STAFF_HOURS_USER");
                double time = data.getDoubleExtra("STAFF_HOURS_TIME", 0);
                tvStaffHours.setText(users);
                if (isStaffHoursDisableEdit()) edtWorkHour.setText(Utils.getRound(time, 2));
                LogUtil.i("onActivityResult: " + time);
            }
        } else if (requestCode == RESULT_CHOOSE_UPGRADE_TYPE) {
            if (resultCode == activity.RESULT_OK) {
                // The chosen assignees are stored, and then the submit runs.
                sdE.UpgradeAssigners = data.getStringExtra("Users");
                LogUtil.d("result = " + sdE.UpgradeAssigners);
                doUpload();
            }
        } else if (requestCode == RECLASSIFIED_RESULT) {//打开服务类型树
            if (resultCode == activity.RESULT_OK) {
                // The picked ID is stored as text in MultiServiceTypeID, and the name goes to the
                // text matching the order's style.
                mReclassifiedId = data.getLongExtra("ServiceTypeID", 0);
                mReclassifiedName = data.getStringExtra("ServiceTypeName");
                sdE.MultiServiceTypeID = mReclassifiedId + "";
                sdE.MultiServiceTypeName = mReclassifiedName;
                // Advisory and service both show the result in the advisory text.
                switch (ServiceStyleType.getStyleByCode(sdE.StyleID)) {
                    case repair://维修
                        tvReclassified.setText(mReclassifiedName);
                        break;
                    case complain://投诉进来的
                        tvComplaintReclassified.setText(mReclassifiedName);
                        break;
                    case advisory://咨询
                    case service://咨询
                        tvAdvisoryReclassified.setText(mReclassifiedName);
                        break;
                }
            }
        }
    }

    // **************************************拍照单元

    /**
     * 显示拍照选择框( 对应多张拍照的时候选择)
     */
    private void takePhoto(final ArrayList<PhotoE> photoList, String status, final String photoType, final int takeRequestCode, final int chooseRequestCode,
                           final int audioRequestCode, int managerRequestCode, final int drawRequestCode) {

        // With no files yet, it offers the capture methods allowed for photoType, but only while
        // the step named by status is current. With files it opens the manager instead, and tells
        // it whether editing is allowed.
        final boolean isNow = isNowStep(status);

        // An empty list outside the current step does nothing, since there is nothing to show or
        // add.
        if (photoList.size() <= 0) {
            if (!isNow) {
                return;
            }
            ItemAlertDialog.ItemBuilder builder = new ItemAlertDialog.ItemBuilder(activity);
            // Camera is always allowed, so this test is always true.
            if (getAddPhotoMethod("take", photoType)) {

                // In HD mode, TAKE_DEALPHOTO and TAKE_PHOTOANNEX skip the menu and open the camera
                // directly, even when album or other options would be allowed.
                if (isHd && (takeRequestCode == TAKE_DEALPHOTO || takeRequestCode == TAKE_PHOTOANNEX)) {
                    mediaTaker.takeImage(activity, takeRequestCode);
                    return;
                } else {
                    builder.addItem("拍照", new ItemAlertDialog.ItemBuilder.Callback() {

                        @Override
                        public void onItemClick(String title) {
                            mediaTaker.takeImage(activity, takeRequestCode);
                        }
                    });
                }
            }
            // The menu lists only the methods allowed for photoType, in the order camera, album,
            // audio, signing.
            if (getAddPhotoMethod("pick", photoType)) {
                builder.addItem("相册", new ItemAlertDialog.ItemBuilder.Callback() {

                    @Override
                    public void onItemClick(String title) {
                        // The picked paths are wrapped in an Intent under "PhotoList" and passed
                        // to onPhotoResult as if returned under chooseRequestCode.
                        mediaTaker.pickImage(activity, 99, new MediaTaker.OnImagePickListener() {
                            @Override
                            public void pickImageResult(ArrayList<ImageEntry> selectedImages) {
                                ArrayList<String> photoPathList = new ArrayList<String>();
                                for (ImageEntry imageEntry : selectedImages) {
                                    photoPathList.add(imageEntry.path);
                                }
                                Intent intent = new Intent();
                                intent.putStringArrayListExtra("PhotoList", photoPathList);
                                onPhotoResult(chooseRequestCode, activity.RESULT_OK, intent);
                            }
                        });
                    }
                });
            }
            // Audio is offered only for type "6", and its result returns under audioRequestCode.
            if (getAddPhotoMethod("audio", photoType)) {
                builder.addItem("录音", new ItemAlertDialog.ItemBuilder.Callback() {
                    @Override
                    public void onItemClick(String title) {
                        mediaTaker.audioRecord(activity, audioRequestCode);
                    }
                });
            }
            if (getAddPhotoMethod("draw", photoType)) {
                builder.addItem("签字", new ItemAlertDialog.ItemBuilder.Callback() {
                    @Override
                    public void onItemClick(String title) {
                        // The drawn file is passed to onPhotoResult under drawRequestCode with its
                        // path in "FilePath".
                        mediaTaker.draw(activity, new MediaTaker.OnDrawListener() {
                            @Override
                            public void drawResult(String fileName) {
                                Intent intent = new Intent();
                                intent.putExtra("FilePath", fileName);
                                onPhotoResult(drawRequestCode, activity.RESULT_OK, intent);
                            }
                        });
                    }
                });
            }
            builder.show();
        }
        // 显示已有的照片列表
        else {

            // The manager returns the whole list under managerRequestCode, and getFileFromResult
            // then replaces the list with it.
            Intent intent = new Intent(activity, ServicePhotoManager.class);
            intent.putExtra("IsNow", isNow);
            intent.putExtra("ServiceID", ServiceID);
            intent.putExtra("isOnLine", isOnLine);
            intent.putExtra("PhotoType", photoType);
            intent.putExtra("PhotoList", photoList);
            startActivityForResult(intent, managerRequestCode);
        }
    }

    /**
     * Camera is always allowed. The album is allowed for type "6", or for types "1", "3" and "5"
     * when app setting 12 is 1. Audio is allowed only for "6" and drawing only for "5". Any other
     * name gives false.
     */
    public static boolean getAddPhotoMethod(String name, String photoType) {
        boolean result = false;
        if ("take".equals(name)) {
            result = true;
        } else if ("pick".equals(name)) {
            boolean isLbs = photoType.equals("6");
            boolean isPickType = photoType.equals("1") || photoType.equals("3") || photoType.equals("5");
            int AppSettingIndex_12 = LocalStoreSingleton.getInstance().getAppSettingByIndex(12);
            boolean isPickBooleanTrue = AppSettingIndex_12 == 1;
            // 类型6始终可选相册，类型1、3、5需开启相册设置
            if (isLbs || (isPickType && isPickBooleanTrue)) result = true;
        } else if ("audio".equals(name)) {
            result = photoType.equals("6");
        } else if ("draw".equals(name)) {
            result = photoType.equals("5");
        }
        return result;
    }

    /**
     * Request codes map to a list and a photo type. The PHOTOANNEX codes go to PhotoAnnexList as
     * "1", the DEALPHOTO codes to DealPhotoList as "3", the CONFIRMATIONFORM codes to
     * ConfirmationFormList as "5", the ACCEPTANCEPHOTO codes to AcceptancePhotoList as "4" and
     * the THIRDUNITPHOTO codes to ThirdUnitPhotoList as "6".
     */
    private void onPhotoResult(int requestCode, int resultCode, Intent intent) {
        // Results that are not OK are ignored, so a cancelled capture adds nothing.
        if (resultCode == activity.RESULT_OK) {
            // 添加图片处理
            if (requestCode == TAKE_PHOTOANNEX) {
                // The before-photo is added first, and the arrive date is filled only if it was
                // empty.
                getFileFromResult(intent, "take", sdE.PhotoAnnexList, "1");
                // For TAKE_PHOTOANNEX the arrive date is filled only when still empty. The _PRE
                // codes always overwrite it and switch the layout from mode1 to mode2.
                if (txvArriveDate.getText().toString().trim().isEmpty()) {
                    // 添加服务单图片,自动填写到场日期（当前日期）

                    if (isYJL) {
                        txvArriveDate.setText(DataUtils.getDateTimeFormatNormal(ssnE.PrevDealDate));
                        // 预计完成
                        txvAccomplishTime.setText(DataUtils.getNowToFormatNormal());
                        sdE.ArriveDate = ssnE.PrevDealDate;
                    } else {
                        // 添加服务单图片,自动填写到场日期（当前日期）
                        String arriveDateStr = DataUtils.getDateStrFormat(new Date(), "yyyy-MM-dd HH:mm");
                        txvArriveDate.setText(arriveDateStr);
                        sdE.ArriveDate = DataUtils.getDateTimeStr(arriveDateStr);
                    }
                    // 参数60203010为0时，到场日期可以修改
                    txvArriveDate.setEnabled(false);
                    // Any number of dictionary entries is scanned, and the first match enables the
                    // arrive date.
                    for (DataDicE DdE : lstDdE) {
                        if (DdE.ParamTypeID.equals("60203010") && DdE.ParamValue.equals("0")) {
                            txvArriveDate.setEnabled(true);
                            break;
                        }
                    }
                }
            } else if (requestCode == TAKE_PHOTOANNEX_PRE) {
                // The same three steps repeat for both _PRE codes: add the file, show the
                // completed layout, then set the arrive date.
                getFileFromResult(intent, "take", sdE.PhotoAnnexList, "1");
                lnlStep1_mode1.setVisibility(View.GONE);
                lnlStep1_mode2.setVisibility(View.VISIBLE);
                if (isYJL) {
                    txvArriveDate.setText(DataUtils.getDateTimeFormatNormal(ssnE.PrevDealDate));
                    // 预计完成
                    txvAccomplishTime.setText(DataUtils.getNowToFormatNormal());
                    sdE.ArriveDate = ssnE.PrevDealDate;
                } else {
                    // 添加服务单图片,自动填写到场日期（当前日期）
                    String arriveDateStr = DataUtils.getDateStrFormat(new Date(), "yyyy-MM-dd HH:mm");
                    txvArriveDate.setText(arriveDateStr);
                    sdE.ArriveDate = DataUtils.getDateTimeStr(arriveDateStr);
                }
                // 参数60203010为0时，到场日期可以修改
                txvArriveDate.setEnabled(false);
                for (DataDicE DdE : lstDdE) {
                    if (DdE.ParamTypeID.equals("60203010") && DdE.ParamValue.equals("0")) {
                        txvArriveDate.setEnabled(true);
                        break;
                    }
                }
            } else if (requestCode == CHOOSE_PHOTOANNEX) {
                // Album picks only add files; they do not touch the arrive date.
                getFileFromResult(intent, "choose", sdE.PhotoAnnexList, "1");
            } else if (requestCode == CHOOSE_PHOTOANNEX_PRE) {
                getFileFromResult(intent, "choose", sdE.PhotoAnnexList, "1");
                lnlStep1_mode1.setVisibility(View.GONE);
                lnlStep1_mode2.setVisibility(View.VISIBLE);
                if (isYJL) {
                    txvArriveDate.setText(DataUtils.getDateTimeFormatNormal(ssnE.PrevDealDate));
                    txvAccomplishTime.setText(DataUtils.getNowToFormatNormal());
                    sdE.ArriveDate = ssnE.PrevDealDate;
                } else {
                    // 添加服务单图片,自动填写到场日期（当前日期）
                    String arriveDateStr = DataUtils.getDateStrFormat(new Date(), "yyyy-MM-dd HH:mm");
                    txvArriveDate.setText(arriveDateStr);
                    sdE.ArriveDate = DataUtils.getDateTimeStr(arriveDateStr);
                }
                // 参数60203010为0时，到场日期可以修改
                txvArriveDate.setEnabled(false);
                for (DataDicE DdE : lstDdE) {
                    if (DdE.ParamTypeID.equals("60203010") && DdE.ParamValue.equals("0")) {
                        txvArriveDate.setEnabled(true);
                        break;
                    }
                }
            } else if (requestCode == MANAGER_PHOTOANNEX) {
                // Manager results replace the whole annex list.
                getFileFromResult(intent, "manager", sdE.PhotoAnnexList, "1");
            } else if (requestCode == TAKE_DEALPHOTO) {
                // 记录拍照时间
                Bundle bundle = new Bundle();
                // Stores the capture time so getFileFromResult can set the accomplish time from
                // it.
                bundle.putSerializable("TakePhotoTime", new Date());
                intent.putExtras(bundle);
                getFileFromResult(intent, "take", sdE.DealPhotoList, "3");
            } else if (requestCode == CHOOSE_DEALPHOTO) {
                getFileFromResult(intent, "choose", sdE.DealPhotoList, "3");
            } else if (requestCode == MANAGER_DEALPHOTO) {
                getFileFromResult(intent, "manager", sdE.DealPhotoList, "3");
            } else if (requestCode == TAKE_CONFIRMATIONFORM) {
                getFileFromResult(intent, "take", sdE.ConfirmationFormList, "5");
            } else if (requestCode == CHOOSE_CONFIRMATIONFORM) {
                getFileFromResult(intent, "choose", sdE.ConfirmationFormList, "5");
            } else if (requestCode == MANAGER_CONFIRMATIONFORM) {
                getFileFromResult(intent, "manager", sdE.ConfirmationFormList, "5");
            } else if (requestCode == DRAW_CONFIRMATIONFORM) {
                getFileFromResult(intent, "draw", sdE.ConfirmationFormList, "5");
            } else if (requestCode == TAKE_ACCEPTANCEPHOTO) {
                getFileFromResult(intent, "take", sdE.AcceptancePhotoList, "4");
            } else if (requestCode == CHOOSE_ACCEPTANCEPHOTO) {
                getFileFromResult(intent, "choose", sdE.AcceptancePhotoList, "4");
            } else if (requestCode == MANAGER_ACCEPTANCEPHOTO) {
                getFileFromResult(intent, "manager", sdE.AcceptancePhotoList, "4");
            } else if (requestCode == TAKE_THIRDUNITPHOTO) {
                getFileFromResult(intent, "take", sdE.ThirdUnitPhotoList, "6");
            } else if (requestCode == CHOOSE_THIRDUNITPHOTO) {
                getFileFromResult(intent, "choose", sdE.ThirdUnitPhotoList, "6");
            } else if (requestCode == MANAGER_THIRDUNITPHOTO) {
                getFileFromResult(intent, "manager", sdE.ThirdUnitPhotoList, "6");
            } else if (requestCode == AUDIO_THIRDUNITPHOTO) {
                getFileFromResult(intent, "audio", sdE.ThirdUnitPhotoList, "6");
            }
        }
    }

    /**
     * 通用方法掉取文件
     */
    private void getFileFromResult(Intent intent, String type, List<PhotoE> photoList, String photoType) {
        // Adds files to photoList by source: camera, audio and drawing give one file name, the
        // album adds each path, and the manager replaces the list. Then it refreshes the view for
        // the photo type.
        String filename = null;
        if (type.equals("take")) {
            filename = mediaTaker.getFromTakePhoto(intent);
        } else if (type.equals("choose")) {
            // Every picked path becomes a new PhotoE of the given type.
            ArrayList<String> photoPathList = intent.getStringArrayListExtra("PhotoList");
            for (String photoName : photoPathList) {
                PhotoE photo = new PhotoE();
                photo.FileName = photoName;
                photo.PhotoType = photoType;
                photoList.add(photo);
            }
        } else if (type.equals("manager")) {
            // The manager's list replaces the current one in place, so sdE keeps the same list
            // object.
            photoList.clear();
            photoList.addAll((ArrayList<PhotoE>) intent.getSerializableExtra("PhotoList"));
        } else if (type.equals("audio")) {// 录音
            filename = mediaTaker.getFromAudio(activity, intent);
        } else if (type.equals("draw")) {
            filename = intent.getStringExtra("FilePath");
        }
        // A null name, from album, manager or a failed capture, adds nothing here.
        if (filename != null) {
            PhotoE photoE = new PhotoE();
            photoE.FileName = filename;
            photoE.PhotoType = photoType;
            photoList.add(photoE);
        }
        // 显示画面
        if (photoType.equals("1")) {
            showPhoto(sdE.PhotoAnnexList, imvPhotoAnnex, txvPhotoAnnex, "处理前", false, false);
        } else if (photoType.equals("3")) {
            if (isDealOrderAttachment) {
                showPhoto(sdE.DealPhotoList, ivDealOrderAttachment, tvDealOrderAttachment, "附件", false, false);// 变成附件处理方式
            } else {
                showPhoto(sdE.DealPhotoList, imvDealPhoto, tvxDealPhoto, "处理后", false, false);
            }
            // Only camera results under TAKE_DEALPHOTO carry TakePhotoTime, so album and manager
            // results leave the accomplish time unchanged.
            Date takePhotoDate = (Date) intent.getSerializableExtra("TakePhotoTime");
            // With app setting 27 at 1 or 2, the capture time becomes the accomplish time and the
            // hours are recomputed.
            if (LocalStoreSingleton.getInstance().getAppSettingByIndex(27) == 1 || LocalStoreSingleton.getInstance().getAppSettingByIndex(27) == 2) {
                //直接拍照 & 拍照时间不为空
                if (takePhotoDate != null) {
                    setAccomplishTime(DataUtils.getDateStrFormat(takePhotoDate, "yyyy-MM-dd HH:mm"));
                }
            }
            //如果是拍完照  则把完成时间设置为拍照 的 Time
        } else if (photoType.equals("5")) {
            showPhoto(sdE.ConfirmationFormList, imvConfirmationForm, txvConfirmationForm, "客户确认单", false, false);
        } else if (photoType.equals("4")) {
            showPhoto(sdE.AcceptancePhotoList, imvAcceptancePhoto, txvAcceptancePhoto, "验收", false, false);
        } else if (photoType.equals("6")) {
            showPhoto(sdE.ThirdUnitPhotoList, imvThirdUnitPhoto, txvThirdUnitPhoto, "上传（录音、截图）", false, false);
        }
    }

    /**
     * Shows the count in the title and the last file as the thumbnail. isRemote loads a server URL
     * by file ID when online and unedited, and a file path otherwise. An empty list shows the
     * placeholder when isThumbnail is set, and nothing otherwise.
     */
    private void showPhoto(List<PhotoE> PhotoList, ImageView imageView, TextView tvTitle, String name, boolean isThumbnail, boolean isRemote) {
        // 显示照片
        tvTitle.setText(name + "(" + PhotoList.size() + ")");
        if (PhotoList != null && PhotoList.size() > 0) {
            // The most recent file is the last one in the list.
            PhotoE photoE = PhotoList.get(PhotoList.size() - 1);
            String photPath = null;
            if (isRemote) {
                if (!isOnLine || activity.bllOff.isEdit(ServiceID)) {
                    photPath = "file://" + photoE.FileName;
                } else {
                    photPath = MenuUtils.GetImageUrlByID(photoE.ID);
                }
            } else {
                // A bare file name with no path separator is resolved under the BriraDor folder on
                // external storage.
                if (photoE.FileName.indexOf("/") < 0 && photoE.FileName.indexOf("\\") < 0) {
                    photPath = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/BriraDor/" + photoE.FileName;
                } else {
                    photPath = "file://" + photoE.FileName;
                }
            }

            // 其他文件格式
            if (photoE.FileName.lastIndexOf(".amr") > 0 || photoE.FileName.lastIndexOf(".m4a") > 0 || photoE.FileName.lastIndexOf(".mp3") > 0 || photoE
                    .FileName.lastIndexOf(".wma") > 0) {
                //设置背景
                imageView.setImageResource(android.R.drawable.presence_audio_busy);
                // Audio files get the system audio icon on grey, centred rather than stretched.
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            } else if (photoE.FileName.lastIndexOf(".3gp") > 0 || photoE.FileName.lastIndexOf(".mp4") > 0 || photoE.FileName.lastIndexOf(".wmv") > 0) {
                imageView.setImageResource(android.R.drawable.presence_video_busy);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            } else {
                // Images load through ImageLoader with the placeholder options and fill the view.
                mImageLoader.displayImage(photPath, imageView, options);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {
            // With no files, the placeholder is shown only for thumbnails; other views are cleared
            // to transparent.
            if (isThumbnail) {
                imageView.setImageResource(R.drawable.service_load_img);
            } else {
                imageView.setImageDrawable(null);
                imageView.setBackgroundColor(Color.TRANSPARENT);
            }

        }
    }

    /**
     * Appends the local rows stored for this order and file kind to PhotoList. The query is built
     * by concatenation from the two numbers.
     */
    private void getLocalPhoto(List<PhotoE> PhotoList, short FileKind) {
        String qcon = "and a.ClientTableID = " + ServiceID + " and FileKind = " + FileKind;
        // 获取本地照片记录
        List<PhotoE> lstReturn = bPhotoSql.GetByQuery(qcon, rc);
        // Rows are appended without checking what the list already holds.
        for (PhotoE item : lstReturn) {
            PhotoList.add(item);
        }
    }
    // *************************************************************拍照结束


    private void getPhotoUpload(List<PhotoE> photoUpload,
                                List<PhotoE> photoList) {
        // Only files not yet uploaded (IsUpLoad 0) are added. initPhoto marks every server file 1.
        for (PhotoE photoE : photoList) {
            if (photoE.IsUpLoad == 0) {
                photoUpload.add(photoE);
            }
        }
    }


    /**
     * Replaces null with an empty list and marks each entry IsUpLoad 1. Callers must use the
     * returned list, because a null argument cannot be replaced in place.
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
     * Tags all six lists with their file kinds and this order ID. With isCreate it downloads each
     * server file and then saves; otherwise it saves the rows at once.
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

        // When there is nothing to download, the callback runs at once, and no rows are saved.
        if (isCreate) {
            if (photoList.size() > 0) {

                photoThread(bPhotoSql, fileTask, serviceID, photoList, 0, runnable);
            } else {
                if (runnable != null) {
                    runnable.run();
                }
            }
        } else {
            // The kind string lists the same six kinds that addPhotoList assigned.
            bPhotoSql.Save(photoList, serviceID, "50,55,60,666,51,667");
        }
    }

    /**
     * Changes the PhotoE objects in place, so the sdE lists also carry the kind and order ID
     * afterwards.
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
     * and the posted callback moves on to the next file of the same batch. The save and the
     * callback run only after the last file. If photoIndex is out of range on entry, it returns
     * without saving or running the callback.
     */
    private static synchronized void photoThread(final B_Photo_Sql bPhotoSql,
                                                 final FileTask fileTask, final Long serviceID,
                                                 final List<PhotoE> files, final int photoIndex,
                                                 final Runnable runnable) {
        if (photoIndex < 0 || photoIndex >= files.size()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Runs on a new background thread. The download URL is built from the file ID, and
                // the name is reduced to its last path part.
                String url = MenuUtils.GetImageUrlByID(files.get(photoIndex).ID);

                files.get(photoIndex).FileName = new java.io.File(files.get(photoIndex).FileName).getName();
                fileTask.download(files.get(photoIndex).FileName, url,
                        localDir);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Back on the shared handler, the name becomes a path under localDir, for
                        // example "x.jpg" becomes localDir + "/x.jpg".
                        files.get(photoIndex).FileName = localDir + "/"
                                + files.get(photoIndex).FileName;

                        // The next file starts only after this one has finished, so downloads
                        // never overlap within one batch.
                        if (photoIndex + 1 < files.size()) {
                            photoThread(bPhotoSql, fileTask, serviceID, files, photoIndex + 1,
                                    runnable);
                        } else {
                            // The rows are saved once, after the last download, with their local
                            // paths.
                            bPhotoSql.Save(files, serviceID, "50,55,60,666,51,667");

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
     * Removes the order, its process rows and the photo rows of all six kinds. rc is passed to
     * each call, so it holds whatever the last call leaves in it.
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
        // The reply, "9992", continues to doAction only when IsDone is 1.
        showLoadingMessage();
        BaseRequestBean<B_Service> bBean = new BaseRequestBean<B_Service>();
        B_Service bll = new B_Service();
        bBean.t = bll;
        bBean.Data = bll.getIsDoneFollow(serviceID);
        mHttpTask.doRequest(bBean);
    }


    /* 执行动作(下一步) */
    private void doAction() {
        // A failed acceptance (result 0) asks for confirmation and submits as a type 1 upgrade.
        // ActionFlag 1 skips every upgrade path.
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
            // At step 9, company "197" offers the upgrade popup when the code is above 3, that is
            // "一般" (4) or "不满意" (5).
            serviceUpgradePopWindow.showPopupWindow(lnlToolBar);
        } else if (!"197".equals(LocalStoreSingleton.getInstance().getCompanyID()) && isNowStep("9") && sdE.BackResult == 1 && sdE.Satisfaction >= 3 && sdE.ActionFlag != 1) {
            // Other companies offer it for valid feedback with a code of 3 or more, and company
            // "213" upgrades as type 3 without asking.
            if ("213".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
                runRunnableUpgrade(3);
            } else {
                serviceUpgradePopWindow.showPopupWindow(lnlToolBar);
            }
        } else {

            // Every other case submits without an upgrade target.
            sdE.UpgradeType = 0; // 不升级
            sdE.UpgradeServiceTypeID = 0L;
            doUpload();
        }
    }

    /**
     * 填充日期控件显示
     */
    private void bindNormalDateTime(TextView txvText, String strDate) {
        // Empty strings, and dates whose getYear() is 8099, show as blank; everything else is
        // shown in the normal format.
        txvText.setText(!TextUtils.isEmpty(strDate) && DataUtils.getDate(strDate).getYear() != 8099 ?
                DataUtils.getDateTimeFormatNormal(strDate) : "");
    }


    /**
     * 选择日期
     */
    private void selectDateTime(String strDate, long minTimeMillSeconds, long maxTimeMillSeconds
            , OnDateSetListener onDateSetListener) {
        // Starts the picker at strDate, or at now when it is null or its getYear() is 8099. The
        // minimum is moved back one minute, so a minimum of 10:00:30 still lets 09:59 be picked.
        Date date = strDate == null || DataUtils.getDate(strDate).getYear() == 8099
                ? new Date() : DataUtils.getDate(strDate);
        //前一时间需往前挪一分钟
        DateTimerWheelPicker.showDateTimePicker(getActivity(), "请选择", date.getTime(), minTimeMillSeconds - 60 * 1000, maxTimeMillSeconds, onDateSetListener);
    }

    /**
     * Passes whether step 1 is current. The new day count returns under ADD_DELAY_DAY.
     */
    private void gotoDelayDaysDetail() {
        Intent intent = new Intent(activity, ServiceDelayDaysActivity.class);
        intent.putExtra("ServiceID", ServiceID);
        intent.putExtra("IsNow", isNowStep("1"));
        startActivityForResult(intent, ADD_DELAY_DAY);
    }

    /**
     * A count of 0 or less shows nothing, for example 3 shows "3天" in both delay texts.
     */
    private void bindDelayDays() {

        //根据delayDays构建“xx天”的表达
        txvDelayDays_mode1.setText(sdE.DelayDays > 0 ? sdE.DelayDays + "天" : "");
        txvDelayDays_mode2.setText(sdE.DelayDays > 0 ? sdE.DelayDays + "天" : "");
    }

    /**
     * Writes the display text and the stored value, then recomputes the hours from the two shown
     * times when the hours can be edited.
     */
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

    /**
     * Orange and clickable, or grey and not clickable while a submit is running.
     */
    private void setActionEnable(boolean enable) {
        if (enable) {
            txvAction.setBackgroundColor(Color.parseColor("#f4700b"));
            txvAction.setClickable(true);
        } else {
            txvAction.setBackgroundColor(Color.parseColor("#999999"));
            txvAction.setClickable(false);
        }
    }

    /**
     * Requests the recorded staff hours for the order. The reply, "252008", fills the names and
     * may fill the total.
     */
    private void getListData(long serviceID) {
        showLoadingMessage();
        BaseRequestBean<B_StaffHours> bll = new BaseRequestBean<B_StaffHours>();
        B_StaffHours bll2 = new B_StaffHours();
        bll.t = bll2;
        bll.Data = bll2.getListData(serviceID);
        mHttpTask.doRequest(bll);
    }


    /**
     * Adds the helper fragment once, under this fragment's tag and without a container, then finds
     * the record views and wires the player. It runs before initView, so rlRecord exists when
     * bindDetail runs.
     */
    private void initFrameFragment(View view) {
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
                // Nothing plays until bindDetail has split non-image report files into
                // mRecordList.
                if (null == mRecordList || mRecordList.isEmpty()) {
                    return;
                }

                mFrameFragment.downloadRecord(mRecordList.get(0), recordAnim);
            }
        });
    }

    /**
     * 获取升级工单类型
     */
    private void runGetUpgradeParam() {
            // isUpgrade is set before sending, so the shared param reply treats this as the
            // upgrade answer.
            isUpgrade = true;
            showLoadingMessage();
            BaseRequestBean<CheckParamBean> bll = new BaseRequestBean<>();
            CheckParamBean paramBean = new CheckParamBean();
            bll.t = paramBean;


            // Uses CheckParamBean rather than B_Service to build the param request.
            bll.Data = paramBean.getServiceParamType("60203006");
            mHttpTask.doRequest(bll);
    }

    /**
     * Looks up the attachment views once, with llDealOrderAttachment null as the guard, and only
     * while the activity is alive. Tapping the icon sets isDealOrderAttachment, so later
     * deal-photo results refresh this view.
     */
    private void initComplaintsAttachment() {
        if (llDealOrderAttachment == null && getActivity() != null && !getActivity().isFinishing()) {

            llDealOrderAttachment = mRootView.findViewById(R.id.ll_deal_order_attachment);
            ivDealOrderAttachment = mRootView.findViewById(R.id.iv_deal_order_attachment);
            tvDealOrderAttachment = mRootView.findViewById(R.id.tv_deal_order_attachment);
            llDealOrderAttachment.setVisibility(View.VISIBLE);

            // Status "15" allows capture only while step 15 is current, and the files go to
            // DealPhotoList.
            ivDealOrderAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDealOrderAttachment = true;
                    takePhoto(sdE.DealPhotoList, "15", "3", TAKE_DEALPHOTO, CHOOSE_DEALPHOTO, 0, MANAGER_DEALPHOTO, 0);
                }
            });

        }
    }

    /**
     * 关闭之前弹窗
     */
    private void closeShowMorePop() {
        // Dismisses only a popup that is showing, and always drops the reference.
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
        // Builds a new popup each time. The flags read here come from the permission reply, so
        // before it arrives every flagged entry is hidden.
        closeShowMorePop();

        // Under the company-specific check the transfer entry reads "派单"; otherwise it reads "转单".
        boolean showDispatchText = GlobalApplication.getInstance().isCompanyHuaShang();

        // The popup is as wide as the button and opens upward: it is dropped below the button,
        // then moved up by the button's height plus its own.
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
            // Every entry closes the popup first. Each launched screen returns under OTHER_ACTOIN,
            // where an OK result closes this screen.
            closeShowMorePop();

            if (IsCanTransfer == 0) {
                showConfirmDialog("提醒", "您没有转单权限", "确定", null, true, null);
                return;
            }
            Intent intent = new Intent(activity, ServiceTurn.class);
            intent.putExtra("ServiceID", ServiceID);
            intent.putExtra("CurrStepID", ssnE.StepID);
            intent.putExtra("FlowID", sdE.FlowID);
            intent.putExtra("HouseID", sdE.CustomerRoomID);
            startActivityForResult(intent, OTHER_ACTOIN);
        });
        //二次发送
        mShowMorePop.setOnClickListener(R.id.tv_copy_send, view -> {
            // Opens the pending screen with extra_type 3.
            closeShowMorePop();

            Intent intent = new Intent(getContext(), ServicePendingActivity.class);
            intent.putExtra("extra_service_id", ServiceID);
            intent.putExtra("extra_type", 3);
            // extra_type selects the mode on ServicePendingActivity: none for hold, 2 for force
            // close, 3 for second send. All actions here share OTHER_ACTOIN.
            startActivityForResult(intent, OTHER_ACTOIN);
        });
        //退单
        mShowMorePop.setOnClickListener(R.id.tv_rollback, view -> {
            // The rollback entry has no visibility flag, so the permission is checked only when it
            // is tapped.
            closeShowMorePop();

            if (IsCanBackTo == 0) {
                showConfirmDialog("提醒", "您没有退单权限", "确定", null, true, null);
                return;
            }
            Intent intent = new Intent(activity, ServiceBack.class);
            intent.putExtra("ServiceID", ServiceID);
            intent.putExtra("CurrStepID", ssnE.StepID);
            startActivityForResult(intent, OTHER_ACTOIN);
        });
        //作废
        mShowMorePop.setOnClickListener(R.id.tv_abandon, view -> {
            // Cancel checks the same flag that already hides this entry.
            closeShowMorePop();

            if (IsCanCancel == 0) {
                showConfirmDialog("提醒", "您没有作废权限", "确定", null, true, null);
                return;
            }

            Intent intent = new Intent(activity, ServiceCancel.class);
            intent.putExtra("ServiceID", ServiceID);
            startActivityForResult(intent, OTHER_ACTOIN);

        });
        //挂起
        mShowMorePop.setOnClickListener(R.id.tv_pending, view -> {
            // Pending opens the same screen as the toolbar pending button, without an extra_type.
            closeShowMorePop();
            Intent intent = new Intent(getContext(), ServicePendingActivity.class);
            intent.putExtra("extra_service_id", ServiceID);
            startActivityForResult(intent, OTHER_ACTOIN);
        });
        //强制关闭
        mShowMorePop.setOnClickListener(R.id.tv_force_close, view -> {
            // Force close opens the pending screen with extra_type 2.
            closeShowMorePop();
            Intent intent = new Intent(getContext(), ServicePendingActivity.class);
            intent.putExtra("extra_service_id", ServiceID);
            intent.putExtra("extra_type", 2);
            startActivityForResult(intent, OTHER_ACTOIN);
        });
        //转移工单
        mShowMorePop.setOnClickListener(R.id.tv_transfer_to_group, view -> {
            // Group transfer reuses ServiceCancel with extra_style 2.
            closeShowMorePop();

            Intent intent = new Intent(activity, ServiceCancel.class);
            intent.putExtra("ServiceID", ServiceID);
            intent.putExtra("extra_style", 2);
            startActivityForResult(intent, OTHER_ACTOIN);
        });

        //显示从底部往上弹窗
        mShowMorePop.showAsDropDown(tvOperateMore, 0, -(tvOperateMore.getHeight() + mShowMorePop.getHeight()));
    }

}
