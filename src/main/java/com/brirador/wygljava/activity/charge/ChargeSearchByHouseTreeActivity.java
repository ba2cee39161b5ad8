/*
 * Lets the user pick a customer and house, either by walking a house category tree or by typing a
 * keyword, and hands the choice back to the caller through setResult. On start, the precinct
 * stored in LocalStoreSingleton is fetched as the root. Its reply fills the left list, whose first
 * leaf is selected automatically so that leaf's children load into the three-column right grid;
 * tapping nodes keeps drilling down, with more pages on load-more. When a tapped node has no
 * children, a customer search for that node runs instead, and one, several or no matches lead to a
 * direct return, a choice dialog or a return with no customer. Typing in the search box runs a
 * paged keyword search whose rows show in an overlay list, and every network reply is routed in
 * onHttpSuccess by request ID and by the shared fields isBindLeft, isKeySearchMode,
 * pageIndexHouseTree and isClickCount.
 */
package com.brirador.wygljava.activity.charge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.widget.NoDoubleClickListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargeHouseTreeE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeSearchE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.ItemAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询客户和房屋分类树
 *
 */
public class ChargeSearchByHouseTreeActivity extends ChargeBaseActivity {

    /**
     * Request code checked in onActivityResult; a successful result under this code is passed on
     * as this screen's own result.
     */
    private final int SEARCH_BY_KEYWORD = 1;
    private EditText edtSearch;
    private ImageView imvBack;
    private ImageView imvSearchReset;
    private ListView lsvLeft;
    private XRecyclerView lsvRight;
    private ListView lsvKeySearchResult;
    private TextView txvHouseTreePathAsPrecinct;
    private TextView txvHouseTreePathAsHouse;
    private Button btnAction;
    /**
     * True until the first house tree reply has been bound; that reply fills the left column, and
     * every later one fills the right grid.
     */
    private boolean isBindLeft;
    private HouseTreeLeftAdapter.OnActionListener onLeftClick;
    private HouseTreeRightAdapter.OnActionListener onRightClick;
    /**
     * Same list instance that the right adapter renders, so bindRightView and the paging branch of
     * onHttpSuccess change it in place and then notify.
     */
    private List<ChargeHouseTreeE> lstHouseTree;
    private HouseTreeRightAdapter adp;
    private SearchResultAdapter adpResult;
    private List<ChargeSearchE> lstResult;
    private B_Charge bllOn;
    /**
     * Set by whichever customer search was sent last; onHttpSuccess uses this flag, not anything
     * in the reply, to decide whether an ID 2016 result goes to the keyword overlay or to the pick
     * flow.
     */
    private boolean isKeySearchMode;

    /**
     * Page of the keyword search; it is reset to 0 on every text change.
     */
    private int pageIndex = 0;
    /**
     * Page of the house tree under nowHouse; it is reset to 0 on every node tap and raised by one
     * on each load-more.
     */
    private int pageIndexHouseTree = 0;
    private final int pageSize = 50;

    /**
     * Node whose children are being fetched; it starts as the precinct, is replaced on each tap,
     * and its HouseName feeds the path labels.
     */
    private ChargeHouseTreeE nowHouse;
    /**
     * Decides whether btnAction, which returns the whole precinct, is shown.
     */
    private boolean isSelectPrecinct = false;

    // 记录点击次数，用于检测房屋分类灵活配置情况
    private int isClickCount = -1;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_search_by_house_tree;
    }

    @Override
    protected void initView() {
        setStatusBar(Color.parseColor("#eeeeee"), true);
        imvBack = (ImageView) findViewById(R.id.imvBack);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        // Only the soft keyboard type is set here; setRawInputType leaves the key listener
        // unchanged, so typed text is not limited to digits.
        edtSearch.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        imvSearchReset = (ImageView) findViewById(R.id.imvSearchReset);
        txvHouseTreePathAsPrecinct = (TextView) findViewById(R.id.txvHouseTreePathAsPrecinct);
        txvHouseTreePathAsHouse = (TextView) findViewById(R.id.txvHouseTreePathAsHouse);
        btnAction = (Button) findViewById(R.id.btnAction);
        lsvLeft = (ListView) findViewById(R.id.lsvLeft);
        lsvRight = (XRecyclerView) findViewById(R.id.lsvRight);
        // Right column is a three-column grid; the decoration adds 2.5dp on each side of every
        // cell and 10dp below it.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
        lsvRight.setLayoutManager(manager);
        lsvRight.addItemDecoration(new HouseTreeRightAdapter.SpaceItemDecoration(Utils.dp2px(mActivity, 2.5f), Utils.dp2px(mActivity, 10f)));
        lsvRight.setPullRefreshEnabled(false);
        if(!HttpTask.getIsSaasServer()) {
            lsvRight.setPullRefreshEnabled(false);
        }
        lsvRight.setLoadingMoreProgressStyle(2);
        lsvKeySearchResult = (ListView) findViewById(R.id.lsvKeySearchResult);
        lstResult = new ArrayList<>();
        // The result adapter reads the live search text to highlight matches, so it keeps the
        // EditText itself.
        adpResult = new SearchResultAdapter(mActivity, lstResult, edtSearch);
        lsvKeySearchResult.setAdapter(adpResult);

        lstHouseTree = new ArrayList<>();

        // lstHouseTree is stored by the adapter as the same reference, which the paging code
        // relies on when it appends through getList.
        adp = new HouseTreeRightAdapter(mActivity, lstHouseTree);
        lsvRight.setAdapter(adp);
        // Keyword overlay stays hidden until a non-empty search returns rows.
        lsvKeySearchResult.setVisibility(View.GONE);
        isKeySearchMode = false;
    }

    @Override
    protected void initData() {
        // Precinct button shows only when isSelectPrecinct is true.
        btnAction.setVisibility(isSelectPrecinct ? View.VISIBLE : View.GONE);
        bllOn = new B_Charge();
        // Marks the coming tree reply as the left column's data; bindData clears the flag once it
        // has used it.
        isBindLeft = true;
        // Root node is built from the stored precinct; HouseName copies ResName so the path label
        // has text before any tap.
        nowHouse = new ChargeHouseTreeE();
        nowHouse.ID = LocalStoreSingleton.getInstance().getPrecinctID();
        nowHouse.ResName = LocalStoreSingleton.getInstance().getPrecinctName();
        nowHouse.HouseName = nowHouse.ResName;
        runRunnableGetHouseTree(nowHouse);
    }

    @Override
    protected void initListener() {
        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke cancels the previous search and starts a
                // fresh one from page 0.
                String key = edtSearch.getText().toString().trim();
                if (!key.isEmpty()) {
                    imvSearchReset.setVisibility(View.VISIBLE);
                    runRunnableSearchCustomerAndHouse(key, true);
                } else {
                    imvSearchReset.setVisibility(View.GONE);
                    // An empty key sends no request and clears the overlay through the same bind
                    // path.
                    bindKeySearchResult(new ArrayList<ChargeSearchE>());
                }
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
                // The editor action only hides the keyboard, and returning true consumes it;
                // results already arrive as the user types.
                PublicFunction.closeKeyBoard(mActivity);
                return true;
            }
        });
        imvSearchReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending requests are cancelled before clearing, and the empty text then clears
                // the overlay through afterTextChanged.
                mHttpTask.cancelAllRequests();
                edtSearch.setText("");
            }
        });
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the precinct itself with customer ID 0, an empty name and IsPrecinct
                // true.
                onSelected(0, "", LocalStoreSingleton.getInstance().getPrecinctID(), LocalStoreSingleton.getInstance().getPrecinctName(), true);
            }
        });
        // Left and right taps do the same thing: make the node current, restart its paging at 0,
        // count the tap and load its children.
        onLeftClick = new HouseTreeLeftAdapter.OnActionListener() {
            @Override
            public void onContentClick(ChargeHouseTreeE house) {
                if (house != null) {
                    nowHouse = house;
                    pageIndexHouseTree = 0;
                    // 记录点击次数，用于检测房屋分类灵活配置情况
                    isClickCount++;
                    runRunnableGetHouseTree(house);
                }
            }
        };
        onRightClick = new HouseTreeRightAdapter.OnActionListener() {
            @Override
            public void onContentClick(ChargeHouseTreeE house) {
                if (house != null) {
                    nowHouse = house;
                    pageIndexHouseTree = 0;
                    // 记录点击次数，用于检测房屋分类灵活配置情况
                    isClickCount++;
                    runRunnableGetHouseTree(nowHouse);
                }
            }
        };
        // Touching the overlay hides the keyboard; returning false lets the list still scroll and
        // take clicks.
        lsvKeySearchResult.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PublicFunction.closeKeyBoard(mActivity);
                return false;
            }
        });
        adpResult.setOnActionListener(new SearchResultAdapter.OnActionListener() {
            @Override
            public void onContentClick(ChargeSearchE selected) {
                // A keyword hit is returned at once, without any dialog.
                onSelected(selected.CustomerID, selected.CustomerName, selected.HouseID, selected.HouseName);
            }
        });

        // Must be set before any grid cell is tapped, because the right adapter calls its listener
        // directly on each tap.
        adp.setOnActionListener(onRightClick);
        lsvRight.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("刷新了-------------------");
            }

            @Override
            public void onLoadMore() {
                LogUtil.d("加载了-------------------");
                // Load-more asks for the next page of the same node; onHttpSuccess appends that
                // page instead of replacing the grid.
                pageIndexHouseTree++;
                runRunnableGetHouseTree(nowHouse);
            }
        });
    }

    /**
     * Sends the house tree request for the given node at the current pageIndexHouseTree, showing
     * the loading dialog until onHttpFinish closes it.
     */
    private void runRunnableGetHouseTree(ChargeHouseTreeE houseInRunnable) {
        showLoadingMessage();
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = bllOn;
        bean.Data = bllOn.getHouseTree(houseInRunnable.ID, pageIndexHouseTree);
        mHttpTask.doRequest(bean);
    }

    /**
     * Customer search scoped to one node: first page of 20, no keyword, pick mode. Clearing
     * isKeySearchMode here sends its reply to bindSearchResult.
     */
    private void runRunnableSearchCustomerAndHouse(ChargeHouseTreeE houseInRunnable) {
        mHttpTask.cancelAllRequests();
        isKeySearchMode = false;
        showLoadingMessage();
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = bllOn;
        bean.Data = bllOn.searchCustomerAndHouse(0, 20, null, houseInRunnable.ID);
        mHttpTask.doRequest(bean);
    }

    /**
     * Keyword search across all houses (house ID 0) in pages of 50. Unlike the other requests, it
     * shows no loading dialog.
     */
    private void runRunnableSearchCustomerAndHouse(String key, boolean resetIndex) {
        mHttpTask.cancelAllRequests();
        isKeySearchMode = true;
        if (resetIndex) pageIndex = 0;
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = bllOn;
        bean.Data = bllOn.searchCustomerAndHouse(pageIndex, pageSize, key, 0);
        mHttpTask.doRequest(bean);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHttpSuccess(BaseResponseData result, String ID) {
        super.onHttpSuccess(result, ID);
        // ID 2050 is a house tree page. Records are re-serialised and parsed into
        // ChargeHouseTreeE, and a null or empty record list leaves lst empty.
        if (ID.equals("2050")) {
            List lstRecord = result.Record;
            List<ChargeHouseTreeE> lst = new ArrayList<>();
            List<ChargeHouseTreeE> lstData = new ArrayList<>();
            if (lstRecord != null && !lstRecord.isEmpty()) {
                lst = JSON.parseArray(lstRecord.toString(), ChargeHouseTreeE.class);
            }
            // Later pages of the right grid are appended here to the adapter's list, which is
            // lstHouseTree; bindRightView then skips its clear-and-fill, because the page is not
            // 0, and only notifies. Example: page 0 brings 50 nodes and load-more brings 30, so
            // the grid now shows 80.
            if (pageIndexHouseTree != 0 && !isBindLeft) {
                adp.getList().addAll(lst);
            }

            lstData.addAll(lst);
            bindData(lstData);
        } else if (ID.equals("2016")) {
            List lstRecord = result.Record;
            List<ChargeSearchE> lst = new ArrayList<>();
            if (lstRecord != null && !lstRecord.isEmpty()) {
                lst = JSON.parseArray(lstRecord.toString(), ChargeSearchE.class);
            }
            if (!isKeySearchMode) bindSearchResult(lst);
            else bindKeySearchResult(lst);
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData result, String ID) {
        // A 2050 failure with response code -901 is bound as a tree with no nodes, so bindData may
        // go on to the customer search, and the base failure handling is skipped.
        if (ID.equals("2050") && result != null) {
            if ("-901".equals(result.NWRespCode)) {
                bindData(new ArrayList<ChargeHouseTreeE>());
                return;
            }
        }
        super.onHttpFailure(result, ID);
    }

    @Override
    public void onHttpFinish() {
        // Closing the load-more footer and the loading dialog is delayed by 500 ms through the
        // handler.
        mHandler.postDelayed(onHttpFinishCallBack, 500);
    }

    private Runnable onHttpFinishCallBack = new Runnable() {
        @Override
        public void run() {
            lsvRight.loadMoreComplete();
            dialogDismiss();
        }
    };

    @Override
    public void finish() {
        // Any pending close is dropped and run now, so the footer and dialog are closed before the
        // screen goes away.
        mHandler.removeCallbacks(onHttpFinishCallBack);
        onHttpFinishCallBack.run();
        PublicFunction.closeKeyBoard(mActivity);
        super.finish();
    }

    /**
     * An empty first page after a real tap means the node has no deeper categories, so its
     * customers are searched instead. isClickCount is -1 after the left bind, the automatic
     * selection of the first leaf raises it to 0, and each later tap raises it again. So an empty
     * reply for the auto-selected node only clears the grid, while an empty reply after the user's
     * first tap (count 1) starts the search.
     */
    private void bindData(List<ChargeHouseTreeE> lst) {
        if (!isBindLeft && nowHouse != null && lst.isEmpty() && pageIndexHouseTree == 0 && isClickCount > 0) {
            // 如果lst为空，并且不是初始房屋分类进入，表示没有更深的房屋分类，直接查客户
            runRunnableSearchCustomerAndHouse(nowHouse);
            return;
        }
        // For the path label, '->' becomes ' > ' and the text splits at the first separator.
        // Example: 'A->B->C' gives precinct 'A' and house ' > B > C'; a name with no separator
        // fills only the precinct label and empties the house label.
        String strName = nowHouse.HouseName.replace("->", " > ");
        String strHouse = "";
        if (strName.contains(" > ")) {
            int indexOf = strName.indexOf(" > ");
            strHouse = strName.substring(indexOf, strName.length());
            strName = strName.substring(0, indexOf);
        }
        txvHouseTreePathAsPrecinct.setText(strName);
        txvHouseTreePathAsHouse.setText(strHouse);
        // The first reply fills the left column; isClickCount goes back to -1 so the automatic
        // selection in bindLeftView is not counted as a tap.
        if (isBindLeft) {
            isBindLeft = false;
            isClickCount = -1;
            bindLeftView(lst);
        } else bindRightView(lst);
    }

    /**
     * A new left adapter is built with selection -1, which also resets the shared static
     * selection, so nothing is highlighted before select runs.
     */
    private void bindLeftView(List<ChargeHouseTreeE> lst) {
        HouseTreeLeftAdapter adp = new HouseTreeLeftAdapter(mActivity, lst, -1);
        adp.setOnActionListener(onLeftClick);
        lsvLeft.setAdapter(adp);
        // Auto-selects the first child of the first node, or the first node when it has no
        // children. select fires onLeftClick, which loads that node into the right grid. An empty
        // list selects nothing and leaves the grid as it was.
        if (lst != null && !lst.isEmpty()) {
            ChargeHouseTreeE house;
            if (lst.get(0).lsChild != null && !lst.get(0).lsChild.isEmpty()) {
                house = lst.get(0).lsChild.get(0);
            } else {
                house = lst.get(0);
            }
            adp.select(house);
        }
    }

    private void bindRightView(List<ChargeHouseTreeE> lst) {
        // Only page 0 replaces the grid contents; later pages were already appended in
        // onHttpSuccess.
        if (pageIndexHouseTree == 0) {
            if (lstHouseTree != null && !lstHouseTree.isEmpty()) {
                lstHouseTree.clear();
            }
            lstHouseTree.addAll(lst);
        }
        adp.notifyDataSetChanged();
    }

    /**
     * Pick flow for a node without children: one match is returned directly, several open a dialog
     * labelled with name and trimmed customer type, and none returns the current node with
     * customer ID 0.
     */
    private void bindSearchResult(final List<ChargeSearchE> lst) {
        if (lst != null && !lst.isEmpty()) {
            if (lst.size() == 1) {
                onSelected(lst.get(0).CustomerID, lst.get(0).CustomerName, lst.get(0).HouseID, lst.get(0).HouseName);
            } else {
                ItemAlertDialog.ItemBuilder builder = new ItemAlertDialog.ItemBuilder(mActivity);
                builder.addTitle("请选择");
                for (final ChargeSearchE result : lst) {
                    builder.addItem(result.CustomerName + " (" + result.CustomerTypeName.trim() + ")", new ItemAlertDialog.ItemBuilder.Callback() {
                        @Override
                        public void onItemClick(String value) {
                            onSelected(result.CustomerID, result.CustomerName, result.HouseID, result.HouseName);
                        }
                    });
                }
                builder.show();
            }
        } else {
            // Returns the ResName of nowHouse, not its HouseName path.
            onSelected(0, "", nowHouse.ID, nowHouse.ResName);
        }
    }

    /**
     * Clears and refills the overlay's backing list in place. The overlay stays hidden when the
     * box is now empty or there are no rows, so a reply arriving after the text was cleared is not
     * shown.
     */
    private void bindKeySearchResult(List<ChargeSearchE> lst) {
        lstResult.clear();
        lstResult.addAll(lst);
        adpResult.notifyDataSetChanged();
        lsvKeySearchResult.setVisibility(edtSearch.getText().toString().trim().isEmpty() || lstResult.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shortcut for a selection that is not the precinct.
     */
    private void onSelected(long customerID, String customerName, long houseID, String houseName) {
        onSelected(customerID, customerName, houseID, houseName, false);
    }

    /**
     * Puts the choice into the result Intent with RESULT_OK and closes the screen; every pick path
     * ends here.
     */
    private void onSelected(long customerID, String customerName, long houseID, String houseName, boolean isSelectPrecinct) {
        Intent i = new Intent();
        i.putExtra("CustomerID", customerID);
        i.putExtra("CustomerName", customerName);
        i.putExtra("HouseID", houseID);
        i.putExtra("HouseName", houseName);
        i.putExtra("IsPrecinct", isSelectPrecinct);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under other request codes, or without RESULT_OK, are ignored; missing ID extras
        // default to 0.
        if (requestCode == SEARCH_BY_KEYWORD) {
            if (resultCode == RESULT_OK) {
                onSelected(data.getLongExtra("CustomerID", 0),
                        data.getStringExtra("CustomerName"),
                        data.getLongExtra("HouseID", 0),
                        data.getStringExtra("HouseName"));
            }
        }
    }

    /**
     * Left column adapter for one tree level. Nodes with children show as a grey header over a
     * nested list with its own adapter, and leaf nodes are tappable rows. The selection is held in
     * static fields shared by every instance, so nested lists see the same selected ID.
     */
    private static class HouseTreeLeftAdapter extends BaseAdapter {
        private Context context;
        private List<ChargeHouseTreeE> list;
        /**
         * Top-level instance, set only by the three-argument constructor; select notifies it so
         * the whole nested tree redraws.
         */
        private static HouseTreeLeftAdapter adpParent;
        /**
         * Selected node ID, shared by all instances; -1 means none.
         */
        private static long selectedHouseID = -1;
        private LayoutInflater inflater;
        private HouseTreeLeftAdapter.OnActionListener listener;

        public HouseTreeLeftAdapter(Context context, List<ChargeHouseTreeE> list, long selectedHouseID) {
            super();
            this.context = context;
            this.list = list;
            HouseTreeLeftAdapter.adpParent = HouseTreeLeftAdapter.this;
            HouseTreeLeftAdapter.selectedHouseID = selectedHouseID;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Used for nested child lists; it leaves the static parent and the selection untouched.
         */
        public HouseTreeLeftAdapter(Context context, List<ChargeHouseTreeE> list) {
            super();
            this.context = context;
            this.list = list;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View converView, ViewGroup parent) {
            HouseTreeLeftAdapter.ViewHolder holder;
            final ChargeHouseTreeE item = list.get(position);
            if (converView == null) {
                converView = inflater.inflate(R.layout.basic_list_item_charge_search_house_tree_left, null);
                holder = new HouseTreeLeftAdapter.ViewHolder();
                holder.txvName = (TextView) converView.findViewById(R.id.txvName);
                holder.lsvChild = (FullSizeListView) converView.findViewById(R.id.lsvChild);
                converView.setTag(holder);
            } else {
                holder = (HouseTreeLeftAdapter.ViewHolder) converView.getTag();
            }
            holder.txvName.setText(item.ResName);
            // Header style for a node with children: it shows them in a nested list, and the click
            // listener left from a reused row is removed.
            if (item.lsChild != null && !item.lsChild.isEmpty()) {
                holder.txvName.setTextColor(Color.parseColor("#666666"));
                holder.txvName.setBackgroundColor(Color.parseColor("#E2E2E2"));
                holder.txvName.setTextSize(12F);
                holder.txvName.setMinHeight(0);
                bindChild(holder.lsvChild, item.lsChild, listener);
                holder.lsvChild.setVisibility(View.VISIBLE);
                holder.txvName.setOnClickListener(null);
            } else {
                // Leaf rows are highlighted when their ID equals the shared selection.
                if (item.ID == selectedHouseID) {
                    holder.txvName.setTextColor(context.getResources().getColor(R.color.MainColor));
                    holder.txvName.setBackgroundColor(Color.WHITE);
                } else {
                    holder.txvName.setTextColor(Color.parseColor("#666666"));
                    holder.txvName.setBackgroundColor(Color.TRANSPARENT);
                }
                holder.txvName.setTextSize(16F);
                holder.txvName.setMinHeight(Utils.dp2px(context, 50f));
                holder.lsvChild.setVisibility(View.GONE);
                holder.txvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(list.get(position));
                    }
                });
            }

            return converView;

        }

        /**
         * Stores the ID and redraws from the top-level adapter, whose getView rebuilds the nested
         * child adapters so their rows repaint too; only then is the listener told.
         */
        public void select(ChargeHouseTreeE house) {
            HouseTreeLeftAdapter.selectedHouseID = house.ID;
            if (adpParent != null) adpParent.notifyDataSetChanged();
            if (listener != null) listener.onContentClick(house);
        }

        private class ViewHolder {
            public TextView txvName;
            public FullSizeListView lsvChild;
        }

        public interface OnActionListener {
            void onContentClick(ChargeHouseTreeE house);
        }

        // 控制Listener
        public void setOnActionListener(
                HouseTreeLeftAdapter.OnActionListener listener) {
            this.listener = listener;
        }

        private void bindChild(FullSizeListView lsv, List<ChargeHouseTreeE> lstChild,
                               HouseTreeLeftAdapter.OnActionListener listener) {
            // Each bind creates a fresh child adapter with the same listener, so taps at any depth
            // reach onLeftClick.
            HouseTreeLeftAdapter adp = new HouseTreeLeftAdapter(context, lstChild);
            adp.setOnActionListener(listener);
            lsv.setAdapter(adp);
        }
    }

    /**
     * Grid adapter for the right column; it draws from a list it shares with the activity.
     */
    private static class HouseTreeRightAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<ChargeHouseTreeE> list;
        private LayoutInflater inflater;
        private OnActionListener mListener;

        public HouseTreeRightAdapter(Context context, List<ChargeHouseTreeE> list) {
            super();
            this.context = context;
            this.list = list;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.basic_list_item_charge_search_house_tree_right, parent, false);
            return new HouseTreeRightAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HouseTreeRightAdapter.ViewHolder viewHolder = (HouseTreeRightAdapter.ViewHolder) holder;
            final ChargeHouseTreeE item = list.get(position);
            viewHolder.txvName.setBackgroundResource(R.drawable.charge_search_by_house_tree_right_grid_item);
            viewHolder.txvName.setTextColor(Color.parseColor("#666666"));
            viewHolder.txvName.setText(item.ResName);
            viewHolder.txvName.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    mListener.onContentClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Returns the live list that the activity appends later pages to.
         */
        public List<ChargeHouseTreeE> getList() {
            return list;
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            public TextView txvName;
            public RecyclerView gvChild;

            public ViewHolder(View itemView) {
                super(itemView);
                setIsRecyclable(false);
                txvName = (TextView) itemView.findViewById(R.id.txvName);
            }
        }

        public interface OnActionListener {
            void onContentClick(ChargeHouseTreeE house);
        }

        // 控制Listener
        public void setOnActionListener(
                HouseTreeRightAdapter.OnActionListener listener) {
            this.mListener = listener;
        }

        /**
         * Gives every cell the same left, right and bottom spacing, and leaves the top at 0.
         */
        public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
            private int spaceH;
            private int spaceV;

            public SpaceItemDecoration(int spaceH, int spaceV) {
                this.spaceH = spaceH;
                this.spaceV = spaceV;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = spaceH;
                outRect.right = spaceH;
                outRect.bottom = spaceV;
            }
        }
    }

    /**
     * Keyword result adapter; it highlights the current search key in each row.
     */
    private static class SearchResultAdapter extends BaseAdapter {
        private Context context;
        private List<ChargeSearchE> list;
        private LayoutInflater inflater;
        private EditText edtSearch;
        private OnActionListener listener;

        public SearchResultAdapter(Context context, List<ChargeSearchE> list, EditText edtSearch) {
            super();
            this.context = context;
            this.list = list;
            this.edtSearch = edtSearch;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View converView, ViewGroup parent) {
            ViewHolder holder;
            final ChargeSearchE item = list.get(position);
            if (converView == null) {
                converView = inflater.inflate(R.layout.basic_list_item_charge_search_keyword_result, null);
                holder = new ViewHolder();
                holder.lnlContent = (LinearLayout) converView.findViewById(R.id.lnlContent);
                holder.txvCustomerName = (TextView) converView.findViewById(R.id.txvCustomerName);
                holder.txvHouseName = (TextView) converView.findViewById(R.id.txvHouseName);
                holder.txvHelpInput = (TextView) converView.findViewById(R.id.txvHelpInput);
                holder.txvCustomerTypeName = (TextView) converView.findViewById(R.id.txvCustomerTypeName);
                converView.setTag(holder);
            } else {
                holder = (ViewHolder) converView.getTag();
            }
            int colorID = context.getResources().getColor(R.color.text_action_bar_color);
            // The key is read at bind time, so highlighting follows the text as it is now, not as
            // it was when the request was sent.
            String key = edtSearch.getText().toString().trim();
            holder.txvCustomerName.setText(Utils.highLightKeyText(colorID, item.CustomerName, key));
            holder.txvHouseName.setText(Utils.highLightKeyText(colorID, ChargeBaseActivity.getHouseNameFormatStr(item.HouseName), key));
            holder.txvHelpInput.setText(Utils.highLightKeyText(colorID, item.HelpInput, key));
            // The HelpInput line is hidden when it is empty.
            holder.txvHelpInput.setVisibility(TextUtils.isEmpty(item.HelpInput) ? View.GONE : View.VISIBLE);
            holder.txvCustomerTypeName.setText(item.CustomerTypeName.trim());
            holder.lnlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing while no listener is set.
                    if (listener != null) listener.onContentClick(item);
                }
            });
            return converView;
        }

        private class ViewHolder {
            public LinearLayout lnlContent;
            public TextView txvCustomerName;
            public TextView txvHouseName;
            public TextView txvHelpInput;
            public TextView txvCustomerTypeName;
        }

        public interface OnActionListener {
            void onContentClick(ChargeSearchE selected);
        }

        // 控制Listener
        public void setOnActionListener(
                SearchResultAdapter.OnActionListener listener) {
            this.listener = listener;
        }
    }
}
