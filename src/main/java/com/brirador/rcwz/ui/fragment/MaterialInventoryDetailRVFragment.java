/*
 * Shows a two-pane inventory detail screen, with material classes on the left and the materials of
 * the selected class on the right, both fed by MaterialInventoryDetailPresenter. Start-up reads
 * the task bean from the fragment arguments and loads its class list. When that list arrives, a
 * "全部" entry is placed first and all materials are loaded with class id 0. Tapping another class,
 * or pulling the right list down, reloads page "1" for selectedTypeId. Each detail result, and the
 * empty "-1" case, clears the host activity's isSearch flag and reports a record count for this
 * fragment's tab to MaterialInventoryDetailActivity.
 */
package com.brirador.rcwz.ui.fragment;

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
import com.brirador.rcwz.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 物资盘点 -- 查询 -- 详情
 */

public class MaterialInventoryDetailRVFragment extends BaseFragment implements MaterialInventoryDetailContract.View{
    @BindView(R.id.type_recycler_view)
    XRecyclerView typeRecyclerView;

    @BindView(R.id.detail_recycler_view)
    XRecyclerView detailRecyclerView;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private SimpleRecyclerAdapter<MaterialInventoryTypeListBean> mMaterialTypeAdapter;
    private List<MaterialInventoryTypeListBean> mMaterialTypeList;

    private SimpleRecyclerAdapter<MaterialInventoryTypeDetailBean> mMaterialDetailAdapter;
    private List<MaterialInventoryTypeDetailBean> mMaterialDetailList;
    /**
     * Adapter position of the highlighted class row. Item clicks subtract 1 from the position to
     * index mMaterialTypeList, so the start value of 1 selects the first entry, which becomes "全部"
     * once the list has loaded.
     */
    private int mTypePosition = 1;
    @InjectPresenter
    private MaterialInventoryDetailPresenter mPresenter;
    public static final String INVENTORY = "inventory";
    private MaterialInventoryDetailActivity activity;
    private MaterialInventoryListBean mBean;
    private AsstsInventoryStatus mInventory;
    private int selectedTypeId = 0;//选中左侧的类型id(传递"0"表示获取全部)
    public static final String EXTRA_STATUS = "extra_status";
    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_material_inventory_rv_detail;
    }

    @Override
    protected void initView() {
        initRecycler();
        initTypeAdapter();
        initDetailAdapter();
    }

    @Override
    protected void initData() {
        // The keys "extra_status" and "inventory" match EXTRA_STATUS and INVENTORY. Both arguments
        // must be present, because mBean.ID is read right away and mInventory picks the tab that
        // gets counted.
        this.mBean = (MaterialInventoryListBean)this.getArguments().getSerializable("extra_status");
        this.mInventory = (AsstsInventoryStatus)this.getArguments().getSerializable("inventory");
        // Kept for its isSearch flag; the cast means this fragment must be hosted by
        // MaterialInventoryDetailActivity.
        activity = (MaterialInventoryDetailActivity) getActivity();
        loadMaterialTypeList(mBean.ID,0);
    }

    private void initRecycler(){
        this.typeRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.typeRecyclerView.setLoadingMoreEnabled(false);
        this.typeRecyclerView.setPullRefreshEnabled(false);

        this.detailRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        // Only the right-hand list can be pulled to refresh; neither list loads more pages, so
        // every request asks for page "1".
        this.detailRecyclerView.setRefreshProgressStyle(25);
        this.detailRecyclerView.setLoadingMoreEnabled(false);

        detailRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reloads the current class with empty material and build codes, so a pull always
                // shows the unfiltered first page for that class.
                loadMaterialDetailList(mBean.ID,selectedTypeId,"1","","");
            }

            @Override
            public void onLoadMore() {//不加载更多

            }
        });
    }

    private void initTypeAdapter() {
        this.mMaterialTypeList = new ArrayList<>();
        this.typeRecyclerView.setAdapter(this.mMaterialTypeAdapter = new SimpleRecyclerAdapter<MaterialInventoryTypeListBean>(this.mContext,
                this.mMaterialTypeList, R.layout.wz_adapter_add_material_type) {
            @Override
            protected void convert(ViewHolder holder, final MaterialInventoryTypeListBean bean, int position) {
                holder.setText(R.id.tv_type_name, bean.ClassName).setBackgroundColor(UIUtil.getColor(mTypePosition == position ? R.color.wz_color_white : R.color.wz_background_color)).setTextColor(UIUtil.getColor(mTypePosition == position ?
                        R.color.wz_color_B2B2B2 : R.color.wz_color_66645D));
                if ( mTypePosition == position) {
                    holder.getView(R.id.tv_line).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_line).setVisibility(View.INVISIBLE);
                }
            }
        });
        this.mMaterialTypeAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the class that is already highlighted does nothing, so no request is
                // sent for it.
                if (mTypePosition == position)return;
                mTypePosition = position;
                mMaterialTypeAdapter.notifyDataSetChanged();
                 // position - 1 turns the adapter position into a list index, so position 1 maps
                 // to index 0, the "全部" entry added after the class list loads.
                 selectedTypeId = mMaterialTypeList.get(position - 1).ID;
                loadMaterialDetailList(mBean.ID,selectedTypeId,"1","","");
            }
        });
    }

    private void initDetailAdapter() {
        this.mMaterialDetailList = new ArrayList<>();
        this.detailRecyclerView.setAdapter(this.mMaterialDetailAdapter = new SimpleRecyclerAdapter<MaterialInventoryTypeDetailBean>(this.mContext,
                this.mMaterialDetailList, R.layout.wz_adapter_add_assets_detail) {
            @Override
            protected void convert(ViewHolder holder, final MaterialInventoryTypeDetailBean bean, int position) {
                holder.setText(R.id.tv_assets_name,bean.MaterialName);
                holder.setText(R.id.tv_assets_code,"编码：" + bean.MaterialCode);
                holder.getView(R.id.iv_assets_icon).setVisibility(View.GONE);
                holder.getView(R.id.tv_assets_status).setVisibility(View.GONE);
                holder.getView(R.id.iv_add).setVisibility(View.GONE);
            }
        });
        this.mMaterialDetailAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Uses the same offset of 1 to find the tapped material, which is only logged.
                LogUtil.i("----------->"+mMaterialDetailList.get(position-1).toString());
            }
        });
    }
    //获取左侧的列表
    private void loadMaterialTypeList(int taskId,int classId) {
        showLoading();
        mPresenter.getMaterialTypeList(taskId,classId);
    }

    //获取右侧的列表
    public void loadMaterialDetailList(int taskId, int classId, String pageIndex,String materialCode,String buildCode) {
        showLoading();
        mPresenter.getMaterialTypeDetail(taskId,classId,pageIndex,materialCode,buildCode);
    }
    @Override
    public void postMaterialSuccess() {}

    @Override
    public void onGetMaterialTypeListSuccess(List<MaterialInventoryTypeListBean> typeListBeans) {
        // Replaces the whole class list and moves the highlight back to the first row, so a reload
        // never keeps an old selection.
        mMaterialTypeList.clear();
        mMaterialTypeList.addAll(typeListBeans);
        mMaterialTypeAdapter.notifyDataSetChanged();
        this.mTypePosition = 1;
        //全部类型判断
        MaterialInventoryTypeListBean bean = new MaterialInventoryTypeListBean();
        bean.ClassName = "全部";
        bean.IsHaveChild = 0;
        // The "全部" entry goes to index 0 so that it sits under the reset highlight at position 1
        // and shifts every server class down by one.
        mMaterialTypeList.add(0,bean);
        // Loads materials of all classes with id 0, which matches the "全部" entry now highlighted.
        loadMaterialDetailList(mBean.ID, 0, "1","","");
    }

    @Override
    public void onGetMaterialTypeDetailSuccess(List<MaterialInventoryTypeDetailBean> materialDetailBeans) {
        int count = 0;
        // An empty result during a search keeps the old rows but hides them behind the empty text.
        // An empty result outside a search clears the rows and leaves the list visible.
        if(activity.isSearch && materialDetailBeans.size()<1){
            tvEmpty.setVisibility(View.VISIBLE);
            detailRecyclerView.setVisibility(View.GONE);
        }else{
            mMaterialDetailList.clear();
            mMaterialDetailList.addAll(materialDetailBeans);

            tvEmpty.setVisibility(View.GONE);
            detailRecyclerView.setVisibility(View.VISIBLE);
        }

        mMaterialDetailAdapter.notifyDataSetChanged();
        detailRecyclerView.refreshComplete();
        // The flag is cleared on every result, so only the first response after the activity sets
        // it is treated as a search result.
        activity.isSearch = false;
        FragmentActivity activity = this.getActivity();
        if(activity instanceof MaterialInventoryDetailActivity) {
            MaterialInventoryDetailActivity detail = (MaterialInventoryDetailActivity)activity;
            if(materialDetailBeans != null && !materialDetailBeans.isEmpty()) {
                // Each row carries the server's TotalRecordCount, so the first row gives the total
                // for the tab; for example, 3 rows out of 40 give a count of 40, and an empty page
                // gives 0.
                count = materialDetailBeans.get(0).TotalRecordCount;
            }
            detail.notifyTabCount(this.mInventory, count);
        }
    }

    @Override
    public void noDataSuccess() {
        LogUtil.i("----->数据为空");
        // Reached from the presenter's "-1" case; the rows already in mMaterialDetailList stay in
        // place but are hidden.
        tvEmpty.setVisibility(View.VISIBLE);
        detailRecyclerView.setVisibility(View.GONE);
        detailRecyclerView.refreshComplete();
        this.activity.isSearch = false;
        FragmentActivity activity = this.getActivity();
        if(activity instanceof MaterialInventoryDetailActivity) {
            MaterialInventoryDetailActivity detail = (MaterialInventoryDetailActivity)activity;
            detail.notifyTabCount(this.mInventory, 0);
        }
    }

}
