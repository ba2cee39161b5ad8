/*
 * Lists pending to-do menu entries, each with an icon, a title and a count text, and opens the
 * matching screen or web page when one is tapped. initView sets up the pull-to-refresh list and
 * its adapter before initData sets the title and asks the presenter for data; each pull repeats
 * that request. The presenter's reply replaces the whole list in onTodoMattersListSuccess. Both
 * success and error end the refresh animation. mData is the single list that the adapter renders
 * and the click handler indexes.
 */
package com.brirador.rcwz.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;
import com.brirador.rcwz.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.ViewHolder;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.bean.MenuBean;
import com.brirador.rcwz.bean.MenuType;
import com.brirador.rcwz.global.WZHelper;
import com.brirador.rcwz.global.WebRoute;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.widget.CommonTitleView;

import java.util.ArrayList;
import java.util.List;

public class TodoMattersActivity extends BaseActivity implements TodoMattersContract.View {

    @InjectPresenter
    private TodoMattersPresenter mPresenter;

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    /**
     * Shared by the adapter and the click handler. It is only cleared and refilled, never
     * reassigned after initAdapter, so the adapter always sees the current rows.
     */
    private List<MenuBean> mData;
    private SimpleRecyclerAdapter<MenuBean> mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.wz_a_todo_matters;
    }

    @Override
    protected void initView() {
        initRecycler();
        initAdapter();
    }

    @Override
    protected void initData() {
        titleView.setTitle("待办事项")
                .setTitleColor(R.color.wz_color_66645D)
                .setTitleSize(15)
                .showBack(true);
        runListData();
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setPullRefreshEnabled(true);
        // Paging is off, so onLoadMore below stays empty and only a pull-down refresh reloads.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                runListData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void initAdapter() {
        mData = new ArrayList<>();
        // The adapter is built on mData itself, so later changes to the list need only
        // notifyDataSetChanged.
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<MenuBean>(mContext, mData, R.layout.wz_adapter_todo_matter_item) {
            @Override
            protected void convert(ViewHolder holder, MenuBean itemBean, int position) {
                holder.setText(R.id.tv_title, itemBean.MenuName);

                int imgId = WZHelper.convertMenuId(mContext, itemBean);
                // -1 means no icon is mapped for this menu, so the layout's default icon is shown.
                if (imgId != -1)
                    holder.setImageRes(R.id.iv_img, imgId);
                else
                    holder.setImageRes(R.id.iv_img, R.drawable.wz_pic_default);

                if (itemBean.MenuID.equals("30502017"))
                    holder.setText(R.id.tv_content, itemBean.TodoCount + "份入库单待处理");
                else if (itemBean.MenuID.equals("30502025"))
                    holder.setText(R.id.tv_content, itemBean.TodoCount + "份出库单待处理");
                else if (itemBean.MenuID.equals("30502066"))
                    holder.setText(R.id.tv_content, itemBean.TodoCount + "份盘点计划待处理");
                else if (itemBean.MenuID.equals("30505245"))
                    holder.setText(R.id.tv_content, itemBean.TodoCount + "份盘点计划待处理");
                else
                    holder.setText(R.id.tv_content, "");
            }
        });

        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The reported position is one higher than the list index, so position 1 opens
                // mData.get(0).
                parseMenu(mData.get(position - 1));
            }
        });
    }

    private void parseMenu(MenuBean menuBean) {
        // IDs that MenuType cannot map yield null, and the tap does nothing.
        MenuType menuType = MenuType.parseMenuType(menuBean.MenuID);
        if (menuType == null) return;
        // Web cases open their page directly and leave this Intent without a component; native
        // cases only set the target class here.
        Intent intent = new Intent();
        switch (menuType) {
            case MENU_RECEIVE_MATERIAL:
                WebRoute.startWebPage(mContext, "receiveMateriels", null);
                break;
            case MENU_MATERIAL_RECEIVE:
                intent.setClass(mContext, MaterialReceiveActivity.class);
                break;
            case MENU_MATERIAL_OUTBOUND:
                WebRoute.startWebPage(mContext, "outStock", null);
                break;
            case MENU_PUT_OUT:
                WebRoute.startWebPage(mContext, "inStock", null);
                break;
            case MENU_EMERGENCY_OUTBOUND:
                WebRoute.startWebPage(mContext, "urgentOutStockDetails", null);
                break;
            case MENU_ASSETS_APPLY:
                WebRoute.startWebPage(mContext, "assetClaim", null);
                break;
            case MENU_ASSETS_RECORD:
                intent.setClass(mContext, AddAssetsActivity.class);
                intent.putExtra("extra_assets_page_type", 2);
                break;
            case MENU_ASSETS_APPLY_CHECK:
                intent.setClass(mContext, AssetsReceiveCheckActivity.class);
                break;
            case MENU_ASSETS_CHECK:
                intent.setClass(mContext, AssetsInventoryActivity.class);
                break;
            case MENU_MATERIAL_CHECK_PLAN:
                intent.setClass(mContext, MaterialInventoryActivity.class);
                break;
            case MENU_TOOLS_APPLY:
                intent.setClass(mContext, ToolsBorrowActivity.class);
                break;
            default:
                return;
        }
        // An activity starts only when a case set a class. Web-page cases stop here after their
        // page has already opened.
        if (intent.getComponent() == null) return;
        startActivity(intent);
    }

    private void runListData() {
        // The result arrives later through onTodoMattersListSuccess or showErrorMsg.
        mPresenter.getTodoMattersList();
    }


    @Override
    public void onTodoMattersListSuccess(List<MenuBean> data) {
        // Replaces rather than appends, so a refresh never duplicates rows; an empty reply empties
        // the list.
        mData.clear();
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
        super.showErrorMsg(errorCode, errorMsg);
        // A failed load also ends the refresh, so pull-to-refresh can run again.
        recyclerView.refreshComplete();
    }
}
