/*
 * Lets the user pick a property ("precinct") by drilling down a tree of levels and returns the
 * choice to the caller through setResult, optionally saving it to LocalStoreSingleton first.
 * initData reads the intent flags and requests the first level. Each response in onHttpSuccess
 * adds a ViewPager page with a grid, plus a breadcrumb; tapping an item either loads the next
 * level or calls choose, and back or a breadcrumb tap pops pages. The page lists, currentPageIndex
 * and lstStructure must stay index-aligned, one entry per open level. In report/repair mode the
 * title bar also switches to a second view that lists properties grouped by department.
 */
package com.brirador.wygljava.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.userInfo.LoginActivity;
import com.brirador.wygljava.agent.data.bean.my.BProjectInfo;
import com.brirador.wygljava.agent.data.bean.my.PrecinctDeptBean;
import com.brirador.wygljava.agent.data.bean.my.PrecinctListBean;
import com.brirador.wygljava.agent.data.bean.remind.B_Precinct;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.UnScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择房产：与设置当前房产公用（isSavePrecinct），
 * 与Check整改中的选择房产公用（isComeFromCheck、isGetJustPrecinct等），
 * 具备选择房产详细资料的属性（isSelectPrecinctDetail），且能区分单多选（isSingleChoice）。
 */
public class SettingPrecinctActivity extends BaseActionBarActivity {

    /**
     * Used as both ResName and HouseName of the extra item that onHttpSuccess appends to each
     * level in report/repair mode when the package is not the HengDa one.
     */
    public static final String QT_OTHER = "QT_其他";

    /**
     * intent EXTRA key：是否为报修选择房产
     */
    public static final String EXTRA_REPORT_OR_REPAIR = "extra_report_or_repair";

    LayoutInflater inflater;
    /**
     * Index of the visible page and of its entries in the four page lists; -1 before the first
     * level is bound, incremented in bindViewPager and decremented in onPagerBack.
     */
    int currentPageIndex;
    PrecinctPagerAdapter pagerAdapter;

    /**
     * Parallel per-level lists: viewList holds the page views for the pager and gridViewList the
     * grid inside each page.
     */
    List<View> viewList;
    List<GridView> gridViewList;
    /**
     * srcDataList keeps each level's full data, while tempDataList holds the filtered copy that
     * the page's grid adapter displays and that textWatcher rebuilds from srcDataList.
     */
    List<List<BProjectInfo>> srcDataList;
    List<List<BProjectInfo>> tempDataList;

    private UnScrollViewPager viewPager;

    private EditText search_content;
    private TextView search_cancel;

    private RelativeLayout rllChoice;
    private TextView txvChoice;
    private TextView txvAll;
    private TextView txvOK;

    private TextView structure0; // 最上部取消按钮（区别于TitleBarRight的取消）
    private LinearLayout structure_lay; // 面包屑导航载体
    private HorizontalScrollView navigationScroll; // 面包屑导航容器

    /**
     * One breadcrumb TextView per open page; the first one is the root label, and its size is
     * compared against page counts when popping.
     */
    private List<TextView> lstStructure = new ArrayList<>();
    /**
     * Label for the next breadcrumb, set in onItemClick_GotoChild before the child request is sent
     * and read when its response builds the breadcrumb.
     */
    private String ClassName = "";
    /**
     * PrecinctID and PrecinctName hold the last choice, or the last ResKind 1 entry drilled
     * through; they feed the result extras and the saved values.
     */
    private String PrecinctName;
    private int PrecinctID;
    /**
     * -1 means no ResKind 1 entry has been drilled through yet; otherwise it holds that entry's
     * SubDBConfigID, which txvOK saves with storeSubDBConfigID.
     */
    private int CachePrecinctID = -1;
    private String CachePrecinctName;
    private int CacheSubDBConfigID;

    private boolean isComeFromCheck = false; // 是否来自检查整改
    private boolean isComeFromService = false; // 是否来自服务
    /**
     * Mode flags, all overwritten from the intent in initData using these same values as defaults.
     */
    private boolean isSavePrecinct = true;
    private boolean isSelectPrecinctDetail = false;
    private boolean isSingleChoice = true;
    private boolean isCanClearPrecinct = false;
    private boolean isGetJustPrecinct = false;
    private boolean isMustChoose = false;
    private boolean isAutoChooseWhenSinglePrecinct = false;
    private boolean isReportOrRepair = false;
    private boolean isExistDefaultPrecinct = false;

    /**
     * Result code passed to setResult when a selection is returned; the cancel paths use
     * Activity.RESULT_CANCELED instead.
     */
    private static final int RESULTCODE = 1;

    /**
     * Labels for the XZ right button: index 0 clears, 1 enters the browse label, 2 cancels
     * selection mode; report/repair mode replaces this with a two-entry array, so index 2 is only
     * read in the detail branch.
     */
    private String[] titleBarRightStr = new String[] { "清除", "选择", "取消" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window starts fully transparent and becomes visible when the first level arrives,
        // unless that level is auto-chosen, or when a property request fails.
        setWindowAlpha(true);
        setContentView(R.layout.a_my_setting_preinct);

        // initView must run first because initData calls setTitleBarRight, which touches mTitleBar
        // and rllChoice, and also sends the first request.
        initView();
        initData();
        initDeptAdapter();
        initPrecinctAdapter();
    }

    private void setWindowAlpha(boolean isTransparent) {
        // Alpha 0 only hides the decor view; the activity keeps running and still receives
        // responses.
        getWindow().getDecorView().setAlpha(isTransparent ? 0 : 1);
    }

    /**
     * 初始化控件/变量
     */
    private void initView() {

        // mTitleBar comes from the base activity and is only bound here.
        mTitleBar = (HomeTitleBar) findViewById(R.id.my_setting_precinct_title);
        mTitleBar.setCenterTitle("选择房产");
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);

        viewPager = (UnScrollViewPager) findViewById(R.id.viewPager);

        search_content = (EditText) findViewById(R.id.search_content);
        search_cancel = (TextView) findViewById(R.id.search_cancel);

        rllChoice = (RelativeLayout) findViewById(R.id.rllChoice);
        txvChoice = (TextView) findViewById(R.id.txvChoice);
        txvAll = (TextView) findViewById(R.id.txvAll);
        txvOK = (TextView) findViewById(R.id.txvOK);

        structure0 = (TextView) findViewById(R.id.structure0);
        structure_lay = (LinearLayout) findViewById(R.id.structure_lay);
        navigationScroll = (HorizontalScrollView) findViewById(R.id.navigationScroll);

        llLayout1 = (LinearLayout) findViewById(R.id.ll_layout_1);
        llLayout2 = (LinearLayout) findViewById(R.id.ll_layout_2);
        listViewDept = (ListView) findViewById(R.id.list_view_dept);
        listViewPrecinct = (ListView) findViewById(R.id.list_view_precinct);
        tvEmptyPrecinct = (TextView) findViewById(R.id.tv_empty_precinct);
        // The empty view appears whenever filterPrecinct leaves no department rows.
        listViewPrecinct.setEmptyView(tvEmptyPrecinct);

        // For this package the hint and title say "项目" instead of "房产".
        if (GlobalApplication.getInstance().isPackageChargeEasyYS(mActivity)) {
            search_content.setHint("搜索项目");
            mTitleBar.setCenterTitle("选择项目");
        }
    }

    /**
     * 填充初始化数据
     */
    private void initData() {
        // 获取传递变量
        Intent intent = getIntent();
        // isSavePrecinct decides whether a choice is written to LocalStoreSingleton; the result is
        // returned to the caller either way.
        isSavePrecinct = intent.getBooleanExtra("isSavePrecinct", true);
        isComeFromCheck = intent.getBooleanExtra("isComeFromCheck", false);
        isComeFromService = intent.getBooleanExtra("isComeFromService", false);
        isSelectPrecinctDetail = intent.getBooleanExtra("isSelectPrecinctDetail", false);
        isSingleChoice = intent.getBooleanExtra("isSingleChoice", true);
        isCanClearPrecinct = intent.getBooleanExtra("isCanClearPrecinct", false);
        isGetJustPrecinct = intent.getBooleanExtra("isGetJustPrecinct", false);
        isMustChoose = intent.getBooleanExtra("isMustChoose", false);
        isAutoChooseWhenSinglePrecinct = intent.getBooleanExtra("isAutoChooseWhenSinglePrecinct", false);
        isReportOrRepair = intent.getBooleanExtra(EXTRA_REPORT_OR_REPAIR, false);
        isExistDefaultPrecinct = intent.getBooleanExtra("isExistDefaultPrecinct", false);

        // false because no page is in selection mode yet; in detail mode this shows the browse
        // label and resets the choice counter.
        setTitleBarRight(false);

        // -1 so the first bindViewPager call raises it to 0, the index of the first page.
        currentPageIndex = -1;
        inflater = getLayoutInflater();

        viewList = new ArrayList<>();
        gridViewList = new ArrayList<>();
        srcDataList = new ArrayList<>();
        tempDataList = new ArrayList<>();

        pagerAdapter = new PrecinctPagerAdapter(viewList);
        viewPager.setAdapter(pagerAdapter);

        // A parent ID of 0 makes runRunnableGetPrecinct filter by the current user's operator
        // code; with a default precinct its stored ID is used as the parent, so the first page
        // lists that property's children, and a stored ID of 0 falls back to the user filter.
        if (!isExistDefaultPrecinct) {
            runRunnableGetPrecinct(0);
        } else {
            runRunnableGetPrecinct(LocalStoreSingleton.getInstance().getPrecinctID());
        }
    }

    /**
     * isXiaJi is true only when a page enters selection mode; the title bar has three layouts:
     * report/repair, detail selection and plain.
     */
    private void setTitleBarRight(boolean isXiaJi) {
        // In report/repair mode XZ toggles between the tree and the department view and BC clears
        // the saved choice; the choice bar is never shown.
        if (isReportOrRepair) {
            // 按上级/默认 切换按钮，以及清除按钮
            titleBarRightStr = new String[] { "按上级", "默认" };
            mTitleBar.setRightBtnTextXZ(titleBarRightStr[0]);
            mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
            mTitleBar.setRightBtnVisibleBC(View.VISIBLE);
            mTitleBar.setRightBtnBCText("清除");
            rllChoice.setVisibility(View.GONE);
        } else if (isSelectPrecinctDetail) {
            // Selection mode shows the cancel label and the choice bar, and "全选" (select all) only
            // when multiple choice is allowed.
            if (currentPageIndex >= 0 && isXiaJi) {
                mTitleBar.setRightBtnTextXZ(titleBarRightStr[2]);
                txvAll.setVisibility(isSingleChoice ? View.GONE : View.VISIBLE);

                rllChoice.setVisibility(View.VISIBLE);
            } else {
                mTitleBar.setRightBtnTextXZ(titleBarRightStr[1]);

                rllChoice.setVisibility(View.GONE);
                // Resets the counter text, since leaving selection mode clears the choices.
                setChoiceCount(null);
            }
            // 如果存在默认房产进入本模块，则不对TitleBar右侧的按钮进行改变
            if (!isExistDefaultPrecinct) {
                mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
            }

        } else {
            // Plain mode: XZ carries the clear label and is shown only when the caller allows
            // clearing.
            mTitleBar.setRightBtnTextXZ(titleBarRightStr[0]);
            mTitleBar.setRightBtnVisibleXZ(isCanClearPrecinct ? View.VISIBLE : View.GONE);

            rllChoice.setVisibility(View.GONE);
        }
    }

    /**
     * A null list resets the text; otherwise single choice shows the first chosen ResName and
     * multiple choice shows the count, for example three chosen items give "已选择：3个".
     */
    private void setChoiceCount(List<BProjectInfo> lstCache) {
        if (lstCache == null) {
            txvChoice.setText("已选择：" + (isSingleChoice ? "" : "0个"));
        } else {
            txvChoice.setText("已选择：" + (isSingleChoice ? lstCache.get(0).ResName : +lstCache.size() + "个"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Listeners are set on every resume; BC exists only in report/repair mode.
        mTitleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                // 清除已保存的房产
                LocalStoreSingleton.getInstance().updatePrecinctID(0, "");
                LocalStoreSingleton.getInstance().storeServicePrecinct(0, "");
                LocalStoreSingleton.getInstance().storeSubDBConfigID(0);

                // Returns ID 0 and an empty name, which the caller receives as a cleared choice.
                doSelect(0, "");
            }
        });

        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                if (isReportOrRepair) {
                    // The button's current label is the only record of which view is shown: "按上级"
                    // switches to the department view and relabels the button "默认".
                    if (mTitleBar.getRightBtnTextXZ().equals(titleBarRightStr[0])) {// 按上级
                        // 显示部门和对应房产信息的列表
                        mTitleBar.setRightBtnTextXZ(titleBarRightStr[1]);
                        llLayout1.setVisibility(View.GONE);
                        llLayout2.setVisibility(View.VISIBLE);
                        // Departments are fetched only the first time; later switches reuse
                        // mDeptList.
                        if (mDeptList.isEmpty()) {
                            runGetDeptInfo();
                        }
                    } else {
                        // 显示树状结构
                        mTitleBar.setRightBtnTextXZ(titleBarRightStr[0]);
                        llLayout1.setVisibility(View.VISIBLE);
                        llLayout2.setVisibility(View.GONE);
                    }
                } else if (isSelectPrecinctDetail) {
                    // 切换当前页的选择模式
                    if (currentPageIndex < 0) {
                        return;
                    }
                    PrecinctAdapter adapterResPrecinct = (PrecinctAdapter) gridViewList.get(currentPageIndex).getAdapter();
                    // A null view toggles the mode without performing a click on any item.
                    adapterResPrecinct.setOnItemClickMode(null);
                } else {
                    // Saved values are cleared only when saving is enabled, but the cleared result
                    // (0 and "") is returned either way.
                    if (isSavePrecinct) {
                        // 清除已保存的房产
                        LocalStoreSingleton.getInstance().updatePrecinctID(0, "");
                        LocalStoreSingleton.getInstance().storeServicePrecinct(0, "");
                        LocalStoreSingleton.getInstance().storeSubDBConfigID(0);
                    }

                    doSelect(0, "");
                }
            }
        });

        mTitleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
            @Override
            public void onAction() {
                onBack();
            }
        });

        search_content.addTextChangedListener(textWatcher);
        search_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Emptying the box fires textWatcher, which restores the full list of the current
                // page.
                search_content.setText("");
                PublicFunction.closeKeyBoard(SettingPrecinctActivity.this);
            }
        });

        txvAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selects every entry the current page shows, which after a search means only the
                // filtered entries.
                PrecinctAdapter adapterResPrecinct = (PrecinctAdapter) gridViewList.get(currentPageIndex).getAdapter();
                adapterResPrecinct.selectAll();
            }
        });

        txvOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Joins the chosen entries into comma-separated strings in choice order; for
                // example IDs 5 and 8 named A and B give "5,8" and "A,B".
                PrecinctAdapter adapterResPrecinct = (PrecinctAdapter) gridViewList.get(currentPageIndex).getAdapter();

                List<BProjectInfo> lstCache = adapterResPrecinct.getLstChoice();
                // An empty choice only shows a toast and keeps the screen open.
                if (lstCache.isEmpty()) {
                    toastShow("当前没有选中项！", 0);
                    return;
                }
                String ResIDs = "";
                String ResNames = "";
                String ResNamesDetail = "";
                for (BProjectInfo info : lstCache) {
                    if (ResIDs.isEmpty()) {
                        ResIDs += info.ID;
                        ResNames += info.ResName;
                        ResNamesDetail += info.HouseName;
                    } else {
                        ResIDs += "," + info.ID;
                        ResNames += "," + info.ResName;
                        ResNamesDetail += "," + info.HouseName;
                    }
                }
                // When no ResKind 1 entry was drilled through, the first chosen entry supplies the
                // ID, name and SubDBConfigID used below.
                if (CachePrecinctID == -1) {
                    PrecinctID = lstCache.get(0).ID;
                    PrecinctName = lstCache.get(0).HouseName;
                    CachePrecinctID = lstCache.get(0).SubDBConfigID;
                }
                if (isSavePrecinct) {
                    // 保存选择结果
                    LocalStoreSingleton.getInstance().updateResPrecinctIDs(ResIDs, ResNames, ResNamesDetail);
                    // The precinct slot and SubDBConfigID are rewritten only when the ID differs
                    // from the stored precinct ID; report/repair writes the service slot instead.
                    if (PrecinctID != LocalStoreSingleton.getInstance().getPrecinctID()) {
                        if (isReportOrRepair) {
                            LocalStoreSingleton.getInstance().storeServicePrecinct(PrecinctID, PrecinctName);
                        } else {
                            LocalStoreSingleton.getInstance().updatePrecinctID(PrecinctID, PrecinctName);
                        }
                        LocalStoreSingleton.getInstance().storeSubDBConfigID(CachePrecinctID);
                    }
                }
                // The service copy is stored whether or not isSavePrecinct is set.
                if (isComeFromService) {
                    LocalStoreSingleton.getInstance().updatePrecinctForServices(PrecinctID, PrecinctName, CachePrecinctID);
                }
                doSelect(ResIDs, ResNames, ResNamesDetail);
            }
        });

        structure0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // structure0 closes the screen as cancelled from any depth, unlike the
                // breadcrumbs, which pop one page at a time.
                dialogDismiss();
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * 获取房产
     *
     * @param PrecinctID 父级ID
     */
    private void runRunnableGetPrecinct(int PrecinctID) {
        // The filter is an SQL fragment: a positive ID such as 12 gives "and A.ParentID=12", while
        // 0 or less filters by the logged-in user's operator code.
        String WhereSql;
        if (PrecinctID > 0) {
            WhereSql = "and A.ParentID=" + PrecinctID;
        } else {
            WhereSql = "and b.OperatorCode='" + LocalStoreSingleton.getInstance().getUserId() + "'";
        }

        showLoadingMessage();

        BaseRequestBean baseRequestBean = new BaseRequestBean<BProjectInfo>();
        BProjectInfo projectInfo = new BProjectInfo();
        baseRequestBean.t = projectInfo;
        // The arguments "", 0 and 9999 are passed as given; isGetJustPrecinct becomes 1 or 0 and
        // the check and service flags are forwarded.
        baseRequestBean.Data = projectInfo.getReqData("", 0, 9999, WhereSql, isGetJustPrecinct ? 1 : 0, isComeFromCheck, isComeFromService);

        // The reply comes back through onHttpSuccess or onHttpFailure with a request code string.
        mHttpTask.doRequest(baseRequestBean);
    }

    private void runRunnableSetDefaultPrecinct() {
        showLoadingMessage();

        BaseRequestBean baseRequestBean = new BaseRequestBean<B_Precinct>();
        B_Precinct bPrecinct = new B_Precinct();
        baseRequestBean.t = bPrecinct;
        // Sends the current PrecinctID as a string, so choose must set it before calling this.
        baseRequestBean.Data = bPrecinct.setDefautlPrecinctReqData(PrecinctID + "");

        mHttpTask.doRequest(baseRequestBean);
    }

    @Override
    public void onHttpSuccess(final BaseResponseData data, String requestCode) {
        super.onHttpSuccess(data, requestCode);

        // Responses with codes 2011 and 52 each add one new page built from their records.
        if (requestCode.equals("2011") || requestCode.equals("52")) {
            // Null records become an empty list, so an empty page and breadcrumb are still added.
            final List<BProjectInfo> lstCache = (data.records == null ? new ArrayList<BProjectInfo>() : data.records);

            if (requestCode.equals("52")) {// 52返回的数据需要重新赋值，变得和房产一样的属性
                for (BProjectInfo info : lstCache) {
                    info.ID = info.PrecinctID;
                    info.HouseName = info.PrecinctName;
                    info.ResName = info.PrecinctName;
                }
            }

            // Two separate lists are needed so that filtering tempList never loses entries from
            // srcList; both hold the same element objects.
            List<BProjectInfo> srcList = new ArrayList<BProjectInfo>();
            List<BProjectInfo> tempList = new ArrayList<BProjectInfo>();
            srcList.addAll(lstCache);
            tempList.addAll(lstCache);

            // Drops pages that onPagerBack's delayed removal has not trimmed yet, so the lists
            // appended next land at currentPageIndex + 1, the index bindViewPager moves to.
            removeStalePages();
            srcDataList.add(srcList);
            tempDataList.add(tempList);

            // 非恒大包的报修，添加“其他”选项
            if (isReportOrRepair && !GlobalApplication.getInstance().isPackageHengDa(this)) {
                // Added after both lists were copied from lstCache, so it appears on the page but
                // does not count toward the single-entry auto-choose check.
                BProjectInfo qt = new BProjectInfo();
                qt.ResName = QT_OTHER;
                qt.HouseName = QT_OTHER;
                srcList.add(qt);
                tempList.add(qt);
            }
            
            bindViewPager();

            // Exactly one real entry with auto-choose enabled chooses it directly, and the window
            // stays transparent.
            if (isAutoChooseWhenSinglePrecinct && lstCache.size() == 1) {
                choose(lstCache.get(0));
            } else {
                setWindowAlpha(false);
            }
        }

        // Code 9907 returns the PrecinctID and PrecinctName set by choose as the result.
        if (requestCode.equals("9907")) {
            doSelect(PrecinctID, PrecinctName);
        }

        if (requestCode.equals("2011003")) {
            // Record is parsed by turning it into a JSON string and back into department beans;
            // the department list is then refreshed and the first department's properties are
            // requested.
            List list = data.Record;
            mDeptList.clear();
            if (list != null && !list.isEmpty()) {
                mDeptList.addAll(JSONObject.parseArray(list.toString(), PrecinctDeptBean.class));
            }
            mDeptAdapter.notifyDataSetChanged();
            if (mDeptList.size() > 0) {
                runGetPrecinctList(mDeptList.get(0).DepartmentID);
            }
        }
        // The full department-to-property list is replaced, then filtered through the current
        // search keyword before display.
        if (requestCode.equals("2011001")) {
            List list = data.Record;
            mPrecinctTotalList.clear();
            if (list != null && !list.isEmpty()) {
                mPrecinctTotalList.addAll(JSONObject.parseArray(list.toString(), PrecinctListBean.class));
            }
            filterPrecinct();
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData data, String requestCode) {
        super.onHttpFailure(data, requestCode);

        // Only these codes reveal the window, so that the screen becomes visible when the
        // first-level load or the auto-choose request fails.
        if (requestCode.equals("2011") || requestCode.equals("52") || requestCode.equals("9907")) {
            setWindowAlpha(false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish path, including cancel and logout, plays the scale-out exit animation.
        overridePendingTransition(0, R.anim.basic_scale_center_out); // 设置退出的Anim动画
    }

    /**
     * 绑定房产到页面
     */
    private void bindViewPager() {
        // Incremented first so the new page's index matches the lists onHttpSuccess just appended.
        currentPageIndex++;

        // Inflated without a parent; the pager attaches it in instantiateItem.
        View view = inflater.inflate(R.layout.basic_viewpager_set_precint, null);
        viewList.add(view);

        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        gridViewList.add(gridView);

        // The pager must learn the new count before setCurrentItem can move to the new last page.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPageIndex);

        // The adapter wraps the tempDataList entry itself, so filtering that list in place changes
        // what the grid shows.
        PrecinctAdapter adapterResPrecinct = new PrecinctAdapter(this, tempDataList.get(currentPageIndex), isSavePrecinct, isSelectPrecinctDetail, isSingleChoice);
        gridViewList.get(currentPageIndex).setAdapter(adapterResPrecinct);

        // 重置搜索框
        search_content.setText("");
        // 重置面包屑
        bindPrecinctNavigationBar();
    }

    private void bindPrecinctNavigationBar() {
        final TextView structureX = new TextView(this);
        lstStructure.add(structureX);

        // Hidden while only the root crumb exists.
        navigationScroll.setVisibility(lstStructure.size() == 1 ? View.GONE : View.VISIBLE);

        // 设置上一个TextView为标准面包屑颜色
        if (lstStructure.size() >= 2) {
            // The crumb that stops being current takes the main colour, while the current crumb is
            // grey.
            lstStructure.get(lstStructure.size() - 2).setTextColor(getResources().getColor(R.color.MainColor));
        }

        // 设置当前TextView，区分第一个与其余项
        structureX.setTextColor(Color.parseColor("#888888"));
        structureX.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        structureX.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The first crumb has a fixed root label; later ones show ClassName with an arrow
        // drawable.
        if (lstStructure.size() == 1) {
            structureX.setText("房产项目");
            layoutParams.setMargins(Utils.dp2px(this, 10), 0, Utils.dp2px(this, 10), 0);
        } else {
            structureX.setText(ClassName);
            structureX.setCompoundDrawablesWithIntrinsicBounds(R.drawable.equip_arrow, 0, 0, 0);/* 设置图片 */
            layoutParams.setMargins(0, 0, Utils.dp2px(this, 10), 0);
        }
        structureX.setCompoundDrawablePadding(Utils.dp2px(this, 10));
        structureX.setLayoutParams(layoutParams);

        structureX.setTag(lstStructure.size() - 1); // 用于寻找索引位置
        structureX.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int structureIndex = (int) structureX.getTag();

                // Pops one page per crumb after the tapped one; for example with four crumbs,
                // tapping index 1 gives count 2, leaving two crumbs and two pages.
                int count = lstStructure.size() - structureIndex - 1;
                for (int i = 0; i < count; i++) {
                    onPagerBack();
                }
            }
        });
        structure_lay.addView(structureX);

        // The 200 ms delay lets the new crumb be laid out before scrolling to the right end.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                navigationScroll.fullScroll(View.FOCUS_RIGHT);
            }
        }, 200);
    }

    /**
     * 选择房产
     *
     * @param info
     */
    private void choose(BProjectInfo info) {
        // Records the tapped entry, saves it when saving is enabled, then sends the
        // default-precinct request whose success returns the result.
        PrecinctID = info.ID;
        PrecinctName = info.HouseName;

        if (isSavePrecinct) {
            // Report/repair saves into the service slot instead of the main precinct slot.
            if (isReportOrRepair) {
                LocalStoreSingleton.getInstance().storeServicePrecinct(PrecinctID, PrecinctName);
            } else {
                LocalStoreSingleton.getInstance().updatePrecinctID(PrecinctID, PrecinctName);
            }
            LocalStoreSingleton.getInstance().storeSubDBConfigID(info.SubDBConfigID);
            LocalStoreSingleton.getInstance().storeCityName(info.CityName);
            // 保存房产详情
            if (!LocalStoreSingleton.getInstance().getResPrecinctNames().contains(PrecinctName)) {
                // Skipped when the stored names string already contains PrecinctName, which is a
                // substring test on that string.
                LocalStoreSingleton.getInstance().updateResPrecinctIDs(PrecinctID + "", info.ResName, PrecinctName);
            }
        }

        // 异步，设置默认房产
        runRunnableSetDefaultPrecinct();
    }

    /**
     * 返回到主页面
     */
    private void doSelect(int id, String content) {
        // Single-choice result: the extras "PrecinctID" and "PrecinctName" are sent with
        // RESULTCODE.
        dialogDismiss();

        Intent intent = new Intent();
        intent.putExtra("PrecinctID", id);
        intent.putExtra("PrecinctName", content);
        setResult(RESULTCODE, intent);
        finish();
    }

    /**
     * 返回到主页面
     * 
     * @param PrecinctIDs 以逗号分隔的ID
     * @param ResNames 以逗号分隔的名称
     * @param PrecinctNames 以逗号分隔的详细名称
     */
    private void doSelect(String PrecinctIDs, String ResNames, String PrecinctNames) {
        // Multiple-choice result: the three comma-joined strings are sent under "ResIDs",
        // "ResNames" and "ResNamesDetail".
        dialogDismiss();

        Intent intent = new Intent();
        intent.putExtra("ResIDs", PrecinctIDs);
        intent.putExtra("ResNames", ResNames);
        intent.putExtra("ResNamesDetail", PrecinctNames);
        setResult(RESULTCODE, intent);
        finish();
    }

    /**
     * 返回上一级界面
     */
    private void onPagerBack() {
        // Leaving selection mode first resets the title bar and clears that page's choices before
        // it is left.
        if (isSelectPrecinctDetail) {
            PrecinctAdapter adapterResPrecinct = (PrecinctAdapter) gridViewList.get(currentPageIndex).getAdapter();
            if (adapterResPrecinct.getIsSelectMode()) {
                // 取消选择模式
                adapterResPrecinct.setOnItemClickMode(null);
            }
        }
        currentPageIndex--;

        // Popping past the first page closes the screen as cancelled.
        if (currentPageIndex < 0) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        viewPager.setCurrentItem(currentPageIndex);

        // Removal is delayed 500 ms so the pager can show the previous page first; the guard skips
        // it when the lists were already trimmed, for example by removeStalePages after a new
        // drill-down.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (gridViewList.size() <= currentPageIndex + 1) {
                    return;
                }
                gridViewList.remove(gridViewList.size() - 1);
                viewList.remove(viewList.size() - 1);
                srcDataList.remove(srcDataList.size() - 1);
                tempDataList.remove(tempDataList.size() - 1);
                pagerAdapter.notifyDataSetChanged();
            }
        }, 500);

        // Clearing the search refills the page that is now current.
        search_content.setText("");

        // 重置面包屑
        structure_lay.removeView(lstStructure.get(lstStructure.size() - 1));
        lstStructure.remove(lstStructure.size() - 1);
        // The new last crumb becomes current again and turns grey.
        if (!lstStructure.isEmpty()) {
            lstStructure.get(lstStructure.size() - 1).setTextColor(Color.parseColor("#888888"));
        }

        // Hidden again once only the root crumb is left.
        navigationScroll.setVisibility(lstStructure.size() == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * 移除当前页之后已返回的页
     */
    private void removeStalePages() {
        // Trims the four lists together until they hold pages 0 to currentPageIndex only.
        while (gridViewList.size() > currentPageIndex + 1) {
            gridViewList.remove(gridViewList.size() - 1);
            viewList.remove(viewList.size() - 1);
            srcDataList.remove(srcDataList.size() - 1);
            tempDataList.remove(tempDataList.size() - 1);
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack() {
        // When a choice is required, leaving asks for confirmation; confirm logs out, finishes the
        // application's activities and opens login, and cancel stays here.
        if (isMustChoose) {
            showConfirmDialog("提醒", "未选择房产项目，将会退出登录", "确定", "取消", false, new OnDialogListener() {

                @Override
                public void confirm() {
                    BaseActivity.logout(false, mHttpTask);
                    GlobalApplication.getInstance().finish();

                    Intent intent = new Intent(SettingPrecinctActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

                @Override
                public void cancel() {
                    // do nothing
                }

            });
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The "默认" label means the department view is visible, so that view is filtered
            // instead of the current page.
            if (mTitleBar.getRightBtnTextXZ().equals("默认")) {
                filterPrecinct();
            } else {
                if (currentPageIndex < 0) {
                    return;
                }

                // Pattern.quote matches the typed text literally, and ".*" around it with find
                // gives a substring test; empty text matches every entry.
                Pattern pattern = Pattern.compile(".*" + Pattern.quote(s.toString()) + ".*");

                // Rebuilt in place from srcDataList because the grid adapter holds this same list
                // object.
                tempDataList.get(currentPageIndex).clear();
                for (int i = 0; i < srcDataList.get(currentPageIndex).size(); i++) {
                    if (pattern.matcher(srcDataList.get(currentPageIndex).get(i).ResName).find()) {
                        tempDataList.get(currentPageIndex).add(srcDataList.get(currentPageIndex).get(i));
                    }
                }

                ((PrecinctAdapter) (gridViewList.get(currentPageIndex).getAdapter())).notifyDataSetChanged();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Pages come straight from the shared viewList, so appends and removals show up after
     * notifyDataSetChanged.
     */
    public class PrecinctPagerAdapter extends PagerAdapter {

        private List<View> mListViews;

        public PrecinctPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;// 参数是页卡列表
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);// 删除页卡
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
            container.addView(mListViews.get(position), 0);// 添加页卡
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();// 返回页卡的数量
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on each change, which is needed
            // because pages are removed from the end.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * Grid adapter for one level, with four click modes: browse modes that choose or drill down,
     * and single or multiple selection modes entered by long press in detail mode.
     */
    public class PrecinctAdapter extends ArrayAdapter<BProjectInfo> {
        private final int SELECT_PRECINT = 1;// 选择房产
        private final int GOTO_CHILD = 2;// 进入下一级
        private final int SINGLE_CHOICE = 3;// 单选模式
        private final int MULTI_CHOICE = 4;// 多选模式

        private LayoutInflater INFLATER;

        private List<BProjectInfo> list;
        private List<BProjectInfo> lstChoice;

        private boolean isSavePrecinct;
        private boolean isSelectPrecinctDetail; // 是否选择小区详细信息
        private boolean isSingleChoice; // 是否只能选择一个结果，在选择小区详细信息时有效

        private int ITEM_CLICK_MODE;

        public PrecinctAdapter(Context context, List<BProjectInfo> list, boolean isSavePrecinct, boolean isSelectPrecinctDetail, boolean isSingleChoice) {
            super(context, 0, list);

            lstChoice = new ArrayList<BProjectInfo>();

            INFLATER = LayoutInflater.from(context);

            this.list = list;
            this.isSavePrecinct = isSavePrecinct;
            this.isSelectPrecinctDetail = isSelectPrecinctDetail;
            this.isSingleChoice = isSingleChoice;

            // Starts in a browse mode: detail mode drills into children, otherwise a tap chooses
            // directly.
            ITEM_CLICK_MODE = isSelectPrecinctDetail ? GOTO_CHILD : SELECT_PRECINT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            final BProjectInfo t = getItem(position);
            if (convertView == null) {
                convertView = INFLATER.inflate(R.layout.basic_grid_item_my_precinct, parent, false);
                viewHolder = new ViewHolder();
                // The holder is tagged under the layout ID as key.
                convertView.setTag(R.layout.basic_grid_item_my_precinct, viewHolder);
                viewHolder.projectTxt = (TextView) convertView.findViewById(R.id.projectTxt);
                viewHolder.rllItem = (RelativeLayout) convertView.findViewById(R.id.rllItem);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            } else {
                viewHolder = (ViewHolder) convertView.getTag(R.layout.basic_grid_item_my_precinct);
            }
            viewHolder.projectTxt.setText(t.ResName.trim());
            // Checkboxes appear only in the two selection modes and show whether the item is in
            // lstChoice.
            viewHolder.checkBox.setVisibility(ITEM_CLICK_MODE == SELECT_PRECINT || ITEM_CLICK_MODE == GOTO_CHILD ? View.GONE : View.VISIBLE);
            viewHolder.checkBox.setChecked(lstChoice.contains(t));
            // Not clickable, so taps reach rllItem and go through the mode switch.
            viewHolder.checkBox.setClickable(false);

            // Rebound on every getView because a recycled view may now show a different item t.
            viewHolder.rllItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (ITEM_CLICK_MODE) {
                        case SELECT_PRECINT:// 选择房产项目
                            onItemClick_SelectPrecint(t);
                            break;
                        case GOTO_CHILD:// 查看下一级
                            onItemClick_GotoChild(t);
                            break;
                        case SINGLE_CHOICE:// 单选模式
                            onItemClick_SingleChoice(t);
                            break;
                        case MULTI_CHOICE:// 多选模式
                            onItemClick_MultiChoice(t);
                            break;
                    }
                }
            });

            viewHolder.rllItem.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Only detail mode toggles selection; returning true stops the long press from
                    // also acting as a click.
                    if (isSelectPrecinctDetail) {
                        // 切换选择模式
                        setOnItemClickMode(v);
                    }
                    return true;
                }
            });

            return convertView;
        }

        /**
         * 选择模式的切换
         */
        public void setOnItemClickMode(View v) {
            if (!getIsSelectMode()) { // 切换为选择模式
                // Entering selection mode, performClick on the pressed view runs its listener in
                // the new mode, so the long-pressed item becomes the first choice.
                ITEM_CLICK_MODE = isSingleChoice ? SINGLE_CHOICE : MULTI_CHOICE;
                if (v != null) {
                    v.performClick();
                }
                setTitleBarRight(true);
            } else { // 切换为浏览模式
                // Leaving selection mode returns to the browse mode and drops all choices.
                ITEM_CLICK_MODE = isSelectPrecinctDetail ? GOTO_CHILD : SELECT_PRECINT;
                lstChoice.clear();
                setTitleBarRight(false);
            }

            notifyDataSetChanged();
        }

        /**
         * 判断选择模式是否打开
         */
        public boolean getIsSelectMode() {
            return ITEM_CLICK_MODE == SINGLE_CHOICE || ITEM_CLICK_MODE == MULTI_CHOICE;
        }

        /**
         * 选择房产项目
         */
        private void onItemClick_SelectPrecint(BProjectInfo info) {
            choose(info);
        }

        /**
         * 进入子级
         */
        private void onItemClick_GotoChild(BProjectInfo info) {
            // ResKind 1 entries are remembered while drilling, so a later multiple-choice OK uses
            // them instead of the first chosen item.
            if (info.ResKind == 1) {
                PrecinctID = info.ID;
                PrecinctName = info.HouseName;
                CachePrecinctID = info.SubDBConfigID;
            }
            // Kinds below 5 load children; the crumb label is HouseName for non-kind-1 entries on
            // the first page and ResName otherwise.
            if (info.ResKind < 5) {
                runRunnableGetPrecinct(info.ID);
                if (currentPageIndex == 0 && info.ResKind != 1) {
                    ClassName = info.HouseName;
                } else {
                    ClassName = info.ResName;
                }
            }
            // A kind 5 entry, when entered with a default precinct, is returned at once as a
            // one-item choice.
            if (info.ResKind == 5 && isExistDefaultPrecinct) {
                doSelect(info.ID + "", info.ResName, info.HouseName);
            }
        }

        /**
         * 单选模式处理
         */
        private void onItemClick_SingleChoice(BProjectInfo info) {
            // Single choice keeps exactly one item, replacing any earlier one.
            lstChoice.clear();
            lstChoice.add(info);
            notifyDataSetChanged();
            setChoiceCount(lstChoice);
        }

        /**
         * 多选模式处理
         */
        private void onItemClick_MultiChoice(BProjectInfo info) {
            // Tapping again removes the item; membership relies on the list's contains test.
            if (lstChoice.contains(info)) {
                lstChoice.remove(info);
            } else {
                lstChoice.add(info);
            }
            notifyDataSetChanged();
            setChoiceCount(lstChoice);
        }

        /**
         * 返回全选结果
         */
        public void selectAll() {
            lstChoice.clear();
            // Copies the adapter's list, which is the page's filtered tempDataList entry.
            lstChoice.addAll(list);
            notifyDataSetChanged();
            setChoiceCount(lstChoice);
        }

        /**
         * Returns the live list, not a copy.
         */
        public List<BProjectInfo> getLstChoice() {
            return lstChoice;
        }

        private class ViewHolder {
            public TextView projectTxt;
            public RelativeLayout rllItem;
            public CheckBox checkBox;
        }
    }


    /* -------------------------------------------------- 以下为按上级选择房产使用的方法 -------------------------------------------------- */
    private LinearLayout llLayout1;
    /**
     * llLayout1 holds the level-by-level pager and llLayout2 the department view; the XZ button in
     * report/repair mode shows one and hides the other.
     */
    private LinearLayout llLayout2;
    private ListView listViewDept;
    private ListView listViewPrecinct;
    private TextView tvEmptyPrecinct;
    private SimpleListAdapter<PrecinctDeptBean> mDeptAdapter;
    private List<PrecinctDeptBean> mDeptList = new ArrayList<>();
    /**
     * Index of the highlighted department row, compared in the adapter and the click listener.
     */
    private int mPos = 0;
    private SimpleListAdapter<PrecinctListBean> mPrecinctListAdapter;
    /**
     * The total list keeps the last response, while mPrecinctList is the filtered view that the
     * outer adapter displays.
     */
    private List<PrecinctListBean> mPrecinctTotalList = new ArrayList<>();
    private List<PrecinctListBean> mPrecinctList = new ArrayList<>();


    /**
     *  获取单位部门信息列表
     */
    private void runGetDeptInfo() {
        // Sends the department request that fills the department view.
        showLoadingMessage();

        BaseRequestBean baseRequestBean = new BaseRequestBean<PrecinctDeptBean>();
        PrecinctDeptBean deptBean = new PrecinctDeptBean();
        baseRequestBean.t = deptBean;
        baseRequestBean.Data = deptBean.getDept();
        mHttpTask.doRequest(baseRequestBean);
    }

    /**
     * 初始化 部门 adapter
     */
    private void initDeptAdapter() {
        mDeptAdapter = new SimpleListAdapter<PrecinctDeptBean>(mContext, mDeptList, R.layout.basic_grid_item_my_precinct) {
            @Override
            public void convert(com.brirador.delegate.adapter.ViewHolder holder, PrecinctDeptBean info, int position) {
                holder.setText(R.id.projectTxt, info.DepartmentName);
                // The selected row gets a white background and a visible divider; other rows use
                // the common background.
                holder.getView(R.id.rllItem).setBackgroundColor(mPos == position ? getResources().getColor(R.color.white) : getResources().getColor(R.color.bg_common_color));
                holder.getView(R.id.checkBox).setVisibility(View.GONE);
                if(mPos == position){
                    holder.getView(R.id.tv_line).setVisibility(View.VISIBLE);
                }else{
                    holder.getView(R.id.tv_line).setVisibility(View.INVISIBLE);
                }
            }
        };
        listViewDept.setAdapter(mDeptAdapter);

        listViewDept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already selected department sends no new request.
                if (mPos == position) {
                    return;
                }
                mPos = position;
                mDeptAdapter.notifyDataSetChanged();
                runGetPrecinctList(mDeptList.get(position).DepartmentID);
            }
        });
    }

    /**
     * 根据DepartmentID获取单位房产列表
     */
    private void runGetPrecinctList(String departmentID) {
        showLoadingMessage();
        BaseRequestBean baseRequestBean = new BaseRequestBean<PrecinctListBean>();
        PrecinctListBean precinctListBean = new PrecinctListBean();
        baseRequestBean.t = precinctListBean;
        // Requests the properties of one department.
        baseRequestBean.Data = precinctListBean.getPrecinctListData(departmentID);
        mHttpTask.doRequest(baseRequestBean);
    }

    private void initPrecinctAdapter() {
        // Each outer row is one department with its own nested grid of properties.
        mPrecinctListAdapter = new SimpleListAdapter<PrecinctListBean>(mContext, mPrecinctList, R.layout.adapter_precinct_wrapper) {
            @Override
            public void convert(com.brirador.delegate.adapter.ViewHolder holder, PrecinctListBean info, int position) {
                holder.setText(R.id.tv_dept_name, info.DepartmentName);
                GridView gridPrecinct = (GridView) holder.getView(R.id.gv_precinct);
                // A null House is replaced with an empty list so the nested adapter always has a
                // list to wrap.
                if (info.House == null) {
                    info.House = new ArrayList<>();
                }
                binderPrecinct(gridPrecinct, info.House);
            }
        };
        listViewPrecinct.setAdapter(mPrecinctListAdapter);
    }

    private void binderPrecinct(GridView grid, final List<BProjectInfo> list) {
        SimpleListAdapter<BProjectInfo> adapter = new SimpleListAdapter<BProjectInfo>(mContext, list, R.layout.basic_grid_item_my_precinct) {
            @Override
            public void convert(com.brirador.delegate.adapter.ViewHolder holder, BProjectInfo info, int position) {
                holder.setText(R.id.projectTxt, info.ResName);
                holder.getView(R.id.rllItem).setBackgroundColor(getResources().getColor(R.color.bg_common_color));
                holder.getView(R.id.checkBox).setVisibility(View.GONE);
            }
        };
        grid.setAdapter(adapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap in any nested grid goes straight to choose.
                choose(list.get(position));
            }
        });
    }

    /**
     * 按名称过滤各部门下的房产
     */
    private void filterPrecinct() {
        // The keyword is trimmed here, whereas the page search in textWatcher uses the raw text.
        String keyword = search_content.getText().toString().trim();
        mPrecinctList.clear();
        // An empty keyword shows every department unchanged.
        if (TextUtils.isEmpty(keyword)) {
            mPrecinctList.addAll(mPrecinctTotalList);
        } else {
            Pattern pattern = Pattern.compile(".*" + Pattern.quote(keyword) + ".*");
            for (int i = 0; i < mPrecinctTotalList.size(); i++) {
                // Departments without a House list are skipped when a keyword is set.
                if (mPrecinctTotalList.get(i).House == null) {
                    continue;
                }
                List<BProjectInfo> innerList = new ArrayList<>();
                for (BProjectInfo project : mPrecinctTotalList.get(i).House) {
                    Matcher m = pattern.matcher(project.ResName);
                    if (m.find()) {
                        innerList.add(project);
                    }
                }
                // Departments with no matching property are left out; the others are copied and
                // given only their matching properties.
                if (!innerList.isEmpty()) {
                    PrecinctListBean precinctListBean = new PrecinctListBean();
                    PrecinctListBean.copy(mPrecinctTotalList.get(i), precinctListBean);
                    precinctListBean.House.addAll(innerList);
                    mPrecinctList.add(precinctListBean);
                }
            }
        }

        mPrecinctListAdapter.notifyDataSetChanged();
    }

}
