/*
 * Lets the user pick one house by walking a hierarchy: a left list of top-level houses under the
 * precinct root, and a grid of the children of whatever folder is last in the FolderPathView. A
 * type 1 loadHouseList fills the list from the root tag, then selects its first entry and chains a
 * type 2 load; a type 2 load rebuilds the grid from the last folder's tag. Tapping a grid house
 * with children descends one level, and tapping a childless one returns it as the result. A search
 * launched through SearchActivity can also supply the result, which is passed straight back.
 */
package com.brirador.delegate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.HouseBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.FolderPathView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房间(单个)
 */
public class SelectHouseActivity extends BaseActivity implements SelectHouseContract.View {

    @InjectPresenter
    private SelectHousePresenter mPresenter;

    /**
     * Request code for the SearchActivity launch, matched in onActivityResult.
     */
    private static final int RESULT_SEARCH_HOUSE_SUCCESS = 1001;
    public static final String EXTRA_RESULT = "result";

    private FolderPathView fpvIndicator;
    private RecyclerView recyclerViewList;
    private XRecyclerView recyclerViewGrid;
    private SimpleRecyclerAdapter<HouseBean> mAdapterList;
    private SimpleRecyclerAdapter<HouseBean> mAdapterGrid;
    private List<HouseBean> mHouseList;
    private List<HouseBean> mHouseGrid;
    private TextView tvSearch;
    /**
     * Index in mHouseList of the highlighted row; convert compares against it, and clicks on it
     * are ignored.
     */
    private int mListPos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_house;
    }

    @Override
    protected void initView() {
        setStatusBarDark(UIUtil.getColor(R.color.color_white));

        recyclerViewList = findViewById(R.id.recycler_view_list);
        recyclerViewGrid = findViewById(R.id.recycler_view_grid);
        fpvIndicator = findViewById(R.id.fpv_indicator);
        tvSearch = findViewById(R.id.tv_search);

        // The precinct id tag on the root folder is what type-1 loads send as houseId.
        fpvIndicator.setRootFolder(LocalManager.getInstance().getWOPrecinctName());
        fpvIndicator.addRootFolderTag(LocalManager.getInstance().getWOPrecinctId());
        fpvIndicator.setFolderItemClickListener(new FolderPathView.OnFolderItemClickListener() {
            @Override
            public void onFolderItemClick(int position, String title, Object tag, boolean isRoot) {
                // Tapping the root reloads the left list; any other folder triggers a type-2 load
                // using the path's last tag.
                loadHouseList(isRoot ? 1 : 2);
            }
        });

        initAdapterList();

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra(SearchActivity.EXTRA_SEARCH_TYPE, SearchActivity.SEARCH_HOUSE);
                startActivityForResult(intent, RESULT_SEARCH_HOUSE_SUCCESS);
            }
        });
    }

    private void initAdapterList() {
        mHouseList = new ArrayList<>();
        recyclerViewList.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewList.setAdapter(mAdapterList = new SimpleRecyclerAdapter<HouseBean>(mContext, mHouseList, R.layout.adapter_select_house_list) {
            @Override
            protected void convert(ViewHolder holder, HouseBean item, int pos) {
                TextView tvName = holder.getView(R.id.tv_item_name);
                tvName.setText(item.houseName);
                // The selected row has a white background with blue text; all others use the
                // common background and gray text.
                tvName.setBackgroundColor(UIUtil.getColor(mListPos == pos ? R.color.color_white : R.color.color_common_bg));
                tvName.setTextColor(UIUtil.getColor(mListPos == pos ? R.color.color_0e7df9 : R.color.color_gray_6));
            }
        });
        mAdapterList.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Re-tapping the selected house does nothing, so it causes no reload.
                if (position == mListPos) {
                    return;
                }
                mListPos = position;
                // After the clear, the tapped house is added, so getLastTag in loadHouseList
                // yields that house's id; notifyDataSetChanged repaints the highlight. List
                // positions have no header offset, unlike the grid.
                fpvIndicator.clearFolders();
                mAdapterList.notifyDataSetChanged();
                fpvIndicator.addFolder(mHouseList.get(position).houseName, mHouseList.get(position).houseId);
                loadHouseList(2);
            }
        });
    }

    private void initAdapterGrid(int columns) {
        // Called on every type-2 success with a fresh mHouseGrid, so the listener and adapter are
        // rebuilt each time.
        initXRecyclerView(recyclerViewGrid, columns, 1);

        recyclerViewGrid.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadHouseList(2);
            }

            @Override
            public void onLoadMore() {

            }
        });
        recyclerViewGrid.setAdapter(mAdapterGrid = new SimpleRecyclerAdapter<HouseBean>(mContext, mHouseGrid, R.layout.adapter_select_house_grid) {
            @Override
            protected void convert(ViewHolder holder, HouseBean item, int pos) {
                holder.setText(R.id.tv_item_name, item.houseName);
            }
        });
        mAdapterGrid.setEmptyLayout(R.layout.layout_recycler_empty);
        mAdapterGrid.setEmptyText("暂无房间");
        mAdapterGrid.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The grid is an XRecyclerView whose refresh header takes position 0, hence the
                // minus one; position 1 is mHouseGrid index 0.
                HouseBean house = mHouseGrid.get(position - 1);
                // Descending appends a folder without touching the left list selection.
                if (house.isHasChild) {
                    fpvIndicator.addFolder(house.houseName, house.houseId);
                    loadHouseList(2);
                } else {
                    ToastUtil.show("选择成功");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(EXTRA_RESULT, house);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    AppManager.getInstance().detachLastActivity();
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadHouseList(1);
    }

    private void loadHouseList(int type) {
        showLoading();
        // The last tag must be a Long, since the cast to long unboxes it; the showLoading here is
        // closed by the presenter or by onLoadHouseListSuccess.
        mPresenter.loadHouseList((long) fpvIndicator.getLastTag(), type);
    }

    @Override
    public void onLoadHouseListSuccess(List<HouseBean> houserBeanList, int type) {
        switch (type) {
            // Trace: five top-level houses give mListPos 0, the first house's folder appended, and
            // a type-2 load for it. An empty reply closes the loading indicator here, since the
            // presenter leaves type-1 loads open.
            case 1:
                mHouseList.clear();
                mHouseList.addAll(houserBeanList);
                mAdapterList.notifyDataSetChanged();
                if (!mHouseList.isEmpty()) {
                    mListPos = 0;
                    fpvIndicator.addFolder(mHouseList.get(mListPos).houseName, mHouseList.get(mListPos).houseId);
                    loadHouseList(2);
                } else {
                    closeLoading();
                }
                break;
            case 2:
                // A new list is built each time, and the grid gets one column when empty and three
                // otherwise.
                mHouseGrid = new ArrayList<>();
                mHouseGrid.addAll(houserBeanList);
                initAdapterGrid(mHouseGrid.isEmpty() ? 1 : 3);
                // Ends a pull-to-refresh that triggered this load.
                recyclerViewGrid.refreshComplete();
                break;
        }
    }

    @Override
    public void showErrorMsg(String code, String msg) {
        super.showErrorMsg(code, msg);
        // A failed grid load also ends a pull-to-refresh on the grid.
        recyclerViewGrid.refreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_SEARCH_HOUSE_SUCCESS:
                if (resultCode == RESULT_OK) {
                    ToastUtil.show("选择成功");
                    // The search result Intent is forwarded unchanged as this activity's result.
                    setResult(RESULT_OK, data);
                    AppManager.getInstance().detachLastActivity();
                }
                break;
        }
    }
}
