/*
 * Shows two tabs of workflow items in one pull-to-refresh list: the user's pending approvals and
 * shared flows that can be claimed, with the list swapping between two adapters. onCreate finds
 * the views, builds the adapters and tabs, then sends the permission, to-do list and to-do type
 * requests. Every response returns through onHttpSuccess, which branches on the method code and
 * refills the lists that the adapters hold by reference. The title text doubles as the record of
 * which tab is active, and setBtnAgreeViewEnable reads it to choose which bottom bar and select
 * mode to show. Listeners are wired in onResume, and the type filter popup exists only once the
 * type list response has arrived.
 */
package com.brirador.wygljava.activity.matter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.matter.B_Matter_OA;
import com.brirador.wygljava.agent.data.bean.userInfo.SpecialPowerBean;
import com.brirador.wygljava.agent.data.entity.common.MenuE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.matter.OAFlowSharedE;
import com.brirador.wygljava.agent.data.entity.matter.OAFlowTodoE;
import com.brirador.wygljava.agent.data.entity.matter.OAFlowTodoTypeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.application.BriradorNotify;
import com.brirador.wygljava.views.basic_views.FilterSliderView.MatterFlowTodoFilterSliderView;
import com.brirador.wygljava.views.basic_views.PopFilterView.FiltrateBean;
import com.brirador.wygljava.views.basic_views.PopFilterView.FlowPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 事件：流程待办
 */
public class MatterFlowTodo extends BaseActivity {

    private LinearLayout lnlTopBack;
    private LinearLayout lnlTopOp;
    private LinearLayout ll_type;
    private RelativeLayout rllAll;
    private TextView txvTopTitle;
    private TextView txvTopOp;
    private PullToRefreshListView lsvFlowTodo;
    private LinearLayout lnlNoFlowTodo;
    private EditText search_content;
    private TextView empty_text;
    private LinearLayout lnlAgree;
    private LinearLayout lnlBottom;
    private Button btnAgreeAll;
    private Button btnAgreeSome;
    private TabLayout tl_tab;
    private CheckBox cbAll;
    private Button btnGet;

    /**
     * Request codes for the detail web pages; onActivityResult reloads the to-do list when either
     * one returns, whatever the result code.
     */
    private final int GOTO_DETAIL = 100;
    private final int GOTO_DETAIL_OTHER = 101;
    private DrawerLayout drawerLayout;
    private MatterFlowTodoFilterSliderView filterSliderView;
    /**
     * Filter choice returned by the popup's confirm callback and sent with each to-do list
     * request; it stays null until the user confirms a filter.
     */
    private MatterFlowBean mMatterFlowBean;
    private FlowPopWindow flowPopWindow;

    /**
     * Filter groups built from lstFlowTodoType by getFilter and handed to FlowPopWindow;
     * selectFilter later reads the selection state back from these same beans.
     */
    private List<FiltrateBean> lstFilter;
    /**
     * Null until selectFilter first runs, then the last selected child's value, or an empty string
     * when nothing is selected.
     */
    private String ProcessName;//流程分类名称


    /**
     * Holds the outcome of the latest response in onHttpSuccess; the one object is reused across
     * responses rather than created per call.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    /**
     * This list object is also the backing list of mFlowTodoAdapter, so the view is updated by
     * clearing or refilling it and then calling notifyDataSetChanged; assigning a new list here
     * would disconnect the adapter.
     */
    private List<OAFlowTodoE> lstFlowTodo = new ArrayList<>();
    /**
     * Replaced as a whole when the type list response arrives; getFilter reads it to build the
     * filter choices.
     */
    private List<OAFlowTodoTypeE> lstFlowTodoType = new ArrayList<>();
    /**
     * Backs mFlowSharedAdapter in the same way that lstFlowTodo backs the to-do adapter.
     */
    private List<OAFlowSharedE> lstFlowShared = new ArrayList<>();


    private FlowTodoAdapter mFlowTodoAdapter;
    private FlowSharedAdapter mFlowSharedAdapter;
    /**
     * Four tabs are added, but only the first two carry titles; initData makes the third and
     * fourth tab views unclickable, and the tab listener handles only positions 0 and 1.
     */
    private String[] mTitles = {"我的待办", "共享流程", "", ""};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_matter_flow_todo);
        initView();
        initData();
    }

    private void initView() {
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        lnlTopOp = (LinearLayout) findViewById(R.id.lnlTopOp);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        rllAll = (RelativeLayout) findViewById(R.id.rllAll);
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        txvTopOp = (TextView) findViewById(R.id.txvTopOp);
        lsvFlowTodo = (PullToRefreshListView) findViewById(R.id.lsvFlowTodo);
        lnlNoFlowTodo = (LinearLayout) findViewById(R.id.lnlNoFlowTodo);
        search_content = (EditText) findViewById(R.id.search_content);
        empty_text = (TextView) findViewById(R.id.empty_text);
        lnlAgree = (LinearLayout) findViewById(R.id.lnlAgree);
        lnlBottom = (LinearLayout) findViewById(R.id.lnlBottom);
        btnAgreeAll = (Button) findViewById(R.id.btnAgreeAll);
        btnAgreeSome = (Button) findViewById(R.id.btnAgreeSome);
        tl_tab = (TabLayout) findViewById(R.id.tl_tab);
        cbAll = (CheckBox) findViewById(R.id.cbAll);
        btnGet = (Button) findViewById(R.id.btnGet);

        // The agree bar stays hidden until select mode is entered through the top-right button.
        lnlAgree.setVisibility(View.GONE);

        // Other methods compare the title against these exact strings to tell which tab is active,
        // so changing the text here means changing those checks too.
        txvTopTitle.setText("待办流程");
        txvTopOp.setText("操作");
    }

    private void initData() {
        // When the screen is opened with a business kind, the pending push count for that kind is
        // reset to zero; without the extra, nothing is touched.
        if (getIntent().hasExtra("BusinessKind")) {
            int BusinessKind = getIntent().getIntExtra("BusinessKind", 0);
            BriradorNotify.MsgPushCount[BusinessKind] = 0;
        }

        // Both adapters wrap the activity's own lists, so responses update the screen by changing
        // those lists in place.
        mFlowTodoAdapter = new FlowTodoAdapter(this, lstFlowTodo);
        mFlowSharedAdapter = new FlowSharedAdapter(this, lstFlowShared);

        lsvFlowTodo.setAdapter(mFlowTodoAdapter);

        for (int i = 0; i < mTitles.length; i++) {
            tl_tab.addTab(tl_tab.newTab().setText(mTitles[i]));
        }

        // The TabLayout's first child holds the tab views in order, so children 2 and 3 are the
        // two untitled tabs.
        LinearLayout linearLayout = (LinearLayout) tl_tab.getChildAt(0);
        linearLayout.getChildAt(2).setClickable(false);//为false,不可被点击
        linearLayout.getChildAt(3).setClickable(false);

        //获取当前用户特殊权限，判断是否可以使用菜单
        getSpecialPower();

        // Both requests start together, and their responses may arrive in either order because
        // onHttpSuccess handles each one by its method code.
        runRunnableGetFlowTodoList();
        runRunnableGetFlowTodoTypeList();
    }

    /**
     * Called only from the type list response, because getFilter needs lstFlowTodoType filled;
     * until then ll_type has no click handler.
     */
    private void initPopView() {

        getFilter();

        flowPopWindow = new FlowPopWindow(this, lstFilter, GlobalApplication.getInstance().isPackageYaZhuShou(mContext), "待办流程");
        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flowPopWindow.showAsDropDown(ll_type);
                // The confirm listener is set again each time the popup opens. On confirm it
                // stores the returned filter bean and reloads the to-do list with the chosen type.
                flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> list, List<Object> list2, MatterFlowBean matterFlowBean) {
                        mMatterFlowBean = matterFlowBean;
                        selectFilter(lstFilter, false, true);
                    }
                });
            }
        });
    }

    /**
     * Scans every child of every group and keeps the value of the last selected one. For example,
     * with one group whose selected child is "B", ProcessName becomes "B"; with no child selected
     * it stays empty.
     */
    private void selectFilter(List<FiltrateBean> list, boolean isRefresh, boolean isGetData) {
        ProcessName = "";
        for (FiltrateBean bean : list) {
            List<FiltrateBean.Children> child = bean.getChildren();
            for (FiltrateBean.Children children : child) {
                if (children.isSelected) {
                    ProcessName = children.value;
                }
            }
        }

        // The data reload happens only when the caller asks for it; otherwise only ProcessName is
        // updated.
        if (isGetData)
            refreshData();
    }

    /**
     * Clearing and notifying before the request empties the visible list, so rows from the old
     * filter are not shown while the new request runs.
     */
    private void refreshData() {
        lstFlowTodo.clear();
        mFlowTodoAdapter.notifyDataSetChanged();
        runRunnableGetFlowTodoList();
    }

    /**
     * Builds a single group whose children are the process names from lstFlowTodoType, in order;
     * an empty type list gives a group with no children.
     */
    private void getFilter() {
        lstFilter = new ArrayList<>();

        FiltrateBean bean1 = new FiltrateBean();
        bean1.setTypeName("流程类别");

        List<FiltrateBean.Children> childrens1 = new ArrayList<>();

        for (int i = 0; i < lstFlowTodoType.size(); i++) {
            FiltrateBean.Children children1 = new FiltrateBean.Children();
            children1.setValue(lstFlowTodoType.get(i).ProcessName);
            childrens1.add(children1);
        }

        bean1.setChildren(childrens1);

        lstFilter.add(bean1);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tapping the whole select-all row switches between selecting every shared item and
        // selecting none; the adapter then reports back through onChanged, which syncs cbAll.
        rllAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFlowSharedAdapter.selectAll();
            }
        });

        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lnlTopOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // changeSelectEnable stores the opposite of the value it is given, so passing the
                // current state toggles select mode: false becomes true, and true becomes false
                // and clears the checks.
                if (txvTopTitle.getText().toString().trim().equals("待办流程"))
                    mFlowTodoAdapter.changeSelectEnable(mFlowTodoAdapter.getIsSelect());
                else
                    mFlowSharedAdapter.changeSelectEnable(mFlowSharedAdapter.getIsSelect());
                // Brings the op button label and the visible bottom bar in line with the new mode.
                setBtnAgreeViewEnable();
            }
        });

        lsvFlowTodo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh reloads whichever list the title marks as active.
                if (txvTopTitle.getText().toString().trim().equals("待办流程"))
                    runRunnableGetFlowTodoList();
                else
                    runRunnableGetSharedFlowList();
            }
        });

        //搜索
        search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty keyword only shows a toast; otherwise the reload reads the trimmed text
                // inside runRunnableGetFlowTodoList. Returning true consumes the editor action in
                // both cases.
                if (search_content.getText().toString().trim().isEmpty()) {
                    toastShow("请输入关键字", Toast.LENGTH_SHORT);
                } else {
                    runRunnableGetFlowTodoList();
                }
                return true;
            }
        });

        lsvFlowTodo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the list view are one ahead of indexes in lstFlowTodo, so a tap
                // reported as 1 reads item 0; any position outside 0 to size minus 1 is ignored.
                position = position - 1;
                if (position < 0 || position >= lstFlowTodo.size())
                    return;
                // In select mode a tap toggles that row's check instead of opening the item.
                if (mFlowTodoAdapter.getIsSelect()) {
                    mFlowTodoAdapter.changeCheckBox(view, position);
                    setBtnAgreeViewEnable();
                } else {
                    OAFlowTodoE bean = lstFlowTodo.get(position);

                    MenuE mMenu = MenuUtils.GetOAMenuUrl(20);
                    Intent i = null;
                    // An item with no URL of its own opens the OA menu page. New mobile items get
                    // a full URL built from their base URL, the session token, ID and Flag; other
                    // items append tid and pid to the menu's existing URL.
                    if (TextUtils.isEmpty(bean.URL)) {
                        /**然后判断新老OA类型IsNewMobile 是新OA则添加新的OA路径和参数，否则就老OA处理**/
                        if (bean.IsNewMobile == 1) {
                            mMenu.WebURL = bean.NewMobileUrl + "/otherApp.aspx?session=" + LocalStoreSingleton.getInstance().getUserToken()
                                    + "&app=process&tid=" + bean.ID + "&pid=" + bean.Flag;
                        } else
                            mMenu.WebURL += "&tid=" + bean.ID + "&pid=" + bean.Flag;

                        i = MenuUtils.GetWebviewIntent(MatterFlowTodo.this, mMenu);
                        startActivityForResult(i, GOTO_DETAIL);
                    } else {
                        // An item with its own URL opens the resolved URL directly when its flag
                        // is "Gaia", and with the session token and ext ID appended otherwise.
                        // This path uses its own request code and shows a close button.
                        if ("Gaia".equals(bean.ThirdFlag))
                            mMenu.WebURL = MenuUtils.getUrl(bean.URL);
                        else
                            mMenu.WebURL = MenuUtils.getUrl(bean.URL) + "&session=" + LocalStoreSingleton.getInstance().getUserToken() + "&NWExID=" + LocalStoreSingleton.getInstance().getExtID();

                        i = MenuUtils.GetWebviewIntent(MatterFlowTodo.this, mMenu);
                        i.putExtra("isShowClose", true);
                        startActivityForResult(i, GOTO_DETAIL_OTHER);
                    }
                    // The read mark is sent after the page is launched, with Flag passed as the
                    // workflow ID and ID passed as the step.
                    runRunnableSetFlowTodoIsReadInMessageCenter(bean.Flag, bean.ID);
                }
            }
        });

        mFlowSharedAdapter.setOnSelectListener(new FlowSharedAdapter.OnSelectListener() {
            @Override
            public void onChanged(List<OAFlowSharedE> lstSelect) {
                // Keeps the select-all box and the claim button's enabled state, background and
                // count label in step with the selection; for example, three selected items give
                // an enabled button reading 获取(3).
                cbAll.setChecked(mFlowSharedAdapter.isSelectAll());
                boolean enable = !lstSelect.isEmpty();
                btnGet.setEnabled(enable);
                btnGet.setBackgroundResource(enable ? R.drawable.matter_owner_pay_button_main_bg : R.drawable.matter_owner_pay_button_gray_bg);
                btnGet.setText(String.format("获取(%d)", lstSelect.size()));
            }

            @Override
            public void onItemClickListener(int i, OAFlowSharedE bean) {
                /**添加给新OA跳转地址**/
                MenuE mMenu = MenuUtils.GetOAMenuUrl(23);
                // New mobile items get a full URL with the session, ID and Flag, while others only
                // append tid to the menu URL. Opening a shared item reuses GOTO_DETAIL, so on
                // return the to-do list is reloaded, not the shared list.
                if (bean.IsNewMobile == 1)
                    mMenu.WebURL = bean.NewMobileUrl + "/otherApp.aspx?session=" + LocalStoreSingleton.getInstance().getUserToken()
                            + "&app=openTask&tid=" + bean.ID+ "&pid=" + bean.Flag;
                else
                    mMenu.WebURL += "&tid=" + bean.ID;
                Intent i2 = MenuUtils.GetWebviewIntent(MatterFlowTodo.this, mMenu);
                startActivityForResult(i2, GOTO_DETAIL);
                runRunnableSetFlowTodoIsReadInMessageCenter(bean.Flag, bean.ID);
            }
        });

        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the comma-joined Flags of the selected shared items; the claim response
                // then triggers a reload of the shared list.
                String selectIDs = mFlowSharedAdapter.getSelectIDs();
                runRunnableGetSharedFlow(selectIDs);
            }
        });

        btnAgreeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agree-all takes every loaded row, not only checked ones. Rows with ID 0 are
                // skipped; for rows with Flags 11 and 12 and nonzero IDs, the loop builds "11,"
                // then "11,12,", and the trailing comma is then cut to give "11,12".
                if (lstFlowTodo.isEmpty()) {
                    toastShow("无可操作记录！", Toast.LENGTH_SHORT);
                    return;
                }

                String flagList = "";
                for (OAFlowTodoE flowTodo : lstFlowTodo) {
                    if (flowTodo.ID != 0)
                        flagList += flowTodo.Flag + ",";
                }

                // Reached when every row has ID 0, which leaves nothing to send.
                if (flagList.isEmpty()) {
                    toastShow("没有可同意的选项", Toast.LENGTH_SHORT);
                    return;
                }
                flagList = flagList.substring(0, flagList.length() - 1);
                runRunnableAgreeFlowTodoSteps(flagList);
            }
        });
        btnAgreeSome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setBtnAgreeViewEnable disables this button whenever getSelectedFlag is empty.
                runRunnableAgreeFlowTodoSteps(mFlowTodoAdapter.getSelectedFlag());
            }
        });

        tl_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs first turns off select mode on the other adapter if it was on. It
                // then swaps the adapter on the same list view, sets the title that other code
                // reads as the tab state, and fetches that tab's data.
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        if (mFlowSharedAdapter.getIsSelect())
                            mFlowSharedAdapter.changeSelectEnable(mFlowSharedAdapter.getIsSelect());
                        lsvFlowTodo.setAdapter(mFlowTodoAdapter);
                        txvTopTitle.setText("待办流程");
                        ll_type.setVisibility(View.VISIBLE);
                        lnlNoFlowTodo.setVisibility(View.GONE);
                        runRunnableGetFlowTodoList();
                        break;
                    case 1:
                        if (mFlowTodoAdapter.getIsSelect())
                            mFlowTodoAdapter.changeSelectEnable(mFlowTodoAdapter.getIsSelect());
                        lsvFlowTodo.setAdapter(mFlowSharedAdapter);
                        txvTopTitle.setText("共享流程");
                        // INVISIBLE rather than GONE keeps the filter area's space in the layout
                        // on the shared tab.
                        ll_type.setVisibility(View.INVISIBLE);
                        lnlNoFlowTodo.setVisibility(View.GONE);
                        runRunnableGetSharedFlowList();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The title decides which tab's state drives the bottom bars. On the shared tab only the claim
     * bar can show, and on the to-do tab only the agree bar, each while its adapter is in select
     * mode. The op label reads 取消 in select mode and 操作 otherwise.
     */
    private void setBtnAgreeViewEnable() {
        if (txvTopTitle.getText().toString().trim().equals("共享流程")) {
            lnlBottom.setVisibility(mFlowSharedAdapter.getIsSelect() ? View.VISIBLE : View.GONE);
            lnlAgree.setVisibility(View.GONE);
            txvTopOp.setText(mFlowSharedAdapter.getIsSelect() ? "取消" : "操作");
        } else {
            txvTopOp.setText(mFlowTodoAdapter.getIsSelect() ? "取消" : "操作");
            lnlAgree.setVisibility(mFlowTodoAdapter.getIsSelect() ? View.VISIBLE : View.GONE);
            lnlBottom.setVisibility(View.GONE);
            // Agree-selected is greyed and disabled while no row is checked.
            if (mFlowTodoAdapter.getSelectedFlag().isEmpty()) {
                btnAgreeSome.setTextColor(Color.parseColor("#999999"));
                btnAgreeSome.setEnabled(false);
            } else {
                btnAgreeSome.setTextColor(getResources().getColor(R.color.bg_common_top_bar_color));
                btnAgreeSome.setEnabled(true);
            }
        }
    }

    //获取当前用户特殊权限
    private void getSpecialPower() {
        // The onHttpSuccess branch for method "64" parses SpecialPowerBean records and shows or
        // hides the op button.
        SpecialPowerBean mData = new SpecialPowerBean();
        BaseRequestBean<SpecialPowerBean> baseRequestData = new BaseRequestBean<>();
        baseRequestData.t = mData;
        baseRequestData.Data = baseRequestData.t.getSpecialPower();
        mHttpTask.doRequest(baseRequestData);
    }

    private void runRunnableGetFlowTodoList() {
        showLoadingMessage();
        // 清空勾选并刷新按钮状态
        mFlowTodoAdapter.clearChecked();
        setBtnAgreeViewEnable();

        BaseRequestBean<B_Matter_OA> baseRequestData = new BaseRequestBean<>();
        B_Matter_OA data = new B_Matter_OA();
        baseRequestData.t = data;
        // The request carries the search text, the chosen process name and the popup's filter bean
        // together, so every reload keeps both the keyword and the filter.
        baseRequestData.Data = baseRequestData.t.getFlowTodo(search_content.getText().toString().trim(), ProcessName, mMatterFlowBean);
        mHttpTask.doRequest(baseRequestData);
    }

    private void runRunnableGetFlowTodoTypeList() {
        showLoadingMessage();
        BaseRequestBean<B_Matter_OA> baseRequestData = new BaseRequestBean<>();
        B_Matter_OA data = new B_Matter_OA();
        baseRequestData.t = data;
        baseRequestData.Data = baseRequestData.t.getFlowTodoTypeList();
        mHttpTask.doRequest(baseRequestData);
    }

    private void runRunnableAgreeFlowTodoSteps(String flagList) {
        showLoadingMessage();
        // Both agree buttons are reachable only in select mode, so this toggle always turns select
        // mode off and clears the checks. The flag list was already built from those checks before
        // this call.
        mFlowTodoAdapter.changeSelectEnable(mFlowTodoAdapter.getIsSelect());
        setBtnAgreeViewEnable();

        BaseRequestBean<B_Matter_OA> baseRequestData = new BaseRequestBean<>();
        B_Matter_OA data = new B_Matter_OA();
        baseRequestData.t = data;
        baseRequestData.Data = baseRequestData.t.setAgreeSteps(flagList);
        mHttpTask.doRequest(baseRequestData);
    }

    /**
     * 更改待办表已读状态
     */
    private void runRunnableSetFlowTodoIsReadInMessageCenter(long WorkFlowID, long step) {
        // The read mark is sent only when both values are positive; otherwise nothing happens.
        if (WorkFlowID > 0 && step > 0) {
            BaseRequestBean<B_Matter_OA> baseRequestData = new BaseRequestBean<B_Matter_OA>();
            B_Matter_OA data = new B_Matter_OA();
            baseRequestData.t = data;
            int OutOfSourceType = 2;
            baseRequestData.Data = baseRequestData.t.setFlowTodoIsReadInMessageCenter(OutOfSourceType, WorkFlowID, step);
            mHttpTask.doRequest(baseRequestData, false);
        }
    }

    private void runRunnableGetSharedFlowList() {
        showLoadingMessage();
        //清空选择并刷新按钮状态
        mFlowSharedAdapter.clearSelected();
        setBtnAgreeViewEnable();

        BaseRequestBean<B_Matter_OA> baseRequestData = new BaseRequestBean<>();
        B_Matter_OA data = new B_Matter_OA();
        baseRequestData.t = data;
        baseRequestData.Data = baseRequestData.t.getSharedFlowList("");
        mHttpTask.doRequest(baseRequestData);

    }

    private void runRunnableGetSharedFlow(String selectIDs) {
        showLoadingMessage();
        //刷新按钮状态
        setBtnAgreeViewEnable();

        BaseRequestBean<B_Matter_OA> baseRequestData = new BaseRequestBean<>();
        B_Matter_OA data = new B_Matter_OA();
        baseRequestData.t = data;
        baseRequestData.Data = baseRequestData.t.getSharedFlow(selectIDs);
        mHttpTask.doRequest(baseRequestData);
    }

    @Override
    public void onHttpFinish() {
        // Dismissing the loading dialog and ending the pull-to-refresh animation are both delayed
        // by half a second after a request finishes.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogDismiss();
                lsvFlowTodo.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onHttpSuccess(BaseResponseData baseResponseData, String method) {
        super.onHttpSuccess(baseResponseData, method);

        // Only "-999" and "0000" set rc: "0000" maps to code 1 and "-999" to -999. Any code not
        // above zero shows the summary and ends handling.
        if (baseResponseData.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = baseResponseData.NWErrMsg;
        } else if (baseResponseData.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = baseResponseData.NWErrMsg;
        }

        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            return;
        }

        List<JSONObject> lstObj = baseResponseData.Record;
        // Rebuilds lstFlowTodo from the RecordList array inside the first record. A missing record
        // or array leaves the list empty, and bindData then shows the empty message.
        if (method.equals("2501")) {
            JSONArray jRecord = null;
            lstFlowTodo.clear();

            if (lstObj != null && !lstObj.isEmpty()) {
                jRecord = lstObj.get(0).getJSONArray("RecordList");
            }

            if (jRecord != null && !jRecord.isEmpty()) {
                // The double cast lets the untyped JSONArray be iterated as JSONObject elements,
                // and each element is reparsed into an OAFlowTodoE.
                for (JSONObject onerecord : (Iterable<JSONObject>) (Iterable) jRecord) {
                    OAFlowTodoE flowTodo = JSON.parseObject(onerecord.toJSONString(), OAFlowTodoE.class);
                    lstFlowTodo.add(flowTodo);
                }
            }
            bindData();
        } else if (method.equals("250101")) {

            if (lstObj != null && !lstObj.isEmpty()) {
                // In this response the records are the type list itself, without a RecordList
                // wrapper; they replace lstFlowTodoType and the filter popup is rebuilt from them.
                lstFlowTodoType = JSON.parseArray(lstObj.toString(), OAFlowTodoTypeE.class);
                initPopView();
            }
        } else if (method.equals("2538")) {
            // A Code of zero or more shows success and any other value shows the summary; in both
            // cases the to-do list is reloaded.
            if (lstObj != null && !lstObj.isEmpty()) {
                int Code = lstObj.get(0).getInteger("Code");
                String Summary = lstObj.get(0).getString("Summary");
                toastShow(Code >= 0 ? "处理成功" : Summary, Toast.LENGTH_SHORT);
                runRunnableGetFlowTodoList();
            } else
                toastShow("处理失败！", Toast.LENGTH_SHORT);
        } else if (method.equals("2546")) {
            List<JSONObject> lstObj2 = baseResponseData.Record;
            // The list is cleared before the checks, so an empty or missing RecordList leaves the
            // shared tab showing its empty message.
            lstFlowShared.clear();

            if (lstObj2 == null || lstObj2.isEmpty()) {
                bindDataShared();
                return;
            }

            JSONArray array = lstObj2.get(0).getJSONArray("RecordList");
            if (array == null || array.isEmpty()) {
                bindDataShared();
                return;
            }

            List<OAFlowSharedE> listData = JSON.parseArray(array.toString(), OAFlowSharedE.class);
            lstFlowShared.addAll(listData);
            bindDataShared();
        } else if (method.equals("2547")) {
            // Reloading the shared list also clears the selection through clearSelected.
            runRunnableGetSharedFlowList();
            toastShow("获取成功", Toast.LENGTH_SHORT);
        } else if ("64".equals(method)) {
            List<JSONObject> list = baseResponseData.Record;
            if (list != null && !list.isEmpty()) {
                List<SpecialPowerBean> beans = JSON.parseArray(list.toString(), SpecialPowerBean.class);
                if (null == beans || beans.size() <= 0)
                    return;
                // Only the first bean's TypeValue matters: "1" shows the op button that enables
                // select mode, and any other value hides it. An empty record list leaves the
                // button unchanged.
                if ("1".equals(beans.get(0).TypeValue))
                    lnlTopOp.setVisibility(View.VISIBLE);
                else
                    lnlTopOp.setVisibility(View.GONE);
            }
        }
    }

    private void bindData() {
        // The empty view is shown when the list is empty and hidden when it has rows.
        if (lstFlowTodo.isEmpty()) {
            empty_text.setText("没有需要您审批的流程");
            lnlNoFlowTodo.setVisibility(View.VISIBLE);
        } else {
            lnlNoFlowTodo.setVisibility(View.GONE);
        }
        mFlowTodoAdapter.notifyDataSetChanged();
    }

    private void bindDataShared() {

        // Uses the same empty-view rule as bindData, with the shared-tab message.
        if (lstFlowShared.isEmpty()) {
            lnlNoFlowTodo.setVisibility(View.VISIBLE);
            empty_text.setText("当前没有需要获取的共享流程");
        } else {
            lnlNoFlowTodo.setVisibility(View.GONE);
        }

        mFlowSharedAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GOTO_DETAIL:
                runRunnableGetFlowTodoList();
                break;
            case GOTO_DETAIL_OTHER:
                runRunnableGetFlowTodoList();
                break;
            default:
                break;
        }
    }

    /**
     * Adapter for the to-do tab over the activity's lstFlowTodo. Select mode shows a checkbox on
     * each row; checked rows are kept as position strings in lstChecked, and getSelectedFlag turns
     * them into a comma list of Flags.
     */
    public class FlowTodoAdapter extends ArrayAdapter<OAFlowTodoE> {

        private List<OAFlowTodoE> mFlowList;
        private LayoutInflater INFLATER;
        private boolean isSelect = false;
        /**
         * Positions are stored as strings such as "0" and "2"; they stay valid only until the list
         * is reloaded, which is why the activity clears them before each reload.
         */
        private List<String> lstChecked = new ArrayList<>();

        public FlowTodoAdapter(Context context, List<OAFlowTodoE> objects) {
            super(context, 0, objects);
            mFlowList = objects;
            INFLATER = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            OAFlowTodoE bean = getItem(position);

            // A new row is inflated on every call instead of reusing the recycled view, so nothing
            // such as the gray checkbox background carries over from another row.
            view = INFLATER.inflate(R.layout.basic_list_item_matter_oa_flow_todo, parent, false);
            ViewHolder holder = new ViewHolder();
            view.setTag(R.layout.basic_list_item_matter_oa_flow_todo, holder);

            holder.ckbSel = (CheckBox) view.findViewById(R.id.ckbSel);
            holder.txvUser = (TextView) view.findViewById(R.id.txvUser);
            holder.imvUser = (ImageView) view.findViewById(R.id.imvUser);
            holder.txvTitle = (TextView) view.findViewById(R.id.txvTitle);
            holder.tv_dep_date_serial = (TextView) view.findViewById(R.id.tv_dep_date_serial);
            holder.tv_isurgent = (TextView) view.findViewById(R.id.tv_isurgent);
            holder.txvContent = (TextView) view.findViewById(R.id.txvContent);
            holder.tvTimeout = (TextView) view.findViewById(R.id.tv_time_out);

            // UrgentLevel 2 shows 加急, 1 shows 紧急, and any other value hides the tag.
            if (bean.UrgentLevel == 2 || bean.UrgentLevel == 1) {
                holder.tv_isurgent.setVisibility(View.VISIBLE);
                holder.tv_isurgent.setText(bean.UrgentLevel == 2 ? "加急" : "紧急");
            } else {
                holder.tv_isurgent.setVisibility(View.GONE); //一般
            }

            if (bean.CreateUserName == null) {
                holder.txvUser.setText("");
            } else {
                // Names containing Chinese show their last two characters and other names their
                // last five. A shorter name makes substring throw, and the full name is shown
                // instead; a three-letter Latin name, for example, appears whole.
                try {
                    if (Utils.hasChineseChar(bean.CreateUserName))
                        holder.txvUser.setText(bean.CreateUserName.substring(bean.CreateUserName.length() - 2, bean.CreateUserName.length()));
                    else
                        holder.txvUser.setText(bean.CreateUserName.substring(bean.CreateUserName.length() - 5, bean.CreateUserName.length()));
                } catch (StringIndexOutOfBoundsException ex) {
                    holder.txvUser.setText(bean.CreateUserName);
                }
            }

            // Each distinct creator name gets the next icon index and keeps it, cycling through
            // the ten icons by modulo, so the eleventh new name reuses icon 0. Which icon a name
            // gets depends on the order in which rows are first drawn. HashMap also accepts a null
            // name as a key.
            if (userImg.containsKey(bean.CreateUserName))
                holder.imvUser.setImageResource(userIconArr[userImg.get(bean.CreateUserName) % userIconArr.length]);
            else {
                holder.imvUser.setImageResource(userIconArr[iconIndex % userIconArr.length]);
                userImg.put(bean.CreateUserName, iconIndex);
                iconIndex++;
            }

            holder.txvTitle.setText(bean.Title);
            holder.txvContent.setText(bean.Content);
            if (bean.CreateDepartment != null) {
                holder.tv_dep_date_serial.setText(bean.CreateDepartment + "   " + bean.CreateDateTimeDisplayStr + "   " + bean.SerialNum);
            } else {
                holder.tv_dep_date_serial.setText(bean.CreateDateTimeDisplayStr + "   " + bean.SerialNum);
            }

            holder.ckbSel.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            // Rows with ID 0 get a gray checkbox, and changeCheckBox ignores them, so they can
            // never be checked.
            if (bean.ID == 0) {
                holder.ckbSel.setBackgroundResource(R.drawable.service_chooseuser_checkbox_on_gray);
            }
            // The check is restored from lstChecked by position because the row is rebuilt on
            // every call.
            holder.ckbSel.setChecked(lstChecked.contains(position + ""));
            holder.tvTimeout.setVisibility(View.GONE);

            return view;
        }

        public boolean getIsSelect() {
            return isSelect;
        }

        /**
         * Takes the current state and stores its opposite; leaving select mode also drops every
         * check.
         */
        public void changeSelectEnable(boolean isSelect) {
            this.isSelect = !isSelect;
            if (!this.isSelect)
                lstChecked.clear();
            notifyDataSetChanged();
        }

        /**
         * Toggles the visible checkbox directly and records or removes the position string; it
         * does not call notifyDataSetChanged, and relies on the tapped view matching the current
         * data.
         */
        public void changeCheckBox(View view, int position) {
            CheckBox ckbSel = (CheckBox) view.findViewById(R.id.ckbSel);
            if (mFlowList.get(position).ID == 0)
                return;

            ckbSel.setChecked(!ckbSel.isChecked());//勾选和取消交替
            //把勾选的位置记录到lstChecked中
            if (ckbSel.isChecked())
                lstChecked.add(position + "");
            else
                lstChecked.remove(position + "");
        }

        public void clearChecked() {
            lstChecked.clear();
        }

        /**
         * Joins the Flags of checked positions in the order they were checked, then drops the
         * trailing comma. For example, rows 0 and 2 with Flags 7 and 9, checked 2 then 0, give
         * "9,7"; no checks give an empty string.
         */
        public String getSelectedFlag() {
            String flagList = "";
            for (String chkPos : lstChecked) {
                try {
                    int pos = Integer.valueOf(chkPos);
                    flagList += mFlowList.get(pos).Flag + ",";
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }
            }
            if (!flagList.isEmpty())
                flagList = flagList.substring(0, flagList.length() - 1);
            return flagList;
        }

        /**
         * 用户头像图片
         */
        private int[] userIconArr = {R.drawable.user_icon_0, R.drawable.user_icon_1, R.drawable.user_icon_2,
                R.drawable.user_icon_3, R.drawable.user_icon_4, R.drawable.user_icon_5,
                R.drawable.user_icon_6, R.drawable.user_icon_7, R.drawable.user_icon_8, R.drawable.user_icon_9};
        private int iconIndex = 0;
        private HashMap<String, Integer> userImg = new HashMap<>();

        private class ViewHolder {
            public CheckBox ckbSel;
            public TextView txvUser;
            public ImageView imvUser;
            public TextView txvTitle;
            public TextView txvContent;
            public TextView tv_dep_date_serial;
            public TextView tv_isurgent;
            public TextView tvTimeout;
        }
    }

    /**
     * Adapter for the shared tab. Unlike the to-do adapter, it keeps the selected beans themselves
     * in lstSelect, reuses row views, and reports selection changes and item opens through
     * OnSelectListener.
     */
    public static class FlowSharedAdapter extends ArrayAdapter<OAFlowSharedE> {

        private List<OAFlowSharedE> mFlowList;
        private LayoutInflater INFLATER;
        private boolean isSelect = false;
        private List<OAFlowSharedE> lstSelect = new ArrayList<>();
        private Context context;

        public FlowSharedAdapter(Context context, List<OAFlowSharedE> objects) {
            super(context, 0, objects);
            INFLATER = LayoutInflater.from(context);
            this.context = context;
            mFlowList = objects;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            final OAFlowSharedE bean = mFlowList.get(position);
            final ViewHolder holder;

            // A reused row brings its ViewHolder in a tag keyed by the layout ID, so every value
            // below must be reset on each bind.
            if (view == null) {
                view = INFLATER.inflate(R.layout.basic_list_item_matter_oa_flow_shared, viewGroup, false);
                holder = new ViewHolder();
                view.setTag(R.layout.basic_list_item_matter_oa_flow_shared, holder);

                holder.lnlAll = (LinearLayout) view.findViewById(R.id.lnlAll);
                holder.ckbSel = (CheckBox) view.findViewById(R.id.ckbSel);
                holder.txvUser = (TextView) view.findViewById(R.id.txvUser);
                holder.imvUser = (ImageView) view.findViewById(R.id.imvUser);
                holder.txvTitle = (TextView) view.findViewById(R.id.txvTitle);
                holder.txvDate = (TextView) view.findViewById(R.id.txvDate);
                holder.txvContent = (TextView) view.findViewById(R.id.txvContent);
                holder.tv_dep_date_serial = (TextView) view.findViewById(R.id.tv_dep_date_serial);
            } else
                holder = (ViewHolder) view.getTag(R.layout.basic_list_item_matter_oa_flow_shared);

            if (bean.CreateUserName == null) {
                holder.txvUser.setText("");
            } else {
                try {
                    if (Utils.hasChineseChar(bean.CreateUserName))
                        holder.txvUser.setText(bean.CreateUserName.substring(bean.CreateUserName.length() - 2, bean.CreateUserName.length()));
                    else
                        holder.txvUser.setText(bean.CreateUserName.substring(bean.CreateUserName.length() - 5, bean.CreateUserName.length()));
                } catch (StringIndexOutOfBoundsException ex) {
                    holder.txvUser.setText(bean.CreateUserName);
                }
            }
            if (userImg.containsKey(bean.CreateUserName))
                holder.imvUser.setImageResource(userIconArr[userImg.get(bean.CreateUserName) % userIconArr.length]);
            else {
                holder.imvUser.setImageResource(userIconArr[iconIndex % userIconArr.length]);
                userImg.put(bean.CreateUserName, iconIndex);
                iconIndex++;
            }

            // The click handler is replaced on each bind so it acts on the bean now shown in this
            // row. Outside select mode, an item opens only when a listener is set and
            // isPackageYaZhuShou returns true; otherwise the tap selects it.
            holder.lnlAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isSelect)
                        select(bean, holder.ckbSel);
                    else {
                        if (listener != null && GlobalApplication.getInstance().isPackageYaZhuShou(context))
                            listener.onItemClickListener(position, bean);
                        else
                            select(bean, holder.ckbSel);
                    }
                }
            });

            holder.ckbSel.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            // contains compares with the bean's equals, so the check mark follows the object
            // rather than the row position.
            holder.ckbSel.setChecked(lstSelect.contains(bean));
            holder.txvTitle.setText(bean.Title);
            holder.txvDate.setText(bean.CreateDateTimeDisplayStr);
            holder.txvContent.setText(bean.Content);
            if (bean.CreateDepartment != null) {
                holder.tv_dep_date_serial.setText(bean.CreateDepartment + "   " + bean.CreateDateTimeDisplayStr + "   " + bean.SerialNum);
            } else {
                holder.tv_dep_date_serial.setText(bean.CreateDateTimeDisplayStr + "   " + bean.SerialNum);
            }


            return view;
        }

        public boolean getIsSelect() {
            return isSelect;
        }

        public void changeSelectEnable(boolean isSelect) {
            this.isSelect = !isSelect;
            if (!this.isSelect)
                lstSelect.clear();
            notifyDataSetChanged();
        }

        /**
         * Toggles list membership and the checkbox together, then reports the whole selection to
         * the listener.
         */
        private void select(OAFlowSharedE bean, CheckBox ckbSel) {
            if (lstSelect.contains(bean)) {
                lstSelect.remove(bean);
                ckbSel.setChecked(false);
            } else {
                lstSelect.add(bean);
                ckbSel.setChecked(true);
            }
            if (listener != null)
                listener.onChanged(lstSelect);
        }

        /**
         * When everything is already selected it clears the selection; otherwise it selects every
         * item, so repeated taps alternate between all and none.
         */
        public void selectAll() {
            if (isSelectAll()) {
                lstSelect.clear();
            } else {
                lstSelect.clear();
                lstSelect.addAll(mFlowList);
            }
            notifyDataSetChanged();
            if (listener != null)
                listener.onChanged(lstSelect);
        }

        public void clearSelected() {
            lstSelect.clear();
            notifyDataSetChanged();
            if (listener != null)
                listener.onChanged(lstSelect);
        }

        /**
         * An empty list never counts as all selected; otherwise the list counts as all selected
         * when it has at least as many selections as items.
         */
        public boolean isSelectAll() {
            return !mFlowList.isEmpty() && lstSelect.size() >= mFlowList.size(); }

        /**
         * Joins Flag values with commas and no trailing comma; for example, Flags 5 and 7 give
         * "5,7", and no selection gives an empty string.
         */
        public String getSelectIDs() {
            String selectIDs = "";
            for (OAFlowSharedE selectBean : lstSelect) {
                selectIDs += (selectIDs.isEmpty() ? selectBean.Flag : ("," + selectBean.Flag));
            }
            return selectIDs;
        }

        private class ViewHolder {
            public LinearLayout lnlAll;
            public CheckBox ckbSel;
            public TextView txvUser;
            public ImageView imvUser;
            public TextView txvTitle;
            public TextView txvDate;
            public TextView txvContent;
            public TextView tv_dep_date_serial;
        }

        /** 用户头像图片 **/
        private int[] userIconArr = {R.drawable.user_icon_0, R.drawable.user_icon_1, R.drawable.user_icon_2,
                R.drawable.user_icon_3, R.drawable.user_icon_4, R.drawable.user_icon_5,
                R.drawable.user_icon_6, R.drawable.user_icon_7, R.drawable.user_icon_8, R.drawable.user_icon_9};
        private int iconIndex = 0;
        private HashMap<String, Integer> userImg = new HashMap<>();

        /**
         * onChanged fires after every selection change, and onItemClickListener fires when a row
         * is opened instead of selected.
         */
        public interface OnSelectListener {
            void onChanged(List<OAFlowSharedE> list);
            void onItemClickListener(int position,OAFlowSharedE bean);
        }

        private OnSelectListener listener;

        public void setOnSelectListener(OnSelectListener listener) {
            this.listener = listener;
        }
    }
}
