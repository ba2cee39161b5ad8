/*
 * Lets the user pick one piece of equipment, or one build record when the type extra is 2, either
 * by walking a category tree or by scanning a QR code. Each category level is a new instance of
 * this same activity, started for result. A leaf pick or an accepted scan sets RESULT_OK with the
 * chosen bean and finishes. Every parent level then forwards that result and finishes too, so the
 * whole stack unwinds to the first caller. runGetData picks one of four requests from the mode and
 * the parent id, and onHttpSuccess refills the list that the active adapter shows.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.BuildFilterBean;
import com.brirador.wygljava.agent.data.bean.service.EquipFilterBean;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;
import com.xkw.saoma.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务报修 选择设备
 */
public class SelectEquipActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call,
     * so initView must run after it.
     */
    HomeTitleBar titleBar;
    TextView tvSearch;
    SearchView searchView;
    ListView listView;
    TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_equip);
        ButterKnife.bind(this);
        // Any value other than 2, including a missing extra that defaults to 1, runs in equipment
        // mode.
        mType = getIntent().getIntExtra(EXTRA_TYPE, 1);

        // Only the bean for the current mode is read and the other stays null; getEquipList reads
        // mFilterBean and getBuildList reads mBuildFilterBean.
        if (mType == 2){
            mBuildFilterBean = (BuildFilterBean) getIntent().getSerializableExtra(EXTRA_PARAM);
        }else {
            mFilterBean = (EquipFilterBean) getIntent().getSerializableExtra(EXTRA_PARAM);
        }

        // A missing parent id defaults to 0, which runGetData treats as non-negative, so the
        // category list under 0 is requested; -1 requests the item list instead.
        mParentId = getIntent().getLongExtra(EXTRA_PARENT_ID, 0);
        initView();
        // One adapter is created, matching mType, before the first request is sent.
        if (mType == 2){
            initBuildAdapter();
        }else {
            initAdapter();
        }

        runGetData(mParentId);
    }

    /**
     * EXTRA_SELECT_SUCCESS carries an EquipFilterBean and EXTRA_SELECT_SUCCESS_BUILD carries a
     * BuildFilterBean, so callers must read the key that matches the kind of bean chosen.
     */
    public static final String EXTRA_PARAM = "extra_param";
    public static final String EXTRA_PARENT_ID = "extra_parent_id";
    /**
     * The two request codes must differ, because onActivityResult tells scanner results from
     * nested-level results only by the code.
     */
    public static final int RESULT_SCAN_QR_CODE = 1000;
    private static final int RESULT_SELECT_EQUIP = 100;
    public static final String EXTRA_SELECT_SUCCESS = "extra_select_success";
    public static final String EXTRA_SELECT_SUCCESS_BUILD = "extra_select_success_build";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_TYPE = "extra_type";//1设备 2Build


    private int mType = 1;//1设备 2Build
    private long mParentId;
    /**
     * Search text used by getEquipList and getBuildList; an empty value means the request filters
     * by the current category instead of by keyword.
     */
    private String mKeywords = "";
    private List<EquipFilterBean> mEquipTypeList = new ArrayList<>();
    private List<BuildFilterBean> mBuildTypeList = new ArrayList<>();

    private EquipFilterBean mFilterBean;
    private BuildFilterBean mBuildFilterBean;
    private String mTitle = "";

    private void initView() {
        // The same title is passed down to every nested level, so all levels show the caller's
        // title.
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        titleBar.setCenterTitle(mTitle);
        titleBar.setRightBtnTextXZ("扫一扫");
        titleBar.setRightBtnVisibleXZ(View.VISIBLE);

        titleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                // The scanner's reply comes back to onActivityResult under RESULT_SCAN_QR_CODE.
                startActivityForResult(new Intent(mContext, MipcaActivityCapture.class),
                        RESULT_SCAN_QR_CODE);
            }
        });

        searchView.setHint("搜索设备名称、安装位置");
        listView.setEmptyView(tvEmpty);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing does not start a search; only clearing the box resets mKeywords and
                // reloads the current level with mParentId. A keyword search is run by
                // onViewClicked.
                if (TextUtils.isEmpty(s)){
                    mKeywords = "";
                    runGetData(mParentId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private SimpleListAdapter<EquipFilterBean> mAdapter;
    private void initAdapter() {
        // The adapter is built on mEquipTypeList, so onHttpSuccess refills that same list object
        // instead of assigning a new one.
        listView.setAdapter(mAdapter = new SimpleListAdapter<EquipFilterBean>(mContext, mEquipTypeList, R.layout.adapter_select_equip) {
            @Override
            public void convert(ViewHolder holder, EquipFilterBean item, int position) {
                // A positive ClassID marks a category row, which shows only the class name; zero
                // or less marks an equipment row with name, code and location.
                if (item.ClassID > 0) {
                    holder.setVisible(R.id.rl_equip_info, View.GONE);
                    holder.setVisible(R.id.tv_equip_type_name, View.VISIBLE);
                    holder.setText(R.id.tv_equip_type_name, item.ClassName);
                } else {
                    holder.setVisible(R.id.rl_equip_info, View.VISIBLE);
                    holder.setVisible(R.id.tv_equip_type_name, View.GONE);
                    holder.setText(R.id.tv_equip_name, item.EquipName);
                    holder.setText(R.id.tv_equip_code, item.EquipCode);
                    holder.setText(R.id.tv_equip_location, item.Location);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position indexes the list directly, with no header offset.
                EquipFilterBean equip = mEquipTypeList.get(position);

                if (equip.ClassID > 0) {
                    // 分类项：进入下一级
                    Intent intent = new Intent(mContext, SelectEquipActivity.class);
                    Bundle bundle = new Bundle();
                    // The clicked category becomes the child level's filter bean, so this level's
                    // HouseId is copied onto it to carry the house down a level.
                    equip.HouseId = mFilterBean.HouseId;
                    bundle.putSerializable(SelectEquipActivity.EXTRA_PARAM, equip);
                    intent.putExtras(bundle);
                    // A category with subcategories passes its own ClassID. For example, ClassID
                    // 12 with LowerLevelCount 3 makes the child request categories under 12. With
                    // LowerLevelCount 0 it passes -1, so the child calls getEquipList with an
                    // empty keyword and lists the equipment of class 12, taken from its filter
                    // bean.
                    intent.putExtra(SelectEquipActivity.EXTRA_PARENT_ID, equip.LowerLevelCount > 0 ? equip.ClassID:-1);
                    intent.putExtra(SelectEquipActivity.EXTRA_TITLE, mTitle);
                    intent.putExtra(SelectEquipActivity.EXTRA_TYPE, 1);
                    startActivityForResult(intent, RESULT_SELECT_EQUIP);

                } else {
                    // A non-category row is a final choice and ends this level.
                    selectSuccess(equip);
                }
            }
        });
    }


    private SimpleListAdapter<BuildFilterBean> mBuildAdapter;
    private void initBuildAdapter() {
        // Same layout and row rules as the equipment adapter, but build rows set only name and
        // code.
        listView.setAdapter(mBuildAdapter = new SimpleListAdapter<BuildFilterBean>(mContext, mBuildTypeList, R.layout.adapter_select_equip) {
            @Override
            public void convert(ViewHolder holder, BuildFilterBean item, int position) {
                if (item.ClassID > 0) {
                    holder.setVisible(R.id.rl_equip_info, View.GONE);
                    holder.setVisible(R.id.tv_equip_type_name, View.VISIBLE);
                    holder.setText(R.id.tv_equip_type_name, item.ClassName);
                } else {
                    holder.setVisible(R.id.rl_equip_info, View.VISIBLE);
                    holder.setVisible(R.id.tv_equip_type_name, View.GONE);
                    holder.setText(R.id.tv_equip_name, item.BuildName);
                    holder.setText(R.id.tv_equip_code, item.BuildCode);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BuildFilterBean equip = mBuildTypeList.get(position);

                if (equip.ClassID > 0) {
                    // 分类项：进入下一级
                    Intent intent = new Intent(mContext, SelectEquipActivity.class);
                    Bundle bundle = new Bundle();
                    // As in the equipment branch, the child inherits this level's HouseId, and the
                    // type extra is fixed to 2 so the child stays in build mode.
                    equip.HouseId = mBuildFilterBean.HouseId;
                    bundle.putSerializable(SelectEquipActivity.EXTRA_PARAM, equip);
                    intent.putExtras(bundle);
                    intent.putExtra(SelectEquipActivity.EXTRA_PARENT_ID, equip.LowerLevelCount > 0 ? equip.ClassID:-1);
                    intent.putExtra(SelectEquipActivity.EXTRA_TITLE, mTitle);
                    intent.putExtra(SelectEquipActivity.EXTRA_TYPE, 2);
                    startActivityForResult(intent, RESULT_SELECT_EQUIP);

                } else {
                    selectSuccess(equip);
                }
            }
        });
    }

    /**
     * A parent level that gets this result under RESULT_SELECT_EQUIP passes the same Intent
     * further up.
     */
    private void selectSuccess(EquipFilterBean bean) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_SELECT_SUCCESS, bean);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);

        Toast.makeText(mContext, "选择成功", Toast.LENGTH_SHORT).show();

        finish();
    }

    /**
     * Build counterpart of the method above, keyed by EXTRA_SELECT_SUCCESS_BUILD.
     */
    private void selectSuccess(BuildFilterBean bean) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_SELECT_SUCCESS_BUILD, bean);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        Toast.makeText(mContext, "选择成功", Toast.LENGTH_SHORT).show();
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESULT_SELECT_EQUIP:
                // Only a successful child result unwinds this level; a cancelled child leaves the
                // user here to pick again.
                if (resultCode == RESULT_OK){
                    // The child's Intent is forwarded unchanged, so the chosen bean reaches the
                    // first caller under its original key.
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case RESULT_SCAN_QR_CODE:
                if (resultCode == RESULT_OK){
                    String result = data.getStringExtra("result");
                    if(!TextUtils.isEmpty(result)){
                        // The scanned text must split on "∝" into exactly five fields; any other
                        // count falls through to the not-equipment toast.
                        String[] split = result.split("∝");
                        if(split.length == 5){
                            try {

                            // A first field of "@3" is read as a build code whatever mType is:
                            // field 1 is the id, field 3 the code and field 4 the name, and field
                            // 2 is not read.
                            if (split[0].equals("@3")){
                                BuildFilterBean buildFilterBean = new BuildFilterBean();
                                buildFilterBean.BuildID = Long.valueOf(split[1]);
                                buildFilterBean.BuildCode = split[3];
                                buildFilterBean.BuildName = split[4];

                                selectSuccess(buildFilterBean);
                                // The return skips the toast below, which runs for every scan that
                                // is not accepted.
                                return;
                            }else {
                                // Otherwise field 0 is the equipment id and field 4 a type, and
                                // only type 2 is accepted, with the code from field 2 and the name
                                // from field 3. For example, "5∝x∝E01∝Pump∝2" gives id 5, code E01
                                // and name Pump, while the same text ending in 1 shows the toast.
                                long equipId = Long.valueOf(split[0]);
                                int type = Integer.valueOf(split[4]);
                                if (type == 2) {
                                    EquipFilterBean equipFilterBean = new EquipFilterBean();
                                    equipFilterBean.EquipID = equipId;
                                    equipFilterBean.EquipCode = split[2];
                                    equipFilterBean.EquipName = split[3];

                                    selectSuccess(equipFilterBean);
                                    return;
                                }
                            }

                            } catch (NumberFormatException e) {
                                // A non-numeric id or type is shown as a non-equipment code below.
                            }
                        }
                    }

                    // Reached when the result is empty, the field count is not five, an id or type
                    // does not parse, or the type is not 2.
                    Toast.makeText(mContext,"非设备二维码",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * A negative parentId lists items, filtered by class or by keyword; zero or more lists the
     * subcategories of parentId.
     */
    private void runGetData(long parentId) {
        if (mType == 2){
            if (parentId < 0) {
                getBuildList();
            } else {
                getBuildTypeList(parentId);
            }
        }else {
            if (parentId < 0) {
                getEquipList();
            } else {
                getEquipTypeList(parentId);
            }
        }

    }

    //204003 获取下级设备分类
    private void getEquipTypeList(long parentId) {
        // Any open dialog is dismissed before the loading message is shown, and onHttpFinish
        // dismisses it again when the request ends.
        dialogDismiss();
        showLoadingMessage();

        BaseRequestBean<EquipFilterBean> requestBean = new BaseRequestBean<>();
        EquipFilterBean filterBean = new EquipFilterBean();
        requestBean.t = filterBean;
        requestBean.Data = filterBean.getEquipTypeList(parentId);

        mHttpTask.doRequest(requestBean);
    }

    //204004 获取根据关键字查询设备列表
    private void getEquipList() {
        dialogDismiss();
        showLoadingMessage();
        BaseRequestBean<EquipFilterBean> requestBean = new BaseRequestBean<>();
        EquipFilterBean filterBean = new EquipFilterBean();
        requestBean.t = filterBean;
        // With no keyword, the list is limited to the current category's ClassID; with a keyword,
        // 0 is sent in place of the class id, together with the same HouseId.
        requestBean.Data = filterBean.getEquipList(TextUtils.isEmpty(mKeywords) ?mFilterBean.ClassID:0, mFilterBean.HouseId, mKeywords);

        mHttpTask.doRequest(requestBean);
    }

    //Build204003
    private void getBuildTypeList(long parentId) {
        dialogDismiss();
        showLoadingMessage();

        BaseRequestBean<BuildFilterBean> requestBean = new BaseRequestBean<>();
        BuildFilterBean filterBean = new BuildFilterBean();
        requestBean.t = filterBean;
        requestBean.Data = filterBean.getBuildTypeList(parentId);

        mHttpTask.doRequest(requestBean);
    }

    //Build204004
    private void getBuildList() {
        dialogDismiss();
        showLoadingMessage();
        BaseRequestBean<BuildFilterBean> requestBean = new BaseRequestBean<>();
        BuildFilterBean filterBean = new BuildFilterBean();
        requestBean.t = filterBean;
        // Same keyword and class rule as getEquipList, applied to the build filter bean.
        requestBean.Data = filterBean.getBuildList(TextUtils.isEmpty(mKeywords) ?mBuildFilterBean.ClassID:0, mBuildFilterBean.HouseId, mKeywords);

        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData res, String actionName) {
        super.onHttpSuccess(res, actionName);
        // Actions are matched by name, and each branch clears the list before adding the new
        // records, so a level shows only the latest response.
        if (actionName.equals("204003")) {//获取下级设备分类
            mEquipTypeList.clear();
            mEquipTypeList.addAll(res.records);
            mAdapter.notifyDataSetChanged();
        } else if (actionName.equals("204004")) {//获取根据关键字查询设备列表
            mEquipTypeList.clear();
            mEquipTypeList.addAll(res.records);
            mAdapter.notifyDataSetChanged();
        } else if (actionName.equals("Build204003")) {
            mBuildTypeList.clear();
            mBuildTypeList.addAll(res.records);
            mBuildAdapter.notifyDataSetChanged();
        } else if (actionName.equals("Build204004")) {
            mBuildTypeList.clear();
            mBuildTypeList.addAll(res.records);
            mBuildAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Closes the loading dialog opened by each request method; onHttpSuccess does not close
        // it.
        dialogDismiss();
    }

    public void onViewClicked() {
        // The trimmed text replaces mKeywords, and -1 forces the item-list request whatever
        // mParentId is. Empty text lists the current class instead.
        mKeywords = searchView.getText().toString().trim();
        runGetData(-1);
    }
}
