/*
 * Lists the materials of one inventory record, with a result badge per row and three filter
 * buttons for gain, loss and all results. Every load goes through loadMaterialDetailList to the
 * presenter, which answers through onGetMaterialTypeDetailSuccess or noDataSuccess. Both answers
 * clear the host activity's isSearch flag and report a row total to the activity's tab for this
 * fragment's inventory status. Row taps hand the material's ID, amounts and name to the host
 * activity. initData needs both arguments and a MaterialInventoryDetailActivity host, because the
 * later loads and callbacks use them.
 */
package com.brirador.rcwz.ui.fragment;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;
import com.brirador.rcwz.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.ViewHolder;
import com.brirador.rcwz.base.BaseFragment;
import com.brirador.rcwz.bean.AsstsInventoryStatus;
import com.brirador.rcwz.bean.MaterialInventoryListBean;
import com.brirador.rcwz.bean.MaterialInventoryTypeDetailBean;
import com.brirador.rcwz.bean.MaterialInventoryTypeListBean;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.ui.MaterialInventoryDetailActivity;
import com.brirador.rcwz.utils.LogUtil;
import com.brirador.rcwz.utils.ToastUtil;
import com.brirador.rcwz.widget.StringDropdownSelectorView;
import com.brirador.rcwz.widget.XTextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialInventoryDetailLVFragment extends BaseFragment implements MaterialInventoryDetailContract.View {
    /**
     * Argument key whose value is read as the MaterialInventoryListBean, not as a status.
     */
    public static final String EXTRA_STATUS = "extra_status";
    /**
     * Argument key for the AsstsInventoryStatus that names this fragment's tab when counts are
     * reported.
     */
    public static final String INVENTORY = "inventory";

    @InjectPresenter
    private MaterialInventoryDetailPresenter mPresenter;

    @BindView(R.id.sdcv_win)
    StringDropdownSelectorView sdcvWin;
    @BindView(R.id.sdcv_deficit)
    StringDropdownSelectorView sdcvDeficit;
    @BindView(R.id.sdcv_all)
    StringDropdownSelectorView sdcvAll;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private MaterialInventoryListBean mBean;
    private AsstsInventoryStatus mInventory;

    /**
     * Host cached in initData; later loads and callbacks read its keyword and isSearch flag
     * through it.
     */
    private MaterialInventoryDetailActivity activity;
    private SimpleRecyclerAdapter<MaterialInventoryTypeDetailBean> mAdapter;
    /**
     * Backing list of mAdapter, refilled in place so the adapter keeps the same instance.
     */
    private List<MaterialInventoryTypeDetailBean> mData;

    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_material_inventory_lv_detail;
    }

    @Override
    protected void initView() {
        sdcvWin.setDefaultText("盘盈");
        sdcvDeficit.setDefaultText("盘亏");
        sdcvAll.setDefaultText("全部");
        initListener();
        initRecycler();
        initAdapter();
    }

    @Override
    protected void initData() {
        // A missing EXTRA_STATUS argument leaves mBean null, and the mBean.ID read below then
        // throws.
        mBean = (MaterialInventoryListBean) getArguments().getSerializable(EXTRA_STATUS);
        mInventory = (AsstsInventoryStatus) getArguments().getSerializable(INVENTORY);
        activity = (MaterialInventoryDetailActivity) getActivity();
        // "2,3,4" covers every code the badge knows (loss, match, gain), so the first load shows
        // all results.
        loadMaterialDetailList(mBean.ID, 0,"2,3,4","","");
    }

    private void initListener() {
        sdcvWin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gain filter: result code 4 only.
                loadMaterialDetailList(mBean.ID, 0,"4","","");
            }
        });
        sdcvDeficit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loss filter: result code 2 only.
                loadMaterialDetailList(mBean.ID, 0,"2","","");
            }
        });
        sdcvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same query as the first load in initData.
                loadMaterialDetailList(mBean.ID, 0,"2,3,4","","");
            }
        });
    }

    /**
     * Every caller passes page size 0; the third argument is the comma-separated result-code
     * filter.
     */
    public void loadMaterialDetailList(int id, int pagesize, String container,String MNumber, String keyWord){
        showLoading();
        mPresenter.getMaterialTypeDetail(id, pagesize, container,MNumber, keyWord);
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always returns to all codes, dropping a gain or loss filter, and puts
                // the activity keyword in the fourth argument, which reaches the presenter as
                // MaterialType while the last argument stays "".
                loadMaterialDetailList(mBean.ID, 0,"2,3,4",activity.getKeyword(),"");
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    private void initAdapter() {
        mData = new ArrayList<>();
        mAdapter = new SimpleRecyclerAdapter<MaterialInventoryTypeDetailBean>(mContext,
                mData, R.layout.wz_adapter_material_inventory_type_detail) {
            @Override
            protected void convert(ViewHolder holder, MaterialInventoryTypeDetailBean bean, int positon) {

                holder.setText(R.id.tv_title, bean.MaterialName);
                holder.setText(R.id.tv_code, "编码：" + bean.MaterialCode);
                holder.setText(R.id.tv_num, bean.InventoryAmount + "");

                //盘点结果(2:盘亏；3:盘实；4:盘盈)
                XTextView typeView = holder.getView(R.id.tv_type);
                // Code 2 gets one colour; codes 3 and 4 share another, so only the text tells a
                // match from a gain.
                if (bean.InventoryResult == 2){
                    typeView.setVisibility(View.VISIBLE);
                    typeView.setText("盘亏");
                    typeView.setTextColor(Color.parseColor("#FFEA7359"));
                    typeView.setBorderColor(Color.parseColor("#FFEA7359"));
                } else if (bean.InventoryResult == 3){
                    typeView.setVisibility(View.VISIBLE);
                    typeView.setText("盘实");
                    typeView.setTextColor(Color.parseColor("#FF91C683"));
                    typeView.setBorderColor(Color.parseColor("#FF91C683"));
                }else if (bean.InventoryResult == 4){
                    typeView.setVisibility(View.VISIBLE);
                    typeView.setText("盘盈");
                    typeView.setTextColor(Color.parseColor("#FF91C683"));
                    typeView.setBorderColor(Color.parseColor("#FF91C683"));
                }else {
                    // Any other code hides the badge; since views are recycled, this also clears a
                    // badge left by an earlier row.
                    typeView.setVisibility(View.GONE);
                }

            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int positon) {
                // The clicked position is lowered by one before indexing mData, so position 1
                // reads mData.get(0); Amount is cast to int, dropping any fraction.
                activity.showNum(mData.get(positon-1).ID,mData.get(positon-1).InventoryAmount,mData.get(positon-1).MaterialName,(int)mData.get(positon-1).Amount);
            }
        });
    }

    @Override
    public void onGetMaterialTypeListSuccess(List<MaterialInventoryTypeListBean> rows) {

    }

    @Override
    public void onGetMaterialTypeDetailSuccess(List<MaterialInventoryTypeDetailBean> rows) {
        // During a search, an empty result keeps the old rows in mData and only hides the list
        // behind the empty view; outside a search, an empty result clears mData.
        if (activity.isSearch && rows.size()<1){
            ToastUtil.show("没有查到符合条件数据!");
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            mData.clear();
            mData.addAll(rows);
            tvEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Runs for both branches, after mData has or has not been replaced.
        mAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
        // Cleared here so that a search affects only this one response.
        activity.isSearch = false;
        // This local hides the activity field from here on; the instanceof check skips the tab
        // update for any other host.
        FragmentActivity activity = getActivity();
        // The tab count is the first row's TotalRecordCount, for example 40 when that row carries
        // 40, or 0 for null or empty rows.
        if(activity instanceof MaterialInventoryDetailActivity){
            ((MaterialInventoryDetailActivity)activity).notifyTabCount(this.mInventory,
                    (rows == null || rows.isEmpty()) ? 0 : rows.get(0).TotalRecordCount);
        }
    }

    @Override
    public void postMaterialSuccess() {

    }

    @Override
    public void noDataSuccess() {
        LogUtil.i("----->数据为空");
        // Shows the empty view without clearing mData, so the old rows reappear if the list is
        // made visible again.
        tvEmpty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        recyclerView.refreshComplete();
        // The search flag lasts for one response only.
        this.activity.isSearch = false;
        FragmentActivity activity = getActivity();
        if(activity instanceof MaterialInventoryDetailActivity){
            ((MaterialInventoryDetailActivity)activity).notifyTabCount(this.mInventory,0);
        }
    }

}
