/*
 * Shows the user's commonly used contacts and lets the user pick one from that list, a search
 * screen, a company-wide picker, or a picker limited to the current user's own organization.
 * Loading goes through the injected presenter, which answers through the View callbacks.
 * onLoadUserInfoSuccess is the second half of the department path: it opens the picker only after
 * the current user's organization is known. Every path ends in setSelectUserResult, which records
 * the pick as a common-use user and returns it to the caller under EXTRA_RESULT_USER with
 * RESULT_OK.
 */
package com.brirador.delegate.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.UserBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.ListViewOnScrollView;
import com.brirador.delegate.widget.XTextView;

import java.util.ArrayList;
import java.util.List;

public class AddressBookActivity extends BaseActivity implements AddressBookContract.View {

    /**
     * 搜索
     */
    private static final int RESULT_SEARCH_SUCCESS = 1011;
    /**
     * 选择用户
     */
    private static final int RESULT_SELECT_USER_SUCCESS = 1012;
    /**
     * 选择部门
     */
    private static final int RESULT_SELECT_DEPARTMENT_USER_SUCCESS = 1013;

    /**
     * Key under which child pickers return the chosen UserBean, and under which this screen
     * returns it to its own caller.
     */
    public static final String EXTRA_RESULT_USER = "extra_result_user";

    @InjectPresenter
    private AddressBookPresenter mPresenter;

    /**
     * These view fields are package-private rather than private so the binding class in the same
     * package can assign them and clear them.
     */
    CommonTitleView titleView;
    LinearLayout llSearch;
    RelativeLayout rlCompany;
    RelativeLayout rlDepartment;
    ListViewOnScrollView listView;
    TextView tvEmpty;

    private SimpleListAdapter<UserBean> mAdapter;
    /**
     * This is the same list object the adapter renders, so it must be changed in place and never
     * reassigned.
     */
    private List<UserBean> mUserList;

    @Override
    protected void initView() {
        setStatusBarDark(UIUtil.getColor(R.color.color_white));

        initAdapter();
    }

    private void initAdapter() {
        listView.setEmptyView(tvEmpty);
        // The list is created inline and kept in mUserList, so the adapter and the click handler
        // index the same data.
        mAdapter = new SimpleListAdapter<UserBean>(mContext, mUserList = new ArrayList<>(), R.layout.adapter_select_user) {
            @Override
            public void convert(ViewHolder holder, UserBean bean, int position) {
                XTextView nameView = (XTextView) holder.getView(R.id.tv_user_icon);
                // Every optional part of the row is hidden first, and only the name badge and
                // phone are shown again below, so the company icon and arrow stay hidden on this
                // screen.
                nameView.setVisibility(View.INVISIBLE);
                ((ImageView) holder.getView(R.id.iv_company)).setVisibility(View.INVISIBLE);
                ((ImageView) holder.getView(R.id.iv_arrow)).setVisibility(View.INVISIBLE);
                TextView mobileView = (TextView) holder.getView(R.id.tv_mobile);
                mobileView.setVisibility(View.INVISIBLE);
                holder.setText(R.id.tv_item_name, bean.userName);
                holder.setText(R.id.tv_item_type, bean.organizationName);

                nameView.setVisibility(View.VISIBLE);
                nameView.setText(SelectUserActivity.getName(bean.userName));
                // The badge color cycles by row position; with a five-color array, row 7 would use
                // index 7 % 5 = 2.
                nameView.setBackgroundColor(Color.parseColor(SelectUserActivity.mColorArr[position % SelectUserActivity.mColorArr.length]));

                mobileView.setVisibility(View.VISIBLE);
                mobileView.setText(bean.userTelephone);
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mUserList directly, which matches the adapter's ordering.
                UserBean bean = mUserList.get(position);
                setSelectUserResult(bean);
            }
        });
    }

    @Override
    protected void initData() {
        loadCommonUseUser();
    }

    private void loadCommonUseUser() {
        showLoading();
        mPresenter.loadCommonUseUser();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_book;
    }

    /**
     * Called from the bound click listeners. Search and company open pickers at once, while
     * department first fetches the current user through the presenter and opens the picker later
     * in onLoadUserInfoSuccess.
     */
    public void onViewClicked(View view) {
        Intent intent;
        int id = view.getId();
        if (id == R.id.ll_search) {
            intent = new Intent(mContext, SearchActivity.class);
            intent.putExtra("extra_search_type", 2);
            startActivityForResult(intent, RESULT_SEARCH_SUCCESS);
        } else if (id == R.id.rl_company) {
            intent = new Intent(mContext, SelectUserActivity.class);
            intent.putExtra("extra_type", 1);
            startActivityForResult(intent, RESULT_SELECT_USER_SUCCESS);
        } else if (id == R.id.rl_department) {
            // Loading is shown here and closed by the presenter's callbacks on both success and
            // failure.
            showLoading();
            mPresenter.loadUserInfo(LocalManager.getInstance().getWoUserId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three request codes are handled the same way: the child is expected to put the
        // chosen UserBean under EXTRA_RESULT_USER. Any result other than RESULT_OK is ignored and
        // this screen stays open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_SEARCH_SUCCESS:
                case RESULT_SELECT_USER_SUCCESS:
                case RESULT_SELECT_DEPARTMENT_USER_SUCCESS:
                    UserBean bean = (UserBean) data.getSerializableExtra(EXTRA_RESULT_USER);
                    setSelectUserResult(bean);
                    break;
            }
        }
    }

    private void setSelectUserResult(UserBean bean) {
        // The common-use record is saved asynchronously and its outcome is not awaited, so the
        // result is set either way.
        mPresenter.updateCommonUseUser(bean);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_RESULT_USER, bean);
        intent.putExtras(bundle);

        setResult(Activity.RESULT_OK, intent);
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onLoadCommonUseUserSuccess(List<UserBean> result) {
        // Cleared and refilled in place because the adapter holds this exact list reference.
        mUserList.clear();
        mUserList.addAll(result);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadUserInfoSuccess(UserBean bean) {
        // Opens the picker in mode 2, limited to the fetched user's organization. Its result comes
        // back under RESULT_SELECT_USER_SUCCESS and is handled like the other pickers.
        Intent intent = new Intent(mContext, SelectUserActivity.class);
        intent.putExtra("extra_type", 2);
        intent.putExtra("extra_organization_id", bean.organizationId);
        intent.putExtra("extra_organization_name", bean.organizationName);
        startActivityForResult(intent, RESULT_SELECT_USER_SUCCESS);
    }
}
