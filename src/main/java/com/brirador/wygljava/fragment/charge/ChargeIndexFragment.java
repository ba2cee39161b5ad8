/*
 * Shows the charge home screen, where the user finds a customer or a house either by typing a
 * keyword or by browsing a two-level house tree. The typed keyword drives a paged
 * customer-and-house search whose hits fill an overlay list. The tree path starts at the stored
 * precinct: the first tree reply fills the left list, and every later reply fills or extends the
 * three-column grid on the right. All requests go through the shared mHttpTask, and onHttpSuccess
 * routes each reply by its desc code into the bind methods. Picking a single result, a dialog
 * item, or a tree leaf with nothing under it opens ChargeQueryDetailActivity through onSelected.
 */
package com.brirador.wygljava.fragment.charge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.delegate.widget.NoDoubleClickListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargeBaseActivity;
import com.brirador.wygljava.activity.charge.ChargeMainActivity;
import com.brirador.wygljava.activity.charge.ChargeMenuAddPopWindow;
import com.brirador.wygljava.activity.charge.ChargeQueryDetailActivity;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.bean.my.BVersionInfo;
import com.brirador.wygljava.agent.data.entity.charge.ChargeHouseTreeE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeSearchE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.CircleImageView;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.ItemAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ChargeIndexFragment extends ChargeBaseFragment {

    private RelativeLayout titleBar;
    private LinearLayout lnlTitleLeft;
    public CircleImageView imvPhoto;
    public TextView txvPhoto;
    public TextView txvUserName;

    private ImageView imvMore;

    /**
     * Keyword box; every text change starts a fresh search, so the box also drives the visibility
     * of the result overlay.
     */
    private EditText edtSearch;
    private ImageView imvSearchReset;
    /**
     * Shows the first segment of nowHouse.HouseName; the field below it shows the rest of the
     * path.
     */
    private TextView txvHouseTreePathAsPrecinct;
    private TextView txvHouseTreePathAsHouse;
    /**
     * The button is hidden in initView, but its click handler still opens the whole precinct with
     * no customer.
     */
    private Button btnAction;
    private ListView lsvLeft;
    private XRecyclerView lsvRight;
    private LinearLayout lnlEmpty;

    /**
     * Overlay list for keyword hits; bindKeySearchResult shows it only while the box has text and
     * there are hits.
     */
    private ListView lsvKeySearchResult;

    private HouseTreeRightAdapter adp;
    private SearchResultAdapter adpResult;

    private B_Charge bllOn;

    /**
     * Backing list of the right-hand grid. The same list object is handed to adp, so adp.getList()
     * and this field always refer to the same data.
     */
    private List<ChargeHouseTreeE> lstHouseTree;
    private List<ChargeSearchE> lstResult;

    /**
     * Routes replies tagged "2016": true sends them to the overlay list, false sends them to the
     * chooser in bindSearchResult.
     */
    private boolean isKeySearchMode;
    /**
     * Tree node whose children are being shown or paged; also supplies the path text and the
     * fallback house for an empty search.
     */
    private ChargeHouseTreeE nowHouse;
    /**
     * Page of the keyword search; it resets to 0 on every keystroke because afterTextChanged
     * passes isRested as true.
     */
    private int pageIndex = 0;
    /**
     * Page of the right-hand grid. At 0 a reply replaces the grid, and above 0 it is appended by
     * onHttpSuccess.
     */
    private int pageIndexHouseTree = 0;
    private final int pageSize = 50;
    /**
     * Cleared by compareVersion and never set back, so the update dialog can appear at most once
     * per fragment instance.
     */
    private boolean isCheckVersion = true;
    /**
     * isBindLeft makes the next tree reply fill the left list instead of the grid; isShowLoading
     * keeps the empty/loading panel visible while the grid is cleared.
     */
    private boolean isBindLeft, isShowLoading = false;
    private AlertDialog dlgCustomer;
    /**
     * Counts tree taps since the left list was last bound. It starts at -1, so the automatic first
     * selection brings it to 0, and only taps after that (value > 0) may fall back to a house
     * search when a node comes back empty.
     */
    private int isClickCount = -1;
    @Override
    protected int getContentView() {
        return R.layout.fragment_charge_index;
    }

    /**
     * Looks up all views, builds the three adapters over the fragment-owned lists, and starts in
     * tree mode with the overlay hidden.
     */
    @Override
    protected void initView(View view) {
        titleBar = (RelativeLayout) view.findViewById(R.id.titleBar);
        lnlTitleLeft = (LinearLayout) view.findViewById(R.id.lnlTitleLeft);
        imvPhoto = (CircleImageView) view.findViewById(R.id.imvPhoto);
        txvPhoto = (TextView) view.findViewById(R.id.txvPhoto);
        txvUserName = (TextView) view.findViewById(R.id.txvUserName);
        txvUserName.setText(LocalStoreSingleton.getInstance().getUserName());
        imvMore = (ImageView) view.findViewById(R.id.imvMore);

        edtSearch = (EditText) view.findViewById(R.id.edtSearch);
        // setRawInputType only chooses the numeric/decimal soft keyboard; unlike setInputType it
        // installs no digit key listener, so typed text is not filtered.
        edtSearch.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        imvSearchReset = (ImageView) view.findViewById(R.id.imvSearchReset);
        txvHouseTreePathAsPrecinct = (TextView) view.findViewById(R.id.txvHouseTreePathAsPrecinct);
        txvHouseTreePathAsHouse = (TextView) view.findViewById(R.id.txvHouseTreePathAsHouse);
        btnAction = (Button) view.findViewById(R.id.btnAction);
        btnAction.setVisibility(View.GONE);
        lsvLeft = (ListView) view.findViewById(R.id.lsvLeft);
        lsvRight = (XRecyclerView) view.findViewById(R.id.lsvRight);

        // Three columns, so the grid wraps after every third house.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
        lsvRight.setLayoutManager(manager);

        //设置间距（左右2.5 上下10）
        lsvRight.addItemDecoration(new HouseTreeRightAdapter.SpaceItemDecoration(Utils.dp2px(mActivity, 2.5f), Utils.dp2px(mActivity, 10f)));

        //设置样式
        lsvRight.setPullRefreshEnabled(false);
        lsvRight.setLoadingMoreProgressStyle(2);

        lnlEmpty = (LinearLayout) view.findViewById(R.id.lnlEmpty);
        lsvKeySearchResult = (ListView) view.findViewById(R.id.lsvKeySearchResult);

        lstResult = new ArrayList<>();
        adpResult = new SearchResultAdapter(mActivity, lstResult, edtSearch);
        lsvKeySearchResult.setAdapter(adpResult);

        lstHouseTree = new ArrayList<>();
        adp = new HouseTreeRightAdapter(mActivity, lstHouseTree);
        lsvRight.setAdapter(adp);
        lsvKeySearchResult.setVisibility(View.GONE);
        isKeySearchMode = false;
    }

    /**
     * The host must be a ChargeMainActivity, because the cast throws for any other activity; a
     * null activity or a missing drawer yields null.
     */
    private DrawerLayout getDrawerLayout() {
        if(mActivity != null) {
            if (((ChargeMainActivity) mActivity).drawerLayout != null) {
                return ((ChargeMainActivity) mActivity).drawerLayout;
            }
            return null;
        }
        return null;
    }

    /**
     * Loads data only once a precinct has been stored; a precinct ID of 0 or less leaves the
     * screen empty until refreshData is called from outside.
     */
    @Override
    protected void initData() {
        bllOn = new B_Charge();
        if (LocalStoreSingleton.getInstance().getPrecinctID() > 0) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The keyboard is requested only when there is no drawer, or the drawer is closed, so it
        // never pops up over an open drawer.
        if (getDrawerLayout() == null || !getDrawerLayout().isDrawerOpen(Gravity.START))
            showKeyBoard(300);
        // setDrawerListener replaces any earlier listener, so installing it again on every resume
        // does not stack callbacks.
        if (getDrawerLayout() != null)
            getDrawerLayout().setDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // Refreshes the side fragment's data and this screen's header each time the
                    // drawer finishes opening.
                    if (((ChargeMainActivity) mActivity).chargeMyFragment != null) {
                        ((ChargeMainActivity) mActivity).chargeMyFragment.refreshData();
                        ((ChargeMainActivity) mActivity).chargeMyFragment.updateChargeIndexFragmentHead();
                    }

                    // The drawer is unlocked while open so it can be swiped shut, and the keyboard
                    // is closed so it does not cover the drawer.
                    getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    setAlwaysShowInput(false);
                    PublicFunction.closeKeyBoard(mActivity);
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    // Locking the drawer closed leaves the title-bar tap as the only way to open
                    // it; swiping does not work.
                    getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    setAlwaysShowInput(true);
                    showKeyBoard(0);
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
    }

    @Override
    protected void initListener() {
        lnlTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDrawerLayout() != null) {
                    getDrawerLayout().openDrawer(Gravity.START);
                }
            }
        });

        imvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeMenuAddPopWindow chargeMenuAddPopWindow = new ChargeMenuAddPopWindow(mActivity);
                chargeMenuAddPopWindow.showPopupWindow(titleBar);
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Reads the trimmed field rather than s, so input made only of spaces counts as empty:
            // it hides the reset icon and clears the overlay without a request.
            @Override
            public void afterTextChanged(Editable s) {
                String key = edtSearch.getText().toString().trim();
                if (key.isEmpty()) {
                    imvSearchReset.setVisibility(View.GONE);
                    bindKeySearchResult(new ArrayList<ChargeSearchE>());
                } else {
                    imvSearchReset.setVisibility(View.VISIBLE);
                    // Each non-empty edit cancels the pending requests and starts again from page
                    // 0, so only the latest keyword's reply is expected.
                    runRunnableSearchCustomerAndHouse(key, true);
                }
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action, so the IME action only hides the
                // keyboard and never moves focus.
                PublicFunction.closeKeyBoard(mActivity);
                return true;
            }
        });
        imvSearchReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first stops an in-flight search reply from refilling the overlay
                // after the text is cleared.
                mHttpTask.cancelAllRequests();
                edtSearch.setText("");
            }
        });
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelected(0, "", LocalStoreSingleton.getInstance().getPrecinctID(), LocalStoreSingleton.getInstance().getPrecinctName());
            }
        });
        // Left-list taps start a new branch: paging is reset, the grid is emptied with the loading
        // panel shown, and that node's children are requested.
        onLeftClick = new HouseTreeLeftAdapter.OnActionListener() {
            @Override
            public void onContentClick(ChargeHouseTreeE house) {
                if (house != null) {
                    isShowLoading = true;
                    pageIndexHouseTree = 0;
                    isClickCount++;
                    // isShowLoading was set just above, so this call clears the grid and leaves
                    // the loading panel visible until onHttpFinishCallBack hides it.
                    bindRightView(new ArrayList<ChargeHouseTreeE>(), isShowLoading);
                    nowHouse = house;
                    runRunnableGetHouseTree(house);
                }
            }
        };
        // Grid taps drill one level deeper; the current grid stays visible under the loading panel
        // until the reply replaces it at page 0.
        onRightClick = new HouseTreeRightAdapter.OnActionListener() {
            @Override
            public void onContentClick(ChargeHouseTreeE house) {
                if (house != null) {
                    nowHouse = house;
                    pageIndexHouseTree = 0;
                    isClickCount++;
                    lnlEmpty.setVisibility(View.VISIBLE);
                    runRunnableGetHouseTree(nowHouse);
                }
            }
        };

        lsvKeySearchResult.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PublicFunction.closeKeyBoard(mActivity);
                // Returning false lets the list still scroll and receive item clicks after the
                // keyboard closes.
                return false;
            }
        });
        adpResult.setOnActionListener(new SearchResultAdapter.OnActionListener() {
            @Override
            public void onContentClick(ChargeSearchE t) {
                // A keyword hit opens the detail screen straight away with that customer and
                // house.
                onSelected(t.CustomerID, t.CustomerName, t.HouseID, t.HouseName);
            }
        });

        adp.setOnActionListener(onRightClick);

        lsvRight.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("刷新了-------------------");
            }

            // Asks for the next page of the current node; the reply is appended in onHttpSuccess,
            // and loadMoreComplete runs from onHttpFinishCallBack.
            @Override
            public void onLoadMore() {
                LogUtil.d("加载了-------------------");
                pageIndexHouseTree++;
                runRunnableGetHouseTree(nowHouse);
            }
        });
    }

    private void updateChargeMyFragmentData() {
        if (mActivity != null) {
            ChargeMyFragment fragment = ((ChargeMainActivity) mActivity).chargeMyFragment;
            if (fragment != null)
                fragment.refreshNotifyData();
        }
    }

    /**
     * Rebuilds the screen from the stored precinct: a silent version check, a root node made from
     * the precinct ID and name, an empty bind that resets the path and lists, and then the tree
     * request.
     */
    public void refreshData() {
        checkVersion(false);
        nowHouse = new ChargeHouseTreeE();
        nowHouse.ID = LocalStoreSingleton.getInstance().getPrecinctID();
        nowHouse.ResName = LocalStoreSingleton.getInstance().getPrecinctName();
        nowHouse.HouseName = nowHouse.ResName;

        //bind数据
        isBindLeft = true;
        // With isBindLeft true this binds an empty left adapter, which also clears the grid;
        // bindData then flips isBindLeft to false.
        bindData(new ArrayList<ChargeHouseTreeE>());

        //获取现户
        isBindLeft = true;
        runRunnableGetHouseTree(nowHouse);
    }

    /**
     * Requests one page of house.ID's children at the current pageIndexHouseTree; callers must set
     * the page before calling.
     */
    private void runRunnableGetHouseTree(ChargeHouseTreeE house) {
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        requestBean.Data = bllOn.getHouseTree(house.ID, pageIndexHouseTree);
        mHttpTask.doRequest(requestBean);
    }

    /**
     * Fallback used when a tapped node has no children: it looks up customers of that house (page
     * 0, up to 20, no keyword). Clearing isKeySearchMode sends the reply to bindSearchResult
     * rather than to the overlay.
     */
    private void runRunnableSearchCustomerAndHouse(ChargeHouseTreeE house) {
        mHttpTask.cancelAllRequests();
        isKeySearchMode = false;
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        requestBean.Data = bllOn.searchCustomerAndHouse(0, 20, null, house.ID);
        mHttpTask.doRequest(requestBean);
    }

    /**
     * Keyword search of pageSize (50) rows that is not limited to any house (house ID 0). isRested
     * restarts from page 0.
     */
    private void runRunnableSearchCustomerAndHouse(String key, boolean isRested) {
        mHttpTask.cancelAllRequests();
        isKeySearchMode = true;
        if (isRested)
            pageIndex = 0;
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        requestBean.Data = bllOn.searchCustomerAndHouse(pageIndex, pageSize, key, 0);
        mHttpTask.doRequest(requestBean);
    }

    /**
     * Only a manual check shows a progress dialog; refreshData passes false so the automatic check
     * runs silently.
     */
    public void checkVersion(boolean isManual) {
        //手动请求需要先显示进度框
        if (isManual) {
            showLoadingMessage();
        }
        BaseRequestBean requestBean = new BaseRequestBean();
        BVersionInfo versionInfo = new BVersionInfo();
        requestBean.t = versionInfo;
        requestBean.Data = versionInfo.getReqData(mActivity, LocalStoreSingleton.ChargeEasyVersionKey);
        mHttpTask.doRequest(requestBean, false);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String desc_) {
        super.onHttpSuccess(response, desc_);
        // Tree reply: Record is reparsed as house-tree nodes, and an absent or empty Record
        // becomes an empty list.
        if (desc_.equals("2050")) {
            List<?> list = response.Record;
            List<ChargeHouseTreeE> temp = new ArrayList<>();
            List<ChargeHouseTreeE> sourceList = null;
            if (list != null && !list.isEmpty())
                sourceList = JSON.parseArray(list.toString(), ChargeHouseTreeE.class);
            else
                sourceList = new ArrayList<>();
            // Outside the first left bind, a page that repeats what is already shown stops here
            // without rebinding. Later pages are appended straight to the adapter's list, which is
            // lstHouseTree, and bindRightView only refreshes them.
            if(!isBindLeft){
                if(!isNeedLoadingMore(sourceList)) return;
                if(pageIndexHouseTree != 0) adp.getList().addAll(sourceList);
            }
                temp.addAll(sourceList);
            bindData(temp);
        } else if (desc_.equals("2016")) {
            List<?> list = response.Record;
            List<ChargeSearchE> sourceList = null;
            if (list != null && !list.isEmpty())
                sourceList = JSON.parseArray(list.toString(), ChargeSearchE.class);
            else
                sourceList = new ArrayList<>();
            // The same search reply feeds two screens: a tree fallback search goes to the chooser,
            // and a typed search goes to the overlay.
            if (!isKeySearchMode)
                bindSearchResult(sourceList);
            else
                bindKeySearchResult(sourceList);
        } else if (desc_.equals("4010")) {
            BVersionInfo vInfo = (BVersionInfo) response.record;
            if (vInfo != null) {
                // A null name or "0.0.0" means there is no usable server version, so the installed
                // version is stored instead.
                if (vInfo.VersionName != null && !"0.0.0".equals(vInfo.VersionName)) {
                    // The dialog is considered only when the server name differs from the last
                    // stored name. Storing it first means the same version is not offered again
                    // later.
                    if (!vInfo.VersionName.equals(LocalStoreSingleton.getInstance().getVersionName()) && isCheckVersion) {
                        LocalStoreSingleton.getInstance().storeVersionName(vInfo.VersionName);
                        compareVersion(mActivity, vInfo, new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(vInfo.VersionFeature)) {
                                    String content = vInfo.VersionFeature;
                                    String feature = vInfo.VersionFeature;
                                    // Drops the first line when the text starts with the upgrade
                                    // banner, e.g. "请升级！\r\nFix A" gives "Fix A". Otherwise
                                    // literal backslash-n pairs are turned into real line breaks.
                                    if (feature.contains("请升级！\r\n")) {
                                        feature = vInfo.VersionFeature.substring(feature.indexOf("\n") + 1, feature.length());
                                        content = feature;
                                    } else if (feature.contains("\\n")) {
                                        feature = feature.replaceAll("\\\\n", "\r\n");
                                        content = feature;
                                    }
                                    DialogManager.getInstance().showUpdateVersionDialog(mActivity, vInfo.VersionName, content, "", "知道了", new OnDialogClickListener() {
                                        @Override
                                        public void onClick(com.brirador.delegate.dialog.AlertDialog dialog, View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else {
                    LocalStoreSingleton.getInstance().storeVersionName(Utils.getVersion(mActivity));
                }
                // Runs for any non-null version reply, whether or not a dialog was shown, so the
                // side fragment can refresh its notice.
                updateChargeMyFragmentData();
            }
        }
    }

    /**
     * Turns load-more on and then decides. A page of exactly 300 rows leaves load-more on unless
     * it is a later page whose first ID matches the first shown row; that repeat turns load-more
     * off and returns false so it is not appended. Any other size turns load-more off but still
     * returns true so the rows are bound.
     */
    public boolean isNeedLoadingMore(List<ChargeHouseTreeE> list){
        lsvRight.setLoadingMoreEnabled(true);
        if(list.size() >= 300 && list.size() <= 300){
            if(list != null && lstHouseTree != null && pageIndexHouseTree != 0 && list.get(0).ID == lstHouseTree.get(0).ID) {
                lsvRight.setLoadingMoreEnabled(false);
                return false;
            }
        } else {
            lsvRight.setLoadingMoreEnabled(false);
        }
        return true;
    }
    @Override
    public void onHttpFailure(BaseResponseData response, String desc) {
        // For a tree reply with response code "-901", an empty list is bound instead of the base
        // class's failure handling, so the path and lists still reset.
        if (desc.equals("2050")
                && response != null
                && "-901".equals(response.NWRespCode))
            bindData(new ArrayList<ChargeHouseTreeE>());
        else
            super.onHttpFailure(response, desc);
    }

    @Override
    public void onHttpFinish() {
        // Hiding the loading panel and dialogs is delayed by 500 ms. onSelected cancels this and
        // runs it at once.
        mHandler.postDelayed(onHttpFinishCallBack, 500);
    }

    /**
     * Compares the dot-separated parts numerically, part by part. E.g. "2.0.10" against "2.0.9"
     * gives a positive number and runs the callback. The result is returned either way.
     */
    public int compareVersion(Context context, BVersionInfo info, Runnable callback) {
        isCheckVersion = false;
        String serCode = info.VersionName;
        String curCode = Utils.getVersion(mActivity);
        int num = Utils.compareVersionName(serCode, curCode);
        if (num > 0 && callback != null) {
            callback.run();
        }
        return num;
    }

    /**
     * Updates the path header and sends the nodes to the left list or the grid. A tapped node
     * (isClickCount > 0) whose first page comes back empty is treated as a leaf and triggers a
     * house search instead.
     */
    private void bindData(List<ChargeHouseTreeE> source) {

        if (!isBindLeft && nowHouse != null && source.isEmpty() && pageIndexHouseTree == 0 && isClickCount > 0) {
                runRunnableSearchCustomerAndHouse(nowHouse);
                return;
        }

        // E.g. "Precinct->B1->U2" becomes "Precinct > B1 > U2", giving left "Precinct" and right "
        // > B1 > U2". The right text keeps its leading separator.
        String path = nowHouse.HouseName;
        path = path.replace("->", " > ");

        String left = "";
        String right = "";
        if (path.contains(" > ")) {
            int index = path.indexOf(" > ");
            left = path.substring(0, index);
            right = path.substring(index, path.length());
        } else
            left = path;
        isShowLoading = false;
        txvHouseTreePathAsPrecinct.setText(left);
        txvHouseTreePathAsHouse.setText(right);

        // A left bind happens once per refreshData: isBindLeft flips back to false, and the tap
        // counter restarts at -1 before the automatic selection raises it to 0.
        if (isBindLeft) {
            isBindLeft = !isBindLeft;
            isClickCount = -1;
            bindLeftView(source);
        } else
            bindRightView(source, isShowLoading);
    }

    /**
     * Builds a new adapter with nothing selected and wires the listener before selecting, so the
     * automatic selection calls onLeftClick and loads the grid. The first child of the first group
     * is preferred; with no data the grid is cleared instead.
     */
    private void bindLeftView(List<ChargeHouseTreeE> list) {
        HouseTreeLeftAdapter adpLeft = new HouseTreeLeftAdapter(mActivity, list, -1);
        adpLeft.setOnActionListener(onLeftClick);
        lsvLeft.setAdapter(adpLeft);
        if (list != null && !list.isEmpty()) {
            if (list.get(0).lsChild != null && !list.get(0).lsChild.isEmpty())
                adpLeft.select(list.get(0).lsChild.get(0));
            else
                adpLeft.select(list.get(0));
        } else {
            bindRightView(new ArrayList<ChargeHouseTreeE>(), isShowLoading);
        }
    }

    /**
     * At page 0 the grid contents are replaced. For later pages the rows were already appended by
     * onHttpSuccess, so only the refresh and the panel visibility apply here.
     */
    private void bindRightView(List<ChargeHouseTreeE> list, boolean isShowLoading) {
        if(pageIndexHouseTree == 0) {
            if (lstHouseTree != null && !lstHouseTree.isEmpty()) {
                lstHouseTree.clear();
            }
            lstHouseTree.addAll(list);
        }
        adp.notifyDataSetChanged();
        lnlEmpty.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * One hit opens the detail at once, several hits show a chooser, and none opens the current
     * node as a house with no customer (ID 0).
     */
    private void bindSearchResult(List<ChargeSearchE> source) {
        if (source != null && !source.isEmpty()) {
            if (source.size() == 1) {
                onSelected(source.get(0).CustomerID, source.get(0).CustomerName, source.get(0).HouseID, source.get(0).HouseName);
            } else {
                // Any earlier chooser is dismissed so that at most one is on screen.
                if (dlgCustomer != null && dlgCustomer.isShowing()) {
                    dlgCustomer.dismiss();
                }
                ItemAlertDialog.ItemBuilder builder = new ItemAlertDialog.ItemBuilder(mActivity);
                builder.addTitle("请选择");
                for (final ChargeSearchE item : source) {
                    String text = "";
                    // Each entry reads "Name (Type)", or just "Name" when the type is empty.
                    text = item.CustomerName + (TextUtils.isEmpty(item.CustomerTypeName) ? "" : " (" + item.CustomerTypeName.trim() + ")");
                    builder.addItem(text, new ItemAlertDialog.ItemBuilder.Callback() {
                        @Override
                        public void onItemClick(String msg) {
                            onSelected(item.CustomerID, item.CustomerName, item.HouseID, item.HouseName);
                        }
                    });
                }
                dlgCustomer = builder.create();
                // Showing a dialog on a finishing activity would fail, so a late reply is dropped
                // quietly.
                if (!mActivity.isFinishing()) {
                    dlgCustomer.show();
                }
            }
        } else {
            onSelected(0, "", nowHouse.ID, nowHouse.ResName);
        }
    }

    private void bindKeySearchResult(List<ChargeSearchE> source) {
        lstResult.clear();
        lstResult.addAll(source);
        adpResult.notifyDataSetChanged();
        // Checking the text again hides a reply that arrives after the box was cleared.
        lsvKeySearchResult.setVisibility(!edtSearch.getText().toString().trim().isEmpty() && !lstResult.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Closes loading UI at once rather than after the 500 ms delay, then opens the detail screen
     * only while the fragment is attached. Half a second later it clears the search box, which
     * through afterTextChanged also empties the overlay.
     */
    private void onSelected(long traderID, String traderName, long houseID, String houseName) {
        setAlwaysShowInput(false);
        mHandler.removeCallbacks(onHttpFinishCallBack);
        onHttpFinishCallBack.run();
        Intent toDetail = new Intent(mActivity, ChargeQueryDetailActivity.class);
        toDetail.putExtra("CustomerID", traderID);
        toDetail.putExtra("CustomerName", traderName);
        toDetail.putExtra("HouseID", houseID);
        toDetail.putExtra("HouseName", houseName);
        if(isAdded())startActivity(toDetail);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                edtSearch.setText("");
                setAlwaysShowInput(true);
            }
        }, 500);
    }

    /**
     * Shared end-of-request cleanup: hides the loading panel, ends any load-more spinner, and
     * dismisses the base dialog.
     */
    private Runnable onHttpFinishCallBack = new Runnable() {
        @Override
        public void run() {
            lnlEmpty.setVisibility(View.GONE);
            lsvRight.loadMoreComplete();
            dialogDismiss();
        }
    };

    private void setAlwaysShowInput(boolean isAlways) {
    }

    private void showKeyBoard(long delay) {
    }

    private HouseTreeLeftAdapter.OnActionListener onLeftClick;
    private HouseTreeRightAdapter.OnActionListener onRightClick;

    /**
     * Left tree list. Groups render as a grey header with a nested child list, and leaves are
     * selectable rows. The selected ID and the top-level adapter are static, so every nested
     * adapter shares one selection.
     */
    private static class HouseTreeLeftAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private List<ChargeHouseTreeE> list;
        /**
         * Shared by all instances; the three-argument constructor resets it, and select sets it.
         */
        private static long selectedHouseID = -1;
        /**
         * Points at the newest adapter built with the three-argument constructor, so a tap in any
         * child list refreshes the top-level list, and through it every child list.
         */
        private static HouseTreeLeftAdapter adpParent;
        private OnActionListener listener;

        public HouseTreeLeftAdapter(Context context, List<ChargeHouseTreeE> list, long selectedHouseID) {
            this.context = context;
            this.list = list;
            adpParent = this;
            HouseTreeLeftAdapter.selectedHouseID = selectedHouseID;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Constructor for nested child lists; it keeps the shared selection and the parent pointer
         * as they are.
         */
        public HouseTreeLeftAdapter(Context context, List<ChargeHouseTreeE> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        public List<ChargeHouseTreeE> getList() {
            return this.list;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            final ChargeHouseTreeE t = list.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.basic_list_item_charge_search_house_tree_left, null);
                viewHolder = new ViewHolder();
                viewHolder.txvName = (TextView) convertView.findViewById(R.id.txvName);
                viewHolder.lsvChild = (FullSizeListView) convertView.findViewById(R.id.lsvChild);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.txvName.setText(t.ResName);

            // A node with children is a non-clickable header; its children are rebound into a new
            // child adapter on every getView, and those adapters read the shared selection.
            if (t.lsChild != null && !t.lsChild.isEmpty()) {
                viewHolder.txvName.setTextColor(Color.parseColor("#666666"));
                viewHolder.txvName.setBackgroundColor(Color.parseColor("#E2E2E2"));
                viewHolder.txvName.setTextSize(12);
                viewHolder.txvName.setMinHeight(0);
                //设置子菜单
                bindChild(viewHolder.lsvChild, t.lsChild, listener);
                viewHolder.lsvChild.setVisibility(View.VISIBLE);
                viewHolder.txvName.setOnClickListener(null);
            } else {
                // Leaves are highlighted by comparing IDs with the shared selection, so after a
                // selection change only rebinding is needed.
                if (t.ID == selectedHouseID) {
                    viewHolder.txvName.setTextColor(context.getResources().getColor(R.color.MainColor));
                    viewHolder.txvName.setBackgroundColor(Color.WHITE);
                } else {
                    viewHolder.txvName.setTextColor(Color.parseColor("#666666"));
                    viewHolder.txvName.setBackgroundColor(Color.TRANSPARENT);
                }

                viewHolder.txvName.setTextSize(16);
                viewHolder.txvName.setMinHeight(Utils.dp2px(context, 50));
                viewHolder.lsvChild.setVisibility(View.GONE);
                viewHolder.txvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(list.get(position));
                    }
                });
            }
            return convertView;
        }

        /**
         * Records the selection and refreshes the top-level list before the listener runs; this is
         * also the entry point for bindLeftView's automatic selection.
         */
        public void select(ChargeHouseTreeE t) {
            selectedHouseID = t.ID;
            if (adpParent != null)
                adpParent.notifyDataSetChanged();
            if (listener != null)
                listener.onContentClick(t);
        }

        public void setOnActionListener(OnActionListener listener) {
            this.listener = listener;
        }


        /**
         * Passes the parent's listener down so that taps on child rows reach the fragment's
         * onLeftClick.
         */
        private void bindChild(FullSizeListView lsv, List<ChargeHouseTreeE> list, OnActionListener home) {
            HouseTreeLeftAdapter adpChild = new HouseTreeLeftAdapter(context, list);
            adpChild.setOnActionListener(home);
            lsv.setAdapter(adpChild);
        }

        private class ViewHolder {
            public TextView txvName;
            public FullSizeListView lsvChild;
        }

        public interface OnActionListener {
            public void onContentClick(ChargeHouseTreeE t);
        }

    }

    /**
     * Right-hand grid of the current node's children. Taps go through a double-click guard to the
     * listener, which must be set before the first tap.
     */
    private static class HouseTreeRightAdapter extends RecyclerView.Adapter {
        private Context context;
        private LayoutInflater inflater;
        private List<ChargeHouseTreeE> list;
        private OnActionListener mListener;


        public HouseTreeRightAdapter(Context context, List<ChargeHouseTreeE> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);

        }

        public List<ChargeHouseTreeE> getList() {
            return this.list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.basic_list_item_charge_search_house_tree_right, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Background and colour are reset on every bind, because recycled holders would
            // otherwise keep the previous row's styling.
            ViewHolder viewholder = (ViewHolder) holder;
            final ChargeHouseTreeE t = list.get(position);

            viewholder.txvName.setBackgroundResource(R.drawable.charge_search_by_house_tree_right_grid_item);
            viewholder.txvName.setTextColor(Color.parseColor("#666666"));
            viewholder.txvName.setText(t.ResName);
            viewholder.txvName.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    mListener.onContentClick(t);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        private class ViewHolder extends RecyclerView.ViewHolder {
            public TextView txvName;

            public ViewHolder(View view) {
                super(view);
                txvName = (TextView) view.findViewById(R.id.txvName);
            }

        }

        public interface OnActionListener {
            public void onContentClick(ChargeHouseTreeE t);
        }

        public void setOnActionListener(OnActionListener l) {
            mListener = l;
        }

        /**
         * Spacing for the grid: each cell gets spaceH on both sides, so neighbouring columns sit
         * 2×spaceH apart (2.5 dp each gives 5 dp). Only the bottom edge gets spaceV.
         */
        public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

            private int spaceH;
            private int spaceV;

            public SpaceItemDecoration(int spaceH, int spaceV) {
                this.spaceH = spaceH;
                this.spaceV = spaceV;
            }

            //通过这个方法来设置缝隙的大小
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = outRect.left = spaceH;
                outRect.bottom = spaceV;
            }
        }
    }

    /**
     * Overlay rows for keyword hits. Every bind reads the live search text so the matched part is
     * highlighted.
     */
    private static class SearchResultAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private List<ChargeSearchE> list;
        private EditText edtSearch;

        public SearchResultAdapter(Context context, List<ChargeSearchE> list, EditText edtSearch) {
            this.context = context;
            this.list = list;
            this.edtSearch = edtSearch;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            final ChargeSearchE t = list.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.basic_list_item_charge_search_keyword_result, null);
                viewHolder = new ViewHolder();
                viewHolder.lnlContent = (LinearLayout) convertView.findViewById(R.id.lnlContent);
                viewHolder.txvCustomerName = (TextView) convertView.findViewById(R.id.txvCustomerName);
                viewHolder.txvHouseName = (TextView) convertView.findViewById(R.id.txvHouseName);
                viewHolder.txvHelpInput = (TextView) convertView.findViewById(R.id.txvHelpInput);
                viewHolder.txvCustomerTypeName = (TextView) convertView.findViewById(R.id.txvCustomerTypeName);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The key is read at bind time, so rows drawn after the text changes are highlighted
            // with the new key even before the new results arrive.
            int highColor = context.getResources().getColor(R.color.text_action_bar_color);
            String key = edtSearch.getText().toString().trim();
            viewHolder.txvCustomerName.setText(Utils.highLightKeyText(highColor, t.CustomerName, key));
            viewHolder.txvHouseName.setText(Utils.highLightKeyText(highColor, ChargeBaseActivity.getHouseNameFormatStr(t.HouseName), key));
            viewHolder.txvHelpInput.setText(Utils.highLightKeyText(highColor, t.HelpInput, key));
            // The help-input line is hidden when empty, so its row collapses.
            viewHolder.txvHelpInput.setVisibility(TextUtils.isEmpty(t.HelpInput) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(t.CustomerTypeName))
                viewHolder.txvCustomerTypeName.setText(t.CustomerTypeName.trim());
            viewHolder.lnlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets rows be tapped before a listener is attached, with no
                    // effect.
                    if (listener != null) listener.onContentClick(t);
                }
            });
            return convertView;
        }

        private OnActionListener listener;

        public void setOnActionListener(OnActionListener l) {
            listener = l;
        }

        private class ViewHolder {
            public LinearLayout lnlContent;
            public TextView txvCustomerName;
            public TextView txvHouseName;
            public TextView txvHelpInput;
            public TextView txvCustomerTypeName;
        }

        public interface OnActionListener {
            public void onContentClick(ChargeSearchE t);
        }


    }
}
