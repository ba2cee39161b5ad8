/*
 * Hosts the app's main screen: a four-tab ViewPager kept in step with a bottom RadioGroup, plus
 * the dispatch from work-menu entries and scanned QR codes to feature screens. onCreate runs
 * initView then initData, which pick tab labels and icons by package type and app setting, fetch
 * H5 URLs, push settings and face-service auth. onResume checks server time and app version on
 * every return. Every network result comes back through onHttpSuccess or onHttpFailure and is
 * routed by its tag string. Screens that need a selected precinct first open
 * SettingPrecinctActivity for a result, and onActivityResult resumes the original target when it
 * returns result code 1.
 */
package com.brirador.wygljava.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.brirador.core.permission.PermissionHelper;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.delegate.globle.FileProvider7;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.rcwz.global.WZSDK;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.arrears.ArrearsActivity;
import com.brirador.wygljava.activity.assetsCheck.AssetsCheckActivity;
import com.brirador.wygljava.activity.assetsCheck.AssetsScanResultActivity;
import com.brirador.wygljava.activity.assetsWarehouse.AssetsWarehouseMainActivity;
import com.brirador.wygljava.activity.audit.AuditMainActivity;
import com.brirador.wygljava.activity.charge.ChargeMainActivity;
import com.brirador.wygljava.activity.charge.ChargeWebViewActivity;
import com.brirador.wygljava.activity.dailyReport.dailyReportActivity;
import com.brirador.wygljava.activity.emptyHouseInspect.EmptyHouseInspectActivity;
import com.brirador.wygljava.activity.equip.EquipInfo;
import com.brirador.wygljava.activity.equip.EquipInspectDesk;
import com.brirador.wygljava.activity.equip.EquipMaintainPlanList;
import com.brirador.wygljava.activity.equip.EquipMaintainRecheckList;
import com.brirador.wygljava.activity.equipBuild.EquipBuildInfo;
import com.brirador.wygljava.activity.equipBuild.EquipBuildInspectDesk;
import com.brirador.wygljava.activity.equipBuild.EquipBuildMaintainPlanList;
import com.brirador.wygljava.activity.equipBuild.EquipBuildMaintainRecheckList;
import com.brirador.wygljava.activity.familyRelationsReport.FamilyReportListActivity;
import com.brirador.wygljava.activity.fitmentInspect.FitmentInspectActivity;
import com.brirador.wygljava.activity.hospital.LCHospitalAuthenticationActivity;
import com.brirador.wygljava.activity.importantInfoReport.ImportantInfoListActivity;
import com.brirador.wygljava.activity.lvCheng.GaiaH5WebActivity;
import com.brirador.wygljava.activity.maintain.MaintainListActivity;
import com.brirador.wygljava.activity.maintenanceVisaSheet.MaintenanceVisaSheetMainActivity;
import com.brirador.wygljava.activity.matter.MatterFlowTodo;
import com.brirador.wygljava.activity.matter.MatterTodo;
import com.brirador.wygljava.activity.meterRead.MeterReadActivity;
import com.brirador.wygljava.activity.meterRead.ProjectMeterReadActivity;
import com.brirador.wygljava.activity.my.RFIDSettingActivity;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.activity.my.UserLoignMenuActivity;
import com.brirador.wygljava.activity.outManagement.OutManagementListActivity;
import com.brirador.wygljava.activity.parkingInspect.ParkingInspectActivity;
import com.brirador.wygljava.activity.publicHouse.PRHInspectionMainActivity;
import com.brirador.wygljava.activity.quality.HXQualityCheckActivity;
import com.brirador.wygljava.activity.quality.HXQualityMainActivity;
import com.brirador.wygljava.activity.quality.QualityItems;
import com.brirador.wygljava.activity.quality.QualityMainActivity;
import com.brirador.wygljava.activity.quality.QualityOnlineViewActivity;
import com.brirador.wygljava.activity.qualityReCheck.QualityReCheckList;
import com.brirador.wygljava.activity.qualityRecord.QualityRecordMainNewActivity;
import com.brirador.wygljava.activity.service.ServiceList;
import com.brirador.wygljava.activity.signIn.SignMainActivity;
import com.brirador.wygljava.activity.signIn.SignTeamActivity;
import com.brirador.wygljava.activity.task.HXTaskAddAndModifyActivity;
import com.brirador.wygljava.activity.task.HXTaskDesk;
import com.brirador.wygljava.activity.trace.TracingActivity;
import com.brirador.wygljava.activity.undertake.UndertakeInspectionActivity;
import com.brirador.wygljava.activity.warehouse.WarehouseMainActivity;
import com.brirador.wygljava.activity.work.OwnerQueryActivity;
import com.brirador.wygljava.activity.yazhushou.YazhushouLoginActivity;
import com.brirador.wygljava.activity.yazhushou.YazhushouQrCodeActivity;
import com.brirador.wygljava.adapter.MainActivityOfStateAdapter;
import com.brirador.wygljava.agent.data.bean.matter.BMessageCenter;
import com.brirador.wygljava.agent.data.bean.my.BVersionInfo;
import com.brirador.wygljava.agent.data.bean.system.B_GetUpdateInfo;
import com.brirador.wygljava.agent.data.bean.work.BWorkInfo;
import com.brirador.wygljava.agent.data.bean.work.QualityPermissionBean;
import com.brirador.wygljava.agent.data.bean.work.V9TokenBean;
import com.brirador.wygljava.agent.data.bean.work.VisitorBean;
import com.brirador.wygljava.agent.data.entity.common.MenuE;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;
import com.brirador.wygljava.agent.data.entity.work.WorkMenuE;
import com.brirador.wygljava.agent.helper.AESHelper;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.FineReportHelper;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.ParamDicTask;
import com.brirador.wygljava.agent.helper.UploadTask;
import com.brirador.wygljava.agent.helper.YaZhuShouHelper;
import com.brirador.wygljava.agent.util.BaiduFaceUtils;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.agent.util.trace.TraceOperateUtil;
import com.brirador.wygljava.application.Constants;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.house.CheckHouseProgressActivity;
import com.brirador.wygljava.house.type.CheckStage;
import com.brirador.wygljava.mvpmodule.bean.ConferenceEvent;
import com.brirador.wygljava.mvpmodule.bleOpenDoor.BleDoorListActivity;
import com.brirador.wygljava.mvpmodule.houseReview.HouseReviewActivity;
import com.brirador.wygljava.mvpmodule.houseVisit.HouseVisitActivity;
import com.brirador.wygljava.mvpmodule.ui.ConferenceCenterActivity;
import com.brirador.wygljava.mvpmodule.ui.ServiceCopyActivity;
import com.brirador.wygljava.views.basic_views.SpecialMessageDialog;
import com.brirador.wygljava.views.basic_views.WebViewActivity;
import com.brirador.wygljava.weex.Weex;
import com.xkw.saoma.MipcaActivityCapture;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Single activity that owns the tab pager, the update and time check dialogs, the APK download and
 * every menu or QR jump; request codes below tie a precinct-selection round trip back to the
 * screen that asked for it.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends BaseActionBarActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
	/**
	 * Public constant for callers that build query strings; it is not read anywhere in this class.
	 */
	public static final String QUESTION_MARK = "?";

	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no
	 * MainActivity is alive.
	 */
	private static MainActivity instance;

	private final String TAG = "MainActivity";

	/**
	 * Request code for the QR scanner started from menus 7700ZF and 7700K; its result is read with
	 * RESULT_OK, unlike the precinct codes below, which expect result code 1.
	 */
	private final int MATTER_QRCODE_SCAN = 10;

	/**
	 * Request codes from here down are passed to startActivityForResult when a precinct must be
	 * chosen first; each code maps back to one target screen in onActivityResult.
	 */
	private final int ACTIVITY_FITMENT_INSPECT = 101;
	private final int ACTIVITY_EMPTY_HOUSE_INSPECT = 102;
	private final int ACTIVITY_METER_READ = 103;
	/**
	 * Unlike the direct path through menu 7724, resuming this code adds extra_page_type 1 to
	 * ProjectMeterReadActivity.
	 */
	private final int ACTIVITY_METER_READ_2 = 1031;
	private final int ACTIVITY_PARKING_INSPECT = 104;
	private final int ACTIVITY_QUALITY = 105;
	/**
	 * Handled in onActivityResult, but no menu in gotoWorkDetail starts an activity with this
	 * code.
	 */
	private final int ACTIVITY_QUALITY_HX = 1051;
	private final int ACTIVITY_CHARGE_MAIN = 106;
	private final int ACTIVITY_OWNER_QUERY = 107;
	private final int EQUIP_QUERY = 108;
	private final int ACTIVITY_SERVICDE = 109;
	private final int ACTIVITY_ARREARS = 110;
	private final int ACTIVITY_ASSETSWAREHOUSE = 111;
	private final int ACTIVITY_HOUSE_VISIT = 112;
	private final int ACTIVITY_BUILD_QUERY = 113;
	private final int ACTIVITY_HOUSE_REVIEW = 114;// 入伙查验
	private final int ACTIVITY_BLE_OPEN_DOOR = 115;// 蓝牙开门
	private final int ACTIVITY_CHARGE_WEBVIEW = 120;
	private final int MAINTENANCEVISASHEET = 121;
	
	
	/**
	 * Package flags are read once in initData and decide tab labels, icons and a few menu
	 * branches.
	 */
	private boolean isPeiHu;// 是否陪护安装包
	private boolean isLvCheng;
	private boolean isMingDe;

	private ViewPager viewPager;
	private LinearLayout lnlTakePhoto, lnlPhotoEmpty;
	private RadioGroup mRadioGroup;
	private MainActivityOfStateAdapter adapter;
	public static MainActivity getInstance() {
		return instance;
	}

	/**
	 * Last numeric ID decoded from a scanned QR code; gotoQuality reads aidInt, and the equipment
	 * and asset jumps read aidLong, so gotoCheck must set them before calling those methods.
	 */
	private int aidInt;
	private long aidLong;

	/**
	 * URL path saved by menu 7700F while no precinct is selected, used after the precinct screen
	 * returns under ACTIVITY_CHARGE_WEBVIEW.
	 */
	private String JLCXURL = "";
	/**
	 * Filled from the 2552 response and opened by menu 7704E; until that response arrives it stays
	 * an empty string.
	 */
	private String LvTuURL = "";
	/**
	 * Filled from the 2553 response, which also opens it at once in Weex.
	 */
	private String ZGJURL = "";

	/**
	 * Tab button IDs in page order: the index of a button in this list is the ViewPager page it
	 * selects, and the reverse mapping is used in onPageSelected.
	 */
	private List<Integer> lstRadioButton = Arrays.asList(R.id.bottombtn_matter,
			R.id.bottombtn_work, R.id.bottombtn_colleague, R.id.bottombtn_my);

	/**
	 * Counts attached fragments in order: the first attached becomes mainListener0 and the fourth
	 * becomes mainListener. A fragment that does not implement OnMainListener at those positions
	 * makes the cast fail and is rethrown as ClassCastException. The count depends on fragments
	 * attaching in page order.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		try {
			switch (n) {
			case 0:
				mainListener0 = (OnMainListener) fragment;
				break;
			case 3:
				mainListener = (OnMainListener) fragment;
				break;
			}
			// Incremented for every attached fragment, including those at positions 1 and 2, so
			// later positions keep counting past 3.
			n++;
		} catch (Exception e) {
			throw new ClassCastException(toString() + " must implementOnMainListener");
		}
	}

	/**
	 * Attach counter read by onAttachFragment; it is never reset, so fragments re-attached after
	 * recreation of this instance continue from the old count.
	 */
	public int n = 0;

	/**
	 * initView must run before initData, because initData toggles lnlTakePhoto and lnlPhotoEmpty,
	 * which initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		instance = this;

		initView();
		initData();
		initBugly();
		initRCWZ();
	}

	/**
	 * Starts the WZSDK with terminal flag 3 and the stored server URL; menu 7746A later launches
	 * that SDK through YDWGlaunch.
	 */
	private void initRCWZ() {
		int terminalFlag=3;
		String serverURL = LocalStoreSingleton.getInstance().getServerUrl();
		WZSDK.YDWGinit(getApplication(), terminalFlag, serverURL);
	}

	/**
	 * 初始化Bugly 设置用户id
	 */
	private void initBugly() {
	    LocalStoreSingleton storeSingleton = LocalStoreSingleton.getInstance();
		// Builds the user tag as userId$userName$account$companyId$serverUrl, for example
		// 12$Li$li01$5$host/path, which is passed to the crash helper along with the server URL.
		StringBuffer userID = new StringBuffer();
		userID.append(storeSingleton.getUserId()).
									append("$").append(storeSingleton.getUserName()).
									append("$").append(storeSingleton.getUserAccount()).
									append("$").append(storeSingleton.getCompanyID()).
									append("$").append(storeSingleton.getServerUrl());

		// The crash helper is reached by reflection, so the build works without that class; if it
		// is absent or a method is missing, the exception is only printed and startup continues.
		try {
			Class<?> clazz = java.lang.Class.forName("com.brirador.crash.CrashHelper");
			Method getInstance = clazz.getDeclaredMethod("getInstance");
			Object instance = getInstance.invoke(null);
			Method setUserId = clazz.getDeclaredMethod("setUserId", String.class, String.class);
			setUserId.invoke(instance, userID.toString(), storeSingleton.getServerUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Creates the pager, its adapter and the bottom bar listener, and builds specialMessageDialog,
     * which onResume later uses.
     */
    private void initView() {
		lnlTakePhoto = (LinearLayout) findViewById(R.id.lnlTakePhoto);
		lnlPhotoEmpty = (LinearLayout) findViewById(R.id.lnlPhotoEmpty);
		viewPager = (ViewPager) findViewById(R.id.content_frame_pager);

		FragmentManager fm = getSupportFragmentManager();
		adapter = new MainActivityOfStateAdapter(fm,this);
		viewPager.setAdapter(adapter);
		// The activity is both the page listener and the RadioGroup listener, so swiping and
		// tapping a tab each update the other control.
		viewPager.setOnPageChangeListener(this);
		// Keeps up to three pages on each side of the current one, so the tab fragments stay
		// attached rather than being rebuilt when the user switches tabs.
		viewPager.setOffscreenPageLimit(3);

		mRadioGroup = (RadioGroup) findViewById(R.id.bottombar);
		mRadioGroup.setOnCheckedChangeListener(this);

		specialMessageDialog = new SpecialMessageDialog(this);

		//检查第一次登录
		if(GlobalApplication.getInstance().isPackageMD(this)
				&& LocalStoreSingleton.getInstance().getIsFirstLogin()){
			// Shown only for the MD package on the first login; "Yes" opens the fingerprint and
			// gesture login settings, and "No" only closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示").setMessage("是否需要开启指纹登录和手势登录功能").setPositiveButton("是", new
					DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(MainActivity.this, UserLoignMenuActivity.class);
					startActivity(intent);
				}
			}).setNegativeButton("否", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			// The dialog cannot be closed by touching outside it, and the first-login flag is
			// stored as false right after it is shown, so it appears once whichever button is
			// chosen.
			final AlertDialog dialog=builder.create(); //创建对话框
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();             //显示对话框
			//更改登录标示
			LocalStoreSingleton.getInstance().storeIsFirstLogin(false);
		}
	}

	/**
	 * Reads the package flags, then adjusts the tab bar, requests H5 URLs and push settings,
	 * handles the launch intent and starts face-service auth, in that order.
	 */
	private void initData() {
		isPeiHu = GlobalApplication.getInstance().isPackagePH(this);
		isLvCheng = GlobalApplication.getInstance().isPackageLvCheng(this);
		isMingDe = GlobalApplication.getInstance().isPackageMD(this);
		// A stored value of 1 shows the quick task photo entry and its spacer; any other value
		// hides both.
		int isShowStartTask = LocalStoreSingleton.getInstance().getIsShowStartTask();
		if (isShowStartTask == 1) {
			lnlTakePhoto.setVisibility(View.VISIBLE);
			lnlPhotoEmpty.setVisibility(View.VISIBLE);
		} else {
			lnlTakePhoto.setVisibility(View.GONE);
			lnlPhotoEmpty.setVisibility(View.GONE);
		}

		// The PH package uses its own tab labels, so the layout setting below is read only for the
		// other packages.
		if (isPeiHu) {
			initPeiHuView();
		}else {
			// Layout setting at index 25: 0 and 1 pick the older icons and labels, 2 the newer
			// icons; any other value leaves the layout defaults untouched.
			int structure = LocalStoreSingleton.getInstance().getAppSettingByIndex(25);
			//1.老2017架构 2.新2018架构
			switch (structure){
				case 0: initOld2017View();break;
				case 1: initOld2017View();break;
				case 2: initNew2018View();break;
			}
		}

		// Only the LvCheng package fetches the URL later opened by menu 7704E.
		if (isLvCheng) {
			runRunnableGetH5Url();
		}

		// Passes the launch intent through the same conflict check used for later intents, so a
		// conflict flag present at startup is handled too.
		onNewIntent(getIntent());
		
		setPushNotify();

		//初始化人脸库
		initFaceLib();
	}

	/**
	 * Renames the first two tabs and swaps in the older selector icons; the other two tabs keep
	 * their text.
	 */
	private void initOld2017View() {
		RadioButton mRbMatter = (RadioButton) findViewById(lstRadioButton.get(0));
		mRbMatter.setText("要事");
		RadioButton mRbWork = (RadioButton) findViewById(lstRadioButton.get(1));
		mRbWork.setText("工作");

		// 复用旧菜单icon
		Drawable dlmatter = getResources().getDrawable(R.drawable.bottombar_tab_remind_selector_old);
		Drawable dlwork = getResources().getDrawable(R.drawable.bottombar_tab_work_selector_old);
		Drawable dlcolleague = getResources().getDrawable(R.drawable.bottombar_tab_colleague_selector_old);
		Drawable dlmy = getResources().getDrawable(R.drawable.bottombar_tab_my_selector_old);
		((RadioButton) findViewById(lstRadioButton.get(0))).setCompoundDrawablesWithIntrinsicBounds(null, dlmatter, null, null);
		((RadioButton) findViewById(lstRadioButton.get(1))).setCompoundDrawablesWithIntrinsicBounds(null, dlwork, null, null);
		((RadioButton) findViewById(lstRadioButton.get(2))).setCompoundDrawablesWithIntrinsicBounds(null, dlcolleague, null, null);
		((RadioButton) findViewById(lstRadioButton.get(3))).setCompoundDrawablesWithIntrinsicBounds(null, dlmy, null, null);
	}

	/**
	 * Swaps in the newer icons only and leaves all tab labels as the layout defines them.
	 */
	private void initNew2018View(){
		Drawable dlmatter = getResources().getDrawable(R.drawable.bottombar_tab_remind_selector);
		Drawable dlwork = getResources().getDrawable(R.drawable.bottombar_tab_work_selector);
		Drawable dlcolleague = getResources().getDrawable(R.drawable.bottombar_tab_colleague_selector);
		Drawable dlmy = getResources().getDrawable(R.drawable.bottombar_tab_my_selector);
		((RadioButton) findViewById(lstRadioButton.get(0))).setCompoundDrawablesWithIntrinsicBounds(null, dlmatter, null, null);
		((RadioButton) findViewById(lstRadioButton.get(1))).setCompoundDrawablesWithIntrinsicBounds(null, dlwork, null, null);
		((RadioButton) findViewById(lstRadioButton.get(2))).setCompoundDrawablesWithIntrinsicBounds(null, dlcolleague, null, null);
		((RadioButton) findViewById(lstRadioButton.get(3))).setCompoundDrawablesWithIntrinsicBounds(null, dlmy, null, null);
	}

	/**
	 * Hides the photo entry, relabels all four tabs and uses the newer icons; the spacer
	 * lnlPhotoEmpty keeps whatever visibility initData gave it.
	 */
	private void initPeiHuView() {
		lnlTakePhoto.setVisibility(View.GONE);

		RadioButton mOrder = (RadioButton) findViewById(lstRadioButton.get(0));
		mOrder.setText("订单");
		RadioButton mStatistics = (RadioButton) findViewById(lstRadioButton.get(1));
		mStatistics.setText("统计");
		RadioButton mWork = (RadioButton) findViewById(lstRadioButton.get(2));
		mWork.setText("护工");
		RadioButton mMy = (RadioButton) findViewById(lstRadioButton.get(3));
		mMy.setText("我的");

		Drawable dlmatter = getResources().getDrawable(R.drawable.bottombar_tab_remind_selector);
		Drawable dlwork = getResources().getDrawable(R.drawable.bottombar_tab_work_selector);
		Drawable dlcolleague = getResources().getDrawable(R.drawable.bottombar_tab_colleague_selector);
		Drawable dlmy = getResources().getDrawable(R.drawable.bottombar_tab_my_selector);
		((RadioButton) findViewById(lstRadioButton.get(0))).setCompoundDrawablesWithIntrinsicBounds(null, dlmatter, null, null);
		((RadioButton) findViewById(lstRadioButton.get(1))).setCompoundDrawablesWithIntrinsicBounds(null, dlwork, null, null);
		((RadioButton) findViewById(lstRadioButton.get(2))).setCompoundDrawablesWithIntrinsicBounds(null, dlcolleague, null, null);
		((RadioButton) findViewById(lstRadioButton.get(3))).setCompoundDrawablesWithIntrinsicBounds(null, dlmy, null, null);
	}

	/**
	 * 初始化人脸库
	 */
	private void initFaceLib() {
		//初始化百度人脸库
		FaceSDKManager.getInstance().initialize(this,
				"YOUR_FACE_LICENSE_ID",
				"idl-license.face-android");
		// Requests an access token for the face web service; on success the token is kept in the
		// static BaiduFaceUtils.token, and a failure is ignored.
		BaiduFaceUtils.getInstance().getAuth(new BaiduFaceUtils.HttpCallBacklistener() {
			@Override
			public void onFaceHttpSuccess(Integer requestId, ResponseInfo<String> responseInfo) {
				// A reply with an error key only logs error_description, so the stored token keeps
				// its previous value, which may be null.
				JSONObject jsonResult = JSON.parseObject(responseInfo.result);
				if (jsonResult.containsKey("error")) {
					LogUtils.d(jsonResult.getString("error_description"));
				} else {
					BaiduFaceUtils.token = jsonResult.getString("access_token");
				}
			}

			@Override
			public void onFaceHttpFailure(Integer requestId, HttpException error, String msg) {
			}
		});
	}

	/**
	 * 获取升级信息
	 */
	private void runRunnableGetUpdateInfo (){
		// Asks for upgrade notices from System_UpgradeLog whose planned date is still ahead,
		// newest first; the reply is handled in the 100000 branch of onHttpSuccess.
		BaseRequestBean<B_GetUpdateInfo> requestBean = new BaseRequestBean<B_GetUpdateInfo>();
		B_GetUpdateInfo t = new B_GetUpdateInfo();
		requestBean.t = t;
		String sql = "select * from System_UpgradeLog where estimateUPDate>GETDATE() order by ID desc";
		requestBean.Data = t.getUpdateInfo(sql);
		mHttpTask.doRequest(requestBean, false);
	}

	/**
	 * Runs on every return to the screen, so the version and time check repeats each time the user
	 * comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// The flag is cleared only when the 100000 response shows a notice, so the query repeats
		// on each resume until one is shown.
		if(LocalStoreSingleton.IS_NEED_GETUPDATEINFO_TIP){// 需要获取升级提示
			runRunnableGetUpdateInfo();
		}

		// The listener is set again on each resume; it opens the HX task editor for a new task.
		lnlTakePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, HXTaskAddAndModifyActivity.class);
				startActivity(i);
			}
		});

		// Runs without the loading message; a reply carrying ServerDatetime can raise the time
		// error dialog, and the first reply can also raise the update dialog.
		checkVersionandTime(mHttpTask, false);

		specialMessageDialog.execute();
	}

	/**
	 * A true conflict extra shows the conflict dialog once and stops tracing; onHttpFailure sends
	 * a made-up intent here when a download is interrupted by a forced logout.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// isConflictDialogShow guards against stacking a second conflict dialog.
		if (intent.getBooleanExtra("conflict", false) && !isConflictDialogShow) {
			showConflictDialog();

			TraceOperateUtil.getInstance(MainActivity.this).exit();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 检测版本及时间
	 */
	public void checkVersionandTime(HttpTask mHttpTask, boolean isShowLoadingMsg) {
		// The loading message is optional so callers can run this check silently, as onResume
		// does.
		if (isShowLoadingMsg) {
			showLoadingMessage();
		}
		BaseRequestBean<BVersionInfo> requestBean = new BaseRequestBean<BVersionInfo>();
		BVersionInfo t = new BVersionInfo();
		requestBean.t = t;

		// The request carries LocalStoreSingleton.VersionKey; the reply comes back under tag 4010.
		requestBean.Data = t.getReqData(this, LocalStoreSingleton.VersionKey);
		mHttpTask.doRequest(requestBean, false);
	}

	/**
	 * Sends the locally stored push-notify choice to the server; no response branch for it appears
	 * in onHttpSuccess.
	 */
	private void setPushNotify() {

		BaseRequestBean<BMessageCenter> requestBean = new BaseRequestBean<BMessageCenter>();
		BMessageCenter t = new BMessageCenter();
		requestBean.t = t;

		requestBean.Data = t.setIsPushNotify(LocalStoreSingleton.getInstance().getIsPushNotify());
		mHttpTask.doRequest(requestBean, false);
	}

	/**
	 * Builds an unread-count request with BMessageCenter.setMessageUnReadedCount and sends it
	 * without the loading indicator.
	 */
	private void runRunnableGetUnReadCount() {
		BaseRequestBean<BMessageCenter> requestBean = new BaseRequestBean<BMessageCenter>();
		BMessageCenter t = new BMessageCenter();
		requestBean.t = t;

		requestBean.Data = t.setMessageUnReadedCount();
		mHttpTask.doRequest(requestBean, false);

	}

	/**
	 * 获取H5的URL地址
	 */
	private void runRunnableGetH5Url() {
		// The reply comes back under tag 2552 and fills LvTuURL.
		BaseRequestBean<BWorkInfo> requestBean = new BaseRequestBean<BWorkInfo>();
		BWorkInfo t = new BWorkInfo();
		requestBean.t = t;
		requestBean.Data = t.getH5Url();
		mHttpTask.doRequest(requestBean);
	}

	/**
	 * Started by menu 7704F; the reply under tag 2553 both stores ZGJURL and opens it.
	 */
	private void runRunnablegetZGJH5Url() {
		BaseRequestBean<BWorkInfo> requestBean = new BaseRequestBean<BWorkInfo>();
		BWorkInfo t = new BWorkInfo();
		requestBean.t = t;
		requestBean.Data = t.getZGJH5Url();
		mHttpTask.doRequest(requestBean);
	}

	/**
	 * Maps the checked button to its page through lstRadioButton, then notifies the listeners:
	 * page 3 calls mainListener and page 0 calls mainListener0, each only once its fragment has
	 * attached.
	 */
	@Override
	public void onCheckedChanged(RadioGroup arg0, final int checkedId) {
		// indexOf returns -1 for an ID not in the list; setCurrentItem then clamps to the first
		// page.
		int currentItem = lstRadioButton.indexOf(checkedId);
		viewPager.setCurrentItem(currentItem);
		if (currentItem == 3 && mainListener != null) {
			mainListener.onMainAction();
		}
		if (mainListener0 != null && currentItem == 0) {
			mainListener0.onMainAction();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) { }

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Checking the button fires onCheckedChanged, which sets the same page again, so swiping also
	 * triggers the page 0 and page 3 listener calls.
	 */
	@Override
	public void onPageSelected(int arg0) {
		((RadioButton) findViewById(lstRadioButton.get(arg0))).setChecked(true);
	}

	/**
	 * Back sends the whole task to the background instead of finishing, so this screen and its
	 * state survive the back key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(false);
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The static reference is cleared before teardown so getInstance does not hand out a destroyed
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}
	
	/**
	 * Location permissions requested before opening sign-in through menu 7706.
	 */
	private String[] mPermissions = new String[]{
			Manifest.permission.ACCESS_COARSE_LOCATION, 
			Manifest.permission.ACCESS_FINE_LOCATION 
	};

	/**
	 * Listener for the fragment at attach position 0, called when tab 0 is selected; mainListener
	 * serves position 3 and tab 3.
	 */
	private OnMainListener mainListener0;
	private OnMainListener mainListener;;

	/**
	 * Implemented by tab fragments that need to refresh when their tab is selected from the bottom
	 * bar.
	 */
	public interface OnMainListener {
		void onMainAction();
	}

	/**
	 * Routes each reply by its tag after the base class has handled it; tags without a branch here
	 * are left to the base class alone.
	 */
	@Override
	public void onHttpSuccess(BaseResponseData recbean, String recString) {
		super.onHttpSuccess(recbean, recString);

		// 接收返回服务器信息
		if (recString.equals("4010")) {
			// Tag 4010 carries BVersionInfo. An empty ServerDatetime skips the clock check and
			// goes straight to the version compare.
			vInfo = (BVersionInfo) recbean.record;
			if (vInfo != null) {
				// isCheckVersion is cleared inside compareVersion, so the update dialog comes only
				// from the first version reply while this activity lives.
				if (vInfo.ServerDatetime == null || vInfo.ServerDatetime.equals("")) {
					if (isCheckVersion) {
						compareVersion(this, vInfo, null);
					}					
					return;
				}

				// The server time is parsed with DataUtils.getDate and compared with the device
				// clock.
				Date serverTime = DataUtils.getDate(vInfo.ServerDatetime);
				Date currTime = new Date();

				// Absolute difference in whole minutes: server 08:00 and device 09:15 give 75,
				// which is 70 or more and shows the time error dialog; 69 skips the dialog and
				// goes on to the version check.
				int diffMinutes = (int) (Math.abs(serverTime.getTime() - currTime.getTime()) / 60000);
				if (diffMinutes >= 70 || diffMinutes <= -70) {
					showTimeErrorDialog(this, vInfo.ServerDatetime);					
					return;
				} else {
					// A reply within range closes any time error dialog left open by an earlier
					// reply.
					if (adTimeError != null) {
						adTimeError.dismiss();
						adTimeError = null;
					}
					if (isCheckVersion) {
						compareVersion(this, vInfo, null);
					}					
					return;
				}

			}
		}else if (recString.equals("100000")){
			// Tag 100000 carries the upgrade notice rows; only the first row is used.
			List<JSONObject> listRecord = recbean.Record;
			if (listRecord != null && !listRecord.isEmpty()) {
				final B_GetUpdateInfo updateInfo = JSONObject.parseObject(listRecord.get(0).toString(), B_GetUpdateInfo.class);
				Log.d("OMG",updateInfo.estimateUPDate +" ----  "+updateInfo.RemindMessage);
				// The planned date must parse as yyyy/MM/dd HH:mm:ss; a parse failure is only
				// printed and no notice is shown.
				if(updateInfo.estimateUPDate != null ){
					try {
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
						Date parse = simpleDateFormat.parse(updateInfo.estimateUPDate);
						long date = parse.getTime();
						long date2 = Calendar.getInstance().getTime().getTime();
						// The notice is shown only while the planned date is still ahead of the
						// current time.
						if(date > date2){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The message has its <br /> tags turned into line breaks, and
									// the flag is cleared so onResume stops asking for the notice.
									showCommitDialog("提示",updateInfo.RemindMessage.replace("<br />","\n"), null, "确定", true, MainActivity.this);
									LocalStoreSingleton.IS_NEED_GETUPDATEINFO_TIP = false;
								}
							});
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

			}
		} else if (recString.equals("2552")) {
			// Tag 2552 stores the returned URL; a null or empty value leaves LvTuURL as it was.
			BWorkInfo workInfo = (BWorkInfo) recbean.record;
			if (workInfo != null) {
				if (workInfo.Value == null || workInfo.Value.equals("")) {
					return;
				} else {
					LvTuURL = workInfo.Value;
				}
			}
		} else if (recString.equals("2553")) {
			// Tag 2553 stores the URL and opens it at once in Weex; a null or empty value does
			// nothing.
			BWorkInfo workInfo = (BWorkInfo) recbean.record;
			if (workInfo != null) {
				if (workInfo.Value == null || workInfo.Value.equals("")) {
					return;
				} else {
					ZGJURL = workInfo.Value;
					Weex.startActivity(this, ZGJURL, true);
				}
			}

		} else if (recString.equals("603010")) {
			// Visitor QR reply: the loading message from runGetVisitorUrl is dismissed first.
			dialogDismiss();
			VisitorBean httpBean = (VisitorBean) recbean.record;
			LogUtil.d("-->" + httpBean);
			if (httpBean != null && !TextUtils.isEmpty(httpBean.Code)) {
				// Code 00000 opens the returned Data URL in a web view; codes 00001 and 00002 show
				// the server message; any other code shows nothing.
				if (httpBean.Code.equals("00000")) {
					Intent intent = new Intent(mContext, WebViewActivity.class);
					intent.putExtra("matterUrl", httpBean.Data);
					intent.putExtra("matterTitle", "访客授权");
					startActivity(intent);
				} else if (httpBean.Code.equals("00001")) {
					ToastUtil.show(httpBean.Message);
				} else if (httpBean.Code.equals("00002")) {
					ToastUtil.show(httpBean.Message);
				}
			}

		} else if ("SYS_getToken".equals(recString)){
			// OA token reply: an empty record list shows a failure toast, otherwise startOAMenu
			// opens the menu saved in mOAMenu.
			dialogDismiss();
			final List<JSONObject> listRecord = recbean.Record;
			if (listRecord == null || listRecord.isEmpty()) {
				ToastUtil.show("获取Token失败");
			} else {
				LogUtil.d(listRecord.get(0).toString());
				startOAMenu(listRecord.get(0).getString("token"));
			}
		} else if ("610101".equals(recString)){
			// Quality permission reply: on a non-empty record list, opens the online quality view
			// with the item IDs taken from QualityPointItemList.
			dialogDismiss();
			try {
				final List<JSONObject> listRecord = recbean.Record;
				if (listRecord != null && !listRecord.isEmpty()) {
					Intent intent = new Intent(mContext, QualityOnlineViewActivity.class);
					// Any missing key or unparsable list throws, is caught below and only logged,
					// so no screen opens.
					List<JSONObject> qualityPointItemList = JSONArray.parseArray(listRecord.get(0).get("QualityPointItemList").toString(),JSONObject.class);
					StringBuffer sb = new StringBuffer();
					for (JSONObject object : qualityPointItemList){
						sb.append(object.getString("ItemID"));
						sb.append(",");
					}
					// Drops the trailing comma, so items with IDs 3 and 8 produce 3,8; an empty
					// list leaves an empty string.
					if(sb.length() > 0) {
						sb.delete(sb.length() - 1, sb.length());
					}
					LogUtil.d("--->"+sb.toString());
					intent.putExtra("extra_data",sb.toString());
					startActivity(intent);
				}
			}catch (Exception e){
				LogUtil.d("--->"+e.getMessage());
			}
		} 
	}
	/**
	 * Last version info from tag 4010; the "re-download" and outside-link buttons in
	 * showCommitDialog read it.
	 */
	private BVersionInfo vInfo;

	/**
	 * A -998 code while a download is running is treated as a forced logout and routed to
	 * onNewIntent with the conflict extra, skipping the base class handling.
	 */
	@Override
	public void onHttpFailure(BaseResponseData recbean, String recString) {
		if(recbean != null){
			if(recbean.NWRespCode != null && recbean.NWRespCode.equals("-998")){
				// 下载更新时被踢下线
				if(isDownLoading){
					Intent intent = new Intent();  
					intent.putExtra("conflict", true);
					onNewIntent(intent);
					return;
				}
			}
		}

		// A failed upgrade-notice query is silently dropped, so no error reaches the user.
		if(recString.equals("100000")){
			return;
		}else if ("610101".equals(recString)){
			try {
				// For tag 610101, code -9010 opens quality items directly with the scanned aidInt;
				// a null recbean or code throws and is caught, and the base class then handles the
				// failure.
				if (recbean.NWRespCode.equals("-9010")) {
					gotoQuality();
					return;
				}
			}catch (Exception e){
				LogUtil.d("--->"+e.getMessage());
			}
		}
		super.onHttpFailure(recbean, recString);
	}

	/**
	 * 检测版本，有新版本时提示更新
	 * @param context
	 * @param info
	 * @param onCancelAction 发现新版本时在弹出对话框前执行
	 * @return
	 */
	public int compareVersion(final Context context, final BVersionInfo info, Runnable onCancelAction) {
		// Cleared first, so later 4010 replies skip this compare even if no dialog is shown.
		isCheckVersion = false;
		// A positive result from compareVersionName, with the server name first and the installed
		// version second, means the server offers a newer version; only then is the dialog built.
		int result = Utils.compareVersionName(info.VersionName, Utils.getVersion(this));
		if (result > 0) {
			if (onCancelAction != null) {
				onCancelAction.run();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("发现新版本，是否更新?");
			builder.setMessage(info.VersionFeature);
			// A forced update removes the cancel button and makes the dialog non-cancelable,
			// leaving only "update".
			if (info.NeedForcedUpdate == 1) {
				builder.setCancelable(false);
			} else {
				builder.setNegativeButton("取消", null);
			}
			
			builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					download(info, context);
				}
			});
			
			builder.show();
		}
		return result;
	}

    private AlertDialog adTimeError;// 时间校验异常对话框

    /**
     * Builds the dialog into the shared adbDownLoad field and keeps the shown dialog in
     * adDownLoad, which the download callbacks update and dismiss. A true isCancelable makes the
     * dialog non-cancelable. A cancel button, when given, cancels the running download and starts
     * it again from vInfo.
     */
    private void showCommitDialog(String title, String message, final String cancelText, final String confirmText, boolean isCancelable,final Context context) {

        adbDownLoad = new AlertDialog.Builder(context); // 创建对话框
        if (!(title == null)) {
            adbDownLoad.setTitle(title);
        }

        if (!(message == null)) {
            if (!(cancelText == null)) {
                adbDownLoad.setMessage(message);
            } else {
                adbDownLoad.setMessage(message);
            }
        }

        if (isCancelable) {
            adbDownLoad.setCancelable(false);
        }

        // The cancel button needs httphandler and vInfo set by an earlier download call, so it is
        // only passed from download's onStart.
        if (cancelText!= null) {
            adbDownLoad.setNegativeButton(cancelText,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    httphandler.cancel();
                    download(vInfo, context);
                }
            });
        }

        if (confirmText != null) {
            adbDownLoad.setPositiveButton(confirmText,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The outside-link label is matched by text, so only the button labelled
                    // mOutsideChainDownload cancels the download and opens BrowserUpgradeUrl in a
                    // browser; other confirm buttons only close the dialog.
                    if (confirmText.equals(mOutsideChainDownload)) {
                        httphandler.cancel();
                        LogUtil.d("outside download url = " + vInfo.BrowserUpgradeUrl);
                        Intent aData = new Intent(Intent.ACTION_VIEW, Uri.parse(vInfo.BrowserUpgradeUrl));
                        aData.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(aData);
                    }

                    dialog.dismiss();
                }
            });
        }
        // Showing replaces adDownLoad, so a notice dialog opened later becomes the one the
        // download callbacks update.
        adDownLoad = adbDownLoad.show();// 显示更新窗口
    }
	
	/**
	 * Label for the browser-download button; showCommitDialog compares the confirm text with this
	 * value to decide what the button does.
	 */
	private String mOutsideChainDownload = "外链下载";

	private HttpUtils http;
	
	/**
	 * Builder and handle shared by showCommitDialog and download; httphandler is the running
	 * download that the dialog buttons cancel.
	 */
	private AlertDialog.Builder adbDownLoad;
	
	private HttpHandler httphandler;
	/**
	 * Current progress dialog, whose message onLoading overwrites with the percentage.
	 */
	private AlertDialog adDownLoad;
	
	/**
	 * Set when a download starts and cleared when it fails; onHttpFailure reads it to catch a
	 * forced logout during a download.
	 */
	private boolean isDownLoading;
	/**
	 * Starts true and is cleared by compareVersion, so the update prompt comes only from the first
	 * 4010 reply.
	 */
	private boolean isCheckVersion = true;

	/**
	 * Opens the quality items for the scanned point aidInt with today's date as yyyy-MM-dd, for
	 * example 2-digit month and day padded.
	 */
	private void gotoQuality() {
		String aDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Intent iData = new Intent(this, QualityItems.class);
		iData.putExtra("PointID", aidInt);
		iData.putExtra("PlanDate", aDate);
		startActivity(iData);
	}

	/**
	 * Opens the equipment page for aidLong, which gotoCheck sets before calling this.
	 */
	private void gotoEquip() {
		Intent iData = new Intent();
		iData.setClass(this, EquipInfo.class);
		iData.putExtra("EquipID", aidLong);
		startActivity(iData);
	}

	private void gotoEquipBuild() {
		Intent iData = new Intent();
		iData.setClass(this, EquipBuildInfo.class);
		iData.putExtra("EquipID", aidLong);
		startActivity(iData);
	}

	/**
	 * Opens the asset scan result for aidLong under the extra key ID.
	 */
	private void gotoAssets() {
		Intent iData = new Intent();
		iData.setClass(this, AssetsScanResultActivity.class);
		iData.putExtra("ID", aidLong);
		startActivity(iData);
	}

	/**
	 * Fallback for unrecognized QR content: shows the raw text with a button that copies it to the
	 * clipboard under the label ydwg_qr.
	 */
	private void qrCopyToClipboard(final String infoText){
		// The builder is created once and reused; the copy button and message are replaced on each
		// call so they always use the latest text.
		if( builderClipboard == null){
			builderClipboard = new AlertDialog.Builder(this);
			builderClipboard.setTitle("扫描结果");
			builderClipboard.setNegativeButton("确定", null);
		}
		builderClipboard.setPositiveButton("复制", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The clipboard service is fetched on the first copy and then cached.
				if(clipboardManager == null){
					clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
				}
				clipboardManager.setPrimaryClip(ClipData.newPlainText("ydwg_qr",infoText));
			}
		});
		builderClipboard.setMessage(infoText);
		builderClipboard.show();
	}

	private ClipboardManager clipboardManager;
	private AlertDialog.Builder builderClipboard;
	
	/**
	 * Picks the APK URL, downloads it to a fixed file and installs it when done; the progress
	 * dialog is built in onStart.
	 */
	private void download(final BVersionInfo vInfo, final Context context) {
		http = UploadTask.getHttpUtils();

		final String download;
		// IsCustomizeDownload 0 uses the server file link, rewritten so the SubDBConfigID
		// parameter name becomes sub and &SubDBConfigID=0 is appended; any other value uses
		// CustomizeDownload as given.
		if (vInfo.IsCustomizeDownload == 0) {
			String customerUrl = MenuUtils.GetDownloadUrlByID(vInfo.FileEncryptMaxID);
			customerUrl = customerUrl.replace("SubDBConfigID", "sub") + "&SubDBConfigID=0";
			download = customerUrl;
		} else {
			download = vInfo.CustomizeDownload;
		}

		LogUtil.d("IsCustomizeDownload = " + vInfo.IsCustomizeDownload + " download url = " + download);

		// The PH package ignores the link chosen above and downloads FileUrl.
		final String url = GlobalApplication.getInstance().isPackagePH(this) ? vInfo.FileUrl : download;
		// The APK always goes to the same file name, so each new download overwrites the previous
		// one.
		final String target = Constants.APK_SAVE + "/brirador.apk";
		
		// The handler is kept so the dialog buttons can cancel this download.
		httphandler = http.download(url, target, new RequestCallBack<File>() {
			@Override
			public void onStart() {
				Log.d(TAG, "DoAutoUpdateCheck onStart");
				// The browser button is offered only when BrowserUpgradeUrl is non-empty; passing
				// true makes the progress dialog non-cancelable.
				showCommitDialog("下载进度", "开始下载", "重新下载", TextUtils.isEmpty(vInfo.BrowserUpgradeUrl) ? null : mOutsideChainDownload, true, context);
				isDownLoading = true;
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// Percentage with one decimal: 512 of 2048 bytes gives 0.25, shown as 25.0%.
				DecimalFormat df = new DecimalFormat("0.0");
				String value="下载进度：" + df.format((float) (current * 1.0 / total) * 100.0f) + "%";
				adDownLoad.setMessage(value);
			}

			@Override
			public void onSuccess(ResponseInfo<File> file) {
				// The install screen is started before the progress dialog is dismissed.
				installApK(target); 
				if (adDownLoad != null) {
					adDownLoad.dismiss();
				}						
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e(TAG, "DoAutoUpdateCheck onFailure" + msg);
				toastShow("亲,下载失败啦。请稍候重试", Toast.LENGTH_SHORT);
				if (adDownLoad != null) {
					adDownLoad.dismiss();
				}
				isDownLoading = false;
			}
		});
	}

	/**
	 * Starts the system installer for the APK at path; FileProvider7 sets the data URI and APK
	 * MIME type.
	 */
	private void installApK(String path) {
		File file = new File(path);
		Intent appIntent = new Intent(Intent.ACTION_VIEW);
		//实现7.0android安装 需要加权限
        FileProvider7.setIntentDataAndType(this, appIntent, "application/vnd.android.package-archive", file, true);
		startActivity(appIntent);
	}


	/**
	 * Opens the screen for a work-menu entry by its MenuID; a null menu or MenuID does nothing.
	 * Most cases start their activity directly, some first require a precinct or a token, and
	 * cases that set menuE, including the default, are opened as a web page at the end.
	 */
	public void gotoWorkDetail(WorkMenuE menu) {
		if (menu == null || menu.MenuID == null) {
			return;
		}
		Intent gotoIntent = new Intent();

		// Stays null for cases that start their own screen; a non-null value is opened by the web
		// view block after the switch.
		MenuE menuE = null;

		switch (menu.MenuID) {
			case "7745":
				gotoIntent.setClass(this, DataSyncActivity.class);
				startActivity(gotoIntent);
				break;
			case "7701":
				gotoIntent.setClass(this, MatterFlowTodo.class);
				startActivity(gotoIntent);
				break;
			case "7702":
				// For company ID 197 this menu becomes an OA web page through GetOAMenuUrl(2);
				// other companies open the native to-do list.
				if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
					menuE = MenuUtils.GetOAMenuUrl(2);
				} else {
					gotoIntent.setClass(this, MatterTodo.class);
					startActivity(gotoIntent);
				}
				break;
			case "7723":
				gotoIntent.setClass(this, EquipMaintainPlanList.class);
				startActivity(gotoIntent);
				break;
			case "7726B":
				gotoIntent.setClass(this, EquipBuildMaintainPlanList.class);
				startActivity(gotoIntent);
				break;
			case "7723A":
				gotoIntent.setClass(this, EquipMaintainRecheckList.class);
				startActivity(gotoIntent);
				break;
			case "7726C":
				gotoIntent.setClass(this, EquipBuildMaintainRecheckList.class);
				startActivity(gotoIntent);
				break;
			case "7732":
				// App setting index 0 equal to 1 opens the HX quality screens, where the menu name
				// matter_quality_check picks the check screen; otherwise the regular quality flow
				// runs, which needs a precinct.
				if (LocalStoreSingleton.getInstance().getAppSettingByIndex(0) == 1) {
					if (menu.MenuName.equals("matter_quality_check")) {
						gotoIntent.setClass(this, HXQualityCheckActivity.class);
						startActivity(gotoIntent);
						break;
					}
					gotoIntent.setClass(this, HXQualityMainActivity.class);
					startActivity(gotoIntent);
					break;
				}
				// With no precinct selected (ID 0 or less), the precinct screen opens for a result
				// and onActivityResult opens QualityMainActivity when it returns 1.
				if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
					gotoIntent.setClass(this, SettingPrecinctActivity.class);
					startActivityForResult(gotoIntent, ACTIVITY_QUALITY);
					break;
				}
				gotoIntent.setClass(this, QualityMainActivity.class);
				startActivity(gotoIntent);
				break;
			case "7734":
				gotoIntent.setClass(this, QualityRecordMainNewActivity.class);
				startActivity(gotoIntent);
				break;
			case "7727":
				gotoIntent.setClass(this, UndertakeInspectionActivity.class);
				startActivity(gotoIntent);
				break;
			case "7735":
				gotoIntent.setClass(this, QualityReCheckList.class);
				startActivity(gotoIntent);
				break;
			case "7750":
				gotoIntent.setClass(this, AssetsCheckActivity.class);
				startActivity(gotoIntent);
				break;
			case "7711":
				if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
					gotoIntent.setClass(this, SettingPrecinctActivity.class);
					startActivityForResult(gotoIntent, MAINTENANCEVISASHEET);
					break;
				}
				gotoIntent.setClass(this, MaintenanceVisaSheetMainActivity.class);
				startActivity(gotoIntent);
				break;
			case "7721":
				if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
					gotoIntent.setClass(this, SettingPrecinctActivity.class);
					startActivityForResult(gotoIntent, EQUIP_QUERY);
					break;
				}
				gotoIntent.setClass(this, EquipInspectDesk.class);
				startActivity(gotoIntent);
				break;
			case "7721C":
				startActivity(new Intent(mContext, PRHInspectionMainActivity.class));
				break;
			case "7726A":
				if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
					gotoIntent.setClass(this, SettingPrecinctActivity.class);
					startActivityForResult(gotoIntent, ACTIVITY_BUILD_QUERY);
					break;
				}
				gotoIntent.setClass(this, EquipBuildInspectDesk.class);
				startActivity(gotoIntent);
				break;
			case "7700F":
				// The menu URL is saved before asking for a precinct, because onActivityResult
				// rebuilds the same link from JLCXURL.
				if(LocalStoreSingleton.getInstance().getPrecinctID() <=0){
					JLCXURL = menu.URL;
					gotoIntent.setClass(this,SettingPrecinctActivity.class);
					startActivityForResult(gotoIntent,ACTIVITY_CHARGE_WEBVIEW);
				}else{
					gotoIntent.setClass(this, ChargeWebViewActivity.class);
					gotoIntent.putExtra("ShowCenterArrowBtn", true);
					gotoIntent.putExtra("MODETYPE", 1);
					gotoIntent.putExtra("Title", LocalStoreSingleton.getInstance().getPrecinctName());
					// Server URL with /newseeserver.aspx removed, then the menu URL, then a
					// question mark; host/app/newseeserver.aspx with /bill.html gives
					// host/app/bill.html?.
					gotoIntent.putExtra("URL", LocalStoreSingleton.getInstance().getServerUrl().replace("/newseeserver.aspx", "") + menu.URL + "?");
					startActivity(gotoIntent);
				}
				break;
			case "7700I":
				gotoIntent.setClass(mContext, SafetyIncidentReportingActivity.class);
				startActivity(gotoIntent);
				break;
			case "7733":
				gotoIntent.setClass(this, HXTaskDesk.class);
				startActivity(gotoIntent);
				break;
			case "7705":
				if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
					gotoIntent.setClass(this,SettingPrecinctActivity.class);
					startActivityForResult(gotoIntent,ACTIVITY_OWNER_QUERY);
					break;
				}
				gotoIntent.setClass(this, OwnerQueryActivity.class);
				startActivity(gotoIntent);
				break;
			case "7710":
				startRepair(0);
				break;
			case "7710A":
				startRepair(1);
				break;
			case "7710B":
				startRepair(2);
				break;
			case "7710C":
				gotoIntent.setClass(mContext, ServiceCopyActivity.class);
				startActivity(gotoIntent);
				break;
			case "7710D":
				// 智能工单
				try {
					// User ID and account are stored for the work-order module before it is loaded
					// by class name; if that class is not present the toast reports it and nothing
					// opens.
					LocalManager.getInstance().storeWOSDKUserId(LocalStoreSingleton.getInstance().getUserId());
					LocalManager.getInstance().storeWOSDKAccount(LocalStoreSingleton.getInstance().getUserAccount());
					Class<?> woClass = Class.forName("com.brirador.order.ui.WOMainActivity");
					gotoIntent.setClass(mContext, woClass);
					startActivity(gotoIntent);
				} catch (Exception e) {
					ToastUtil.show("智能工单模块未加载");
				}
				break;
			case "7707":
				// This menu checks the responsible precinct list rather than the single precinct
				// ID, and asks the precinct screen for detail selection.
				if (LocalStoreSingleton.getInstance().getResPrecinctIDs().isEmpty()) {
					gotoIntent.setClass(this, SettingPrecinctActivity.class);
					gotoIntent.putExtra("isSelectPrecinctDetail", true);
					startActivityForResult(gotoIntent, ACTIVITY_FITMENT_INSPECT);
				} else {
					gotoIntent.setClass(this, FitmentInspectActivity.class);
					startActivity(gotoIntent);
				}
				break;
			case "7712":
				gotoIntent.setClass(this, EmptyHouseInspectActivity.class);
				startActivity(gotoIntent);
				break;
			case "7715":
				if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
					gotoIntent.setClass(this, SettingPrecinctActivity.class);
					startActivityForResult(gotoIntent, ACTIVITY_METER_READ);
				} else {
					gotoIntent.setClass(this, MeterReadActivity.class);
					startActivity(gotoIntent);
				}
				break;
			case "7724":
				if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
					gotoIntent.setClass(this, SettingPrecinctActivity.class);
					startActivityForResult(gotoIntent, ACTIVITY_METER_READ_2);
				} else {
					gotoIntent.setClass(this, ProjectMeterReadActivity.class);
					startActivity(gotoIntent);
				}
				break;
			case "7722":
				if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
					gotoIntent.setClass(this, SettingPrecinctActivity.class);
					startActivityForResult(gotoIntent, ACTIVITY_PARKING_INSPECT);
				} else {
					gotoIntent.setClass(this, ParkingInspectActivity.class);
					startActivity(gotoIntent);
				}
				break;
			case "7706":
				// Sign-in opens only after both location permissions are granted; a refusal shows
				// the permission tips dialog instead.
				PermissionHelper.requestPermission(this, mPermissions, new PermissionHelper.OnRequestPermissionListener() {
					@Override
					public void onPermissionGranted() {
						startActivity(new Intent(MainActivity.this, SignMainActivity.class));
					}

					@Override
					public void onPermissionDenied() {
						PermissionHelper.showTipsDialog(MainActivity.this);
					}
				});
				break;
			case "7706A":
				// Only the MD package opens team sign-in; in other packages this entry does
				// nothing.
				if (isMingDe) {
					gotoIntent.setClass(this, SignTeamActivity.class);
					startActivity(gotoIntent);
				}
				break;
			case "7700A":
				gotoIntent.setClass(this, dailyReportActivity.class);
				startActivity(gotoIntent);
				break;
			case "7700B":
				gotoIntent.setClass(this, OutManagementListActivity.class);
				startActivity(gotoIntent);
				break;
			case "7799A":
				gotoIntent.setClass(this, RFIDSettingActivity.class);
				startActivity(gotoIntent);
				break;
			case "7746":
				gotoIntent.setClass(this, WarehouseMainActivity.class);
				startActivity(gotoIntent);
				break;
			case "7746A":
				// Hands ext ID, account, user name and user ID to the WZSDK initialized in
				// initRCWZ.
				WZSDK.YDWGlaunch(mContext, LocalStoreSingleton.getInstance().getExtID(),
						LocalStoreSingleton.getInstance().Account, LocalStoreSingleton.getInstance().getUserName()
						, LocalStoreSingleton.getInstance().getUserId(), 0);
				break;
			case "7750A":
				gotoIntent.setClass(this, AssetsWarehouseMainActivity.class);
				startActivity(gotoIntent);
				break;
			case "7700C":
				gotoIntent.setClass(this, ImportantInfoListActivity.class);
				startActivity(gotoIntent);
				break;
			case "7700H":
				gotoIntent.setClass(this, FamilyReportListActivity.class);
				startActivity(gotoIntent);
				break;
			case "7705A":
				if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
					gotoIntent.setClass(this, SettingPrecinctActivity.class);
					startActivityForResult(gotoIntent, ACTIVITY_CHARGE_MAIN);
					break;
				}
				gotoIntent.setClass(this, ChargeMainActivity.class);
				startActivity(gotoIntent);
				break;
			case "7705B":
				if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
					gotoIntent.setClass(this,SettingPrecinctActivity.class);
					startActivityForResult(gotoIntent,ACTIVITY_ARREARS);
					break;
				}
				gotoIntent.setClass(this, ArrearsActivity.class);
				startActivity(gotoIntent);
				break;
			case "7752":
				gotoIntent.setClass(this, AuditMainActivity.class);
				startActivity(gotoIntent);
				break;
			case "7710H":
				gotoIntent.setClass(this, ServiceList.class);
				gotoIntent.putExtra("IsMyServices", true);
				startActivity(gotoIntent);
				break;
			case "7700ZF":
				// The YaZhuShou package opens its authorization QR module through its login
				// screen; other packages start the scanner and handle the result in gotoCheck.
				if (GlobalApplication.getInstance().isPackageYaZhuShou(this)) {// 专用版本
					Bundle bundle = new Bundle();
					bundle.putInt("Module", YazhushouQrCodeActivity.MODULE_AUTHORIZATION);
					startActivity(YazhushouLoginActivity.getStartIntent(this, YazhushouQrCodeActivity.class, bundle));
				} else {
					// 扫描二维码/条码
					Intent openCameraIntent = new Intent(this, MipcaActivityCapture.class);
					startActivityForResult(openCameraIntent, MATTER_QRCODE_SCAN);
				}
				break;
			case "7700ZG":
				startActivity(YazhushouLoginActivity.getStartIntent(this, Weex.getPath(16), null));
				break;
			case "7700ZI":
				startActivity(YazhushouLoginActivity.getStartIntent(this, Weex.getPath(18), null));
				break;
			case "7721B":
				YaZhuShouHelper.openTongTongGuanjia(this, menu.URL);
				break;
			case "7700D":
				gotoIntent.setClass(this, TracingActivity.class);
				startActivity(gotoIntent);
				break;
			case "7704C":
				FineReportHelper.getInstance().openH5(this);
				break;
			case "7760A":
				// For each 7760 entry, app setting index 9 equal to 1 picks one Weex path, any
				// other value picks the alternate path.
				if (LocalStoreSingleton.getInstance().getAppSettingByIndex(9) == 1) {
					Weex.startActivity(this,Weex.getPath(1),true);
				} else {
					Weex.startActivity(this,Weex.getPath(19),true);
				}
				break;
			case "7760B":
				if (LocalStoreSingleton.getInstance().getAppSettingByIndex(9) == 1) {
					Weex.startActivity(this,Weex.getPath(2),true);
				} else {
					Weex.startActivity(this,Weex.getPath(20),true);
				}
				break;
			case "7760C":
				if (LocalStoreSingleton.getInstance().getAppSettingByIndex(9) == 1) {
					Weex.startActivity(this,Weex.getPath(3),true);
				} else {
					Weex.startActivity(this,Weex.getPath(21),true);
				}
				break;
			case "7760D":
				if (LocalStoreSingleton.getInstance().getAppSettingByIndex(9) == 1) {
					Weex.startActivity(this,Weex.getPath(4),true);
				} else {
					Weex.startActivity(this,Weex.getPath(-1),true);
				}
				break;
			case "7760E":
				if (LocalStoreSingleton.getInstance().getAppSettingByIndex(9) == 1) {
					Weex.startActivity(this,Weex.getPath(5),true);
				} else {
					Weex.startActivity(this,Weex.getPath(22),true);
				}
				break;
			case "7760F":
				if (LocalStoreSingleton.getInstance().getAppSettingByIndex(9) == 1) {
					Weex.startActivity(this,Weex.getPath(6),true);
				} else {
					Weex.startActivity(this,Weex.getPath(-1),true);
				}
				break;
			case "7760G":
				// This entry checks the LvCheng package rather than the index 9 setting.
				if (GlobalApplication.getInstance().isPackageLvCheng(this)) {
					Weex.startActivity(this,Weex.getPath(-1),true);
				} else {
					Weex.startActivity(this,Weex.getPath(23),true);
				}
				break;
			case "7760H":
				if (LocalStoreSingleton.getInstance().getAppSettingByIndex(9) == 1) {
					Weex.startActivity(this,Weex.getPath(8),true);
				} else {
					Weex.startActivity(this,Weex.getPath(-1),true);
				}
				break;
			case "7760J":
				Weex.startActivity(this,Weex.getPath(-1),true);
				break;
			case "7707S":
				Weex.startActivity(this,Weex.getPath(31),true);
				break;
			case "7700E": {
				MenuE menuE2 = new MenuE();
				// Appends the user ID to the recruitment page path built by GetJAVAUrl and opens
				// it with sharing enabled.
				menuE2.WebURL = MenuUtils.GetJAVAUrl("hr/dist/#/recruitmentSquareList?userId=") + LocalStoreSingleton.getInstance().getUserId() ;
				gotoIntent = MenuUtils.GetWebviewIntent(this,menuE2);
				gotoIntent.putExtra("isNeedShare",true);
				gotoIntent.putExtra("IsRecruitmentSquare",true);
				startActivity(gotoIntent);
				break;
			}
			case "7704E":
				// Opens whatever LvTuURL holds, which is filled only after the 2552 reply.
				Weex.startActivity(this, LvTuURL, true);
				break;
			case "7704F":
				// The page opens only when the 2553 reply arrives with a non-empty URL.
				runRunnablegetZGJH5Url();
				break;
			case "7708":
				startActivity(new Intent(this,VoteAndVerifyActivity.class));
				break;
			case "7725":
				startActivity(new Intent(this,MaintainListActivity.class));
				break;
			case "7770A":
				// 7770A to 7770C open regular house checks for three stages; 7770D to 7770F open
				// the same stages as random checks.
				startCheckHouse(CheckStage.CheckTheDetails, false);
				break;
			case "7770B":
				startCheckHouse(CheckStage.CheckAdvanceDelivery, false);
				break;
			case "7770C":
				startCheckHouse(CheckStage.CheckFocusOnDelivering, false);
				break;
			case "7770D":
				startCheckHouse(CheckStage.CheckTheDetails, true);
				break;
			case "7770E":
				startCheckHouse(CheckStage.CheckAdvanceDelivery, true);
				break;
			case "7770F":
				startCheckHouse(CheckStage.CheckFocusOnDelivering, true);
				break;
			case "7726":
                if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                    gotoIntent.setClass(this, SettingPrecinctActivity.class);
                    startActivityForResult(gotoIntent, ACTIVITY_HOUSE_VISIT);
                    break;
                }
				gotoIntent.setClass(this, HouseVisitActivity.class);
				startActivity(gotoIntent);
				break;
            case "7716":
				if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
					gotoIntent.setClass(this, SettingPrecinctActivity.class);
					startActivityForResult(gotoIntent, ACTIVITY_HOUSE_REVIEW);
					break;
				}
                gotoIntent.setClass(this, HouseReviewActivity.class);
                startActivity(gotoIntent);
                break;
			case "7717":
				if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
					gotoIntent.setClass(this, SettingPrecinctActivity.class);
					startActivityForResult(gotoIntent, ACTIVITY_BLE_OPEN_DOOR);
					break;
				}
				gotoIntent.setClass(this,BleDoorListActivity.class);
				startActivity(gotoIntent);
				break;
			case "7748":
				gotoIntent.setClass(this, LCHospitalAuthenticationActivity.class);
				gotoIntent.putExtra("extra_url",menu.URL);
				startActivity(gotoIntent);
				break;
            case "773801":
                startActivity(Constants.gotoVisitor(this));
                break;
            case "773802":
                startActivity(Constants.gotoCustomer(this,menu.MenuName, menu.MenuID));
                break;
			case "7700K":
				Intent openCameraIntent = new Intent(this,MipcaActivityCapture.class);
				startActivityForResult(openCameraIntent, MATTER_QRCODE_SCAN);
				break;
			case "7751":
				Weex.startActivity(this, Weex.getPath(29), true);
				break;
            case "7751A":
                Weex.startActivity(this, Weex.getPath(30), true);
                break;
			case "7751B":
				gotoIntent.setClass(this, QualityMainActivity.class);
				startActivity(gotoIntent);
				break;
			// 需先获取OA token的菜单
			case "7704G":
			case "7713A":
			case "7713B":
			case "7713C":
			case "7713D":
			case "7713E":
			case "7713F":
			case "7713H":
			case "7713I":
			case "7713J":
			case "7706B":
			case "7704H":
				mOAMenu = menu;
				runGetOAToken();
				break;
			default:
				// Unlisted IDs are resolved by getMenuE into a web page.
				menuE = getMenuE(menu);
				break;
        }

		if (menuE != null) {
			// The name and ID are copied from the tapped entry, since the OA helper may return a
			// MenuE without them.
			menuE.MenuName = menu.MenuName;
			menuE.MenuID = menu.MenuID;
			// IDs starting with 7700Z that reach here open through the YaZhuShou login with the
			// menu URL; 7738 uses the operational message intent and stops when it is null; all
			// others open in the generic web view.
			if (menuE.MenuID.startsWith("7700Z")) {
				menuE.WebURL = MenuUtils.getUrl(menu.URL);
				gotoIntent = YazhushouLoginActivity.getStartIntent(this, menuE.MenuName, menuE.WebURL, null);
			} else if (menuE.MenuID.equals("7738")) {
				gotoIntent = Constants.getOperationalMsg(this);
				if (gotoIntent == null) {
					return;
				}
			} else {
				gotoIntent = MenuUtils.GetWebviewIntent(this, menuE);
			}
			startActivity(gotoIntent);
		}

	}

	/**
	 * Resolves a web target for a menu. An empty URL or one starting with {ClassName maps 7703,
	 * 7704, 7704A and 7704B to fixed OA pages; any other such ID returns a MenuE with no WebURL.
	 * Other URLs go through GetAccessUrl, with 3 for 7703 and -1 otherwise.
	 */
	private MenuE getMenuE(WorkMenuE menu) {
		MenuE menuE = new MenuE();

		if (TextUtils.isEmpty(menu.URL) || menu.URL.startsWith("{ClassName")) {
			switch (menu.MenuID) {
			case "7703":
				menuE = MenuUtils.GetOAMenuUrl(3);
				break;
			case "7704":
				menuE = MenuUtils.GetOAMenuUrl(11);
				break;
			case "7704A":
				menuE = MenuUtils.GetOAMenuUrl(10);
				break;
			case "7704B":
				menuE = MenuUtils.GetOAMenuUrl(12);
				break;
			}
		} else {
			String url = MenuUtils.GetAccessUrl(menu.URL, menu.MenuID.equals("7703") ? 3 : -1);
			menuE.WebURL = url;
		}
		return menuE;
	}
	
	/**
	 * Last repair type asked for, so ACTIVITY_SERVICDE in onActivityResult can repeat the same
	 * request.
	 */
	private int mRepairType = 0;
	
	/**
	 * Opens the service list with the given repair type: 0 for 7710, 1 for 7710A, 2 for 7710B.
	 */
	private void startRepair( int repairType){

		mRepairType = repairType;
		Intent gotoIntent = new Intent();
		// In the YaZhuShou package with a non-zero services precinct, that precinct, its name and
		// SubDBConfigID become the current ones before the list opens.
		if(GlobalApplication.getInstance().isPackageYaZhuShou(this) && LocalStoreSingleton.getInstance().getPrecinctIDServices() != 0) {
				LocalStoreSingleton.getInstance().updatePrecinctID(LocalStoreSingleton.getInstance().getPrecinctIDServices(),
						LocalStoreSingleton.getInstance().getPrecinctNameServices());
				LocalStoreSingleton.getInstance().storeSubDBConfigID(LocalStoreSingleton.getInstance().getSubDBConfigIDServices());
		}
		// Both branches open ServiceList with the same repair type extra.
		if(LocalStoreSingleton.getInstance().getCompanyID().equals("134") || GlobalApplication.getInstance().isPackageYaZhuShou(mContext)){
			gotoIntent.setClass(this,ServiceList.class);
			gotoIntent.putExtra("extra_repair_type",repairType);
			startActivity(gotoIntent);
		}else{
			gotoIntent.setClass(this,ServiceList.class);
			gotoIntent.putExtra("extra_repair_type",repairType);
			startActivity(gotoIntent);
		}
	}

	/**
	 * Passes the check stage as a serializable extra and the random-check flag to the house check
	 * progress screen.
	 */
	private void startCheckHouse(CheckStage stage, boolean isRandom) {
		Intent intent = new Intent(mContext, CheckHouseProgressActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra_check_stage", stage);
		intent.putExtras(bundle);
		intent.putExtra("extra_is_random_check", isRandom);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);
		// Result code 1 is what these precinct round trips look for; any other code, including
		// RESULT_OK, leaves the user on this screen.
		if (resultCode == 1) {
			if (requestCode == ACTIVITY_FITMENT_INSPECT) {
				Intent intent = new Intent();
				intent.setClass(this, FitmentInspectActivity.class);
				startActivity(intent);
			} else if (requestCode == ACTIVITY_EMPTY_HOUSE_INSPECT) {
				Intent intent = new Intent();
				intent.setClass(this, EmptyHouseInspectActivity.class);
				startActivity(intent);
			} else if (requestCode == ACTIVITY_METER_READ) {
				Intent intent = new Intent();
				intent.setClass(this, MeterReadActivity.class);
				startActivity(intent);
			}  else if (requestCode == ACTIVITY_METER_READ_2) {
				// After a precinct is chosen for menu 7724, the page type extra 1 is added, which
				// the direct path does not send.
				Intent intent = new Intent();
				intent.setClass(this, ProjectMeterReadActivity.class);
				intent.putExtra("extra_page_type", 1);
				startActivity(intent);
			}else if (requestCode == ACTIVITY_PARKING_INSPECT) {
				Intent intent = new Intent();
				intent.setClass(this, ParkingInspectActivity.class);
				startActivity(intent);
			} else if (requestCode == ACTIVITY_QUALITY) {
				Intent intent = new Intent();
				intent.setClass(this, QualityMainActivity.class);
				startActivity(intent);
			} else if (requestCode == MAINTENANCEVISASHEET) {
				Intent intent = new Intent();
				intent.setClass(this, MaintenanceVisaSheetMainActivity.class);
				startActivity(intent);
			} else if (requestCode == ACTIVITY_QUALITY_HX) {
				Intent intent = new Intent();
				intent.setClass(this, HXQualityMainActivity.class);
				startActivity(intent);
			} else if (requestCode == ACTIVITY_CHARGE_MAIN) {
				Intent intent = new Intent();
				intent.setClass(this, ChargeMainActivity.class);
				startActivity(intent);
			} else if (requestCode == ACTIVITY_ASSETSWAREHOUSE) {
				Intent intent = new Intent();
				intent.setClass(this, AssetsWarehouseMainActivity.class);
				startActivity(intent);
			} else if (requestCode == ACTIVITY_OWNER_QUERY) {
				Intent intent = new Intent();
				intent.setClass(this, OwnerQueryActivity.class);
				startActivity(intent);
			} else if (requestCode == EQUIP_QUERY) {
				Intent intent = new Intent();
				intent.setClass(this, EquipInspectDesk.class);
				startActivity(intent);
			} else if (requestCode == ACTIVITY_SERVICDE) {
				// Repeats startRepair with the repair type saved before the round trip.
				startRepair( mRepairType);
            } else if (requestCode == ACTIVITY_CHARGE_WEBVIEW) {
                // The rebuilt link needs the URL saved by menu 7700F; without it a toast asks the
                // user to enter again.
                if (JLCXURL == null || JLCXURL.equals("")) {
                    toastShow("参数错误,请重新进入", Toast.LENGTH_SHORT);
                    return;
                }
                Intent gotoIntent = new Intent();
                gotoIntent.setClass(this, ChargeWebViewActivity.class);
                gotoIntent.putExtra("ShowCenterArrowBtn", true);
                gotoIntent.putExtra("MODETYPE", 1);
                gotoIntent.putExtra("Title", LocalStoreSingleton.getInstance().getPrecinctName());
                gotoIntent.putExtra("URL", LocalStoreSingleton.getInstance().getServerUrl().replace("/newseeserver.aspx", "") + JLCXURL + "?");
                startActivity(gotoIntent);
            } else if (requestCode == ACTIVITY_ARREARS) {
                Intent intent = new Intent();
				intent.setClass(this,ArrearsActivity.class);
				startActivity(intent);
			} else if (requestCode == ACTIVITY_HOUSE_VISIT) {
				Intent intent = new Intent();
                intent.setClass(this, HouseVisitActivity.class);
                startActivity(intent);
			} else if (requestCode == ACTIVITY_BUILD_QUERY) {
				Intent intent = new Intent();
				intent.setClass(this, EquipBuildInspectDesk.class);
				startActivity(intent);
			}else if (requestCode == ACTIVITY_HOUSE_REVIEW) {
				Intent intent = new Intent();
				intent.setClass(this, HouseReviewActivity.class);
				startActivity(intent);
			}else if (requestCode == ACTIVITY_BLE_OPEN_DOOR) {
				Intent intent = new Intent();
				intent.setClass(this, BleDoorListActivity.class);
				startActivity(intent);
			}
		} else if (requestCode == MATTER_QRCODE_SCAN){
			if(resultCode == RESULT_OK){
				String qrCode = arg2.getStringExtra("result");
				gotoCheck(qrCode);
			}
		}
	}

	/**
	 * Parses a trimmed QR string in a fixed order: visitor prefix, web link, asset text, then
	 * ∝-separated codes of 4, 5 or 2 parts. A split into any other count does nothing. Unparsable
	 * numeric parts fall back to the copy dialog.
	 */
	public void gotoCheck(String q) {

		String qr = q.trim();
		
		// 访客二维码
		if (qr.startsWith("visitor,")) {
			// visitor,ABC sends ABC to the visitor URL request; visitor, with nothing after it
			// falls through to the checks below.
			qr = qr.replace("visitor,", "");
			if (!TextUtils.isEmpty(qr)) {
				runGetVisitorUrl(qr);
				return;
			}
		}

		// Web links open in Weex with IsExitConfirm set in the extras.
		if (qr.startsWith("http://") || qr.startsWith("https://") ) {
            Bundle plateExtras = new Bundle();
            plateExtras.putBoolean("IsExitConfirm", true);
			Weex.startActivity(this, qr, true, plateExtras);
			return;
		}
		
		String[] qrAry;
		String qrAry0;
		String qrAry1;
		
		if( qr.startsWith("资产名称")){
			
			// Asset text needs a selected precinct; without one a prompt points to the settings
			// and nothing else runs.
			if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
				new AlertDialog.Builder(this).setTitle("提示")
						.setMessage("请在“我--设置--房产项目”选择房产")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
				return;
			}
			
			try {
				String p = "\n";
				
				// Spaces are removed, then the second line is split on a colon and its second
				// part, without carriage returns, is the asset code: a second line code:A12 gives
				// A12.
				qr = qr.replaceAll(" ", "");
				String[] houseInfo = qr.split(p);
				String[] info = houseInfo[1].split(":");
				String assetCode = info[1].replace("\r", "");
				Weex.startActivity(this,String.format(Weex.getPath(24),"",assetCode),true);
				return;
			} catch (Exception e) {
				// A malformed asset text shows a toast and then continues to the ∝ split below.
				toastShow("信息格式错误", Toast.LENGTH_SHORT);
			}
		}
		
		// Example: 123∝a∝b∝c gives four parts, @1∝45∝a∝b names a quality point, and a∝b gives two.
		qrAry =qr.split("∝");
		if (qrAry.length == 4 ) {
			qrAry0 = qrAry[0];
			qrAry1 = qrAry[1];

            // @1 codes parse the second part as the quality point ID; any other first part must be
            // an equipment ID, for example 123 in 123∝a∝b∝c.
            if (qrAry0.equals("@1")) {
				try {
					aidInt = Integer.parseInt(qrAry1);
				} catch (Exception e) {
					qrCopyToClipboard(qr);
					return;
				}
				// The TongYongBan package asks the server for quality permission first; other
				// packages open the quality items at once.
				if (GlobalApplication.getInstance().isPackageTongYongBan(mContext)){
					runCheckQualityPermission(aidInt);
				}else {
					gotoQuality();
				}
			} else {
				try {
					aidLong = Long.valueOf(qrAry0);
				} catch (Exception e) {
					qrCopyToClipboard(qr);
					return;
				}
				gotoEquip();
			}
		} else if (qrAry.length == 5) {
			// Five parts: @3 opens building equipment; a first part ending in @6 is a meeting
			// code; otherwise the first part is an ID and a fifth part of 2 opens equipment,
			// anything else the asset page.
			try {
				if (qrAry[0].equals("@3")) {
					aidLong = Long.valueOf(qrAry[1]);
					gotoEquipBuild();
				}else if ( qrAry[0].trim().endsWith("@6")){
					// Meeting fields: part 2 is the name, part 1 the numeric ID, and parts 3 and 4
					// the start and end times.
					gotoConferenceCenter(this,qrAry[2],Integer.valueOf(qrAry[1]),qrAry[qrAry.length - 2],qrAry[qrAry.length - 1]);
				} else {
					aidLong = Long.valueOf(qrAry[0]);
					if( Integer.valueOf(qrAry[4]) == 2 ){
						gotoEquip();
					}else{
						gotoAssets();
					}
				}
			} catch (Exception e) {
				qrCopyToClipboard(qr);
				return;
			}
		}  else if (qrAry.length == 2) {
            // Copied into a final local so the asynchronous parameter callback below can read the
            // ID part.
            final String[] arr = qrAry;
            if (qrAry[0].equals("@5")){
				try {

					// @5 codes fetch a parameter list and open the first value as a web page with
					// ID appended; this branch returns even if the request throws.
					new ParamDicTask(this, mHttpTask).getParamList("10605522", new ParamDicTask.OnReceiveDataListener() {
                        @Override
                        public void onReceive(List<ParamDicE> listParamDic) {
	                        if (listParamDic.size() >= 1) {
							    // A value ending in ? gets ID=7 appended, otherwise ?ID=7, so
							    // host/p? and host/p both become host/p?ID=7.
							    String info = listParamDic.get(0).ParamValue + (listParamDic.get(0).ParamValue.endsWith("?") ? "ID=" + arr[1] : "?ID="+arr[1]);
	                            MenuE menue = new MenuE();
	                            menue.WebURL = info;
	                            Intent gotoIntent = new Intent();
	                            gotoIntent = MenuUtils.GetWebviewIntent(MainActivity.this, menue);
	                            startActivity(gotoIntent);
                            }else {
	                            toastShow("返回数据为空",Toast.LENGTH_SHORT);
                            }
                        }
                    },true);
                }catch (Exception e){
                }
				return;
            }else if (qrAry[0].equals("@7")){
                try {
                    // @7 codes carry an AES-encrypted URL decrypted with the server key; if
                    // decryption or opening throws, the code falls through to the copy dialog.
                    String info = AESHelper.decrypt(qrAry[1], LocalStoreSingleton.getServerKey());
					LogUtil.d("url = " + info);
                    MenuE menue = new MenuE();
                    menue.WebURL = info;
                    Intent gotoIntent = new Intent();
                    gotoIntent = MenuUtils.GetWebviewIntent(MainActivity.this, menue);
                    startActivity(gotoIntent);
                    return;
                }catch (Exception e){
                }
            } else if (GlobalApplication.getInstance().isPackageHengDa(this) && qrAry[0].equals("@2")) {
				// @2 codes are only read in the HengDa package; the worker's phone, name and
				// department are appended as query parameters.
				Log.e("TAG", "url = " + qr);
				StringBuffer buffer = new StringBuffer();
				String urlResult = qrAry[1].trim();
				buffer.append(urlResult);
				//如果以？结尾意味着携带的url满足条件不需要填补
				if (urlResult.contains("?")) {
					// A URL without ? gets ?, one with ? gets &, and one ending in ? gets nothing,
					// so host/p becomes host/p?WorkerPhone=...
					if (!urlResult.endsWith("?")) {
						buffer.append("&");
					}
				} else {
					buffer.append("?");
				}
				buffer.append("WorkerPhone=");
				buffer.append(LocalStoreSingleton.getInstance().getMobilePhone());
				buffer.append("&");
				buffer.append("WorkerName=");
				buffer.append(LocalStoreSingleton.getInstance().getUserName());
				buffer.append("&");
				buffer.append("WorkerDepartmentName=");
				buffer.append(LocalStoreSingleton.getInstance().getDepartmentName());
				Log.e("TAG", "endUrl = " + buffer.toString());
				MenuE menue = new MenuE();
				menue.WebURL = buffer.toString();
				Intent gotoIntent = MenuUtils.GetWebviewIntent(MainActivity.this, menue);
				startActivity(gotoIntent);
				return;
			}
            // Any other two-part code is shown in the copy dialog.
            qrCopyToClipboard(qr);
            return;
        }
		
	}

	/**
	 * Shows the loading message and requests the visitor page; the reply under tag 603010
	 * dismisses it and opens the page.
	 */
	private void runGetVisitorUrl(String visitorParam) {
		showLoadingMessage();
		BaseRequestBean<VisitorBean> requestBean = new BaseRequestBean<VisitorBean>();
		VisitorBean t = new VisitorBean();
		requestBean.t = t;
		requestBean.Data = t.getVisitorUrl(visitorParam);
		mHttpTask.doRequest(requestBean);
	}

    /**
     * 跳转会议中心
     *
     * @param activity
     * @param conferenceName
     * @param signNumberStr
     * @param startTime
     * @param endTime
     */
    public static void gotoConferenceCenter(Activity activity, String conferenceName, int signNumberStr, String startTime, String endTime) {
        // Static so other screens can open a scanned meeting with their own activity; a null
        // activity does nothing.
        if (activity == null) {
            return;
        }

        try {
            // Both times must parse as yyyy-MM-dd HH:mm:ss; a failure shows the parse error toast
            // and nothing opens.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startTimeD = sdf.parse(startTime);
            Date endTimeD = sdf.parse(endTime);
            Date currentTimeD = new Date();
            // Before the start time a dialog gives the start time; confirming posts a
            // ConferenceEvent on EventBus and closes the dialog.
            if (startTimeD.compareTo(currentTimeD) > 0) {
				DialogManager.getInstance().showConfirmNoCancelAndTitleDialog(activity, "会议不在签到时间，请于 " + startTime + " 开始签到", new OnDialogClickListener() {
					@Override
					public void onClick(com.brirador.delegate.dialog.AlertDialog dia, View v) {
						EventBus.getDefault().post(new ConferenceEvent());
						dia.dismiss();
					}
				});
                return;
            } else if (endTimeD.compareTo(currentTimeD) <= 0) {
                // Check-in is refused once the end time is at or before now; only between start
                // and end does the meeting screen open.
                ToastUtil.show("会议已结束，停止签到！");
                return;
            }
        } catch (Exception e) {
            ToastUtil.show("解析会议信息失败");
            return;
        }
        Intent intent = new Intent(activity, ConferenceCenterActivity.class);
        intent.putExtra("extra_conference_name", conferenceName);
        intent.putExtra("extra_conference_id", signNumberStr);
        activity.startActivity(intent);
    }

	/**
	 * 系统时间异常对话框
	 * @param context
	 * @param serverTime
	 */
	private void showTimeErrorDialog(Context context, String serverTime) {
		// Any earlier time dialog is closed first, so only one is shown at a time.
		if (adTimeError != null) {
			adTimeError.dismiss();
			adTimeError = null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("错误提示");
		builder.setMessage("当前服务器时间为" + DataUtils.getDateTimeFormatLong(serverTime) + "与本地时间相差超过70分钟，请确保时差在70分钟之内");
		// The dialog cannot be dismissed with the back key; its only button leads to the system
		// date settings.
		builder.setCancelable(false);
		
		builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
				startActivity(intent);
				// The field is cleared when the user leaves for settings, so the next time reply
				// builds a new dialog if the clock is still off.
				adTimeError = null;
			}
		});
		
		adTimeError = builder.show();
	}

	/**
	 * Menu waiting for an OA token; set in gotoWorkDetail and consumed and cleared by startOAMenu.
	 */
	private WorkMenuE mOAMenu;
	
	/**
	 * 启动OA菜单页面
	 */
	private void startOAMenu(String token) {
		// With no pending menu, a token reply does nothing.
		if (mOAMenu == null) {
			return;	
		}

		String url = mOAMenu.URL;
		// Appends the token as the first or a following parameter: oa/page gives oa/page?token=T,
		// and oa/page?x=1 gives oa/page?x=1&token=T.
		if (!url.contains("?")) {
			url += "?token=" + token;
		} else {
			url += "&token=" + token;
		}

		LogUtil.d("oa url = " + url);
		Intent intent ;
        // Menu 7706B opens in GaiaH5WebActivity; all other OA menus use the generic web view.
        if ("7706B".equals(mOAMenu.MenuID)){
            intent = new Intent(mContext, GaiaH5WebActivity.class);
        }else {
            intent = new Intent(mContext,WebViewActivity.class);
        }
		intent.putExtra("matterUrl", url);
		intent.putExtra("matterTitle", mOAMenu.MenuName);
		startActivity(intent);
		
		// Cleared after use so a later token reply cannot reopen the same menu.
		mOAMenu = null;
	}
	
	/**
	 * Shows the loading message and requests an OA token for the current user ID.
	 */
	private void runGetOAToken() {
		showLoadingMessage();
		BaseRequestBean<V9TokenBean> requestBean = new BaseRequestBean<V9TokenBean>();
		V9TokenBean t = new V9TokenBean();
		requestBean.t = t;
		requestBean.Data = t.getToken(LocalStoreSingleton.getInstance().getUserId());
		mHttpTask.doRequest(requestBean);
	}

	/**
	 * 检测质检权限（针对通用包）
	 * @param qrResult
	 */
	private void runCheckQualityPermission(int qrResult) {
		// Shows the loading message while the server checks whether the scanned point qrResult may
		// be checked.
		showLoadingMessage();
		BaseRequestBean<QualityPermissionBean> requestBean = new BaseRequestBean<>();
		QualityPermissionBean t = new QualityPermissionBean();
		requestBean.t = t;
		requestBean.Data = t.checkPermission(qrResult);
		mHttpTask.doRequest(requestBean);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards results to PermissionHelper, which delivers them to the listener given in
		// requestPermission, such as the sign-in one for menu 7706.
		PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Created in initView and executed on every onResume.
	 */
	private SpecialMessageDialog specialMessageDialog;// 特殊消息对话框管理类
	
	private void showConflictDialog() {
	}
	
	private boolean isConflictDialogShow = false;// 重复登录弹出对话框条件

}
