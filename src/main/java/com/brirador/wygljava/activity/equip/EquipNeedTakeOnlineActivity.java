/*
 * Shows a paged list of inspection tasks for the current precinct and user. From this screen the
 * user can accept a task or cancel an acceptance one row at a time, or accept many tasks at once
 * in multi-select mode. The list can be filtered by search text, accept state, task state, cycle
 * type and equipment location. Every load goes through loadTask to the injected presenter, and
 * results come back through onLoadTakeTaskSuccess and onDoTaskActionSuccess, while onHttpFinish
 * closes the progress indicators. mTaskList backs the adapter. In multi-select mode it is pruned
 * to unaccepted tasks while mBackUpList keeps the full set, and filterCheck switches between the
 * two. Drawer filters take effect only on confirm, when updateParam turns them into request codes
 * and reloads from page 0.
 */
package com.brirador.wygljava.activity.equip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.SelectEquipActivity;
import com.brirador.wygljava.agent.data.bean.service.EquipFilterBean;
import com.brirador.wygljava.agent.data.entity.equip.InspectTaskE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.GridRadioGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EquipNeedTakeOnlineActivity extends BaseActivity implements EquipNeedTakeOnlineContract.View {

    /**
     * Receives the list and accept/cancel requests; its answers arrive through the View callbacks
     * of this class.
     */
    @InjectPresenter
    private EquipNeedTakeOnlinePresenter mPresenter;

    /**
     * These view fields are filled and cleared by EquipNeedTakeOnlineActivity_ViewBinding, so they
     * must stay non-private.
     */
    CommonTitleView titleView;
    XRecyclerView recyclerView;
    LinearLayout llDetail;
    LinearLayout llFilter;
    DrawerLayout drawerLayout;

    //搜索
    EditText etSearch;
    //筛选内容
    //接单状态
    RadioGroup rgTakeState;
    //任务状态
    RadioGroup rgTaskState;
    //批量操作
    RelativeLayout rlTotalCheck;
    ImageView ivTotalCheck;
    TextView tvCheckCount;
    //设备位置
    TextView tvEquipPosition;
    //周期类型
    GridRadioGroup rgCycleType;

    /**
     * Request code for the equipment picker, matched again in onActivityResult.
     */
    private static final int RESULT_SELECT_EQUIP = 110;

    private SimpleRecyclerAdapter<InspectTaskE> mAdapter;
    /**
     * Handed to the adapter at creation; afterwards the code only changes it in place with clear,
     * remove and addAll, then notifies the adapter.
     */
    private List<InspectTaskE> mTaskList;
    //临时list用于多选功能
    private List<InspectTaskE> mBackUpList;

    /**
     * Zero-based page to request next; refresh, search and filter reset it to 0, and each
     * successful load adds one.
     */
    private int mPageIndex;
    /**
     * Only used to detect the last page by comparing it with the size of a returned page.
     */
    private int mPageSize = 10;
    /**
     * Sent to the equipment picker; its HouseId is filled with the precinct ID while it is -1.
     */
    private EquipFilterBean mEquipFilterBean = new EquipFilterBean();

    //接单状态
    private int mReceiveState = 0;
    //巡检状态
    private int mInspectStatus = 0;
    //周期类型
    private int mCycleType = 0;
    //设备位置
    private String mLocation;
    //检查任务日期
    private String mTaskDate;

    //保持状态
    private int mTaskStateId = -1;
    /**
     * Radio button ids of the last confirmed filter, -1 meaning none; setParam puts them back when
     * the drawer reopens, so choices made without confirming are dropped.
     */
    private int mTakeStateId = -1;
    private int mCycleTypeId = -1;


    /**
     * 多选状态处理
     * @param showDialog true 切换多选模式，false 数据加载后重新过滤
     */
    private void filterCheck(boolean showDialog) {
        if (showDialog) {
            // Entering multi-select: keep the full list, remove accepted tasks (Receiver > 0) so
            // only unaccepted ones can be picked, and clear every check mark.
            if (rlTotalCheck.getVisibility() == View.GONE) {
                rlTotalCheck.setVisibility(View.VISIBLE);
                titleView.setRightText("取消");
                mBackUpList.clear();
                mBackUpList.addAll(mTaskList);
                // Walks backwards so remove(i) never shifts an index not yet visited; with five
                // tasks, removing index 3 leaves 0 to 2 in place.
                for (int i = mTaskList.size() - 1; i >= 0; i--) {
                    InspectTaskE task = mTaskList.get(i);
                    if (task.Receiver > 0) {
                        //已接单的删除
                        mTaskList.remove(i);
                    }
                    // Also clears tasks just removed, since those objects remain in mBackUpList.
                    task.isChecked = false;
                }
                // updateTotal also notifies the adapter, so the rows redraw with checkboxes.
                updateTotal();
            } else {
                // Leaving multi-select: the full list comes back from the backup. Check marks are
                // left as they are until the next entry clears them.
                rlTotalCheck.setVisibility(View.GONE);
                titleView.setRightText("多选");
                mTaskList.clear();
                mTaskList.addAll(mBackUpList);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // After a load while multi-select is on, the freshly filled list becomes the new
            // backup and is pruned again, so accepted tasks never show as selectable.
            if (rlTotalCheck.getVisibility() == View.VISIBLE) {
                mBackUpList.clear();
                mBackUpList.addAll(mTaskList);
                for (int i = mTaskList.size() - 1; i >= 0; i--) {
                    InspectTaskE task = mTaskList.get(i);
                    if (task.Receiver > 0) {
                        //已接单的删除
                        mTaskList.remove(i);
                    }
                    task.isChecked = false;
                }
            }
            // Runs in both modes; besides the count label it notifies the adapter, which is how
            // newly loaded rows get drawn.
            updateTotal();
        }
    }

    @Override
    protected void initView() {
        // The right title text toggles multi-select mode; filterCheck switches the label between
        // 多选 and 取消.
        titleView.setRightText("多选").setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterCheck(true);
            }
        });
        // Today's date as zero-padded year-month-day, taken once when the view is built and sent
        // with every load.
        mTaskDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        initAdapter();

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Reloads page 0 on release of Enter or the search key. Returning false lets the
                // EditText still handle the key itself.
                if ((i == KeyEvent.KEYCODE_ENTER || i == KeyEvent.KEYCODE_SEARCH) && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    mPageIndex = 0;
                    loadTask();
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the box, or leaving only spaces, reloads page 0 without a keyword;
                // typed text loads nothing until Enter is pressed.
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    mPageIndex = 0;
                    loadTask();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void initAdapter() {
        initXRecyclerView(recyclerView, 1, 1);
        mTaskList = new ArrayList<>();
        mBackUpList = new ArrayList<>();
        // Pull-to-refresh restarts at page 0, while load more requests mPageIndex, which the last
        // successful load already advanced.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPageIndex = 0;
                loadTask();
            }

            @Override
            public void onLoadMore() {
                loadTask();
            }
        });
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<InspectTaskE>(mContext, mTaskList, R.layout.adapter_equip_need_take_online, R.layout.layout_recycler_empty) {
            @Override
            protected void convert(ViewHolder holder, final InspectTaskE data, int position) {
                holder.setText(R.id.tv_count, position);
                holder.setText(R.id.tv_task_name, data.TaskName);
                holder.setText(R.id.tv_equip_name, data.EquipName);
                holder.setText(R.id.tv_equip_code, data.EquipID);
                holder.setText(R.id.tv_ancestor_name, data.AncestorName);
                holder.setText(R.id.tv_cycle_name, data.CycleName);
                holder.setText(R.id.tv_deviation_str, data.DeviationStr);
                holder.setVisible(R.id.tv_receive_name, View.GONE);
                // Status and action texts both follow Receiver > 0: accepted tasks offer
                // cancelling, the others offer accepting.
                holder.setText(R.id.tv_status, data.Receiver > 0 ? "已接单" : "待接单");
                holder.setText(R.id.tv_action, data.Receiver > 0 ? "取消接单" : "接单");
                holder.setVisible(R.id.tv_action, View.VISIBLE);
                // In multi-select mode a checkbox reflecting isChecked takes the place of the
                // action button.
                if (rlTotalCheck.getVisibility() == View.VISIBLE) {
                    holder.setVisible(R.id.tv_action, View.GONE);
                    holder.setVisible(R.id.iv_checked, View.VISIBLE);
                    holder.setImageRes(R.id.iv_checked, data.isChecked ? R.drawable.icon_cb_checked : R.drawable.icon_cb_normal);
                } else {
                    holder.setVisible(R.id.iv_checked, View.GONE);
                }
                //已接单的，且不是自己接的  设置隐藏
                if (data.Receiver > 0 && data.Receiver != LocalStoreSingleton.getInstance().getUserId()) {
                    holder.setVisible(R.id.tv_action, View.GONE);
                }
                // The receiver name is shown for every accepted task, whoever accepted it.
                if (data.Receiver > 0) {
                    holder.setVisible(R.id.tv_receive_name, View.VISIBLE);
                    holder.setText(R.id.tv_receive_name, "接单人:  " + data.ReceiverName);
                }
                holder.setOnClickListener(R.id.tv_action, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //单个条目接单
                        showLoading();
                        //转化类型
                        List<Long> IDs = new ArrayList<>();
                        // The shared call takes a list even for one task. It sends the current
                        // user id when Receiver <= 0 and 0 otherwise, so Receiver 0 sends the user
                        // id and Receiver 12 sends 0.
                        IDs.add(data.ID);
                        //1.没接单操作,2.已接单操作
                        //接受单个和多个工单的公用接口
                        mPresenter.doTaskAction((data.Receiver <= 0 ? LocalStoreSingleton.getInstance().getUserId() : 0), IDs);
                    }
                });
            }
        });
        // Row taps only toggle selection in multi-select mode; otherwise they are ignored.
        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                if (rlTotalCheck.getVisibility() == View.GONE) {
                    return;
                }
                // The code treats pos as one past the mTaskList index, so pos 1 toggles the first
                // task.
                mTaskList.get(pos - 1).isChecked = !mTaskList.get(pos - 1).isChecked;
                updateTotal();
            }
        });
    }


    /**
     * Counts checked tasks, updates the label and header checkbox, and notifies the adapter, so
     * callers rely on it to redraw the list.
     */
    private void updateTotal() {
        int count = 0;
        for (InspectTaskE task : mTaskList) {
            if (task.isChecked) {
                count++;
            }
        }
        tvCheckCount.setText("已选择 " + count + " 条");
        // count != 0 keeps the header box unchecked for an empty list, where 0 == 0 would match; 3
        // of 3 checked shows it checked, 2 of 3 does not.
        if (count != 0 && count == mTaskList.size()) {
            ivTotalCheck.setImageResource(R.drawable.icon_cb_checked);
        } else {
            ivTotalCheck.setImageResource(R.drawable.icon_cb_normal);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initData() {
        // mPageIndex starts at 0, so the first load fetches page 0.
        loadTask();
    }

    private void loadTask() {
        // showLoading here is closed again by onHttpFinish. The arguments follow the order of the
        // contract's loadNeedTakeTaskList.
        showLoading();
        mPresenter.loadNeedTakeTaskList(LocalStoreSingleton.getInstance().getPrecinctID(),
                LocalStoreSingleton.getInstance().getUserId(),
                etSearch.getText().toString().trim(),
                mReceiveState,
                mInspectStatus, mTaskDate, mLocation, mCycleType, mPageIndex,
                9999);
    }

    /**
     * Click handler that the binding class attaches to six views, dispatched by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_filter:
                //展开筛选
                drawerLayout.openDrawer(Gravity.RIGHT);
                // Puts back the last confirmed radio choices, discarding changes from an earlier
                // opening that was closed without confirming.
                setParam();
                break;
            case R.id.iv_total_check:
                //全选取消全选
                boolean checkAll = true;
                for (InspectTaskE task : mTaskList) {
                    if (!task.isChecked) {
                        checkAll = false;
                        break;
                    }
                }
                for (InspectTaskE task : mTaskList) {
                    task.isChecked = !checkAll;
                }
                updateTotal();
                break;
            case R.id.tv_total_submit:
                // Collects the ids of checked tasks. An empty selection shows a toast and stops
                // before the confirm dialog.
                List<Long> IDs = new ArrayList<>();
                for (InspectTaskE task : mTaskList) {
                    if (task.isChecked) {
                        IDs.add(task.ID);
                    }
                }
                if (IDs.isEmpty()) {
                    ToastUtil.show("请选择至少一条数据");
                    return;
                }
                DialogManager.getInstance().showWOConfirmDialog(mContext, "是否确定批量接单", "确定", "取消", new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog alertDialog, View view) {
                        alertDialog.dismiss();
                        //批量接单
                        showLoading();
                        // Batch accept always sends the current user id, since multi-select only
                        // lists unaccepted tasks.
                        mPresenter.doTaskAction(LocalStoreSingleton.getInstance().getUserId(), IDs);
                    }
                });
                break;
            case R.id.tv_equip_position:
                // Opens the equipment picker with type 1; its result is handled in
                // onActivityResult.
                Intent intent = new Intent(mContext, SelectEquipActivity.class);
                intent.putExtra("extra_title", "选择设备");
                //type=1是报巡检任务接单
                intent.putExtra("extra_type", 1);
                // A HouseId of -1 is replaced with the current precinct ID before the bean is
                // sent.
                if (mEquipFilterBean.HouseId == -1) {
                    //设置默认选项
                    mEquipFilterBean.HouseId = LocalStoreSingleton.getInstance().getPrecinctID();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_param", mEquipFilterBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, RESULT_SELECT_EQUIP);
                break;
            case R.id.tv_cancel:
                //恢复筛选项初始
                rgTaskState.check(-1);
                rgTakeState.check(-1);
                rgCycleType.check(-1);
                mLocation = "";
                tvEquipPosition.setText("");
                break;
            case R.id.tv_confirm:
                // Closing the drawer and calling updateParam is the only path that applies the
                // drawer's radio filters.
                drawerLayout.closeDrawer(Gravity.RIGHT);
                updateParam();
                break;
            default:
                break;
        }
    }
    
    private void setParam() {
        // check(-1) clears a RadioGroup, so the initial -1 ids open the drawer with nothing
        // selected.
        rgTaskState.check(mTaskStateId);
        rgTakeState.check(mTakeStateId);
        rgCycleType.check(mCycleTypeId);
    }


    private void updateParam() {
        // Each code is reset to 0 before its switch, so an unmatched id, including -1 when nothing
        // is checked, leaves 0; picking rb_mine_take gives 2.
        mReceiveState = 0;
        switch (rgTakeState.getCheckedRadioButtonId()){
            case R.id.rb_already_take:
                mReceiveState = 3;
                break;
            case R.id.rb_mine_take:
                mReceiveState = 2;
                break;
            case R.id.rb_need_take:
                mReceiveState = 1;
                break;
        }
        // Remembered so the drawer shows the same choice when it is opened again.
        mTakeStateId = rgTakeState.getCheckedRadioButtonId();
        mInspectStatus = 0;
        switch (rgTaskState.getCheckedRadioButtonId()){
            case  R.id.rb_already_complete:
                mInspectStatus = 2;
                break;
            case  R.id.rb_not_complete:
                mInspectStatus = 1;
                break;
        }
        mTaskStateId = rgTaskState.getCheckedRadioButtonId();
        mCycleType = 0;
        // Cycle buttons map to codes 1 to 10, for example rb_one_month to 5 and rb_half_season to
        // 10.
        switch (rgCycleType.getCheckedRadioButtonId()){
            case R.id.rb_one_day:
                mCycleType = 1;
                break;
            case R.id.rb_one_week:
                mCycleType = 2;
                break;
            case R.id.rb_double_week:
                mCycleType = 3;
                break;
            case R.id.rb_half_month:
                mCycleType = 4;
                break;
            case R.id.rb_one_month:
                mCycleType = 5;
                break;
            case R.id.rb_one_season:
                mCycleType = 6;
                break;
            case R.id.rb_half_year:
                mCycleType = 7;
                break;
            case R.id.rb_one_year:
                mCycleType = 8;
                break;
            case R.id.rb_double_month:
                mCycleType = 9;
                break;
            case R.id.rb_half_season:
                mCycleType = 10;
                break;
        }
        mCycleTypeId = rgCycleType.getCheckedRadioButtonId();
        //重新搜索
        mPageIndex = 0;
        loadTask();
    }

    @Override
    public void onHttpFinish() {
        // Ends the pull-to-refresh animation and the loading view after either kind of request.
        recyclerView.refreshComplete();
        closeLoading();
    }

    @Override
    public void onLoadTakeTaskSuccess(List<InspectTaskE> list) {
        // Page 0 replaces the list; later pages are appended.
        if (mPageIndex == 0) {
            mTaskList.clear();
        }
        // The last page is detected only after page 0: page 2 bringing 4 rows (fewer than 10)
        // shows the no-more footer and turns load more off, while a short page 0 leaves it on.
        if (mPageIndex > 0 && list.size() < mPageSize) {
            recyclerView.getDefaultFootView().setNoMoreHint("我是有底线的");
            recyclerView.getDefaultFootView().setState(LoadingMoreFooter.STATE_NOMORE);
            recyclerView.setLoadingMoreEnabled(false);
        } else {
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.loadMoreComplete();
        }
        // New rows are added before filterCheck, so multi-select pruning also covers them.
        mTaskList.addAll(list);
        //多选事件重置
        filterCheck(false);
        // Advances only on success, so a failed load-more asks for the same page again.
        mPageIndex++;
    }

    @Override
    public void onDoTaskActionSuccess(List<Long> workOrderIDs) {
        //标志:改变状态成功
        setResult(RESULT_OK);
        // For each returned id, an accepted task goes to Receiver 0 with an empty name, and any
        // other task gets the current user's id and name. The name is set after Receiver, so it
        // follows the new state.
        for (Long ID : workOrderIDs) {
            for (InspectTaskE task : mTaskList) {
                if (task.ID == ID) {
                    task.Receiver = task.Receiver > 0 ? 0 : LocalStoreSingleton.getInstance().getUserId();
                    task.ReceiverName = task.Receiver > 0 ? LocalStoreSingleton.getInstance().getUserName() : "";
                    break;
                }
            }
        }
        // Outside multi-select a redraw is enough. Inside it, filterCheck(true) finds the bar
        // visible and leaves the mode, restoring the backup, which holds the same task objects
        // already updated.
        if (rlTotalCheck.getVisibility() == View.GONE) {
            mAdapter.notifyDataSetChanged();
        } else {
            filterCheck(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes and cancelled picks. The chosen location only affects the
        // list at the next load, such as confirm, refresh or search.
        if (requestCode == RESULT_SELECT_EQUIP && resultCode == RESULT_OK) {
            //设备地点筛选
            EquipFilterBean equipFilter = (EquipFilterBean) data.getSerializableExtra("extra_select_success");
            mLocation = equipFilter.Location;
            tvEquipPosition.setText(equipFilter.EquipName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equip_need_take_online;
    }
}
