/*
 * Runs the home to-do tab: a pull-to-refresh page with a paged grid of shortcut work menus and a
 * list of to-do categories, each showing an icon, an unread count and its latest record. A local
 * task fills the list when the view is created, and network requests refill it on each resume and
 * on pull-to-refresh. Responses arrive in onHttpSuccess keyed by request id, where bindData
 * rebuilds lstMatter, patches the quality check, revise and review entries from local databases,
 * totals the counts into the badge and sorts by srcByOrder. Later results (today's plan total,
 * record-check totals, check-house entries passed to notifyMsg) change lstMatter in place and
 * rerun updateBindData or adjust mUnReadCount. Work menus come from locally saved custom menus or
 * from the server, and bindWorkViewPager splits them four per page. The view is built before the
 * data is loaded, and creation also starts a one-shot location upload.
 */
package com.brirador.wygljava.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jaeger.library.StatusBarUtil;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.MainActivity;
import com.brirador.wygljava.activity.audit.AuditMainActivity;
import com.brirador.wygljava.activity.matter.MatterDoc;
import com.brirador.wygljava.activity.matter.MatterFlowTodo;
import com.brirador.wygljava.activity.matter.MatterMail;
import com.brirador.wygljava.activity.matter.MatterNews;
import com.brirador.wygljava.activity.matter.MatterTimer;
import com.brirador.wygljava.activity.matter.MatterWeeklyPlanSummary;
import com.brirador.wygljava.activity.matter.MessageCenter;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.activity.qualityReCheck.HXQualityCheckReviewActivity;
import com.brirador.wygljava.activity.qualityRecord.QualityRecordMainNewActivity;
import com.brirador.wygljava.activity.qualityRevise.HXQualityCheckReviseActivity;
import com.brirador.wygljava.activity.service.ServiceList;
import com.brirador.wygljava.activity.task.HXTaskAddAndModifyActivity;
import com.brirador.wygljava.activity.task.HXTaskListActivity;
import com.brirador.wygljava.adapter.CommonPagerAdapter;
import com.brirador.wygljava.agent.Factory.LocalTask;
import com.brirador.wygljava.agent.Factory.TaskFactory;
import com.brirador.wygljava.agent.data.bean.matter.BMatterInfo;
import com.brirador.wygljava.agent.data.bean.matter.BMatterQualityPlanToday;
import com.brirador.wygljava.agent.data.bean.matter.BMessageCenter;
import com.brirador.wygljava.agent.data.bean.matter.BMobileTokenKeyLocation;
import com.brirador.wygljava.agent.data.bean.quality.B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.bean.quality.HX_B_QualityCheck;
import com.brirador.wygljava.agent.data.bean.quality.Hx_B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.bean.qualityReCheck.Hx_B_QualityPlanReview_Sql;
import com.brirador.wygljava.agent.data.bean.qualityRevise.HX_B_QualityReviseAndReview;
import com.brirador.wygljava.agent.data.bean.qualityRevise.Hx_B_QualityPlanRevise_Sql;
import com.brirador.wygljava.agent.data.bean.system.B_SystemCustomModule_Sql;
import com.brirador.wygljava.agent.data.bean.work.BWorkInfo;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.MenuE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.matter.MobileTokenKeyLocationE;
import com.brirador.wygljava.agent.data.entity.matter.matterList.MatterDetailE;
import com.brirador.wygljava.agent.data.entity.matter.matterList.MatterDetailRecordE;
import com.brirador.wygljava.agent.data.entity.matter.matterList.MatterUiSrcE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE;
import com.brirador.wygljava.agent.data.entity.work.WorkMenuE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.BadgeUtils;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.house.CheckHouseProblemActivity;
import com.brirador.wygljava.house.type.CheckStage;
import com.brirador.wygljava.mvpmodule.ui.PlugFragment;
import com.brirador.wygljava.views.basic_views.FullSizeGridView;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.SlideShowView;
import com.brirador.wygljava.views.basic_views.WrapContentViewPager;
import com.xkw.saoma.MipcaActivityCapture;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 文件名：MatterFragment.java 要事 Fragment
 * <p>
 */
public class MatterFragment extends BaseFragment implements MainActivity.OnMainListener {
    public TextView mainTopBarCenterBtn;
    public TextView mainTopBarTitle;
    public FrameLayout main_topbar_right;
    public FrameLayout main_topbar_left;
    public TextView txvTopRight;
    private final String TAG = "MatterFragment";
    /**
     * Shared status object passed to the B_SystemCustomModule_Sql calls; it is replaced by the
     * result of saveMatterWorkMenus, and its Code and Summary decide whether the work pager is
     * rebuilt or a toast is shown.
     */
    private ReturnCodeE rc;
    private SlideShowView image_pager;
    /**
     * Request code for the QR scanner started from the left top-bar button; onActivityResult
     * matches it together with RESULT_OK.
     */
    private final int MATTER_QRCODE_SCAN = 10;
    /**
     * Request code for the precinct picker opened from a RecordType 11 row; onActivityResult opens
     * ServiceList when that picker returns result code 1.
     */
    private final int ACTIVITY_SERVICDE = 109;
    /**
     * Local store for the work menus shown on this tab, created in initData before the first
     * runRunnableGetWork, which reads it straight away.
     */
    private B_SystemCustomModule_Sql bllOff;
    private LinearLayout lnlTakePhoto;
    /**
     * Created lazily by initCheckHouse and added without a container, so it has no view in this
     * layout.
     */
    private PlugFragment mPlugFragment;
    private FullSizeListView lsvMatter;
    private MatterAdapter adpMatter;
    /**
     * Backing list shared by reference with adpMatter; every change is made in place and followed
     * by notifyDataSetChanged, so it must never be reassigned.
     */
    private List<MatterDetailE> lstMatter;
    private TextView txvMatterUnReadCount;
    private LinearLayout lnlPhotoEmpty;
    private LinearLayout lnlWork;
    private RadioGroup rgWork;
    private WrapContentViewPager vpWork;
    private PullToRefreshScrollView matter_pull_refresh_scrollview;
    /**
     * Menus shown in the work pager; it is cleared and refilled in place because bindWorkViewPager
     * builds page adapters over subLists of it.
     */
    private List<WorkMenuE> lstWork = new ArrayList<>();
    /**
     * Maps a RecordType to its row icon, its empty-state text and its sort Order; the adapter and
     * both sort comparators read it.
     */
    private SparseArray<MatterUiSrcE> srcByOrder;
    /**
     * Unread total from the last bindData; the RecordType 14 branch in onHttpSuccess later adds
     * its difference to it before updateUnReadCount shows it.
     */
    private int mUnReadCount;
    /**
     * Red dot on the message-centre button, hidden here and toggled by runRunnableGetUnReadCount.
     */
    public ImageView imvMsgUnRead;

    private MatterDetailRecordE lastMessage = new MatterDetailRecordE();
    private long lastMessageTime = 0;
    private BroadcastReceiver updateWorkReceiver;
    private Boolean IMisread = false;
    /**
     * Count taken from the RecordCount of the 253202 response; modifyCommonCheckMatterByLocal
     * subtracts local pending plans from it for RecordType 6.
     */
    private int oldQualityPlan = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_matter, container, false);
        // initView runs first because initData calls setAdapter on the list and sets visibility on
        // views that initView looks up.
        initView(view);
        // 沉浸式状态栏
        StatusBarUtil.setTranslucentForImageViewInFragment(this.getActivity(), view.findViewById(R.id.main_titile_bar));
        // Starts the local and network loads, so the views above must already be bound.
        initData();
        return view;
    }

    /**
     * Binds the fragment's own views, sets the fixed title, and hides the centre button and
     * message dot until data arrives.
     */
    private void initView(View view) {
        mainTopBarTitle = (TextView) view.findViewById(R.id.main_topbar_title);
        mainTopBarTitle.setText("要事");
        mainTopBarCenterBtn = (TextView) view.findViewById(R.id.main_topbar_center_btn);
        mainTopBarCenterBtn.setVisibility(View.GONE);
        txvTopRight = (TextView) view.findViewById(R.id.txvTopRight);
        main_topbar_right = (FrameLayout) view.findViewById(R.id.main_topbar_right);
        main_topbar_left = (FrameLayout) view.findViewById(R.id.main_topbar_left);

        imvMsgUnRead = (ImageView) view.findViewById(R.id.imvMsgUnRead);
        imvMsgUnRead.setVisibility(View.GONE);

        matter_pull_refresh_scrollview = (PullToRefreshScrollView) view
                .findViewById(R.id.matter_pull_refresh_scrollview);
        image_pager = (SlideShowView) view.findViewById(R.id.image_pager);
        lsvMatter = (FullSizeListView) view.findViewById(R.id.lsvMatter);
        lnlWork = (LinearLayout) view.findViewById(R.id.lnlWork);
        vpWork = (WrapContentViewPager) view.findViewById(R.id.vpWork);
        rgWork = (RadioGroup) view.findViewById(R.id.rgWork);
        // These three are looked up in the host activity rather than in this fragment's view, so
        // the fragment must already be attached and the activity layout must contain them.
        txvMatterUnReadCount = (TextView) getActivity().findViewById(R.id.txvMatterUnReadCount0);

        lnlTakePhoto = (LinearLayout) getActivity().findViewById(R.id.lnlTakePhoto);

        lnlPhotoEmpty = (LinearLayout) getActivity().findViewById(R.id.lnlPhotoEmpty);
    }

    private void initData() {
        // 图标/ 文字 设置
        srcByOrder = new SparseArray<MatterUiSrcE>() {
            {
                // Anonymous SparseArray subclass filled in its instance initializer; the keys are
                // the fifteen RecordTypes 0 to 14, which MatterAdapter relies on when it checks a
                // type against size().
                put(10, new MatterUiSrcE(0, R.drawable.matter_icon_message, "当前没有新消息"));
                put(6, new MatterUiSrcE(1, R.drawable.matter_icon_check, "当前没有任何待办检查"));
                put(7, new MatterUiSrcE(2, R.drawable.matter_icon_revise, "当前没有任何整改内容"));
                put(8, new MatterUiSrcE(3, R.drawable.matter_icon_review, "当前没有需要您处理的复核"));
                put(9, new MatterUiSrcE(4, R.drawable.matter_icon_task, "当前没有需要您处理的任务"));
                put(14, new MatterUiSrcE(5, R.drawable.matter_icon_record_check, ""));
                put(13, new MatterUiSrcE(14, R.drawable.matter_icon_record_check, "当前没有需要您处理的流程"));
                // Icons for these rows are found by resource name at runtime, which needs
                // getActivity to be non-null; that holds here because initData runs from
                // onCreateView.
                put(11, new MatterUiSrcE(6, Utils.getResIdByName(getActivity(), "matter_icon_service_2"), "当前没有需要您处理的报事"));
                put(0, new MatterUiSrcE(7, Utils.getResIdByName(getActivity(), "matter_icon_wf_2"), "当前没有需要您审批的流程"));
                put(1, new MatterUiSrcE(8, Utils.getResIdByName(getActivity(), "matter_icon_mail_2"), "没人给你发邮件哦"));
                put(3, new MatterUiSrcE(9, Utils.getResIdByName(getActivity(), "matter_icon_news_2"), "没有可查看的新闻公告"));
                put(5, new MatterUiSrcE(10, Utils.getResIdByName(getActivity(), "matter_icon_doc_2"), "没有可查看的收文"));
                put(2, new MatterUiSrcE(11, Utils.getResIdByName(getActivity(), "matter_icon_msg_2"), "这里静悄悄的，似乎还没人@你"));
                put(4, new MatterUiSrcE(12, Utils.getResIdByName(getActivity(), "matter_icon_plan_2"), "没有可查看的计划和总结"));
                put(12, new MatterUiSrcE(13, Utils.getResIdByName(getActivity(), "matter_icon_sj_2"), "当前没有需要您处理的审计"));
            }
        };

        lstMatter = new ArrayList<>();
        // The adapter wraps lstMatter itself, not a copy, so the later notifyDataSetChanged calls
        // show each in-place change; true selects the 12dp icon margin in getView.
        adpMatter = new MatterAdapter(getActivity(), lstMatter, true);

        lsvMatter.setAdapter(adpMatter);

        // A stored value of 1 shows both host-activity views (the take-photo entry and its
        // placeholder); any other value hides both.
        if (1 == LocalStoreSingleton.getInstance().getIsShowStartTask()) {
            lnlTakePhoto.setVisibility(View.VISIBLE);
            lnlPhotoEmpty.setVisibility(View.VISIBLE);
        } else {
            lnlTakePhoto.setVisibility(View.GONE);
            lnlPhotoEmpty.setVisibility(View.GONE);
        }

        // Fresh status object for the first menu lookup; bllOff is created next because
        // runRunnableGetWork reads it immediately.
        rc = new ReturnCodeE();
        bllOff = B_SystemCustomModule_Sql.getInstance(getActivity());
        // 查询代办（本地）
        runRunnableGetMatter(true, false);
        // 查询工作菜单
        runRunnableGetWork();
        // 查询广告
        runRunnableImage();
        // 查询今日质量计划
        runRunnableGetOldQualityToday();
        // 记录gps
        runRunnableGetLocationAndUpload();
        // Registered last, after bllOff exists, because the receiver calls runRunnableGetWork,
        // which needs it.
        registerUpdateWorkReceiver();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The first call creates the plug fragment, adds it under this fragment's tag and links it
     * back to this fragment; commit only schedules the add, so setParentFragment runs before the
     * transaction is applied. Later calls only ask the existing instance to reload its unread
     * data.
     */
    private void initCheckHouse() {
        if (mPlugFragment == null) {
            mPlugFragment = new PlugFragment();
            this.getFragmentManager().beginTransaction()
                    .add(mPlugFragment, getTag())
                    .commit();
            mPlugFragment.setParentFragment(this);
        } else {
            mPlugFragment.loadUnRead();
        }
    }

    /**
     * Replaces every check-house entry (RecordType 91, 92 or 93) with the given list and then
     * rebuilds counts and order. For example, a list holding old 91 and 92 entries plus a type 6
     * entry keeps only the type 6 one, then takes the new entries in front of it.
     */
    public void notifyMsg(List<MatterDetailE> eList) {
        // Walks backwards so that removing index i does not shift the entries still to be visited.
        for (int i = lstMatter.size() - 1; i >= 0; i--) {
            // 移除验房问题单类代办
            if (lstMatter.get(i).RecordType == 91
                    || lstMatter.get(i).RecordType == 92
                    || lstMatter.get(i).RecordType == 93) {
                lstMatter.remove(i);
            }
        }

        // New entries go to the front; updateBindData then sorts with orderOf, which gives types
        // missing from srcByOrder an order of -1, so they stay ahead of every mapped type.
        lstMatter.addAll(0, eList);
        LogUtil.e(lstMatter.toString());
        updateBindData();
        adpMatter.notifyDataSetChanged();
    }

    /**
     * Any local broadcast with action UpdateMatterTopWork reloads the work menus, either from the
     * saved custom set or from the server.
     */
    private void registerUpdateWorkReceiver() {
        updateWorkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 收到广播后更新工作菜单
                runRunnableGetWork();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UpdateMatterTopWork");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateWorkReceiver, intentFilter);
    }

    /**
     * Unregisters with the same LocalBroadcastManager used in registerUpdateWorkReceiver; the null
     * check covers a destroy that happens before initData ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateWorkReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateWorkReceiver);
        }
    }

    /**
     * Runs on every resume: it refreshes the message dot, rebinds the listeners and asks the
     * network for the to-do data and today's plan count again.
     */
    @Override
    public void onResume() {
        super.onResume();
        runRunnableGetUnReadCount();
        // The right top-bar button opens the message centre.
        main_topbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessageCenter.class);
                startActivity(intent);
            }
        });
        // The left top-bar button starts the QR scanner for a result, which onActivityResult
        // passes to MainActivity.gotoCheck.
        main_topbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                startActivityForResult(intent, MATTER_QRCODE_SCAN);
            }
        });
        // 联网更新代办信息
        runRunnableGetMatter(false, false);
        // Reloads the plan count that modifyCommonCheckMatterByLocal uses; when it arrives, the
        // 253202 branch reruns updateBindData on the current list.
        runRunnableGetOldQualityToday();
        // 下拉刷新时的响应
        matter_pull_refresh_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            // A pull reloads to-dos, work menus, slide images and today's plan count; onHttpFinish
            // ends the refresh animation after each request completes.
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 局部更新工作代办
                runRunnableGetMatter(false, false);
                // 局部更新工作菜单
                runRunnableGetWork();
                // 查询广告
                runRunnableImage();
                // 查询今日质量计划
                runRunnableGetOldQualityToday();
            }
        });
        // The row position indexes lstMatter directly, which matches because the adapter wraps
        // that same list.
        lsvMatter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                gotoMatterDetail(position);
            }
        });
        // Opens the task editor; the entry is only visible when isShowStartTask is 1.
        lnlTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addIntent = new Intent(getActivity(), HXTaskAddAndModifyActivity.class);
                startActivity(addIntent);
            }
        });
        // Keeps the page indicator in step with swipes; bindWorkViewPager adds one radio button
        // per page, so the page index is also the child index.
        vpWork.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                rgWork.check(rgWork.getChildAt(arg0).getId());
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    /**
     * 获取最新消息数量
     */
    private void runRunnableGetUnReadCount() {
        // Uses its own HttpTask and callbacks instead of the fragment-wide mHttpTask, so this
        // response never reaches the fragment's onHttpSuccess.
        BaseRequestBean rb = new BaseRequestBean();
        BMessageCenter bll = new BMessageCenter();
        rb.t = bll;
        rb.Data = bll.setMessageUnReadedCount();
        HttpTask task = new HttpTask(getActivity(), new HttpTask.HttpTaskImplements() {
            @Override
            public void onHttpSuccess(BaseResponseData responseData,
                                      String mRequestId) {
                // Acts only on the 251301 response and reads UnReadPushMsgCount from its first
                // record; an empty or null record list leaves the dot as it is.
                if (mRequestId.equals("251301")) {
                    List<JSONObject> ls = responseData.Record;
                    if (ls == null || ls.isEmpty()) return;
                    int count = ls.get(0).getIntValue("UnReadPushMsgCount");
                    imvMsgUnRead.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
                    // Called after each count that arrives, whether or not the dot is shown.
                    BadgeUtils.markerChange();
                }
            }

            @Override
            public void onHttpFailure(BaseResponseData responseData,
                                      String mRequestId) {
            }

            @Override
            public void onHttpFinish() {
            }
        });
        task.doRequest(rb, false);
    }

    /**
     * Chooses one of three loads: a LocalTask when isLocalTask is set, otherwise a TaskFactory
     * request tagged 253205 or 253201. Every branch reports back to this fragment, and
     * onHttpSuccess handles 2532, 253201 and 253205 through bindData.
     */
    private void runRunnableGetMatter(boolean isLocalTask, boolean isGetMatterQualityCheckCount) {
        BaseRequestBean rb = new BaseRequestBean();
        BMatterInfo bll = new BMatterInfo();
        rb.t = bll;
        // The local load uses the request data built without an id; the network loads pass the
        // same id to getReqData and to TaskFactory.
        if (isLocalTask) {
            rb.Data = bll.getReqData();
            LocalTask task = new LocalTask(getActivity(), this);
            task.doRequest(rb);
        } else if (isGetMatterQualityCheckCount) {
            rb.Data = bll.getReqData("253205");
            TaskFactory taskFactory = new TaskFactory(getActivity(), mHttpTask, this, "253205");
            taskFactory.mTask.doRequest(rb);
        } else {
            rb.Data = bll.getReqData("253201");
            TaskFactory taskFactory = new TaskFactory(getActivity(), mHttpTask, this, "253201");
            taskFactory.mTask.doRequest(rb);
        }
    }

    /**
     * Locally saved custom menus win: they are bound at once and no request is made. Otherwise the
     * server menus are requested through mHttpTask, and the 251301 branch of onHttpSuccess saves
     * and binds them.
     */
    private void runRunnableGetWork() {
        boolean existsCustom = bllOff.getMatterWorkMenusIsCustom(rc);
        if (existsCustom) {// 存在自定义
            lstWork.clear();
            List<WorkMenuE> workLs = bllOff.getMatterWorkMenus(rc);
            // Filled in place because the pager adapters hold subLists of lstWork.
            lstWork.addAll(workLs);
            bindWorkViewPager(lstWork);
        } else {
            BaseRequestBean rb = new BaseRequestBean();
            BWorkInfo bll = new BWorkInfo();
            rb.t = bll;
            rb.Data = bll.getReqDataAtMatter();
            mHttpTask.doRequest(rb);
        }
    }

    /**
     * The response sets oldQualityPlan in the 253202 branch, and failures for that id are kept
     * from the base failure handling in onHttpFailure.
     */
    private void runRunnableGetOldQualityToday() {
        BaseRequestBean rb = new BaseRequestBean();
        BMatterQualityPlanToday bll = new BMatterQualityPlanToday();
        rb.t = bll;
        rb.Data = bll.getReqData();
        mHttpTask.doRequest(rb);
    }

    private void runRunnableImage() {
    }


    /**
     * Routes each response by request id after the base class has handled it; each branch changes
     * only the list or view named in it.
     */
    @Override
    public void onHttpSuccess(BaseResponseData responseData, String mRequestId) {
        super.onHttpSuccess(responseData, mRequestId);


        // Every to-do response replaces the whole list: it is cleared first, so a null record
        // leaves it empty.
        if (mRequestId.equals("2532") || mRequestId.equals("253201") || mRequestId.equals("253205")) {
            BMatterInfo bll = (BMatterInfo) responseData.record;
            lstMatter.clear();
            if (bll != null) {// 返回的MatterInfo
                // Stamps the response object with the id that produced it before bindData reads
                // its fields.
                bll.APICode = mRequestId;
                bindData(bll);
            }
        } else if (mRequestId.equals("251301")) {
            // Work-menu response: the first record carries two settings that are stored in
            // LocalStoreSingleton and a Menus array that becomes the new lstWork.
            List<JSONObject> ls = responseData.Record;
            lstWork.clear();
            if (ls != null && !ls.isEmpty()) {
                LocalStoreSingleton.getInstance().storeIsNewServiceManagement(ls.get(0).getIntValue("IsNewServiceManagement"));
                LocalStoreSingleton.getInstance().storeQualityPhotoControl(ls.get(0).getString("QualityPhotoControl"));
                // The Menus array is serialized again and parsed into WorkMenuE objects with
                // fastjson.
                List<WorkMenuE> tmpLs = JSON.parseArray(ls.get(0).getJSONArray("Menus").toJSONString(), WorkMenuE.class);
                for (WorkMenuE item : tmpLs) {
                    // Skips menus with an empty MenuID and those whose id is in
                    // WorkFragment.PSMenuIDs, so neither appears in the grid.
                    if (TextUtils.isEmpty(item.MenuID) || WorkFragment.PSMenuIDs.contains(item.MenuID)) continue;
                    lstWork.add(item);
                }
            }

            // The filtered list is saved as the matter menus, even when the response was empty;
            // the pager is rebuilt only when the save reports a positive Code.
            rc = bllOff.saveMatterWorkMenus(lstWork, rc);
            if (rc.Code > 0) {
                bindWorkViewPager(lstWork);
            } else {
                // A failed save shows its Summary and leaves the current pager unchanged.
                toastShow(rc.Summary, 0);
            }

        } else if (mRequestId.equals("253202")) {
            // Stores the count for modifyCommonCheckMatterByLocal and re-derives the type 6 entry
            // only when a list already exists; otherwise the next bindData picks it up.
            oldQualityPlan = responseData.RecordCount;
            if (lstMatter.size() > 0) {
                updateBindData();
            }
        } else if (mRequestId.equals("2535")) {
            // Slide-show records: an empty list hides the pager, any other list is handed to
            // SlideShowView.init.
            List ls = responseData.records;
            if (ls.size() <= 0) {
                image_pager.setVisibility(View.GONE);
            } else {
                image_pager.setVisibility(View.VISIBLE);
                image_pager.init(this.getActivity(), ls);
            }
        } else if (mRequestId.equals("6308")) {
            // Record-check totals: the three pending counts are read from the first record and
            // added together for the RecordType 14 entry.
            List<JSONObject> ls = responseData.Record;
            if (ls != null && !ls.isEmpty()) {
                int CheckUnCompCount = ls.get(0).getInteger("CheckUnCompCount");
                int ReviseUnCompCount = ls.get(0).getInteger("ReviseUnCompCount");
                int ReCheckUnCompCount = ls.get(0).getInteger("ReCheckUnCompCount");
                // For example, 2 checks, 1 revise and 3 re-checks give 6. Only the first
                // RecordType 14 entry receives it, and it replaces that entry's previous count in
                // the total from bindData.
                int recordCheckCount = CheckUnCompCount + ReviseUnCompCount + ReCheckUnCompCount;
                for (MatterDetailE e : lstMatter) {
                    if (e.RecordType == 14) {
                        mUnReadCount += recordCheckCount - e.UnReadCount;
                        e.UnReadCount = recordCheckCount;
                        break;
                    }
                }
                // Shows the corrected mUnReadCount in the badge; bindData skipped that step when a
                // RecordType 14 entry existed, so the total appears only here.
                updateUnReadCount();
                adpMatter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The end of every mHttpTask request closes the pull-to-refresh animation after 500 ms through
     * the shared handler.
     */
    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                matter_pull_refresh_scrollview.onRefreshComplete();
            }
        }, 500);

    }

    /**
     * Failures of the 253202 plan-count request are ignored; oldQualityPlan keeps its last value.
     */
    @Override
    public void onHttpFailure(BaseResponseData responseData, String mRequestId) {
        if (!mRequestId.equals("253202")) {
            super.onHttpFailure(responseData, mRequestId);
        }
    }

    /**
     * Splits lstData into pages of four grid items, builds one disabled radio indicator per page
     * and restores the page shown before the rebuild.
     */
    private void bindWorkViewPager(List<WorkMenuE> lstData) {
        final int ONE_PAGE_GRIDVIEW = 4;
        int size = lstData.size();
        int we = (size % ONE_PAGE_GRIDVIEW);
        // Page count is the ceiling of size / 4. For example, 9 menus give remainder 1 and 3
        // pages, 8 give exactly 2, and 0 give none, so lnlWork is hidden.
        int num = we > 0 ? (size / ONE_PAGE_GRIDVIEW + 1) : (size / ONE_PAGE_GRIDVIEW);
        // 备份当前 指向，防止被销毁
        int index = vpWork.getCurrentItem();

        // Old indicators are removed so that the new count matches the number of pages built
        // below.
        rgWork.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        List<View> pagViews = new ArrayList<>();
        View v;
        FullSizeGridView gv;
        for (int i = 0; i < num; i++) {
            v = inflater.inflate(R.layout.basic_viewpager_matter_grid_work, null);
            gv = (FullSizeGridView) v.findViewById(R.id.gridView);
            // Page i covers items from i*4 up to the end of the list. For example, with 9 items
            // page 2 gets [8, 9), a single item.
            int from = i * 4;
            int to = (from + 4);
            if (to > size) to = size;
            // subList is a view of lstData, so lstData must not be changed in structure while
            // these page adapters are in use.
            List<WorkMenuE> lstItem = lstData.subList(from, to);
            WorkAdapter adapter = new WorkAdapter(getActivity(), lstItem);
            gv.setAdapter(adapter);
            pagViews.add(v);

            RadioButton radioButton = new RadioButton(getActivity());
            // 这里使用自定义的selector背景设置
            radioButton.setBackgroundResource(R.drawable.matter_viewpager_radio_button_bg);
            // An empty BitmapDrawable removes the radio circle, so only the selector background
            // marks the selected page.
            radioButton.setButtonDrawable(new BitmapDrawable());
            // Disabled so that taps do nothing; the selection changes only through onPageSelected
            // and the sync below.
            radioButton.setEnabled(false);
            // 设置radiobutton的宽和高
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    Utils.dp2px(getActivity(), 10), Utils.dp2px(getActivity(), 3));
            // 设置radiobutton的左 、右间距
            layoutParams.setMargins(Utils.dp2px(getActivity(), 5), 0,
                    (Utils.dp2px(getActivity(), 5)), 0);
            rgWork.addView(radioButton, layoutParams);
        }

        CommonPagerAdapter adapter = new CommonPagerAdapter(pagViews);
        vpWork.setAdapter(adapter);
        // Restores the previous page without animation; ViewPager clamps an index past the new
        // page count, which the check below detects.
        vpWork.setCurrentItem(index, false);

        // 同步 RadioButton 的选中状态
        if (vpWork.getCurrentItem() == index && rgWork.getChildAt(index) != null) {
            // The indicator is checked only when the old index still exists; after a clamp no
            // radio is checked until the next page change.
            rgWork.check(rgWork.getChildAt(index).getId());
        }

        // 在这里处理只有一页的 情况
        rgWork.setVisibility(pagViews.size() > 1 ? View.VISIBLE : View.GONE);

        // An empty menu list hides the whole work section, and a single page hides only the
        // indicator.
        lnlWork.setVisibility(pagViews.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds lstMatter from every non-null MatterDetailE field declared on the response object.
     * getDeclaredFields gives no guaranteed order, so the list is always sorted by srcByOrder
     * afterwards. When a RecordType 14 entry exists, the badge total waits for the record-check
     * count to arrive; otherwise it is updated here. The adapter is refreshed here in both cases.
     */
    private void bindData(BMatterInfo bll) {
        Class<?> cls = bll.getClass();
        // Every MatterDetailE field declared on the response class becomes one row, so adding such
        // a field to BMatterInfo adds a category here without further code.
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            // 忽略合成域，如内部类产生的this指针
            if (field.isSynthetic()) continue;
            // Lets non-public fields be read through reflection.
            field.setAccessible(true);
            try {
                // Null fields are skipped, so a category absent from the response shows no row at
                // all.
                if (field.getType().equals(MatterDetailE.class) && field.get(bll) != null) {
                    lstMatter.add((MatterDetailE) field.get(bll));
                }
            } catch (Exception ex) {
                // A field that cannot be read is logged and skipped; the other fields are still
                // read.
                ex.printStackTrace();
            }
        }

        // The same per-type local patching as updateBindData, but here the total is stored in
        // mUnReadCount for the later record-check correction.
        boolean bContainsRecordCheckType = false;
        int unread = 0;
        for (MatterDetailE e : lstMatter) {
            // 质量走班里代办（基于质量计划 - 特殊情况|本地）
            if (e.RecordType == 6) {
                // The first app setting selects the Hx local store for checks when it is 1; any
                // other value uses the common plan store.
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(0) == 1) {
                    modifyHxCheckMatterByLocal(e);
                } else {
                    modifyCommonCheckMatterByLocal(e);
                }
            } else if (e.RecordType == 7) {// 整改
                modifyHxCheckReviseMatterByLocal(e);
            } else if (e.RecordType == 8) {// 复核
                modifyHxCheckReviewMatterByLocal(e);
            }
            // 记录检查待办（数量另行查询）
            if (e.RecordType == 14) {
                bContainsRecordCheckType = true;
                // Sends one count request per RecordType 14 entry; the 6308 branch fills only the
                // first such entry.
                runGetRecordCheckCount();
            }
            // Added after the patching above, so types 6, 7 and 8 contribute their locally derived
            // counts, not the server's.
            unread += e.UnReadCount;
        }
        // This is the total before any record-check count; the branch that fills the RecordType 14
        // entry later replaces that entry's share of it.
        mUnReadCount = unread;

        // With a record-check entry the badge is left alone until its count arrives; both paths
        // then sort ascending by srcByOrder Order and refresh the list.
        if (bContainsRecordCheckType) {
            Collections.sort(lstMatter, new Comparator<MatterDetailE>() {
                @Override
                public int compare(MatterDetailE e1, MatterDetailE e2) {
                    // Looks up Order for each RecordType directly, so every row reaching this sort
                    // is expected to have an entry in srcByOrder.
                    return srcByOrder.get(e1.RecordType).Order > srcByOrder.get(e2.RecordType).Order ? 1 : -1;
                }
            });
            adpMatter.notifyDataSetChanged();
        } else {
            // No record-check count is pending, so mUnReadCount is already final and is shown at
            // once.
            updateUnReadCount();
            // 排序
            Collections.sort(lstMatter, new Comparator<MatterDetailE>() {
                @Override
                public int compare(MatterDetailE e1, MatterDetailE e2) {
                    return srcByOrder.get(e1.RecordType).Order > srcByOrder.get(e2.RecordType).Order ? 1 : -1;
                }
            });
            adpMatter.notifyDataSetChanged();
        }
    }

    /**
     * Shows mUnReadCount on the host-activity badge (hidden at 0 or below) and sets the same
     * number on the app icon.
     */
    private void updateUnReadCount() {
        txvMatterUnReadCount.setText(mUnReadCount + "");
        txvMatterUnReadCount.setVisibility(mUnReadCount <= 0 ? View.GONE : View.VISIBLE);
        BadgeUtils.setAppIconCount(getActivity(), mUnReadCount);
    }

    /**
     * Builds the chat row (RecordType 10, zero count, no last record) when the second character of
     * the app setting string is '1', and returns null otherwise.
     */
    private MatterDetailE bindFirst() {
        String str = LocalStoreSingleton.getInstance().getAppSetting();
        if (!str.equals("")) {
            // A non-empty setting must have at least two characters, since charAt(1) is read
            // without a length check.
            if (str.charAt(1) == '1') {// 第二位为 1 时显示聊天
                MatterDetailE e = new MatterDetailE();
                e.RecordType = 10;
                e.RecordTypeName = "我的聊天";
                e.LastRecord = null;
                e.UnReadCount = 0;
                return e;
            }
        }
        return null;
    }

    /*****************************
     * 基于旧的质量计划的特殊修改
     ********************************/
    // 修改质量走班代办首页显示内容
    private void modifyCommonCheckMatterByLocal(MatterDetailE matterE) {
        // Does nothing while detached, because the local stores below need the activity as
        // Context.
        if (getActivity() == null) return;

        // Set when a stored start-check date exists and falls on today; it decides whether local
        // pending plans are subtracted from oldQualityPlan.
        boolean isContainsStartTime = false;

        // 开始检查的日期是否为今天
        if (0 != LocalStoreSingleton.getInstance().getStart_NeeddoCheck_Date()) {
            // A stored value of 0 means no start date, which leaves isContainsStartTime false.
            isContainsStartTime = DataUtils.isSameDate(new Date(),
                    new Date(LocalStoreSingleton.getInstance().getStart_NeeddoCheck_Date()));
        }

        B_QualityPlan_Sql bllOff = B_QualityPlan_Sql.getInstance(getActivity());
        ReturnCodeE rc = new ReturnCodeE();
        // An initial local count; each branch below assigns UnReadCount again from oldQualityPlan.
        matterE.UnReadCount = bllOff.getUnCheckedCount(LocalStoreSingleton.getInstance().getPrecinctID(), rc);
        // 最新一次检查计划
        QualityPlanE eLastPlan = bllOff.GetLastPlanLocal(rc, LocalStoreSingleton.getInstance().getPrecinctID());
        GetListByQueryE reqE = new GetListByQueryE();
        // With a precinct chosen, the pending-plan count and the last-record display are limited
        // to that precinct.
        if (LocalStoreSingleton.getInstance().getPrecinctID() != 0) {
            // Counts this user's plans not yet uploaded (IsUpLoad=0) within the current precinct;
            // the ids are appended to the SQL condition as numbers.
            reqE.Condition = " and a.PlanUserID=" + LocalStoreSingleton.getInstance().getUserId() + " and a.IsUpLoad=0 and PrecinctID = " + LocalStoreSingleton.getInstance().getPrecinctID();
            int currentUnCheckPlanCount = bllOff.GetByQueryCount(reqE, rc);// 当前未完成的总数量
            if (isContainsStartTime) {
                // 今日计划数 - 本地未上传的数量
                matterE.UnReadCount = oldQualityPlan - currentUnCheckPlanCount;
                // For example, 5 plans today with 2 still pending locally give 3, and the last
                // plan is shown; 5 and 5 give 0, and the row shows its empty text.
                if (matterE.UnReadCount > 0) {
                    if (eLastPlan != null) {
                        if (matterE.LastRecord == null) matterE.LastRecord = new MatterDetailRecordE();
                        matterE.LastRecord.CreateUserName = "";
                        // PlanDate is reformatted from yyyy-MM-dd to the month-and-day form shown
                        // in the row.
                        matterE.LastRecord.CreateDateTimeDisplayStr = DataUtils.getDateStrFormat(eLastPlan.PlanDate, "yyyy-MM-dd", "MM月dd日");
                        matterE.LastRecord.Title = eLastPlan.ItemName;
                    }
                } else {// 当未检查的计划总数为 0 或 负数时
                    // A result of zero or below clears the last record, so MatterAdapter shows the
                    // empty-state text for checks.
                    matterE.LastRecord = null;
                }
            } else {
                // The start date is not today, so no local work is subtracted: the row shows the
                // full plan count with no last record.
                matterE.UnReadCount = oldQualityPlan;
                matterE.LastRecord = null;
            }
        } else {
            // Without a precinct the count covers all of this user's plans not yet uploaded.
            reqE.Condition = " and a.PlanUserID=" + LocalStoreSingleton.getInstance().getUserId() + " and a.IsUpLoad=0";
            int currentUnCheckPlanCount = bllOff.GetByQueryCount(reqE, rc);// 当前未完成的总数量
            if (isContainsStartTime) {
                // Same subtraction as above, but here the last plan is shown whenever one exists,
                // even when the result is zero or below.
                matterE.UnReadCount = oldQualityPlan - currentUnCheckPlanCount;
                if (eLastPlan != null) {
                    if (matterE.LastRecord == null) matterE.LastRecord = new MatterDetailRecordE();
                    matterE.LastRecord.CreateUserName = "";
                    matterE.LastRecord.CreateDateTimeDisplayStr = DataUtils.getDateStrFormat(eLastPlan.PlanDate, "yyyy-MM-dd", "MM月dd日");
                    matterE.LastRecord.Title = eLastPlan.ItemName;
                } else {
                    matterE.LastRecord = null;
                }
            } else {
                // Not started today: full plan count and no last record, as in the precinct
                // branch.
                matterE.UnReadCount = oldQualityPlan;
                matterE.LastRecord = null;
            }

        }
    }

    /**
     * Hx variant for RecordType 6: the count and latest check come from Hx_B_QualityPlan_Sql, with
     * 0 passed as the first argument of getUnCheckedCount.
     */
    private void modifyHxCheckMatterByLocal(MatterDetailE matterE) {
        if (getActivity() == null) return;

        Hx_B_QualityPlan_Sql bllOff = Hx_B_QualityPlan_Sql.getInstance(getActivity());
        ReturnCodeE rc = new ReturnCodeE();
        matterE.UnReadCount = bllOff.getUnCheckedCount(0, rc);
        HX_B_QualityCheck eLastPlan = bllOff.GetLastPlanLocal(rc);
        if (eLastPlan != null) {
            if (matterE.LastRecord == null) matterE.LastRecord = new MatterDetailRecordE();
            matterE.LastRecord.CreateUserName = "";
            // Shows the latest check's UpdateDate as month and day, with no creator name, so the
            // adapter prints no separator.
            matterE.LastRecord.CreateDateTimeDisplayStr = DataUtils.getDateTimeFormatCustom(eLastPlan.UpdateDate, "MM月dd日");
            matterE.LastRecord.Title = eLastPlan.ItemName;
        } else {
            matterE.LastRecord = null;
        }
    }

    /**
     * 更新当前用户位置并在后台上传当前位置
     */
    private void runRunnableGetLocationAndUpload() {
        // Uses the application's shared LocationClient and listener slot, so this callback
        // replaces whichever callback was set before.
        LocationClient locationClient = mApplication.getLocationClient();
        // A one-element array lets the anonymous callback change a flag held in an effectively
        // final local, so only the first fix is handled.
        final boolean[] bLoaded = {false};
        mApplication.setMyLocationListenerCallBack(new BDLocationCallback() {
            @Override
            public void onLocationCallback(BDLocation bdLocation, String URL, String CountryName, String CountryCode) {
                if (!bLoaded[0]) {
                    bLoaded[0] = true;
                    // Stops location updates after the first fix; later callbacks see bLoaded set
                    // and return.
                    locationClient.stop();
                    // The fix is uploaded only when CountryCode is empty; a callback that carries
                    // a country code is not uploaded, though it still stops the client.
                    if (TextUtils.isEmpty(CountryCode)) {
                        MobileTokenKeyLocationE tmpMobileTokenKeyLocationE = new MobileTokenKeyLocationE();
                        // The key combines user id and MAC address, joined by an underscore.
                        tmpMobileTokenKeyLocationE.UserIDMac = LocalStoreSingleton.getInstance().getUserId() + "_" + LocalStoreSingleton.getInstance().getMacAddress();
                        tmpMobileTokenKeyLocationE.Altitude = bdLocation.getAltitude();
                        tmpMobileTokenKeyLocationE.Latitude = bdLocation.getLatitude();
                        tmpMobileTokenKeyLocationE.Longitude = bdLocation.getLongitude();
                        tmpMobileTokenKeyLocationE.AddrStr = bdLocation.getAddrStr();
                        tmpMobileTokenKeyLocationE.Province = bdLocation.getProvince();
                        tmpMobileTokenKeyLocationE.City = bdLocation.getCity();
                        tmpMobileTokenKeyLocationE.CityCode = bdLocation.getCityCode();
                        tmpMobileTokenKeyLocationE.District = bdLocation.getDistrict();
                        tmpMobileTokenKeyLocationE.Street = bdLocation.getStreet();
                        tmpMobileTokenKeyLocationE.StreetNumber = bdLocation.getStreetNumber();
                        tmpMobileTokenKeyLocationE.Time = bdLocation.getTime();

                        BMobileTokenKeyLocation bll = new BMobileTokenKeyLocation();
                        BaseRequestBean rb = bll.saveLocation(tmpMobileTokenKeyLocationE);
                        // Sent through the fragment's mHttpTask, so its completion also triggers
                        // the delayed end of the refresh animation in onHttpFinish.
                        mHttpTask.doRequest(rb, false);
                    }
                }
            }
        });
        // Started after the callback is set, so the first fix already reaches it.
        locationClient.start();
    }

    /**
     * RecordType 7: the count and latest revise come from the local revise store, and the last
     * record shows the check user and check date.
     */
    private void modifyHxCheckReviseMatterByLocal(MatterDetailE matterE) {
        if (getActivity() == null) return;
        Hx_B_QualityPlanRevise_Sql bllOff = Hx_B_QualityPlanRevise_Sql.getInstance(getActivity());
        ReturnCodeE rc = new ReturnCodeE();
        matterE.UnReadCount = bllOff.getUnCheckedReviseCount(0, rc);
        HX_B_QualityReviseAndReview eLastPlan = bllOff.GetLastPlanLocal(rc);
        if (eLastPlan != null) {
            if (matterE.LastRecord == null) matterE.LastRecord = new MatterDetailRecordE();
            matterE.LastRecord.CreateUserName = eLastPlan.CheckUserName;
            matterE.LastRecord.CreateDateTimeDisplayStr = DataUtils.getDateTimeFormatCustom(eLastPlan.CheckDate, "MM月dd日");
            matterE.LastRecord.Title = eLastPlan.ItemName;
        } else {
            matterE.LastRecord = null;
        }
    }

    /**
     * RecordType 8: the same as the revise case, but it reads the review store and shows the
     * revise user and revise date.
     */
    private void modifyHxCheckReviewMatterByLocal(MatterDetailE matterE) {
        if (getActivity() == null) return;
        Hx_B_QualityPlanReview_Sql bllOff = Hx_B_QualityPlanReview_Sql.getInstance(getActivity());
        ReturnCodeE rc = new ReturnCodeE();
        matterE.UnReadCount = bllOff.getUnCheckedReviewCount(0, rc);
        HX_B_QualityReviseAndReview eLastPlan = bllOff.GetLastPlanLocal(rc);
        if (eLastPlan != null) {
            if (matterE.LastRecord == null) matterE.LastRecord = new MatterDetailRecordE();
            matterE.LastRecord.CreateUserName = eLastPlan.ReviseUserName;
            matterE.LastRecord.CreateDateTimeDisplayStr = DataUtils.getDateTimeFormatCustom(eLastPlan.ReviseDate, "MM月dd日");
            matterE.LastRecord.Title = eLastPlan.ItemName;
        } else {
            matterE.LastRecord = null;
        }
    }



    // 跳转
    private void gotoMatterDetail(int index) {
        // The position comes from the list click and indexes lstMatter, which the adapter shows in
        // the same order.
        MatterDetailE item = lstMatter.get(index);

        Intent intent = new Intent();
        Bundle b = new Bundle();
        // 根据代办的类型跳转目的地
        switch (item.RecordType) {
            case 0:// 待阅流程
                intent.setClass(getActivity(), MatterFlowTodo.class);
                break;
            case 1:
                intent.setClass(getActivity(), MatterMail.class);
                break;
            case 2:
                intent.setClass(getActivity(), MatterTimer.class);
                break;
            case 3:
                intent.setClass(getActivity(), MatterNews.class);
                intent.putExtra("unread", item.UnReadCount);
                break;
            case 4:
                intent = gotoWeekPlan(item, intent);
                break;
            case 5:
                intent.setClass(getActivity(), MatterDoc.class);
                break;
            // The chat row opens nothing.
            case 10:
                return;
            // Checks open through MainActivity.gotoWorkDetail with a fixed menu id instead of an
            // intent, so this case returns before startActivity.
            case 6:
                // 跳转至 质量走班 的检查代办列表
                WorkMenuE workMenuE = new WorkMenuE();
                workMenuE.MenuID = "7732";
                workMenuE.MenuName = "matter_quality_check";
                ((MainActivity) ((getActivity()))).gotoWorkDetail(workMenuE);
                return;

            case 7:// 质量整改
                intent.setClass(getActivity(),
                        HXQualityCheckReviseActivity.class);
                // The row's unread count is passed on as NUM.
                intent.putExtra("NUM", item.UnReadCount);
                break;
            case 8:// 质量复核
                intent.setClass(getActivity(),
                        HXQualityCheckReviewActivity.class);
                intent.putExtra("NUM", item.UnReadCount);
                break;

            case 9:// 任务代办
                intent.setClass(getActivity(), HXTaskListActivity.class);
                break;
            case 11:// 报事
                // With no precinct chosen (id 0 or below), the precinct picker opens for a result
                // instead; onActivityResult opens ServiceList when it returns 1.
                if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                    // 进入到选择小区的跳转
                    intent.setClass(getActivity(), SettingPrecinctActivity.class);
                    intent.putExtra("isGetJustPrecinct", true);
                    intent.putExtra("isAutoChooseWhenSinglePrecinct", true);
                    intent.putExtra("isComeFromService", true);
                    intent.putExtra(SettingPrecinctActivity.EXTRA_REPORT_OR_REPAIR, true);
                    startActivityForResult(intent, ACTIVITY_SERVICDE);
                    return;
                }
                intent.setClass(getActivity(), ServiceList.class);
                break;
            case 12: // 审计
                intent.setClass(getActivity(), AuditMainActivity.class);
                break;
            case 14:
                intent.setClass(getActivity(), QualityRecordMainNewActivity.class);
                break;
            case 91:
                // Types 91 to 93 open the same problem screen and differ only in the CheckStage
                // passed as extra_check_stage.
                intent.setClass(getActivity(), CheckHouseProblemActivity.class);
                b.putSerializable("extra_check_stage", CheckStage.CheckTheDetails);
                intent.putExtras(b);
                intent.putExtra("extra_is_need_deal", true);
                break;
            case 92:
                intent.setClass(getActivity(), CheckHouseProblemActivity.class);
                b.putSerializable("extra_check_stage", CheckStage.CheckAdvanceDelivery);
                intent.putExtras(b);
                intent.putExtra("extra_is_need_deal", true);
                break;
            case 93:
                intent.setClass(getActivity(), CheckHouseProblemActivity.class);
                b.putSerializable("extra_check_stage", CheckStage.CheckFocusOnDelivering);
                intent.putExtras(b);
                intent.putExtra("extra_is_need_deal", true);
                break;
            default:
                // Types with no case here, such as 13, open nothing.
                return;
        }
        // gotoWeekPlan returns whatever MenuUtils.GetWebviewIntent gives, hence the check; a
        // failed start is logged instead of being thrown.
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the plan screen by TypeFlag: empty or "0" opens the native summary, filled from the
     * last record; any other value opens menu 8 as a web page.
     */
    private Intent gotoWeekPlan(MatterDetailE matterDetailE, Intent intent) {
        MatterDetailRecordE eRecent = matterDetailE.LastRecord;
        if (TextUtils.isEmpty(matterDetailE.TypeFlag) || matterDetailE.TypeFlag.equals("0")) {
            intent.setClass(getActivity(), MatterWeeklyPlanSummary.class);
            if (eRecent != null) {
                // Content is split on literal '|' (escaped because split takes a regex). For
                // example, four parts A|B|C|D pass A, B and C as Year, Month and Week; fewer than
                // four parts pass nothing.
                String[] contents = eRecent.Content.split("\\|");
                if (contents.length >= 4) {
                    intent.putExtra("Year", contents[0]);
                    intent.putExtra("Month", contents[1]);
                    intent.putExtra("Week", contents[2]);
                }
            }
            return intent;
        } else {
            MenuE e = MenuUtils.GetOAMenuUrl(8);
            if (eRecent != null) {
                // The latest record's ID is appended as a query parameter to the menu's WebURL;
                // with no record the plain URL is used.
                e.WebURL += "&ID=" + eRecent.ID;
            }
            return MenuUtils.GetWebviewIntent(getActivity(), e);
        }
    }

    /**
     * Handles the two requests this fragment starts: the precinct picker of RecordType 11 and the
     * QR scanner.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker signals a chosen precinct with result code 1, not RESULT_OK; then the service
        // list opens.
        if (resultCode == 1 && requestCode == ACTIVITY_SERVICDE) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ServiceList.class);
            startActivity(intent);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == MATTER_QRCODE_SCAN) {
            // The scanned text comes back under the extra "result" and is handed to the host
            // activity.
            String result = data.getStringExtra("result");
            ((MainActivity) getActivity()).gotoCheck(result);
        }
    }

    @Override
    public void onMainAction() {
    }

    /**
     * 重新更新并绑定代办信息
     */
    private void updateBindData() {
        // Re-derives the local counts of types 6, 7 and 8 on the current list, totals all rows
        // into the badge and re-sorts, with no network request.
        try {
            MatterDetailE matterE;
            int unReadCount = 0;
            for (Iterator<MatterDetailE> itr = lstMatter.iterator(); itr.hasNext(); ) {
                matterE = itr.next();
                // 质量走班里代办
                if (matterE.RecordType == 6) {
                    if (LocalStoreSingleton.getInstance().getAppSettingByIndex(0) == 1) {
                        modifyHxCheckMatterByLocal(matterE);
                    } else {
                        modifyCommonCheckMatterByLocal(matterE);
                    }
                } else if (matterE.RecordType == 7) {// 整改
                    modifyHxCheckReviseMatterByLocal(matterE);
                } else if (matterE.RecordType == 8) {// 复核
                    modifyHxCheckReviewMatterByLocal(matterE);
                }
                // This total goes straight to the badge and is not stored in mUnReadCount.
                unReadCount += matterE.UnReadCount;
            }

            // 未读消息数
            txvMatterUnReadCount.setText(unReadCount + "");
            txvMatterUnReadCount.setVisibility(unReadCount <= 0 ? View.GONE : View.VISIBLE);

            // 更改应用角标
            BadgeUtils.setAppIconCount(getActivity(), unReadCount);

            // Uses orderOf instead of srcByOrder.get, so rows without a map entry (the check-house
            // types) sort first instead of failing.
            Collections.sort(lstMatter, new Comparator<MatterDetailE>() {
                @Override
                public int compare(MatterDetailE e1, MatterDetailE e2) {
                    return orderOf(e1.RecordType) > orderOf(e2.RecordType) ? 1 : -1;
                }
            });
            adpMatter.notifyDataSetChanged();

        } catch (Exception ex) {
            // Any exception in the loop, the badge update or the sort is logged, and the list
            // keeps whatever state it had reached.
            ex.printStackTrace();
        }
    }

    // Types without an entry in srcByOrder (check-house 91-93) stay at the front.
    private int orderOf(int recordType) {
        // For example, type 10 gives Order 0 and type 14 gives 5, while type 91 has no entry and
        // gives -1.
        MatterUiSrcE src = srcByOrder.get(recordType);
        return src == null ? -1 : src.Order;
    }

    /**
     * 获取记录检查待办数量
     */
    private void runGetRecordCheckCount() {
        // The response arrives as 6308 in onHttpSuccess, which fills the first RecordType 14 row.
        BaseRequestBean rb = new BaseRequestBean();
        BMatterInfo bll = new BMatterInfo();
        rb.t = bll;
        rb.Data = bll.getRecordCheckCount();
        mHttpTask.doRequest(rb);
    }

    /**************************************
     * 待办列表数据适配器
     *****************************************/
    public class MatterAdapter extends ArrayAdapter<MatterDetailE> {
        private Context context;
        private boolean isSmallIcon;
        private List<MatterDetailE> list;
        private LayoutInflater INFLATER;

        /**
         * Holds the given list by reference; isSmallIcon picks a 12dp icon margin when true and
         * 5dp when false.
         */
        public MatterAdapter(Context context, List<MatterDetailE> list,
                             boolean isSmallIcon) {
            // Resource 0 is passed because getView inflates its own row layout.
            super(context, 0, list);
            INFLATER = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
            this.isSmallIcon = isSmallIcon;
        }

        /**
         * Caches the row's child views so that recycled rows skip findViewById.
         */
        private class ViewHolder {
            // 记录类型图标 - 未读数 - 记录类型名称 - 创建人|创建日期 - 记录内容
            public ImageView imvRecordType;
            public TextView txvCount;
            public TextView txvCountIM;
            public TextView txvRecordTypeName;
            public TextView txvCreateUserNameAndCreateDateTimeDisplayStr;
            public TextView txvTitle;
            public FrameLayout fmlIcon;
        }

        /**
         * Binds one to-do row: icon and empty text from srcByOrder, a number badge or a chat dot,
         * then the last record or the empty-state text.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            final MatterDetailE item = getItem(position);

            ViewHolder holder;
            if (convertView == null) {
                // 使用已缓存好的视图 或 创建一个新的视图
                convertView = INFLATER.inflate(R.layout.basic_list_item_matter_main,
                        parent, false);
                holder = new ViewHolder();
                // The holder is stored under the layout's resource id as the key, and the recycled
                // path reads it back with the same key.
                convertView.setTag(R.layout.basic_list_item_matter_main, holder);
                holder.imvRecordType = (ImageView) convertView
                        .findViewById(R.id.imvRecordType);
                holder.txvCount = (TextView) convertView
                        .findViewById(R.id.txvCount);
                holder.txvCountIM = (TextView) convertView
                        .findViewById(R.id.txvCountIM);
                holder.txvRecordTypeName = (TextView) convertView
                        .findViewById(R.id.txvRecordTypeName);
                holder.txvCreateUserNameAndCreateDateTimeDisplayStr = (TextView) convertView
                        .findViewById(R.id.txvCreateUserNameAndCreateDateTimeDisplayStr);
                holder.txvTitle = (TextView) convertView
                        .findViewById(R.id.txvTitle);
                holder.fmlIcon = (FrameLayout) convertView.findViewById(R.id.fmlIcon);
            } else {
                holder = (ViewHolder) convertView
                        .getTag(R.layout.basic_list_item_matter_main);
            }

            // RecordTypes 0 to 14 are all keys of srcByOrder, so this range check selects a mapped
            // icon; others, such as 91, get the loading image and are replaced below.
            holder.imvRecordType
                    .setImageResource((item.RecordType >= 0 && item.RecordType < srcByOrder.size() ? srcByOrder.get(item.RecordType).IconSrcId : R.drawable.service_load_img));
            // The chat row shows only a dot when unread is above 0, never a number; other rows
            // show the number and hide the dot at 0 or below.
            if (item.RecordType == 10) {
                holder.txvCount.setText("");
                holder.txvCount.setVisibility(View.GONE);
                holder.txvCountIM.setVisibility(item.UnReadCount <= 0 ? View.GONE
                        : View.VISIBLE);
            } else {
                holder.txvCount.setText(item.UnReadCount + "");
                holder.txvCount.setVisibility(item.UnReadCount <= 0 ? View.GONE
                        : View.VISIBLE);
                holder.txvCountIM.setVisibility(View.GONE);
            }

            holder.txvRecordTypeName.setText(item.RecordTypeName);
            // Record-check rows never show a last record. For example, user A and date D display
            // as "A/D", and an empty user shows only D.
            if (item.LastRecord != null && item.RecordType != 14) {
                String splitContent = "";
                if (!TextUtils.isEmpty(item.LastRecord.CreateUserName) && !TextUtils.isEmpty(item.LastRecord.CreateDateTimeDisplayStr)) {
                    splitContent = "/";
                }
                holder.txvCreateUserNameAndCreateDateTimeDisplayStr
                        .setText(item.LastRecord.CreateUserName + splitContent + item.LastRecord.CreateDateTimeDisplayStr);
                holder.txvTitle.setText(item.LastRecord.Title);
            } else {
                holder.txvCreateUserNameAndCreateDateTimeDisplayStr.setText("");
                // Without a last record, mapped types show their empty-state text and any other
                // type shows nothing.
                holder.txvTitle.setText((item.RecordType >= 0 && item.RecordType < srcByOrder.size() ? srcByOrder.get(item.RecordType).EmptyText : ""));
            }
            // 处理验房问题单的 Icon
            if (item.RecordType == 91) {
                // Check-house rows get fixed icons, and their title is replaced by a shared
                // message when nothing is pending.
                holder.imvRecordType.setImageResource(R.drawable.menu_checkhouse_detail_2);
                if (item.UnReadCount <= 0) holder.txvTitle.setText("当前没有需要您待处理的问题单");
            } else if (item.RecordType == 92) {
                holder.imvRecordType.setImageResource(R.drawable.menu_checkhouse_prepay_2);
                if (item.UnReadCount <= 0) holder.txvTitle.setText("当前没有需要您待处理的问题单");
            } else if (item.RecordType == 93) {
                holder.imvRecordType.setImageResource(R.drawable.menu_checkhouse_focuspay_2);
                if (item.UnReadCount <= 0) holder.txvTitle.setText("当前没有需要您待处理的问题单");
            }

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.imvRecordType.getLayoutParams();
            // The margin is converted from dp for each bind, so the icon size follows isSmallIcon
            // and the screen density.
            int padding = Utils.dp2px(context, isSmallIcon ? 12 : 5);
            lp.setMargins(padding, padding, padding, padding);
            holder.imvRecordType.setLayoutParams(lp);
            return convertView;
        }
    }

    /**************************************
     * 工作菜单数据适配器
     *****************************************/
    public class WorkAdapter extends ArrayAdapter<WorkMenuE> {
        /**
         * Grid adapter for one pager page; its list is a subList of lstWork built in
         * bindWorkViewPager.
         */
        private Context context;
        private List<WorkMenuE> list;
        private LayoutInflater INFLATER;

        public WorkAdapter(Context context, List<WorkMenuE> list) {
            super(context, 0, list);
            INFLATER = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // Counts the page slice this adapter was built with, at most four items.
            return list.size();
        }

        private class ViewHolder {
            // -条目大小界面 | 图标 | 条目名称
            public LinearLayout lnlItem;
            public ImageView imvWork;
            public TextView txvName;
        }

        /**
         * Binds one menu tile: icon, name and a click that opens the menu through MainActivity.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            final WorkMenuE item = getItem(position);

            ViewHolder holder;
            if (convertView == null) {
                // 使用已缓存好的视图 或 创建一个新的视图
                convertView = INFLATER.inflate(R.layout.basic_list_item_matter_top_work, parent, false);
                holder = new ViewHolder();
                // Keyed by the tile layout id, matching the getTag call used for recycled views.
                convertView.setTag(R.layout.basic_list_item_matter_top_work, holder);

                holder.lnlItem = (LinearLayout) convertView.findViewById(R.id.lnlItem);
                holder.imvWork = (ImageView) convertView.findViewById(R.id.imvWork);
                holder.txvName = (TextView) convertView.findViewById(R.id.txvName);
            } else {
                holder = (ViewHolder) convertView
                        .getTag(R.layout.basic_list_item_matter_top_work);
            }
            // Without an ImgUrl the icon is a drawable found by name. For example, IconIndex "Abc"
            // looks up "abc_3"; with an ImgUrl the image is loaded from the server root plus that
            // path.
            if (item.ImgUrl == null || item.ImgUrl.equals("")) {
                holder.imvWork.setImageResource(Utils.getResIdByName(context, item.IconIndex.toLowerCase() + "_3"));
            } else {
                mImageLoader.displayImage(LocalStoreSingleton
                        .getInstance().getServer_ROOT() + item.ImgUrl, holder.imvWork);
            }
            holder.txvName.setText(item.MenuName);

            // The listener is set on each bind, so a recycled tile opens the menu it currently
            // shows.
            holder.lnlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转至具体的 工作详情界面
                    ((MainActivity) (getActivity())).gotoWorkDetail(item);
                }
            });
            return convertView;
        }
    }
}
