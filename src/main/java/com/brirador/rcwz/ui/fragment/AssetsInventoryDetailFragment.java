/*
 * Shows the asset rows of one inventory tab in a pull-to-refresh list and lets the user mark a row
 * as 盘亏 with a written reason. initView reads the tab arguments, initData triggers the first load
 * through runGetListData, and the presenter answers through the View callbacks. A successful list
 * refills the shared mData behind the adapter and reports a row total to the host activity for the
 * tab count. A successful post reloads the list. Every load reads the inventory ID and department
 * from the host activity, which must be an AssetsInventoryDetailActivity.
 */
package com.brirador.rcwz.ui.fragment;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;
import com.brirador.rcwz.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.ViewHolder;
import com.brirador.rcwz.base.BaseFragment;
import com.brirador.rcwz.bean.AssetsDetailBean;
import com.brirador.rcwz.bean.AssetsInventoryListDetailBean;
import com.brirador.rcwz.bean.AsstsInventoryStatus;
import com.brirador.rcwz.dialog.AlertDialog;
import com.brirador.rcwz.dialog.DialogManager;
import com.brirador.rcwz.dialog.listener.OnDialogClickListener;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.ui.AssetsInventoryDetailActivity;
import com.brirador.rcwz.utils.LogUtil;
import com.brirador.rcwz.utils.ToastUtil;
import com.brirador.rcwz.widget.XTextView;

import java.util.ArrayList;
import java.util.List;

public class AssetsInventoryDetailFragment extends BaseFragment implements AssetsInventoryDetailContract.View{
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @InjectPresenter
    private AssetsInventoryDetailPresenter mPresenter;

    /**
     * These are argument keys. INVENTORY carries the AsstsInventoryStatus used when reporting the
     * tab count, and SCHEME_STATUS carries the status string sent with each list request.
     */
    public static final String INVENTORY="inventory";
    public static final String SCHEME_STATUS="schemeStatus";
    /**
     * Created once and handed to the adapter, so it must be refilled in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<AssetsInventoryListDetailBean> mData;
    private SimpleRecyclerAdapter<AssetsInventoryListDetailBean> mAdapter;
    private AssetsInventoryDetailActivity activity;
    /**
     * Search key sent with every load; nothing in this class changes it from the empty string.
     */
    private String key = "";
    /**
     * Overwritten from the arguments in initView and by each runGetListData call. Only the value
     * "1" shows the per-row 盘亏 button.
     */
    private String schemeStatus="1";
    private AsstsInventoryStatus mInventory;

    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_assets_inventory_detail;
    }

    @Override
    protected void initView() {
        // The arguments must carry SCHEME_STATUS, because convert calls schemeStatus.equals on
        // every row.
        schemeStatus=getArguments().getString(SCHEME_STATUS);
        mInventory=(AsstsInventoryStatus)getArguments().getSerializable(INVENTORY);
        initRecycler();
        initAdapter();
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Pull-down reloads with the current key and status. Paging is off, so one request returns
        // the whole list and onLoadMore stays empty.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                runGetListData(key, schemeStatus);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void initAdapter() {
        mData = new ArrayList<>();
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<AssetsInventoryListDetailBean>(mContext, mData, R.layout.wz_adapter_assets_inventory_item) {

            @Override
            protected void convert(ViewHolder holder, final AssetsInventoryListDetailBean data, int position) {
                // Nullable text fields fall back to an empty string.
                holder.setText(R.id.tv_title, data.AssetsName!=null?data.AssetsName:"");
                XTextView tvStatus = (XTextView) holder.getView(R.id.tv_status);

                // The status badge shows only for the three known results; any other value,
                // including null, hides it. 盘实 and 盘盈 share one colour, and the six-digit border
                // code for 盘实 parses to the same opaque colour as its eight-digit text code.
                if ("盘亏".equals(data.InventoryResult)) {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("盘亏");
                    tvStatus.setTextColor(Color.parseColor("#FFEA7359"));
                    tvStatus.setBorderColor(Color.parseColor("#FFEA7359"));
                } else if ("盘实".equals(data.InventoryResult)) {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("盘实");
                    tvStatus.setTextColor(Color.parseColor("#FF91C683"));
                    tvStatus.setBorderColor(Color.parseColor("#91C683"));
                } else if ("盘盈".equals(data.InventoryResult)) {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("盘盈");
                    tvStatus.setTextColor(Color.parseColor("#FF91C683"));
                    tvStatus.setBorderColor(Color.parseColor("#FF91C683"));
                }else{
                    tvStatus.setVisibility(View.GONE);
                }

                holder.getView(R.id.tv_num).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_num,data.AssetsCode);
                XTextView tvDepartment= (XTextView) holder.getView(R.id.tv_department);
                // Each tagged view is relabelled to match the field it now holds: the department
                // view holds Brand, type holds SpeType, category holds AssetsStatus and
                // person-liable holds Location.
                tvDepartment.setTagText("品牌");
                tvDepartment.setText(data.Brand!=null?data.Brand:"");
                XTextView tvType = (XTextView) holder.getView(R.id.tv_type);
                tvType.setTagText("规格");
                tvType.setText(data.SpeType!=null?data.SpeType:"");
                XTextView tvCategory = (XTextView) holder.getView(R.id.tv_category);
                tvCategory.setTagText("状态");
                tvCategory.setText(data.AssetsStatus!=null?data.AssetsStatus:"");
                XTextView tvPersonLiable= (XTextView) holder.getView(R.id.tv_person_liable);
                tvPersonLiable.setTagText("位置");
                tvPersonLiable.setText(data.Location!=null?data.Location:"");
                holder.getView(R.id.tv_date).setVisibility(View.GONE);
                // Only status "1" offers the action. For any other status the button and its
                // separator line are hidden, though the click listener below is still attached.
                if(schemeStatus.equals("1")){
                    holder.setText(R.id.btn_ok,"盘亏");
                }else{
                    holder.getView(R.id.line_bottom).setVisibility(View.GONE);
                    holder.getView(R.id.btn_ok).setVisibility(View.GONE);
                }
                holder.getView(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a text-entry dialog titled with the reason prompt; nothing is sent
                        // until a reason is entered.
                        DialogManager.getInstance().showEditMessageDialog(
                                getActivity(),
                                "盘亏差异原因",
                                new OnDialogClickListener() {
                                    @Override
                                    public void onClick(AlertDialog dialog, View view) {
                                        // 确定盘亏
                                        EditText et_content = ((EditText) dialog.getView(R.id.et_content));
                                        LogUtil.i("------盘点明细ID------->" + data.ID);
                                        LogUtil.i("------盘亏说明------->" + et_content.getText().toString().trim());
                                        // An empty or whitespace-only reason shows a message and
                                        // leaves the entry dialog open so the user can type one.
                                        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                                            DialogManager.getInstance().showMessageDialog(mContext, "请填写盘亏差异原因");
                                        } else {
                                            // Posts the detail ID as a string with action type 2,
                                            // then closes the dialog. The list reloads in
                                            // onPostAssetsMsgSuccess once the server confirms.
                                            mPresenter.postAssetsMsg(""+data.ID, et_content.getText().toString().trim(), 2);
                                            dialog.dismiss();
                                        }
                                    }
                                }
                        );
                    }
                });
            }
        });
    }
    @Override
    protected void initData() {
        // First load when the fragment's data phase starts, using the status read from the
        // arguments.
        runGetListData(key, schemeStatus);
    }

    @Override
    public void onGetAssetsListSuccess(List<AssetsInventoryListDetailBean> result) {
        // An empty result only swaps which view is visible. mData is not cleared here, so the old
        // rows stay in the hidden adapter until a later non-empty load replaces them.
        if (result.size() < 1) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            mData.clear();
            mData.addAll(result);
            tvEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
        // Stops the pull-refresh indicator whichever branch ran.
        recyclerView.refreshComplete();
        // activity is set in runGetListData, which must have run before any success callback
        // arrives. Here the host's isSearch flag is reset after each list load.
        activity.isSearch=false;
        // The count comes from TotalRecordCount on the first row, not from result.size(). For
        // example, three rows whose first carries 57 report 57, and an empty result reports 0.
        FragmentActivity acti=getActivity();
        if(acti instanceof AssetsInventoryDetailActivity){
            ((AssetsInventoryDetailActivity)acti).notifyTabCount(mInventory,result==null||result.isEmpty()?0:result.get(0).TotalRecordCount);
        }
    }

    @Override
    public void onPostAssetsMsgSuccess() {
        // Shows a toast, then reloads with the current key and status so the changed row's result
        // comes fresh from the server.
        ToastUtil.show("操作成功");
        runGetListData(key, schemeStatus);
    }

    /**
     * The fragment never calls getAssetsByCode, so this callback is left empty.
     */
    @Override
    public void onGetAssetsSuccess(AssetsDetailBean assetsDetailBean) {

    }

    /**
     * Can be called from outside the fragment. It stores the status first, so later pull refreshes
     * and row binding use the new value.
     */
    public void runGetListData(String key, String schemeStatus) {
        this.schemeStatus=schemeStatus;
        // showLoading is paired with closeLoading in both presenter callbacks for the list
        // request.
        showLoading();
        // Caches the host activity for onGetAssetsListSuccess. The cast fails if another activity
        // hosts the fragment, and mBean must be set before any load.
        activity = (AssetsInventoryDetailActivity) getActivity();
        mPresenter.loadAssetsList(key, activity.mBean.ID+"",  activity.mBean.DepartmentID, schemeStatus);
    }
}
