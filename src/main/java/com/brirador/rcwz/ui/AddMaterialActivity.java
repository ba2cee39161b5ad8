/*
 * Lets the user pick materials and quantities, then returns the chosen list to the calling
 * activity as its result. initView reads the caller's extras and wires the scan button, confirm
 * button, search box and both lists. initData asks the presenter for material types, and that
 * success handler puts a "全部" entry first and chains into the material-list request for the
 * selected type. The selected type position, the search text and the extras together make up every
 * material-list request. Quantities chosen in the rows live in mCheckList, which survives list
 * reloads because rows are matched back to it by ID.
 */
package com.brirador.rcwz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;
import com.brirador.rcwz.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.ViewHolder;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.bean.MaterialDetailBean;
import com.brirador.rcwz.bean.MaterialTypeBean;
import com.brirador.rcwz.dialog.DialogManager;
import com.brirador.rcwz.global.AppManager;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.utils.LogUtil;
import com.brirador.rcwz.utils.ToastUtil;
import com.brirador.rcwz.utils.UIUtil;
import com.brirador.rcwz.widget.AddAndSubtractView;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.XTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加物料Activity
 */
public class AddMaterialActivity extends BaseActivity implements AddMaterialContract.View {

    public static final String EXTRA_BUSINESS_FLAG = "extra_business_flag";
    public static final String EXTRA_SHOW_ASSERTS = "extra_show_asserts";
    public static final String EXTRA_IS_WINE_GIFT = "extra_is_wine_gift";
    /**
     * Key of the Serializable list of chosen materials that the confirm button puts into the
     * result intent.
     */
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_WAREHOUSE_ID = "EXTRA_WAREHOUSE_ID";

    /**
     * 是否需要根据Asserts统计物料
     */
    private int mShowAsserts = 1;

    /**
     * 物料类型选中的Postion
     */
    private int mTypePosition = 1;

    /**
     * 物料是从哪一个仓库进行领用
     */
    private long mWarehouseId = 0;

    @BindView(R.id.title_view)
    CommonTitleView titleView;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.type_recycler_view)
    XRecyclerView typeRecyclerView;

    @BindView(R.id.detail_recycler_view)
    XRecyclerView detailRecyclerView;

    @BindView(R.id.tv_confirm)
    XTextView tvConfirm;

    @InjectPresenter
    private AddMaterialPresenter mPresenter;

    /**
     * 物料类型数据集
     */
    private List<MaterialTypeBean> mMaterialTypeList;
    /**
     * 物料类型适配器
     */
    private SimpleRecyclerAdapter<MaterialTypeBean> mMaterialTypeAdapter;

    /**
     * 物料详情数据集
     */
    private List<MaterialDetailBean> mMaterialDetailList;
    /**
     * 物料详情适配器
     */
    private SimpleRecyclerAdapter<MaterialDetailBean> mMaterialDetailAdapter;

    /**
     * 其中是否有酒、礼品
     */
    private String isWineGift = "0";

    /**
     * Chosen materials with their CheckCount, one entry per ID, kept across type changes, searches
     * and reloads, and handed back as the activity result.
     */
    private List<MaterialDetailBean> mCheckList = new ArrayList<>();

    /**
     * 业务标识
     */
    private String businessFlag = "";

    @Override
    protected void initView() {
        // The caller's value replaces the default of 1 only when the extra is present; the
        // warehouse ID below falls back to 0 instead.
        if (getIntent().hasExtra(EXTRA_SHOW_ASSERTS)) {
            mShowAsserts = getIntent().getIntExtra(EXTRA_SHOW_ASSERTS, mShowAsserts);
        }

        mWarehouseId = getIntent().getLongExtra(EXTRA_WAREHOUSE_ID, mWarehouseId);

        // getStringExtra returns null when the extra is missing, so in that case these replace the
        // "0" and "" defaults with null; both go unchanged into every presenter request.
        isWineGift = getIntent().getStringExtra(EXTRA_IS_WINE_GIFT);
        businessFlag = getIntent().getStringExtra(EXTRA_BUSINESS_FLAG);

        titleView.setTitle("添加物料").setTitleColor(R.color.wz_color_66645D).setTitleSize(15).setRightImage(R.drawable.wz_bt_scan)
                .setRightImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startQRCode();
                    }
                });

        // The two adapter initialisers create mMaterialTypeList and mMaterialDetailList, which the
        // search listeners and the success callbacks read, so they must run before any load.
        initListener();
        initRecycler();
        initMaterialTypeAdapter();
        initMaterialDetailAdapter();
        initSearch();
    }

    private void initListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen, no result is set and the screen stays open.
                if (mCheckList == null || mCheckList.isEmpty()) {
                    ToastUtil.show("请选择物料");
                    return;
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // mCheckList is an ArrayList, which is Serializable, so the cast holds; the caller
                // receives the entries with their CheckCount values.
                bundle.putSerializable(EXTRA_RESULT, (Serializable) mCheckList);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                // setResult comes first so the result is already in place when AppManager detaches
                // this activity.
                AppManager.getInstance().detachLastActivity();
            }
        });
    }

    private void initSearch() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {// 输入完后按回车键搜索
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP loads once per Enter press, instead of once for the
                // down event and again for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    loadMaterialDetailList();
                }

                // Returning false leaves the key event to the default handling.
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clearing the box reloads the current type without a filter; typed text does not
                // reload until Enter is pressed.
                if (TextUtils.isEmpty(s))
                    loadMaterialDetailList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initMaterialDetailAdapter() {
        mMaterialDetailList = new ArrayList<>();
        detailRecyclerView.setAdapter(mMaterialDetailAdapter = new SimpleRecyclerAdapter<MaterialDetailBean>(mContext,
                mMaterialDetailList, R.layout.wz_adapter_material_detail_check) {
            @Override
            protected void convert(ViewHolder holder, final MaterialDetailBean data, int position) {

                holder.setText(R.id.tv_material_name, data.MaterialName);

                holder.setText(R.id.tv_unit, data.Amount + "");

                XTextView xTextBottomInfo = (XTextView) holder.getView(R.id.tv_material_spec);
                xTextBottomInfo.setText(data.Spec);
                xTextBottomInfo.setTagTextColor(getResources().getColor(R.color.wz_color_66645D));
                xTextBottomInfo.setTextColor(getResources().getColor(R.color.wz_color_66645D));

                XTextView xTextMiddleInfo = (XTextView) holder.getView(R.id.tv_material_code);
                xTextMiddleInfo.setText(data.MaterialCode);
                xTextMiddleInfo.setTagTextColor(getResources().getColor(R.color.wz_color_66645D));
                xTextMiddleInfo.setTextColor(getResources().getColor(R.color.wz_color_66645D));

                /**
                 * 加减控件
                 */
                AddAndSubtractView addSubView = (AddAndSubtractView) holder.getView(R.id.as_number);
                // Restores the quantity already chosen for this ID, so counts survive row
                // recycling, type switches and reloads; the stepper is capped at the row's Amount.
                addSubView.setValue(getCheckCount(data));
                addSubView.setMaxNum((int) data.Amount);
                addSubView.setOnNumberUpdateListener(new AddAndSubtractView.OnNumberUpdateListener() {
                    @Override
                    public void onNumberUpdate(int count) {
                        // Each stepper change is written into mCheckList; data is this row's bean,
                        // captured as final for the listener.
                        updateCheckCount(data, count);
                    }
                });
            }
        });
    }

    /**
     * Keeps mCheckList at one entry per ID. An existing entry takes the new count, or is removed
     * when the count drops to 0, and an ID not yet present is added as the row's own bean with the
     * count set. For example, counts 2 and then 0 for one ID first add the bean with CheckCount 2
     * and then remove it.
     */
    private synchronized void updateCheckCount(MaterialDetailBean data, int count) {
        boolean existence = false;
        // Walking backwards means remove(i) cannot shift an element that is still to be visited;
        // the loop stops at the first match anyway.
        for (int i = mCheckList.size() - 1; i >= 0; i--) {
            final MaterialDetailBean bean = mCheckList.get(i);
            if (bean.ID != data.ID)
                continue;
            if (count == 0)
                mCheckList.remove(i);
            else
                bean.CheckCount = count;
            existence = true;
            break;
        }

        /**
         * 不存在则添加进去
         */
        if (!existence) {
            data.CheckCount = count;
            mCheckList.add(data);
        }

        LogUtil.e(mCheckList.toString());
    }

    /**
     * Looks up the stored count by ID rather than by object, because a reload brings new bean
     * instances while mCheckList keeps the old ones; 0 means not chosen.
     */
    private int getCheckCount(MaterialDetailBean data) {
        for (final MaterialDetailBean bean : mCheckList) {
            if (bean.ID == data.ID) {
                LogUtil.e("dataId = " + data.ID + "  beanId = " + bean.ID);
                return bean.CheckCount;
            }
        }
        return 0;
    }

    /**
     * 初始化物料类型适配器
     */
    private void initMaterialTypeAdapter() {
        mMaterialTypeList = new ArrayList<>();
        typeRecyclerView.setAdapter(mMaterialTypeAdapter = new SimpleRecyclerAdapter<MaterialTypeBean>(mContext,
                mMaterialTypeList, R.layout.wz_adapter_add_material_type) {
            @Override
            protected void convert(ViewHolder holder, MaterialTypeBean data, int position) {
                // The row whose position equals mTypePosition gets a white background and the
                // other text colour; every other row gets the default background.
                holder.setText(R.id.tv_type_name, data.ClassName)
                        .setBackgroundColor(UIUtil.getColor(mTypePosition == position ? R.color.wz_color_white
                                : R.color.wz_background_color))
                        .setTextColor(UIUtil.getColor(
                                mTypePosition == position ? R.color.wz_color_B2B2B2 : R.color.wz_color_66645D));
            }
        });

        mMaterialTypeAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {

                // Tapping the type that is already selected does nothing, so no repeat request is
                // sent.
                if (mTypePosition == position)
                    return;

                mTypePosition = position;
                // A full refresh repaints both the old and the new highlighted row before the
                // materials reload.
                mMaterialTypeAdapter.notifyDataSetChanged();
                loadMaterialDetailList();
            }
        });
    }

    private void initRecycler() {
        typeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The type list has neither pull-to-refresh nor load-more.
        typeRecyclerView.setLoadingMoreEnabled(false);
        typeRecyclerView.setPullRefreshEnabled(false);

        detailRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        detailRecyclerView.setRefreshProgressStyle(25);
        // Only pull-to-refresh is active on the material list, and both callbacks send the same
        // request.
        detailRecyclerView.setLoadingMoreEnabled(false);
        detailRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadMaterialDetailList();
            }

            @Override
            public void onLoadMore() {
                loadMaterialDetailList();
            }
        });
    }

    @Override
    protected void initData() {
        loadMaterialTypeList();
    }

    /**
     * 加载物料类型列表
     */
    private void loadMaterialTypeList() {
        // The loading indicator stays up through the type request and the chained material
        // request, and only the material callbacks close it on success.
        showLoading();
        mPresenter.loadMaterialTypeList(0, isWineGift);
    }

    /**
     * 物料列表
     */
    private void loadMaterialDetailList() {
        // mTypePosition is one more than the list index, so the type list must hold at least
        // mTypePosition entries. With an empty list (size 0, position 1) the request is skipped
        // and only the refresh indicator is stopped. After the types load, position 1 maps to
        // index 0, the "全部" entry.
        if (mMaterialTypeList.size() < mTypePosition) {
            detailRecyclerView.refreshComplete();
            return;
        }
        showLoading();
        final MaterialTypeBean bean = mMaterialTypeList.get(mTypePosition - 1);
        // The trimmed search text is sent as the product-name filter; page index and page size are
        // passed as the literal 1.
        String classCode = etSearch.getText().toString().trim();
        mPresenter.loadMaterialList(mWarehouseId, bean.ID, classCode, 1, mShowAsserts, 1, isWineGift, businessFlag);
    }

    @Override
    protected void parseQRCode(String content) {
        if (TextUtils.isEmpty(content)) {
            DialogManager.getInstance().showMessageDialog(mContext, "请扫描物料二维码");
            return;
        }

        try {
            // split takes a regular expression, so the bar is escaped to split on a literal '|'. A
            // code such as "0|ABC" puts ABC into the search box, and any other first field shows
            // the prompt.
            final String[] array = content.split("\\|");
            switch (array[0]) {
                case "0":
                    etSearch.setText(array[1]);
                    break;
                default:
                    DialogManager.getInstance().showMessageDialog(mContext, "请扫描物料二维码");
                    return;
            }
        } catch (Exception e) {
            // A code without a second field, such as "0", throws on array[1] and ends here with
            // the same prompt.
            DialogManager.getInstance().showMessageDialog(mContext, "请扫描物料二维码");
            return;
        }

        // An explicit load is needed because setting non-empty text does not trigger the text
        // watcher's reload.
        loadMaterialDetailList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_activity_add_material;
    }

    @Override
    public void onGetMaterialTypeListSuccess(List<MaterialTypeBean> list) {
        mMaterialTypeList.clear();
        mMaterialDetailList.clear();
        mMaterialTypeList.addAll(list);

        // The "全部" entry with ID 0 goes first, so index 0 (position 1, the default selection)
        // sends class ID 0 in the material request.
        final MaterialTypeBean bean = new MaterialTypeBean();
        bean.ID = 0;
        bean.ClassName = "全部";
        mMaterialTypeList.add(0, bean);

        mMaterialTypeAdapter.notifyDataSetChanged();

        // 加载物料列表
        loadMaterialDetailList();
    }

    @Override
    public void onGetMaterialListSuccess(List<MaterialDetailBean> list) {
        // Replaces the rows outright; chosen counts stay in mCheckList and are applied again by ID
        // when the rows are bound.
        mMaterialDetailList.clear();
        mMaterialDetailList.addAll(list);
        mMaterialDetailAdapter.notifyDataSetChanged();

        // Stops both the pull-refresh and the load-more indicator, whichever one started the
        // request.
        detailRecyclerView.refreshComplete();
        detailRecyclerView.loadMoreComplete();
    }
}
