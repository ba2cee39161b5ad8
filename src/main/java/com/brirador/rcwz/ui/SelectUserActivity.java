/*
 * Lets the user pick a person by drilling through a department tree, shown as a breadcrumb path,
 * or by keyword search, and returns the choice to the calling activity. In hidden mode it picks a
 * cost-department entry instead. initView reads the intent extras first, because the hidden flag
 * decides how the list and adapter are set up. Results come back through onGetUserListSuccess
 * (paged, appended or replaced) or onGetCostDepartmentListSuccess (always replaced), and both fill
 * the shared mCurrUserList that the adapter draws. mDepartmentId, mPageIndex and mIsRefresh decide
 * what the next load fetches and whether it replaces or appends.
 */
package com.brirador.rcwz.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;
import com.brirador.rcwz.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.ViewHolder;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.bean.CostDepartmentBean;
import com.brirador.rcwz.bean.SelectUserBean;
import com.brirador.rcwz.global.AppManager;
import com.brirador.rcwz.global.LocalManager;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.utils.ColorHeadPhotoUtils;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.FolderPathView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectUserActivity extends BaseActivity implements SelectUserContract.View {

    /**
     * Intent keys: the page title, the key under which the chosen SelectUserBean is returned, the
     * "true"/"false" string that switches to cost-department mode, and the storehouse id sent with
     * that mode's request.
     */
    public static final String EXTRA_PAGE_TITLE = "extra_page_title";
    public static final String EXTRA_RESULT_USER = "extra_result_user";
    public static final String EXTRA_IS_HIDDEN = "extra_is_hidden";
    public static final String EXTRA_STOREHOUSE_ID = "extra_storehouse_id";
    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.folder_path)
    FolderPathView folderPath;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @InjectPresenter
    private SelectUserPresenter mPresenter;

    private SimpleRecyclerAdapter<SelectUserBean> mAdapter;
    private List<SelectUserBean> mCurrUserList;
    /**
     * Compared only against the string "true"; any other value, including the default, means
     * normal user mode.
     */
    private String isHidden = "false";
    /**
     * Read only when EXTRA_IS_HIDDEN is present, and then defaults to -999 if the storehouse extra
     * is missing; otherwise it stays 0.
     */
    private int storeHouseID;
    private boolean mIsRefresh = true;//加载数据(false)还是刷新数据(true)
    private int mPageIndex = 0;//当前页索引
    private int mPageSize = 50;//每页数据条数
    /**
     * An empty string means the root of the tree, and the root breadcrumb carries this same empty
     * tag.
     */
    private String mDepartmentId = "";/*查询部门传递的id*/

    @Override
    protected int getLayoutId() {
        return R.layout.wz_activity_select_user;
    }

    @Override
    protected void initView() {
        if (getIntent().hasExtra(EXTRA_PAGE_TITLE)) {
            titleView.setTitle(getIntent().getStringExtra(EXTRA_PAGE_TITLE))
                    .setTitleColor(R.color.wz_color_66645D)
                    .setTitleSize(15);
        }
        folderPath.setRootFolder("公司");
        folderPath.setFolderItemClickListener(new FolderPathView.OnFolderItemClickListener() {
                    @Override
                    public void onFolderItemClick(int position, String name, Object tag, boolean isLast) {
                        refreshNode((String) tag);
                    }
                });
        // Because the root folder has an empty tag, a click on it calls refreshNode("") and
        // reloads the top level.
        folderPath.addRootFolderTag("");

        // This block must run before initRecycler and initAdapter, because both read isHidden.
        if (getIntent().hasExtra(EXTRA_IS_HIDDEN)) {
            isHidden = getIntent().getStringExtra(EXTRA_IS_HIDDEN);
            storeHouseID =  getIntent().getIntExtra(EXTRA_STOREHOUSE_ID,-999);
            if (isHidden.equals("true")) {
                rlLayout.setVisibility(View.GONE);
            }
        }
        initRecycler();
        initAdapter();
        initSearch();
    }

    /**
     * Keyword search runs only on Enter key-up, not on each keystroke. Returning false leaves the
     * key event to the EditText as well.
     */
    private void initSearch() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //监听回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    loadUserByKeyword();
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box returns to browsing: paging restarts at 0 and the current
                // department reloads. Typing hides the breadcrumb and empties the list until Enter
                // starts the search.
                if (TextUtils.isEmpty(s)) {
                    mPageIndex = 0;
                    mIsRefresh = true;
                    loadUser();
                    folderPath.setVisibility(View.VISIBLE);
                } else {
                    folderPath.setVisibility(View.GONE);
                    mCurrUserList.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initAdapter() {
        mCurrUserList = new ArrayList<>();
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<SelectUserBean>(mContext, mCurrUserList, R.layout.wz_adapter_select_user) {
            @Override
            protected void convert(ViewHolder holder, SelectUserBean bean, int pos) {
                // A nonzero UserId marks a selectable row, either a person or, in hidden mode, a
                // leaf cost entry drawn with the department icon. Zero marks a department to drill
                // into.
                if (bean.UserId != 0) {
                    holder.setText(R.id.tv_name, bean.UserName);
                    holder.setText(R.id.tv_organizational_structure, bean.DepartmentName);
                    holder.setText(R.id.tv_account, bean.Account);
                    holder.setText(R.id.tv_phone, "");
                    if (isHidden.equals("true")) {
                        holder.setVisible(R.id.tv_head_name, View.GONE);
                        holder.setVisible(R.id.iv_head, View.VISIBLE);
                        holder.setImageRes(R.id.iv_head, R.drawable.wz_icon_dept);
                    } else {
                        holder.setText(R.id.tv_head_name, getHeadName(bean.UserName));
                        holder.setVisible(R.id.iv_head, View.GONE);
                        holder.setVisible(R.id.tv_head_name, View.VISIBLE);
                        // The avatar background cycles through ColorHeadPhotoUtils.userIcon by
                        // row: with, say, 5 colours, row 7 uses index 7 % 5 = 2.
                        holder.setBackground(R.id.tv_head_name, ColorHeadPhotoUtils.userIcon[pos % ColorHeadPhotoUtils.userIcon.length]);
                    }
                } else {
                    holder.setText(R.id.tv_name, bean.DepartmentName);
                    holder.setText(R.id.tv_account, "");
                    holder.setText(R.id.tv_organizational_structure, "部门");
                    holder.setText(R.id.tv_phone, "");
                    holder.setVisible(R.id.tv_head_name, View.GONE);
                    holder.setVisible(R.id.iv_head, View.VISIBLE);
                    holder.setImageRes(R.id.iv_head, R.drawable.wz_icon_dept);
                }
            }
        });
        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position runs one ahead of the list index, so position 1 reads element
                // 0.
                SelectUserBean bean = mCurrUserList.get(position - 1);
                if (bean.UserId != 0) {
                    // A selectable row is returned in a Bundle under EXTRA_RESULT_USER with
                    // RESULT_OK, and then the last activity is detached through AppManager.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(SelectUserActivity.EXTRA_RESULT_USER, bean);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    AppManager.getInstance().detachLastActivity();
                } else {
                    // A department row only adds a breadcrumb whose tag is its DepartmentID;
                    // clicking that breadcrumb later passes the id to refreshNode.
                    folderPath.addFolder(bean.DepartmentName, bean.DepartmentID);
                }
            }
        });
    }

    private void initRecycler() {
        // A one-column grid works as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        // Pull-to-refresh and load-more exist only in user mode. Cost-department lists arrive
        // whole, so both are turned off in hidden mode.
        if (!isHidden.equals("true")) {
            recyclerView.setRefreshProgressStyle(25);
            recyclerView.setLoadingMoreProgressStyle(25);
            recyclerView.setNoMore(false);
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    mIsRefresh = true;
                    mPageIndex = 0;
                    if (TextUtils.isEmpty(etSearch.getText().toString())) {
                        loadUser();
                    } else {
                        loadUserByKeyword();
                    }
                }

                @Override
                public void onLoadMore() {
                    // Keyword results are not paged, so while a search is showing, load-more just
                    // ends the spinner.
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        recyclerView.loadMoreComplete();
                        return;
                    }
                    // With mIsRefresh false, the next success appends its rows; mPageIndex already
                    // points at the next page.
                    mIsRefresh = false;
                    loadUser();
                }
            });
        } else {
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setLoadingMoreEnabled(false);
        }
    }

    @Override
    protected void initData() {
        loadUser();
    }

    /**
     * In user mode the request carries the current user id, the selected department and the paging
     * values. In hidden mode it sends the department id and the storehouse id as a string, so 12
     * becomes "12".
     */
    private void loadUser() {
        showLoading();
        if (!isHidden.equals("true")) {
            mPresenter.getUserList("9005", LocalManager.getInstance().getUserId(), 0, mDepartmentId, mPageIndex, mPageSize);
        } else {
            mPresenter.getCostDepartmentList(mDepartmentId,""+storeHouseID);
        }
    }

    private void loadUserByKeyword() {
        showLoading();
        mPresenter.getUserListByKeyword(etSearch.getText().toString().trim());
    }

    /**
     * The parameter shadows the field, hence the this. prefix. Paging resets so that the new
     * department replaces the list.
     */
    private void refreshNode(String mDepartmentId) {
        mPageIndex = 0;
        mIsRefresh = true;
        this.mDepartmentId = mDepartmentId;
        loadUser();
    }

    /**
     * Back first clears an active search, then walks up one breadcrumb level, and leaves the
     * screen only at the root.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            etSearch.setText("");
        } else if (folderPath.isRootFoder()) {
            super.onBackPressed();
        } else {
            folderPath.removeLastFolder();
        }
    }

    @Override
    public void onGetUserListSuccess(List<SelectUserBean> datas, boolean isSearch) {
        // Search results and refreshes replace the list; a load-more result is appended after the
        // current rows.
        if (isSearch) {
            mCurrUserList.clear();
        } else {
            if (mIsRefresh) {//加载还是刷新
                mCurrUserList.clear();
            }
        }
        // The index advances after every success: the first load of page 0 leaves it at 1, so the
        // next load-more asks for page 1.
        mPageIndex++;
        mCurrUserList.addAll(datas);
        // Both completion calls run because the same callback answers both refresh and load-more.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 通过userName获取截取头像的名字
     *
     * @param userName
     * @return 头像上显示的名字
     */
    private String getHeadName(String userName) {
        // Returns the first two characters, so "abc" gives "ab". A one-character name is returned
        // as is, and an empty or null name gives "".
        try {
            if (TextUtils.isEmpty(userName)) return "";

            if (userName.length() > 1) {
                return userName.substring(0, 2);
            } else return userName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 判断是否存在汉字
     *
     * @param name
     * @return
     */
    private boolean hasChineseChar(String name) {
        // Returns true when any character lies in the CJK range U+4E00 to U+9FA5; null gives
        // false.
        if (name == null) return false;
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(name);
        return m.find();
    }

    @Override
    public void onGetCostDepartmentListSuccess(List<CostDepartmentBean> datas) {
        // The whole list is replaced, and each cost entry is mapped into a SelectUserBean so the
        // same adapter can draw it.
        mCurrUserList.clear();
        for (int i = 0; i < datas.size(); i++) {
            SelectUserBean bean = new SelectUserBean();
            // IsLast is stored in UserId. A nonzero value makes the row selectable; zero makes it
            // a department that drills down by its CostCode.
            bean.UserId = datas.get(i).IsLast;
            bean.DepartmentID = datas.get(i).CostCode;
            if (bean.UserId != 0) {
                bean.UserName = datas.get(i).CostName;
                // For a leaf entry, OrganizationType fills the department-name slot shown under
                // the name.
                bean.DepartmentName = datas.get(i).OrganizationType;
                bean.Account = "";
            } else {
                bean.DepartmentName = datas.get(i).CostName;
            }
            mCurrUserList.add(bean);
        }
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        mAdapter.notifyDataSetChanged();
    }
}
