/*
 * Shows an asset-use application passed in the intent, lets the user build a list of asset items
 * for it, and submits that list. initView reads the AssetsBean, fills the header texts and sets up
 * the list; initData then asks the presenter for the application's current items, which arrive in
 * onGetAssetsDetailSuccess. Items picked in AddAssetsActivity come back through onActivityResult
 * and are merged in without duplicate IDs, and each row's remove button drops one. mAssetsList is
 * the one list shared by the adapter, the save button and the submit code, and each change to it
 * is followed by notifyDataSetChanged and updateMenuStatus.
 */
package com.brirador.rcwz.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.brirador.rcwz.R;
import com.brirador.rcwz.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.ViewHolder;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.bean.AssetsBean;
import com.brirador.rcwz.bean.AssetsDetailBean;
import com.brirador.rcwz.global.AppManager;
import com.brirador.rcwz.global.LocalManager;
import com.brirador.rcwz.global.WebRoute;
import com.brirador.rcwz.image.ImageLoader;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.utils.LogUtil;
import com.brirador.rcwz.utils.ToastUtil;
import com.brirador.rcwz.utils.UIUtil;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.XTextView;

import java.util.ArrayList;
import java.util.List;

public class AddAssetsApplyActivity extends BaseActivity implements AddAssetsApplyContract.View {

    /**
     * Request code for the asset picker; onActivityResult merges returned items only when this
     * code comes back with RESULT_OK.
     */
    private static final int RESULT_CHECK_ASSETS = 0x64;

    /**
     * Intent key for the AssetsBean this screen shows; initView reads its fields with no null
     * check, so callers must supply it.
     */
    public static final String EXTRA_ASSETS_BEAN = "extra_assets_bean";

    @InjectPresenter
    private AddAssetsApplyPresenter mPresenter;

    @BindView(R.id.title_view)
    CommonTitleView titleView;

    @BindView(R.id.tv_apply_order_no)
    XTextView tvApplyOrderNo;
    @BindView(R.id.tv_order_status)
    XTextView tvOrderStatus;
    @BindView(R.id.tv_receive_date)
    XTextView tvReceiveDate;
    @BindView(R.id.tv_give_back_date)
    XTextView tvGiveBackDate;
    @BindView(R.id.tv_receive_describe)
    XTextView tvReceiveDescribe;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    @BindView(R.id.tv_save)
    XTextView tvSave;

    /**
     * Items to be applied for; created in initAdapter and handed to the adapter itself, so any
     * edit needs notifyDataSetChanged before it shows.
     */
    private List<AssetsDetailBean> mAssetsList;
    private SimpleRecyclerAdapter<AssetsDetailBean> mAdapter;

    private AssetsBean mAssetsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.wz_activity_add_assets_apply;
    }

    @Override
    protected void initView() {
        mAssetsBean = (AssetsBean) getIntent().getSerializableExtra(EXTRA_ASSETS_BEAN);

        titleView.setTitle("添加申领资产")
                .setTitleColor(R.color.wz_color_66645D)
                .setTitleSize(15)
                .setRightText("新增")
                .setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the picker for a result; the chosen items are merged in
                        // onActivityResult.
                        Intent intent = new Intent(mContext, AddAssetsActivity.class);
                        startActivityForResult(intent, RESULT_CHECK_ASSETS);
                    }
                });

        initListener();

        tvApplyOrderNo.setText(mAssetsBean.ApplyUseNo);
        tvOrderStatus.setText(mAssetsBean.CheckStatus);
        tvReceiveDate.setText(mAssetsBean.StartDate);
        tvGiveBackDate.setText(mAssetsBean.ReturnDate);
        tvReceiveDescribe.setText(mAssetsBean.ApplyDescription);

        initAdapter();
    }

    private void initListener() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // applyAssets strips the last character of the ID string, so submitting needs at
                // least one item.
                if(mAssetsList.isEmpty()){
                    return;
                }
                applyAssets();
            }
        });
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAssetsList = new ArrayList<>();
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<AssetsDetailBean>(mContext, mAssetsList, R.layout.wz_adapter_add_assets_apply) {
            @Override
            protected void convert(ViewHolder holder, final AssetsDetailBean data, int position) {

                holder.setText(R.id.tv_assets_name, data.AssetsName);
                holder.setText(R.id.tv_assets_code, data.AssetsCode);

                XTextView tvStatus = (XTextView) holder.getView(R.id.tv_assets_status);
                tvStatus.setText(data.AssetsStatus);
                // The status text 闲置 gets one colour for both text and border; every other status,
                // null included, gets the other colour.
                tvStatus.setTextColor("闲置".equals(data.AssetsStatus) ? Color.parseColor("#FF91C683") : Color.parseColor("#FFEA7359"));
                tvStatus.setBorderColor("闲置".equals(data.AssetsStatus) ? Color.parseColor("#FF91C683") : Color.parseColor("#FFEA7359"));
                // A null image URL is replaced by an empty string, and the default picture is used
                // both as placeholder and on error.
                ImageLoader.with(mContext)
                        .url(data.AssetsImageUrl == null ? "" : data.AssetsImageUrl)
                        .placeholder(R.drawable.wz_pic_default)
                        .into((ImageView) holder.getView(R.id.iv_assets_icon))
                        .diskCache()
                        .onError(R.drawable.wz_pic_default)
                        .request();

                holder.setOnClickListener(R.id.iv_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the bound bean object captured for this row rather than an
                        // index, then refreshes the list and the save button style.
                        mAssetsList.remove(data);
                        mAdapter.notifyDataSetChanged();
                        updateMenuStatus();
                    }
                });
            }
        });
        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                LogUtil.e(mAssetsList.get(position).toString());
                // Opens the asset details web page for the tapped row, passing its ID through
                // Integer.valueOf.
                WebRoute.startWebPage(mContext, "assetDetails", Integer.valueOf(mAssetsList.get(position).ID));
            }
        });
    }

    /**
     * Greys out the save button when the list is empty and uses the main colour otherwise; the
     * click guard, not this styling, is what blocks saving.
     */
    private void updateMenuStatus(){
        if(mAssetsList.isEmpty()){
            tvSave.setBackgroundColor(UIUtil.getColor(R.color.wz_color_gray_EF));
            tvSave.setTextColor(UIUtil.getColor(R.color.wz_color_gray_B1));
        } else {
            tvSave.setBackgroundColor(UIUtil.getColor(R.color.wz_main_color));
            tvSave.setTextColor(UIUtil.getColor(R.color.wz_color_white));
        }
    }

    @Override
    protected void initData() {
        // Depends on initView having read mAssetsBean; the presenter closes the loading indicator
        // on both success and failure.
        showLoading();
        mPresenter.loadAssetsDetail(mAssetsBean.ID);
    }

    private void applyAssets() {
        showLoading();
        // Builds the relations string as comma-separated item IDs, e.g. IDs 3, 7 and 9 first give
        // "3,7,9," and the delete below then removes the final comma.
        StringBuffer sb = new StringBuffer();
        for (AssetsDetailBean bean : mAssetsList) {
            sb.append(bean.ID);
            sb.append(",");
        }
        sb.delete(sb.length() - 1, sb.length());

        // applyUsePeople is sent as null, and the user ID comes from LocalManager.
        mPresenter.applyAssets(mAssetsBean.ID,
                mAssetsBean.StartDate,
                mAssetsBean.ReturnDate,
                mAssetsBean.ApplyDescription,
                null,
                LocalManager.getInstance().getUserId(),
                sb.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_CHECK_ASSETS && resultCode == RESULT_OK) {
            // Expects the picker to return a List of AssetsDetailBean under the key
            // extra_result_assets.
            List<AssetsDetailBean> result = (List<AssetsDetailBean>) data.getSerializableExtra("extra_result_assets");
            // Walks the result backwards and appends only items whose ID is not already listed,
            // e.g. with B listed and result [A, B, C], C then A are added, so new items land in
            // reverse result order.
            for (int i = result.size() - 1; i >= 0; i--) {
                boolean checked = false;
                for (AssetsDetailBean bean : mAssetsList) {
                    if (bean.ID == result.get(i).ID) {
                        checked = true;
                        break;
                    }
                }
                if (!checked) {
                    mAssetsList.add(result.get(i));
                }
            }
            mAdapter.notifyDataSetChanged();
            updateMenuStatus();
        }
    }


    @Override
    public void onApplyAssetsSuccess() {
        ToastUtil.show("操作成功");
        // Reports RESULT_OK to the caller before the activity is closed through AppManager.
        setResult(RESULT_OK);
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onGetAssetsDetailSuccess(List<AssetsBean> assetsList) {
        // Only the first returned application's AssetsDetails are used; an empty list or null
        // details leave mAssetsList unchanged, and found items are appended rather than replacing
        // the list.
        if(!assetsList.isEmpty()){
            if(assetsList.get(0).AssetsDetails != null) {
                mAssetsList.addAll(assetsList.get(0).AssetsDetails);
                mAdapter.notifyDataSetChanged();
                updateMenuStatus();
            }
        }
    }
}
