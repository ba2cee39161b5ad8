/*
 * A dialog that lets the user pick a charge item from a tree on the server, either by drilling
 * down level by level under a breadcrumb bar or by searching by keyword. Every request goes
 * through runRunnableGetChargeIDAndName, which fills the main list when no keyword is given and
 * the search list otherwise. Drill-down state is shared by lstTab (the breadcrumb, ending in a
 * "请选择" placeholder), mCacheList (the list fetched at each level) and mCacheTab (the breadcrumb as
 * it stood at each level). Both maps are keyed by level index from 0 upward. Picking a leaf,
 * picking a search result or submitting passes the item to the listener and dismisses the dialog.
 * The listener must be set before the user can select, since the handlers call it directly.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.widget.navigation.NavigationAdapter;
import com.brirador.delegate.widget.navigation.NavigationBar;
import com.brirador.delegate.widget.navigation.NavigationViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargeEvent;
import com.brirador.wygljava.agent.data.entity.charge.ChargeTempPayChargeIDE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.views.basic_views.OnNoDoubleClickListener;

import info.wangchen.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChargeSelectChargeIDDialog extends AlertDialog {

    private SimpleRecyclerAdapter<ChargeTempPayChargeIDE> mAdapter;
    private SimpleRecyclerAdapter<ChargeTempPayChargeIDE> mSearchAdapter;
    private NavigationAdapter<ChargeTempPayChargeIDE> mNavAdapter;
    /**
     * Level index to the items fetched at that level; level 0 is the root list requested in
     * initData.
     */
    private Map<Integer, List<ChargeTempPayChargeIDE>> mCacheList;
    /**
     * Level index to a copy of the breadcrumb shown at that level; entry 0 is a lone placeholder,
     * added on the first drill-down.
     */
    private Map<Integer, List<ChargeTempPayChargeIDE>> mCacheTab;

    /**
     * Backs the navigation adapter; while drilling down its last element is the placeholder tab.
     */
    private List<ChargeTempPayChargeIDE> lstTab;
    private OnSelectChargeIDListener mListener;
    private String parentChargeID = "";
    private Activity mActivity;
    private long houseID;
    private int typeID;
    private B_Charge bllOn;
    private List<ChargeTempPayChargeIDE> lstChargeId;
    private List<ChargeTempPayChargeIDE> lstSearchChargeId;
    private NavigationBar navigationBar;
    private RecyclerView rvChargeId;
    private TextView txvSubmit;
    private ImageView imvClose;
    private EditText edtSearch;
    private ImageView imvSearchReset;
    private RecyclerView rvChargeSearch;
    private LinearLayout llChargeSearch;

    public ChargeSelectChargeIDDialog(Activity activity, long houseID, int typeID) {
        super(activity, 1);
        this.mActivity = activity;
        this.houseID = houseID;
        this.typeID = typeID;
    }

    @Override
    public void create() {
        show();
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.basic_dialog_charge_select_chargeid, null);
        setDialogView(contentView);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // Clearing this flag lets the search field bring up the soft keyboard inside the alert
        // dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.PopupMenuAnimBottomInBottomOut);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // The dialog takes 90% of the screen width and 70% of the height, e.g. a 1080 by 1920
        // screen gives 972 by 1344 pixels.
        params.width = (int) (0.9 * dm.widthPixels);
        params.height = (int) (0.70 * dm.heightPixels);
        window.setAttributes(params);
    }

    private void setDialogView(View contentView) {
        imvClose = contentView.findViewById(R.id.imvClose);
        navigationBar = contentView.findViewById(R.id.navigation_bar);
        rvChargeId = contentView.findViewById(R.id.rv_charge_id);
        txvSubmit = contentView.findViewById(R.id.txvSubmit);
        edtSearch = contentView.findViewById(R.id.edtSearch);
        imvSearchReset = contentView.findViewById(R.id.imvSearchReset);
        rvChargeSearch = contentView.findViewById(R.id.rvChargeSearch);
        llChargeSearch = contentView.findViewById(R.id.llChargeSearch);

        // initData builds the adapters that initListener registers click listeners on, so it must
        // run first.
        initData();
        initListener();
    }

    private void initListener() {
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (lstChargeId == null || lstChargeId.isEmpty()) return;
                // An item whose isParent is "0" is a leaf: it is handed straight to the listener
                // and the dialog closes.
                if ("0".equals(lstChargeId.get(position).isParent)) {
                    mListener.onSelect(lstChargeId.get(position));
                    dismiss();
                    return;
                }
                // The numeric ChargeID is cast to int before it becomes the parent id for the next
                // request.
                parentChargeID = "" + (int) lstChargeId.get(position).ChargeID;
                // The tapped item goes in front of the trailing placeholder, e.g. [A, 请选择] and
                // tapping B gives [A, B, 请选择].
                if(lstTab != null && lstTab.size() > 0)
                    lstTab.add(lstTab.size()-1,lstChargeId.get(position));
                // On the first drill-down, level 0 gets a breadcrumb that holds only the
                // placeholder, so that mCacheTab index 0 lines up with the root list in
                // mCacheList.
                if (mCacheTab.isEmpty()) {
                    ChargeTempPayChargeIDE temp = new ChargeTempPayChargeIDE();
                    temp.ChargeName = ("请选择");
                    mCacheTab.put(0, Arrays.asList(temp));
                }
                // A copy is stored so that later edits of lstTab leave the snapshot alone; after
                // the first tap on B, mCacheTab is {0: [请选择], 1: [B, 请选择]}.
                List<ChargeTempPayChargeIDE> tab = new ArrayList<>();
                tab.addAll(lstTab);
                mCacheTab.put(mCacheTab.size(), tab);

                if ("0".equals(lstChargeId.get(position).isParent)) {
                    lstTab.remove(lstTab.size() - 1);
                }
                // On success bindData stores the children under the next mCacheList index,
                // matching the tab snapshot just added; on failure that snapshot is dropped again.
                runRunnableGetChargeIDAndName(parentChargeID,"");

                mNavAdapter.notifyData();
            }
        });
        mSearchAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Search results are selected directly, whatever their isParent value.
                mListener.onSelect(lstSearchChargeId.get(position));
                dismiss();
            }
        });

        mNavAdapter.setOnItemClickListener(new NavigationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The placeholder tab is not a level to go back to, so taps on it are ignored.
                if ("请选择".equals(lstTab.get(position).ChargeName)) return;
                mNavAdapter.resetCurrPosition();
                // Tapping the tab at position p returns to level p. For example, with breadcrumb
                // [B, C, 请选择], tapping B (p = 0) restores the root list and the breadcrumb [请选择].
                lstChargeId.clear();
                lstTab.clear();
                if (mCacheList != null && mCacheList.size() > 0) {
                    lstChargeId.addAll(mCacheList.get(position));
                }
                if (mCacheTab != null && mCacheTab.size() > 0) {
                    lstTab.addAll(mCacheTab.get(position));
                }
                // count is read before removal and the loop starts at p + 1, so every deeper level
                // leaves both maps and the keys stay 0 to p.
                int count = mCacheTab.size();
                for (int i = ++position; i < count; i++) {
                    mCacheTab.remove(i);
                    mCacheList.remove(i);
                }
                mAdapter.notifyDataSetChanged();
                mNavAdapter.notifyData();
            }
        });
        txvSubmit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With only the placeholder there is nothing chosen yet; otherwise a trailing
                // placeholder means the deepest parent in the breadcrumb is submitted, e.g. [B, C,
                // 请选择] submits C.
                ChargeTempPayChargeIDE temp = lstTab.get(lstTab.size() - 1);
                if ("请选择".equals(temp.ChargeName) && lstTab.size() == 1) {
                    Toast.makeText(mActivity, "请选择收费科目", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("请选择".equals(temp.ChargeName) && lstTab.size() >1) {
                    temp = lstTab.get(lstTab.size() - 2);
                }
                mListener.onSelect(temp);
                dismiss();
            }
        });
        // 搜索列表中key事件
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, such as the search key, only hides the keyboard and is
                // consumed by returning true.
                PublicFunction.closeKeyBoard(mActivity);
                return true;
            }
        });
        // 按关键字搜索收费科目
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty change sends a keyword request with an empty parent id; clearing
                // the text just hides the results panel and the reset icon.
                String key = edtSearch.getText().toString().trim();
                if (!key.isEmpty()) {
                    imvSearchReset.setVisibility(View.VISIBLE);
                    llChargeSearch.setVisibility(View.VISIBLE);
                    runRunnableGetChargeIDAndName("", key);
                }else {
                    imvSearchReset.setVisibility(View.GONE);
                    llChargeSearch.setVisibility(View.GONE);
                }
            }
        });
        // 清空搜索关键字
        imvSearchReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also triggers afterTextChanged, which hides the panel and the
                // reset icon as well.
                edtSearch.setText("");
                llChargeSearch.setVisibility(View.GONE);
            }
        });
        // 触摸搜索结果列表时收起键盘
        rvChargeSearch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PublicFunction.closeKeyBoard(mActivity);
                // Returning false leaves the touch to the list, so scrolling and item clicks still
                // work.
                return false;
            }
        });
    }

    private void initData() {
        // The adapters wrap these same list instances, so the lists are changed in place and the
        // adapters are then notified, never replaced.
        lstChargeId = new ArrayList<>();
        lstSearchChargeId = new ArrayList<>();
        lstTab = new ArrayList<>();
        mCacheList = new HashMap<>();
        mCacheTab = new HashMap<>();
        bllOn = new B_Charge();
        initRvChargeId();
        initNavigationBar();
        initRvSearch();

        // The root level is requested with parent id "-1".
        runRunnableGetChargeIDAndName("-1","");
    }

    private void initRvSearch() {
        mSearchAdapter = new SimpleRecyclerAdapter<ChargeTempPayChargeIDE>(mActivity, lstSearchChargeId, R.layout.item_charge_id) {
            @Override
            protected void convert(ViewHolder holder, ChargeTempPayChargeIDE ide, int position) {
                holder.setText(R.id.tv_charge_id, ide.ChargeName);
            }
        };
        rvChargeSearch.setLayoutManager(new LinearLayoutManager(mActivity));
        rvChargeSearch.setAdapter(mSearchAdapter);
    }

    private void initRvChargeId() {
        mAdapter = new SimpleRecyclerAdapter<ChargeTempPayChargeIDE>(mActivity, lstChargeId, R.layout.item_charge_id) {
            @Override
            protected void convert(ViewHolder holder, ChargeTempPayChargeIDE ide, int position) {
                holder.setText(R.id.tv_charge_id, ide.ChargeName);
            }
        };
        rvChargeId.setLayoutManager(new LinearLayoutManager(mActivity));
        rvChargeId.setAdapter(mAdapter);
    }

    private void initNavigationBar() {
        // The breadcrumb starts as a single placeholder tab.
        ChargeTempPayChargeIDE temp = new ChargeTempPayChargeIDE();
        temp.ChargeName = ("请选择");
        lstTab.add(temp);
        mNavAdapter = new NavigationAdapter<ChargeTempPayChargeIDE>(mActivity, lstTab, R.layout.item_charge_id_navigation) {
            @Override
            protected void convert(NavigationViewHolder holder, ChargeTempPayChargeIDE ide, int position, int currentPosition) {
                holder.setText(R.id.tv_charge_id, ide.ChargeName);
                // The placeholder tab shows no underline and no close icon.
                if("请选择".equals(ide.ChargeName)) {
                    holder.setVisible(R.id.view_under_line, View.INVISIBLE);
                    holder.setVisible(R.id.iv_close, View.GONE);
                }
                else holder.setVisible(R.id.view_under_line, View.VISIBLE);
            }
        };
        navigationBar.setAdapter(mNavAdapter);
    }

    private void runRunnableGetChargeIDAndName(String parentChargeID, String keyWord) {
        // 获取收费科目列表
        if(TextUtils.isEmpty(keyWord)) SimpleHUD.showLoadingMessage(mActivity, "请求中,请稍候...", false, false);


        final BaseRequestBean requestBean = new BaseRequestBean<>();
        requestBean.t = bllOn;
        requestBean.Data = bllOn.getChargeIDAndNameYS(houseID, 0L, typeID, parentChargeID, keyWord);
        new HttpTask(mActivity, new HttpTask.HttpTaskImplements() {

            @Override
            public void onHttpSuccess(BaseResponseData data, String momo) {
                List<?> list = data.Record;
                // Only the list that this request targets is cleared; an empty or null record
                // leaves it empty and caches nothing.
                if (TextUtils.isEmpty(keyWord))
                    lstChargeId.clear();
                else
                    lstSearchChargeId.clear();

                if (list != null && !list.isEmpty()) {
                    List<ChargeTempPayChargeIDE> lst;
                    // The raw records are turned into entities by parsing their JSON text.
                    lst = JSON.parseArray(list.toString(), ChargeTempPayChargeIDE.class);
                    bindData(lst,keyWord);
                }
                mAdapter.notifyDataSetChanged();
                mSearchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onHttpFailure(BaseResponseData data, String momo) {
                // A failed drill-down leaves no list for the breadcrumb level already stored, so
                // that level is dropped and the breadcrumb goes back to the previous one.
                if (TextUtils.isEmpty(keyWord) && mCacheTab.size() > mCacheList.size()) {
                    mCacheTab.remove(mCacheTab.size() - 1);
                    lstTab.clear();
                    lstTab.addAll(mCacheTab.get(mCacheTab.size() - 1));
                    mNavAdapter.notifyData();
                }
            }

            @Override
            public void onHttpFinish() {
                // The loading message is dismissed only for drill-down requests, matching where it
                // was shown.
                if (TextUtils.isEmpty(keyWord)) SimpleHUD.dismiss();
            }

        }).doRequest(requestBean);
    }

    /**
     * Drill-down results are appended to the main list and cached under the next level index;
     * search results only fill the search list.
     */
    private void bindData(List<ChargeTempPayChargeIDE> lst,String keyWord) {
        if(TextUtils.isEmpty(keyWord)) {
            lstChargeId.addAll(lst);
            mCacheList.put(mCacheList.size(), lst);
        }else {
            lstSearchChargeId.addAll(lst);
        }
    }

    @Override
    public void dismiss() {
        // Every way of closing the dialog, whether the close button, a selection or submit, posts
        // the same ChargeEvent after dismissing.
        super.dismiss();
        EventBus.getDefault().post(new ChargeEvent<>(1, 0));
    }

    public void setOnSelectChargeIDListener(OnSelectChargeIDListener l) {
        mListener = l;
    }

    public interface OnSelectChargeIDListener {
        void onSelect(ChargeTempPayChargeIDE bll);
    }

}
