/*
 * Lets the user walk down a department hierarchy and return one chosen department to the caller as
 * an activity result. Tapping a row selects it and requests the department list for its id; only
 * when that list comes back non-empty does the adapter's path grow or shrink and the breadcrumb
 * row of TextViews get rebuilt to match. Tapping a breadcrumb or the root label reloads an
 * ancestor's list, and the pending pops are applied only when that reload succeeds. A keyword
 * search filters the loaded level into a separate list shown through a fresh adapter that keeps
 * the path.
 */
package com.brirador.rcwz.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brirador.rcwz.R;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.bean.SelectUserBean;
import com.brirador.rcwz.global.AppManager;
import com.brirador.rcwz.global.LocalManager;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.utils.ToastUtil;
import com.brirador.rcwz.widget.CommonTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DepartmentSelectActivity extends BaseActivity implements DepartmentSelectContract.View {

    @BindView(R.id.title_view)
    CommonTitleView titleView;//顶部标题栏
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.structure0)
    TextView structure0;
    @BindView(R.id.structure_lay)
    LinearLayout structureLay;
    @BindView(R.id.navigationScroll)
    HorizontalScrollView navigationScroll;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.txvNoDepartment)
    TextView txvNoDepartment;

    // bundle返回数据的key
    public static final String EXTRA_RESULT_DEPARTMENT = "extra_result_department";

    /**
     * An empty id stands for the top level; initData loads it first.
     */
    private String mDepartmentId = "";

    /**
     * mIsRefresh stays true and mPageIndex stays 0 here, so each successful load replaces the
     * current level with its first page of at most 50 departments.
     */
    private boolean mIsRefresh = true;
    private int mPageIndex = 0;
    private int mPageSize = 50;  // 请求的pageSize

    @InjectPresenter
    private DepartmentSelectPresenter mPresenter;

    /**
     * Departments of the level currently loaded; the adapter on screen wraps this same list except
     * while search results are shown.
     */
    private List<SelectUserBean> mData;
    /**
     * Reused for every search; it is cleared and refilled on each Enter.
     */
    private List<SelectUserBean> mSearchData = new ArrayList<>();


    private DepartmentAdapter mAdapter;

    /**
     * Breadcrumb views added after the root label, one per path entry once bindNavigationBar has
     * run.
     */
    private List<TextView> lstStructure = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.wz_a_department_select;
    }

    @Override
    protected void initView() {
        titleView.setTitle("选择费用承担部门")
                .setTitleColor(R.color.wz_color_66645D)
                .setTitleSize(15)
                .setRightText("确定")
                .setRightTextDrawable(null, null)
                .setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter keeps at most one choice, since selecting clears the
                        // previous one, so only the first element matters.
                        List<SelectUserBean> choices = mAdapter.getSelected();
                        if (choices.isEmpty()) {
                            ToastUtil.show("没有选中项!", 0);
                        } else {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(EXTRA_RESULT_DEPARTMENT, (Serializable) choices.get(0));
                            intent.putExtras(bundle);
                            setResult(Activity.RESULT_OK, intent);
                            AppManager.getInstance().detachLastActivity();
                        }

                    }
                });

        // The adapter must exist before initEvent, whose listeners read mAdapter's path.
        initRecycler();
        initEvent();
    }

    private void initEvent() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 回车键抬起时按关键字过滤
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    mSearchData.clear();
                    for (SelectUserBean bean : mData) {
                        // Only the loaded level is searched; an empty or blank keyword matches
                        // every department, since contains("") is true.
                        if (bean.DepartmentName.contains(getKeyword())) {
                            mSearchData.add(bean);
                        }
                    }
                    // A fresh adapter starts with no choice and no click position, and keeps the
                    // current path.
                    List<SelectUserBean> path = mAdapter.getPath();
                    mAdapter = new DepartmentAdapter(DepartmentSelectActivity.this, mSearchData);
                    mAdapter.getPath().addAll(path);
                    listView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
                // Returning false leaves the key event to the EditText's normal handling.
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box restores the full list with a fresh adapter, so any selection
                // is reset while the path is kept.
                if (TextUtils.isEmpty(s)) {
                    List<SelectUserBean> path = mAdapter.getPath();
                    mAdapter = new DepartmentAdapter(DepartmentSelectActivity.this, mData);
                    mAdapter.getPath().addAll(path);
                    listView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        structure0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popping the whole path makes backPath reload the top level with an empty id; the
                // path is emptied once that reload returns departments.
                mAdapter.backPath(mAdapter.getPath().size());
            }
        });
    }

    @Override
    protected void initData() {
        loadDepartmentData(mDepartmentId);
    }


    /**
     * The parameter shadows the field, so each caller chooses which level to load.
     */
    private void loadDepartmentData(String mDepartmentId) {
        mPresenter.getDepartmentList("900501"
                , LocalManager.getInstance().getUserId()
                , 2
                , mDepartmentId
                , mPageIndex
                , mPageSize);
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        mAdapter = new DepartmentAdapter( DepartmentSelectActivity.this,mData);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onGetDepartmentListSuccess(List<SelectUserBean> departmentList) {
        // An empty reply changes nothing: path, list and breadcrumbs stay, so tapping a department
        // that has nothing under it only selects it.
        if(departmentList.size()>0) {
            // Runs before mData is cleared, because addPath reads the clicked department from the
            // adapter's current list by position.
            mAdapter.addPath(mAdapter.getClickPosition());
            if (mIsRefresh) {
                mData.clear();
            }
            mData.addAll(departmentList);
            mAdapter.notifyDataSetChanged();
            // While search results are shown the adapter wraps mSearchData, so it is swapped for
            // one over mData with the path carried across; the new adapter starts with no choice.
            if (mAdapter.list != mData) {
                List<SelectUserBean> path = mAdapter.getPath();
                mAdapter = new DepartmentAdapter(DepartmentSelectActivity.this, mData);
                mAdapter.getPath().addAll(path);
                listView.setAdapter(mAdapter);
            }
            bindNavigationBar();
        }
    }

    private void  bindNavigationBar(){
        // A row tap resets the pending pop count and backPath clears the click position, so one
        // load either pushes one entry or pops one or more; growing therefore needs just one new
        // crumb, while shrinking may remove several.
        if(mAdapter.getPath().size() < lstStructure.size()){
            backToPre();
        }else if(mAdapter.getPath().size() > lstStructure.size()){
            goToNext();
        }
    }
    private void backToPre() {
        // Example: with five crumbs and a path of two, three crumbs are removed from the end, and
        // the crumb left last is recolored after each removal.
        int count = lstStructure.size() - mAdapter.getPath().size();
        for (int i = 0; i < count; i++) {
            structureLay.removeView(lstStructure.get(lstStructure.size()-1));
            lstStructure.remove(lstStructure.size()-1);
            if (!lstStructure.isEmpty()) {
                lstStructure.get(lstStructure.size() - 1).setTextColor(android.graphics.Color.parseColor("#888888"));
            }
        }
    }

    private void goToNext(){
        final TextView structureX = new TextView(this);
        lstStructure.add(structureX);
        if (lstStructure.size() >= 2) {
            lstStructure.get(lstStructure.size() - 2).setTextColor(getResources().getColor(R.color.wz_color_gray_3));
        }
        structureX.setTextColor(getResources().getColor(R.color.wz_color_gray_3));
                structureX.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        structureX.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The new crumb shows the department just pushed onto the path.
        structureX.setText(mAdapter.getPath().get(mAdapter.getPath().size()-1).DepartmentName);
        structureX.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wz_ic_right,0,0,0);
        params.setMargins(0, 0, dp2px(this, 10), 0);
                structureX.setCompoundDrawablePadding(dp2px(this, 10));
        structureX.setLayoutParams(params);
        // The tag is the crumb's index, which matches the index of its department in the path.
        structureX.setTag(lstStructure.size()-1);
        structureX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int nextTime = (int) structureX.getTag();
                // Counts path entries after this crumb: with three crumbs, tapping index 0 gives
                // 2, so backPath reloads the first department's list and pops two entries once it
                // succeeds; tapping the last crumb gives 0 and does nothing.
                int size = lstStructure.size() - nextTime - 1;
                if(size > 0){
                    mAdapter.backPath(size);
                }
            }
        });
        structureLay.addView(structureX);
        // Scrolling after a short delay gives the new crumb time to be laid out, so fullScroll can
        // reach the new end of the row.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigationScroll.fullScroll(View.FOCUS_RIGHT);
            }
        }, 200);
    }

    /**
     * Also used to post the breadcrumb scroll; messages with what 1 or -1 show their Summary
     * string as a toast, and 0 is ignored.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case -1:
                case 1:
                    ToastUtil.show(msg.getData().getString("Summary"), 500);
                    break;
            }
        }
    };

    public static final int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, which is 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public String getKeyword() {
        // Trimmed, so leading or trailing spaces do not change the search.
        return etSearch.getText().toString().trim();
    }

    /**
     * Shows one level of departments with a checkbox each, and keeps the single choice, the
     * drill-down path and the pop or push that the next successful load applies.
     */
    public class DepartmentAdapter extends ArrayAdapter<SelectUserBean> {
        private LayoutInflater INFLATER;

        /**
         * The same list object the adapter was built with; the activity compares it with mData to
         * tell whether search results are on screen.
         */
        private List<SelectUserBean> list;

        private List<SelectUserBean> lstChoice = new ArrayList<>();

        /**
         * Departments drilled into, from the top level down; its size decides how many breadcrumbs
         * are shown.
         */
        private List<SelectUserBean> lstPath = new ArrayList<>();

        /**
         * Row tapped for drill-down, or -1 when the next successful load should push nothing.
         */
        private int clickPosition = -1;

        /**
         * Path entries to pop on the next successful load; backPath sets it and a row tap resets
         * it.
         */
        private int backCount = 0;


        public DepartmentAdapter(Context context, List<SelectUserBean> data) {
            // Resource 0 is never inflated, because getView inflates its own row layout.
            super(context, 0, data);
            INFLATER = LayoutInflater.from(context);
            list = data;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final SelectUserBean item = getItem(position);
            final ViewHolder holder;

            if (convertView == null) {
                convertView = INFLATER.inflate(R.layout.wz_adapter_select_department,
                        parent, false);
                holder = new ViewHolder();

                // The holder is stored under a resource-id key, as keyed tags require.
                convertView.setTag(R.layout.wz_adapter_select_department, holder);

                holder.rllItem = convertView.findViewById(R.id.rllItem);
                holder.lnlCheck = convertView.findViewById(R.id.lnlCheck);
                holder.checkBox = convertView.findViewById(R.id.check_box);
                holder.txvName = convertView.findViewById(R.id.txvName);

            } else {
                holder = (ViewHolder) convertView.getTag(R.layout.wz_adapter_select_department);
            }

            holder.checkBox.setChecked(lstChoice.contains(item));
            holder.txvName.setText(item.DepartmentName);

            // Listeners are set again on each bind, because a recycled row would otherwise act on
            // the item it showed before.
            holder.lnlCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearChoice();
                    lstChoice.add(item);
                    notifyDataSetChanged();
                }
            });

            holder.rllItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // A row tap cancels any pending pop, selects the row through its check area and
                   // requests its list; the push happens only if that request returns departments.
                   clickPosition = position;
                   backCount = 0;
                   holder.lnlCheck.performClick();
                    loadDepartmentData(item.DepartmentID);
                }
            });

            return convertView;
        }

        private class ViewHolder {
            public RelativeLayout rllItem;
            public LinearLayout lnlCheck;
            public CheckBox checkBox;
            public TextView txvName;
        }

        private void clearChoice() {
            lstChoice.clear();
        }

        /**
         * 获取选中项
         */
        private List<SelectUserBean> getSelected() {
            return lstChoice;
        }

        public void backPath(int num){
            clearClickPosition();
            // Asking to pop more entries than the path holds pops nothing, but the current level
            // is still reloaded.
            // The path is shortened only when the reload brings departments, in addPath.
            backCount = num <= lstPath.size() ? num : 0;
            // Example: with path [A, B, C], num 2 gives size 1, so A's list loads; num 3 gives
            // size 0 and the empty id of the top level.
            int size = lstPath.size() - backCount;
            String id = "";
            if (size > 0) {
                id = lstPath.get(size - 1).DepartmentID;
            }
                loadDepartmentData(id);
        }

        public void addPath(int i){
            // Pops come first, so a reload started by backPath shortens the path; the count is
            // used up here.
            for (; backCount > 0; backCount--) lstPath.remove(lstPath.size() - 1);
            if(i>=0){
                // Reads this adapter's own list, so a drill-down from search results pushes the
                // searched department.
                lstPath.add(list.get(i));
            }
            clearClickPosition();
        }

        public int getClickPosition() {
            return clickPosition;
        }

        public void  clearClickPosition(){
            clickPosition = -1;
        }

        private List<SelectUserBean> getPath() {
            return lstPath;
        }
    }

}
