/*
 * Lists material receive requests for one MaterialStatus tab, taken from the fragment arguments,
 * with pull-to-refresh and paged load-more through MaterialReceivePresenter. The first initData
 * triggers a refresh; later visibility changes call initData again only until loadMaterial has run
 * once. A refresh resets mPageIndex to 0 and replaces the list, load-more appends to it, and each
 * successful page advances mPageIndex. Rows in the NEED_TO_SUBMIT tab get delete and process
 * actions and open AddMaterialReceiveActivity for a result, while other tabs open
 * MaterialReceiveDetailActivity. Deletions, notifyData and OK results from the opened screens all
 * refresh the list, and loaded pages report a tab count to MaterialReceiveActivity.
 */
package com.brirador.rcwz.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;
import com.brirador.rcwz.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.ViewHolder;
import com.brirador.rcwz.base.BaseFragment;
import com.brirador.rcwz.bean.MaterialReceiveBean;
import com.brirador.rcwz.bean.MaterialStatus;
import com.brirador.rcwz.dialog.AlertDialog;
import com.brirador.rcwz.dialog.DialogManager;
import com.brirador.rcwz.dialog.listener.OnDialogClickListener;
import com.brirador.rcwz.global.LocalManager;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.ui.AddMaterialReceiveActivity;
import com.brirador.rcwz.ui.MaterialReceiveActivity;
import com.brirador.rcwz.ui.MaterialReceiveDetailActivity;
import com.brirador.rcwz.ui.ProcessActivity;
import com.brirador.rcwz.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialReceiveFragment extends BaseFragment implements MaterialReceiveContract.View {

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * isFirstLoad lets the first initData refresh even when the tab is not visible, and hasLoad
     * stops setUserVisibleHint from calling initData again once a load has started.
     */
    private boolean isFirstLoad = true;
    private boolean isResume;
    private boolean hasLoad = false;
    /**
     * Tells onGetMaterialReceiveSuccess whether to replace the list (refresh) or append to it
     * (load more).
     */
    private boolean isRefresh = true;

    /**
     * Zero-based page number sent to the presenter; it is reset to 0 by a refresh and increased by
     * 1 after each successful page.
     */
    private int mPageIndex;
    private int mPageSize = 50;

    private List<MaterialReceiveBean> mMaterialList;
    private SimpleRecyclerAdapter<MaterialReceiveBean> mAdapter;

    public static final String EXTRA_STATUS = "extra_status";
    private MaterialStatus mMaterialStatus;

    @InjectPresenter
    private MaterialReceivePresenter mPresenter;

    /**
     * One request code is shared by the editor and the process screen, so an OK result from either
     * one reloads the list.
     */
    private static final int RESULT_ADD_MATERIAL_SUCCESS = 100;

    @Override
    protected void initView() {
        this.mMaterialStatus = (MaterialStatus)this.getArguments().getSerializable(EXTRA_STATUS);

        this.initRecycler();
        this.initAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_material_receive;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isResume = isVisibleToUser;
        // Skipped until initData has run once; after that, a visibility change retries only while
        // no load has started, and initData then refreshes only if the tab is now visible.
        if (!this.isFirstLoad && !this.hasLoad) {
            this.initData();
        }
    }

    @Override
    protected void initData() {
        if (this.isResume || this.isFirstLoad) {
            this.recyclerView.refresh();
        }

        this.isFirstLoad = false;
    }

    private void initAdapter() {
        this.mMaterialList = new ArrayList<>();
        this.recyclerView.setAdapter(this.mAdapter = new SimpleRecyclerAdapter<MaterialReceiveBean>(this.mContext, this.mMaterialList, R.layout.wz_adapter_material_receive) {
            @Override
            protected void convert(ViewHolder holder, MaterialReceiveBean data, int position) {
                holder.setText(R.id.tv_apply_order_no, data.BillNo);
                holder.setText(R.id.tv_outbound_warehouse, data.StoreHouseName);
                // Delete and process actions are offered only to requests that still need
                // submitting; rows in other tabs stay as they are.
                if (mMaterialStatus == MaterialStatus.NEED_TO_SUBMIT) {
                    holder.setVisible(R.id.ll_layout_dtj, View.VISIBLE);
                    holder.setVisible(R.id.tv_del, View.VISIBLE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogManager.getInstance().showMessageDialog(getActivity(), "请选择", "确定删除?", new OnDialogClickListener() {
                                @Override
                                public void onClick(AlertDialog dialog, View v) {
                                    dialog.dismiss();

                                    // Deletion runs only after the dialog is confirmed;
                                    // onDelSuccess then refreshes the list.
                                    mPresenter.onDelData(data.ID);
                                }
                            });
                        }
                    });
                    // The process button is set up only when LocalManager's mode is null or empty.
                    if(TextUtils.isEmpty(LocalManager.getInstance().getMode())) {
                        holder.setVisible(R.id.tv_process, View.VISIBLE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, ProcessActivity.class);
                                intent.putExtra("extra_bill_no", data.BillNo);
                                intent.putExtra("extra_bpmname", "MaterialApplyApprovalForm");
                                startActivityForResult(intent, RESULT_ADD_MATERIAL_SUCCESS);
                            }
                        });
                    }
                }
            }
        });
        this.mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (mMaterialStatus == MaterialStatus.NEED_TO_SUBMIT) {
                    Intent intent = new Intent(mContext, AddMaterialReceiveActivity.class);
                    Bundle bundle = new Bundle();
                    // position - 1 maps the tapped adapter position to mMaterialList, so the first
                    // row is index 0.
                    bundle.putSerializable("bean", (Serializable) mMaterialList.get(position - 1));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, RESULT_ADD_MATERIAL_SUCCESS);
                } else {
                    Intent intent = new Intent(mContext, MaterialReceiveDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", (Serializable) mMaterialList.get(position - 1));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void initRecycler() {
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.mContext, 1));
        this.recyclerView.setRefreshProgressStyle(25);
        this.recyclerView.setLoadingMoreProgressStyle(25);
        this.recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        this.recyclerView.setLoadingMoreEnabled(true);

        // XRecyclerView shows tvEmpty in place of the rows when the adapter holds no items.
        recyclerView.setEmptyView(this.tvEmpty);
        this.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Resetting to page 0 here, before loading, is what lets the result replace the
                // list instead of being appended.
                mPageIndex = 0;
                loadMaterial();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                loadMaterial();
            }
        });
    }

    @Override
    public void notifyData(Object data) {
        // Reset before refresh(); onRefresh resets the page as well, so the page number is 0
        // either way.
        mPageIndex = 0;
        this.recyclerView.refresh();
    }

    private void loadMaterial() {
        hasLoad = true;
        this.showLoading();
        // The host must be MaterialReceiveActivity, whose keyword filters the list; the id and
        // store id are sent as 0, the bill number as empty, and the user id comes from
        // LocalManager.
        MaterialReceiveActivity activity = (MaterialReceiveActivity) getActivity();
        this.mPresenter.loadMaterialReceiveList(0, LocalManager.getInstance().getUserId(), "", 0,mMaterialStatus.mStatus,activity.getKeyword(), this.mPageIndex, this.mPageSize);
    }

    @Override
    public void showErrorMsg(String code, String msg) {
        // Both spinners are stopped, because a failed refresh or load-more would otherwise leave
        // its indicator running.
        super.showErrorMsg(code, msg);
        this.recyclerView.loadMoreComplete();
        this.recyclerView.refreshComplete();
    }

    @Override
    public void onGetMaterialReceiveSuccess(List<MaterialReceiveBean> mMaterialReceiveBeans) {
        if (this.isRefresh) {
            this.mMaterialList.clear();
        } else if (mMaterialReceiveBeans.isEmpty() || mMaterialReceiveBeans.size() < this.mPageSize) {
            ToastUtil.show("已加载所有数据");
        }
        this.mMaterialList.addAll(mMaterialReceiveBeans);
        this.mAdapter.notifyDataSetChanged();
        // Advances even for a short or empty page, so a later load-more asks for the page after
        // it.
        ++this.mPageIndex;

        this.recyclerView.loadMoreComplete();
        this.recyclerView.refreshComplete();
        FragmentActivity activity = this.getActivity();
        // An empty load-more page does not report a count, so it cannot reset the tab's total to
        // 0.
        if(activity instanceof MaterialReceiveActivity && (this.isRefresh || !mMaterialReceiveBeans.isEmpty())) {
            MaterialReceiveActivity detail = (MaterialReceiveActivity) activity;
            // The tab count uses the first row's TotalRecordCount, or 0 for an empty first page.
            detail.notifyTabCount(mMaterialStatus,mMaterialReceiveBeans!=null && !mMaterialReceiveBeans.isEmpty()?mMaterialReceiveBeans.get(0).TotalRecordCount:0);            }
    }

    @Override
    public void onDelSuccess() {
        ToastUtil.show("删除申领单成功!");
        // Reloads from the first page, which replaces the list.
        this.recyclerView.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the editor or the process screen reloads the list; a cancelled
        // screen leaves it unchanged.
        if (requestCode == RESULT_ADD_MATERIAL_SUCCESS && resultCode == Activity.RESULT_OK) {
            this.recyclerView.refresh();
        }
    }
    
}
