/*
 * Lets the user pick a flow type or flow category by browsing a tree one level at a time, then
 * returns the picked item as an EventBus event. The page type from the intent sets the title, the
 * root label, and which presenter call loads each level. The breadcrumb view and mFolderList
 * follow the same path: tapping an item that has children goes down a level, and tapping a
 * breadcrumb entry goes back up. Either action then calls loadMatterType, and the presenter
 * answers through onGetFlowSuccess. A tick chooses one item, and the title's right button posts
 * that item with its full path name.
 */
package com.brirador.wygljava.activity.matter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.FolderPathView;
import com.brirador.wygljava.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

/**
 * 流程类别选择
 *
 * */
public class MatterSelectFlowActivity extends BaseActivity implements MatterSelectFlowContract.View{

    //流程类型或流程类别
    public static final String EXTRA_PAGE_TYPE = "extra_page_type";

    @InjectPresenter
    private MatterSelectFlowPresenter mPresenter;

    @BindView(R.id.titleView)
    CommonTitleView titleView;

    @BindView(R.id.common_folder_path)
    FolderPathView folderPath;

    @BindView(R.id.common_listView)
    ListView listView;

    private SimpleListAdapter<MatterFlowBean> mAdapter;
    private List<MatterFlowBean> mFlowList;
    /**
     * 1 or 2; any other value leaves the title empty and makes loadMatterType request nothing.
     */
    private int mPageType = 1;
    /**
     * Version key of the current level, sent with each load; it is empty at the root.
     */
    private String mBpmVersion = "";
    /**
     * Path of folder names from the root; the first entry is always "" for the root, which
     * getProcessName strips off.
     */
    private List<String> mFolderList = new ArrayList<>();
    /**
     * Index of the ticked item in mFlowList, or -1 when nothing is ticked.
     */
    private int mCurrPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matter_select_flow;
    }

    @Override
    protected void initView() {
        mPageType = getIntent().getIntExtra(EXTRA_PAGE_TYPE, mPageType);

        String title = "";
        String rootName = "";
        switch (mPageType) {
            case 1:
                title = "流程类型选择";
                rootName = "类型";
                break;
            case 2:
                title = "流程类别选择";
                rootName = "类别";
                break;
        }

        titleView.setTitle(title)
                .showBack(true)
                .setRightText("确定")
                .setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCurrPosition != -1 && mFlowList.size() >= 0) {
                            MatterFlowBean bean = mFlowList.get(mCurrPosition);
                            // Builds the display path; with mFolderList ["", "A"] and ProcessName
                            // "B" this gives "A/B", and at the root "/B" is cut down to "B".
                            bean.mShowProcessName = getProcessName() + "/" + bean.ProcessName;
                            bean.mShowProcessName = bean.mShowProcessName.startsWith("/") ? bean.mShowProcessName.substring(1, bean.mShowProcessName.length()) : bean.mShowProcessName;
                            EventBus.getDefault().post(bean);
                            AppManager.getInstance().detachLastActivity();
                        }
                    }
                });

        initAdapter();

        folderPath.setRootFolder(rootName);
        folderPath.setFolderItemClickListener(new FolderPathView.OnFolderItemClickListener() {
            @Override
            public void onFolderItemClick(int position, String folderName, Object object, boolean isRootFolder) {
                // A root click resets the path to only the "" entry; other breadcrumb entries
                // carry their version as the tag object.
                if (isRootFolder) {
                    mFolderList.clear();
                    mFolderList.add("");
                    mBpmVersion = "";
                } else {
                    mBpmVersion = (String) object;
                    //删除folder后面的元素
                    for (int i = mFolderList.size()-1; i >= 0; i--) {
                        if (folderName.equals(mFolderList.get(i))) {
                            break;
                        }
                        mFolderList.remove(i);
                    }
                }
                loadMatterType();
            }
        });
        //初始化根目录标签
        folderPath.addRootFolderTag("");
        // Matches the root tag added just above, so the view and the list start at the same depth.
        mFolderList.add("");
    }

    private void initAdapter() {
        mFlowList = new ArrayList<>();
        mAdapter = new SimpleListAdapter<MatterFlowBean>(mContext, mFlowList, R.layout.adapter_matter_select_flow) {
            @Override
            public void convert(ViewHolder holder, final MatterFlowBean bean, final int position) {
                holder.setText(R.id.tv_type_name, bean.ProcessName);
                Drawable pDrawable = getResources().getDrawable(R.mipmap.arrow_right_01);
                pDrawable.setBounds(0, 0, pDrawable.getIntrinsicWidth(), pDrawable.getIntrinsicHeight());
                ((TextView)holder.getView(R.id.tv_type_name)).setCompoundDrawables(null, null, bean.HasChild == 0 ? null : pDrawable, null);
                // Resets the tick icon on each bind because row views are reused; the check below
                // sets it again for the ticked row.
                holder.setImageRes(R.id.iv_checked, R.drawable.icon_cb_normal).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the ticked row clears the tick; tapping any other row moves the
                        // tick there.
                        mCurrPosition = mCurrPosition == position ? -1 : position;
                        notifyDataSetChanged();
                    }
                });
                if (mCurrPosition != -1 && mCurrPosition < mFlowList.size() && mCurrPosition == position) {
                    holder.setImageRes(R.id.iv_checked, R.drawable.icon_cb_checked);
                }
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MatterFlowBean bean = mFlowList.get(position);
                // Leaf items can't be opened and can only be chosen with the tick.
                if (bean.HasChild == 0) { //没有子类直接返回
                    return;
                }
                // Going down a level records the item's version, then adds it to both the
                // breadcrumb and mFolderList before loading.
                mBpmVersion = bean.BpmVersion;
                folderPath.addFolder(bean.ProcessName, mBpmVersion);
                mFolderList.add(bean.ProcessName);
                loadMatterType();
            }
        });
    }

    @Override
    protected void initData() {
        loadMatterType();
    }

    /**
     * Joins the path with "/", drops the trailing slash and then the leading slash; for example,
     * ["", "A", "B"] gives "/A/B/", then "/A/B", then "A/B", and the root alone gives "".
     */
    private String getProcessName() {
        String processName = "";
        StringBuffer sb = new StringBuffer();
        for (String folderName : mFolderList) {
            sb.append(folderName);
            sb.append("/");
        }
        if (sb.length() > 0) {
            sb.delete(sb.length()-1, sb.length());
        }
        processName = sb.toString();
        processName = processName.startsWith("/") ? processName.substring(1, processName.length()) : processName;
        return processName;
    }

    private void loadMatterType() {
        showLoading();
        switch (mPageType) {
            case 1: //待办
                mPresenter.waitFlowType(getProcessName(), mBpmVersion);
                break;
            case 2: //已办
                mPresenter.handleFlowType(getProcessName(), mBpmVersion);
                break;
        }
    }

    @Override
    public void onGetFlowSuccess(List<MatterFlowBean> flows) {
        // Clears the tick because old positions don't match the new level; the list is refilled in
        // place because the adapter holds this same instance.
        mCurrPosition = -1;
        mFlowList.clear();
        mFlowList.addAll(flows);
        mAdapter.notifyDataSetChanged();
    }
}
