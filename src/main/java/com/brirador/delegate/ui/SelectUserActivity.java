/*
 * Lets the user browse an organization tree and pick one person, returning that UserBean as the
 * activity result. FolderPathView holds the breadcrumb path, each folder tagged with an
 * organization id, and loadData reads its last folder for the title. Tapping a department row
 * pushes a folder and loads its children and members, tapping a crumb reloads by that crumb's tag,
 * and back pops one crumb while more than two remain. mType picks the start: 1 begins at the
 * company root with tag -1, 2 at the organization passed in the extras. Every load lands in
 * mDepartmentList, which mixes DepartmentBean and UserBean rows.
 */
package com.brirador.delegate.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.DepartmentBean;
import com.brirador.delegate.bean.UserBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.FolderPathView;
import com.brirador.delegate.widget.XTextView;

import java.util.ArrayList;
import java.util.List;

public class SelectUserActivity extends BaseActivity implements SelectUserContract.View {

    /**
     * Start mode; 1 (default) begins at the root, 2 at the organization given by the two extras
     * below.
     */
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_ORGANIZATION_ID = "extra_organization_id";
    public static final String EXTRA_ORGANIZATION_NAME = "extra_organization_name";

    /**
     * Result key under which the chosen UserBean is stored as a Serializable.
     */
    public static final String EXTRA_RESULT_USER = "extra_result_user";

    @InjectPresenter
    private SelectUserPresenter mPresenter;

    /**
     * These three are assigned by SelectUserActivity_ViewBinding, which is why they are not
     * private.
     */
    CommonTitleView titleView;
    XRecyclerView recyclerView;
    FolderPathView fpvIndicator;

    private SimpleRecyclerAdapter<Object> mAdapter;
    /**
     * Holds both DepartmentBean and UserBean entries; convert and the click handler tell them
     * apart with instanceof.
     */
    private List<Object> mDepartmentList;

    private int mType = 1;

    /**
     * -1 is also the value loadData treats as "load the root" in mode 1.
     */
    private long mOrganizationId = -1;
    private String mOrganizationName = "";

    /**
     * Avatar background colors, picked by row position modulo the array length, so row 12 uses
     * index 2.
     */
    public static String[] mColorArr = new String[]{"#00A0E9", "#FF7016", "#4FBF9D", "#7AC647",
            "#EB6877", "#00C8E0", "#5E97F6", "#FF943D", "#78C06D", "#9A89B9"
    };

    @Override
    protected void initView() {
        setStatusBarDark(UIUtil.getColor(R.color.color_white));

        mType = getIntent().getIntExtra(EXTRA_TYPE, mType);

        fpvIndicator.setRootFolder("人员选择");

        switch (mType) {
            case 1:
                fpvIndicator.addRootFolderTag(-1L);
                fpvIndicator.addFolder("公司", -1L);
                break;
            case 2:
                // Without the id extra the value stays -1.
                mOrganizationId = getIntent().getLongExtra(EXTRA_ORGANIZATION_ID, mOrganizationId);
                mOrganizationName = getIntent().getStringExtra(EXTRA_ORGANIZATION_NAME);
                fpvIndicator.addRootFolderTag(-2L);
                fpvIndicator.addFolder(mOrganizationName, mOrganizationId);
                break;
        }

        fpvIndicator.setFolderItemClickListener(new FolderPathView.OnFolderItemClickListener() {
            @Override
            public void onFolderItemClick(int index, String folder, Object tag, boolean isLast) {
                showLoading();
                if (isLast) {
                    if (mType == 1) {
                        fpvIndicator.addFolder("公司", -1L);
                    } else if (mType == 2) {
                        fpvIndicator.addFolder(mOrganizationName, mOrganizationId);
                    }
                }
                // Folder tags are added as longs and come back boxed, so this cast unboxes them; a
                // tag of any other type would throw ClassCastException.
                long departmentId = (long) tag;
                loadData(departmentId);
            }
        });

        initXRecyclerView(recyclerView, 1, 1);
        initAdapter();
    }

    private void initAdapter() {

        mDepartmentList = new ArrayList<>();

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads whichever folder is currently last in the path.
                long departmentId = (long) fpvIndicator.getLastTag();
                loadData(departmentId);
            }

            @Override
            public void onLoadMore() {

            }
        });

        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<Object>(mContext, mDepartmentList, R.layout.adapter_select_user) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                XTextView tvUserIcon = (XTextView) holder.getView(R.id.tv_user_icon);
                // Every optional view is hidden first because holders are reused; each branch then
                // shows only what its row type needs.
                tvUserIcon.setVisibility(View.INVISIBLE);

                ImageView ivCompany = (ImageView) holder.getView(R.id.iv_company);
                ivCompany.setVisibility(View.INVISIBLE);

                ImageView ivArrow = (ImageView) holder.getView(R.id.iv_arrow);
                ivArrow.setVisibility(View.INVISIBLE);

                TextView tvMobile = (TextView) holder.getView(R.id.tv_mobile);
                tvMobile.setVisibility(View.INVISIBLE);

                if (item instanceof DepartmentBean) {
                    DepartmentBean departmentBean = (DepartmentBean) item;
                    holder.setText(R.id.tv_item_name, departmentBean.organizationName);
                    holder.setText(R.id.tv_item_type, getOrganizationType(departmentBean.organizationType));

                    ivCompany.setVisibility(View.VISIBLE);
                    ivCompany.setImageResource(getOrganizationRes(departmentBean.organizationType));

                    ivArrow.setVisibility(View.VISIBLE);
                } else if (item instanceof UserBean) {
                    UserBean userBean = (UserBean) item;
                    holder.setText(R.id.tv_item_name, userBean.userName);
                    holder.setText(R.id.tv_item_type, userBean.organizationName);

                    tvUserIcon.setVisibility(View.VISIBLE);
                    tvUserIcon.setText(getName(userBean.userName));
                    tvUserIcon.setBackgroundColor(Color.parseColor(mColorArr[position % mColorArr.length]));

                    tvMobile.setVisibility(View.VISIBLE);
                    tvMobile.setText(userBean.userTelephone);
                }
            }
        });

        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Click positions are one ahead of list indexes, so position 1 is
                // mDepartmentList.get(0).
                Object object = mDepartmentList.get(position - 1);

                if (object instanceof DepartmentBean) {
                    DepartmentBean departmentBean = (DepartmentBean) object;
                    // Pushing the folder before loadData makes it the last folder, so the title
                    // and mode 2's getLastTag both pick it up.
                    fpvIndicator.addFolder(departmentBean.organizationName, departmentBean.organizationId);
                    loadData(departmentBean.organizationId);
                } else if (object instanceof UserBean) {
                    UserBean userBean = (UserBean) object;

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(EXTRA_RESULT_USER, userBean);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);

                    // The result is set first, then the activity is detached through AppManager.
                    AppManager.getInstance().detachLastActivity();
                }
            }
        });
    }

    /**
     * Returns the last two characters of a name for the avatar; "Li" stays "Li", "Zhang Wei" gives
     * "ei", and null or empty gives "".
     */
    public static String getName(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (name.length() <= 2) {
                return name;
            }
            return name.substring(name.length() - 2, name.length());
        }
        return "";
    }

    /**
     * Maps the organization type code to its label; only 0, 1, 2 and 20 are known, and any other
     * code yields an empty label.
     */
    private String getOrganizationType(int type) {
        switch (type) {
            case 0:
                return "集团";
            case 1:
                return "公司";
            case 2:
                return "部门";
            case 20:
                return "虚拟组织";
        }
        return "";
    }

    /**
     * Types 0 and 1 share the company icon, 2 and 20 the department icon; unknown types return 0,
     * which is not a valid resource id.
     */
    private int getOrganizationRes(int type) {
        switch (type) {
            case 0:
            case 1:
                return R.drawable.wo_icon_company;
            case 2:
            case 20:
                return R.drawable.wo_icon_department;
        }
        return 0;
    }

    @Override
    protected void initData() {
        // -1 requests the root in mode 1; mode 2 ignores the argument.
        loadData(-1);
    }

    private void loadData(long departmentId) {
        titleView.setTitle(fpvIndicator.getLastFolder());

        showLoading();

        // Mode 1 chooses by the argument, root for -1; mode 2 always loads the last folder's tag,
        // whatever argument is passed.
        switch (mType) {
            case 1:
                if (departmentId == -1) {
                    mPresenter.loadRootDepartment();
                } else {
                    mPresenter.loadDepartment(departmentId);
                }
                break;
            case 2:
                mPresenter.loadDepartment((long) fpvIndicator.getLastTag());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_user;
    }

    @Override
    public void onLoadRootDepartmentSuccess(List<Object> departmentList) {
        // Replaces the contents in place because the adapter holds this same instance; both root
        // and department loads arrive here.
        mDepartmentList.clear();
        mDepartmentList.addAll(departmentList);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHttpFinish() {
        recyclerView.refreshComplete();
    }

    @Override
    public void onBackPressed() {
        // Pops one breadcrumb while more than two remain; at two or fewer, back leaves the screen
        // as usual.
        if (fpvIndicator.getFolderSize() > 2) {
            fpvIndicator.removeLastFolder();
        } else {
            super.onBackPressed();
        }
    }
}
