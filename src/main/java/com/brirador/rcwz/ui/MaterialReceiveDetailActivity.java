/*
 * Shows the lines of one material requisition. The MaterialReceiveBean in the intent extra "bean"
 * fills the StoreHouseName and DrawUName labels, and its ID is sent to the presenter. The
 * presenter's success callback appends the returned detail rows to the list behind the
 * RecyclerView adapter. When the extra is absent, nothing is loaded and the list stays unset.
 */
package com.brirador.rcwz.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.brirador.rcwz.R;
import com.brirador.rcwz.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.ViewHolder;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.bean.MaterialReceiveBean;
import com.brirador.rcwz.bean.MaterialReceiveDetailBean;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.XTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:物料领用单详情
 */
public class MaterialReceiveDetailActivity extends BaseActivity implements MaterialReceiveDetailContract.View {
    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.tv_library)
    XTextView tvLibrary;
    @BindView(R.id.tv_name)
    XTextView tvName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectPresenter
    private MaterialReceiveDetailPresenter mPresenter;

    /**
     * Created only in initAdapter, which runs after a bean was received;
     * onGetMaterialReceiveSuccess depends on that, because the request is made only after the
     * adapter exists.
     */
    private SimpleRecyclerAdapter<MaterialReceiveDetailBean> mAdapter;
    /**
     * The adapter holds a reference to this list, so rows are added to it in place rather than by
     * replacing the list.
     */
    private List<MaterialReceiveDetailBean> mData = new ArrayList<>();
    private MaterialReceiveBean materialReceiveBean;

    @Override
    protected int getLayoutId() {
        return R.layout.wz_activity_material_receive_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        titleView.setTitle("新增物料领用单")
                .setTitleColor(R.color.wz_color_66645D)
                .setTitleSize(15);
        materialReceiveBean = (MaterialReceiveBean) getIntent().getSerializableExtra("bean");
        if (materialReceiveBean != null) {
            tvLibrary.setText(materialReceiveBean.StoreHouseName);
            tvName.setText(materialReceiveBean.DrawUName);
            // The adapter has to exist before the request, because the success callback notifies
            // mAdapter.
            initAdapter();
            mPresenter.loadMaterialReceiveListDetail(materialReceiveBean.ID, "");
        }
    }

    private void initAdapter() {
        mData = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<MaterialReceiveDetailBean>(this, mData, R.layout.wz_adapter_material_receive_detail) {
            @Override
            protected void convert(ViewHolder holder, MaterialReceiveDetailBean item, int position) {
                holder.setText(R.id.tv_material_type,item.MaterialClass);
                holder.setText(R.id.tv_material_name,item.MaterialName);
                holder.setText(R.id.tv_material_spec,item.Spec);
                holder.setText(R.id.tv_material_code,item.MaterialCode);
                holder.setText(R.id.tv_num,item.Amount+"");
                holder.setText(R.id.tv_unit,item.Unit);
            }
        });
    }

    @Override
    public void onGetMaterialReceiveSuccess(List<MaterialReceiveDetailBean> beans) {
        // A null or empty result leaves the list untouched. Otherwise rows are appended after any
        // that are already shown, and the whole adapter is redrawn.
        if (beans != null && beans.size() > 0) {
            mData.addAll(beans);
            mAdapter.notifyDataSetChanged();
        }
    }

}
