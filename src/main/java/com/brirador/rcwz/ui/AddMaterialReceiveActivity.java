/*
 * Builds a material requisition form. The user picks an outbound warehouse, a cost-bearing
 * department and materials from stock, sets a quantity and a usage for each material, then submits
 * through AddMaterialReceivePresenter. Picker screens open with startActivityForResult, and
 * onActivityResult merges their answers. mCheckList holds the chosen rows; the adapter, the
 * quantity steppers, updateMenuStatus and save all read from it. When a MaterialReceiveBean
 * arrives under the "bean" extra, its header fields are copied in and its rows are fetched,
 * returning through onGetMaterialReceiveSuccess.
 */
package com.brirador.rcwz.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.brirador.rcwz.R;
import com.brirador.rcwz.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.ViewHolder;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.bean.DataDictionaryBean;
import com.brirador.rcwz.bean.MaterialApplyBean;
import com.brirador.rcwz.bean.MaterialDetailBean;
import com.brirador.rcwz.bean.MaterialReceiveBean;
import com.brirador.rcwz.bean.MaterialReceiveDetailBean;
import com.brirador.rcwz.bean.SelectUserBean;
import com.brirador.rcwz.bean.WarehouseBean;
import com.brirador.rcwz.global.AppManager;
import com.brirador.rcwz.global.LocalManager;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.utils.LogUtil;
import com.brirador.rcwz.utils.ToastUtil;
import com.brirador.rcwz.utils.UIUtil;
import com.brirador.rcwz.widget.AddAndSubtractView;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.XTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建物料领用单
 */
public class AddMaterialReceiveActivity extends BaseActivity implements AddMaterialReceiveContract.View {

    @InjectPresenter
    private AddMaterialReceivePresenter mPresenter;

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.tv_outbound_warehouse)
    XTextView tvOutboundWarehouse;
    @BindView(R.id.tv_cost_department)
    XTextView tvCostDepartment;
    @BindView(R.id.tv_save)
    XTextView tvSave;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add)
    XTextView tvAdd;

    private SimpleRecyclerAdapter<MaterialDetailBean> mAdapter;
    /**
     * Chosen material rows, matched by MaterialDetailBean.ID; CheckCount on each row is the
     * quantity to request. initAdapter replaces this list with a new one.
     */
    private List<MaterialDetailBean> mCheckList = new ArrayList<>();

    /**
     * Request codes. The value 100 is shared by the warehouse picker and the per-row usage picker,
     * and onActivityResult tells them apart by the result_type extra.
     */
    private static final int REQUEST_SELECT_CONTACT = 102;
    private static final int RESULT_SELECT_WAREHOUSE_SUCCESS = 100;
    private static final int RESULT_ADD_MATERIAL = 101;

    /**
     * -999 means no warehouse chosen yet; adding materials, picking a department and saving each
     * check for it.
     */
    private int storeHouseID = -999;
    /**
     * Empty means no cost department chosen; save refuses to submit while it is empty.
     */
    private String CostDepartmentID = "";
    /**
     * Stays 0 unless a bean was passed in; sent as the bill ID on submit.
     */
    private int id = 0;
    /**
     * Position of the row whose usage picker was last opened, read back when the type-2 result
     * arrives.
     */
    private int pos = 0;
    /**
     * Set by save when any chosen row lacks a UsageID.
     */
    private boolean isUsage = false;

    @Override
    protected int getLayoutId() {
        return R.layout.wz_activity_add_material_receive;
    }

    @Override
    protected void initData() {
        // Existing bill to start from; null when the screen opens for a new form.
        MaterialReceiveBean intent = (MaterialReceiveBean) getIntent().getSerializableExtra("bean");
        if (intent != null) {
            id = intent.ID;
            tvOutboundWarehouse.setText(intent.StoreHouseName);
            storeHouseID = intent.StoreHouseID;
            CostDepartmentID = intent.CostDepartmentID;
            tvCostDepartment.setText(intent.CostDepartmentName);

            titleView.setTitle("新增物料领用单").setTitleColor(R.color.wz_color_66645D).setTitleSize(15);
            // Loads the bill's rows asynchronously; they arrive in onGetMaterialReceiveSuccess and
            // are appended to mCheckList.
            mPresenter.loadMaterialReceiveListDetail(intent.ID, intent.BillNo);
        } else {
            titleView.setTitle("新增物料申领单").setTitleColor(R.color.wz_color_66645D).setTitleSize(15);
        }

    }

    @Override
    protected void initView() {
        initListener();
        initAdapter();
    }

    private void initListener() {

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (storeHouseID == -999) {
                    ToastUtil.show("请先选择仓库");
                    return;
                }
                Intent intent = new Intent(mContext, AddMaterialActivity.class);
                // The cast stores the extra as a long, so the receiving screen must read it with a
                // long getter.
                intent.putExtra("EXTRA_WAREHOUSE_ID", (long) storeHouseID);
                startActivityForResult(intent, RESULT_ADD_MATERIAL);
            }
        });

        // 出库仓库
        tvOutboundWarehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, SelectListActivity.class);
                intent.putExtra("extra_page_name", "出库仓库");
                // onActivityResult expects result_type 1 with a WarehouseBean for this choice.
                intent.putExtra("extra_select_type", 1);
                startActivityForResult(intent, RESULT_SELECT_WAREHOUSE_SUCCESS);
            }
        });

        tvCostDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (storeHouseID == -999) {
                    ToastUtil.show("请先选择仓库");
                    return;
                }

                Intent intent;

                // The ISYDWG flag picks a department picker or a user picker. onActivityResult
                // reads the same flag to pick the matching result key.
                if (LocalManager.getInstance().getISYDWG()) {
                    intent = new Intent(mContext, DepartmentSelectActivity.class);
                } else {
                    intent = new Intent(mContext, SelectUserActivity.class);
                    intent.putExtra("extra_page_title", "选择费用承担部门");
                    intent.putExtra("extra_is_hidden", "true");
                    // Passes the chosen warehouse ID to the user picker.
                    intent.putExtra("extra_storehouse_id", storeHouseID);
                }

                startActivityForResult(intent, REQUEST_SELECT_CONTACT);
            }
        });

    }

    private void initAdapter() {
        // A new list is handed to the adapter below. Later code mutates mCheckList and then calls
        // notifyDataSetChanged.
        mCheckList = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<MaterialDetailBean>(mContext, mCheckList, R.layout.wz_adapter_apply_material) {
            @Override
            protected void convert(ViewHolder holder, final MaterialDetailBean data, final int position) {
                holder.setText(R.id.tv_material_type, data.MaterialClassName);
                holder.setText(R.id.tv_material_name, data.MaterialName);
                // For rows loaded from an existing bill, Amount holds StockLeftAmount; the
                // requested quantity is CheckCount.
                holder.setText(R.id.tv_unit_num, data.Amount + "");
                holder.setText(R.id.tv_unit, data.Unit);

                final XTextView tvSpec = (XTextView) holder.getView(R.id.tv_material_spec);
                tvSpec.setText(data.Spec);
                tvSpec.setTagTextColor(getResources().getColor(R.color.wz_color_66645D));
                tvSpec.setTextColor(getResources().getColor(R.color.wz_color_66645D));

                final XTextView tvUsage = (XTextView) holder.getView(R.id.tv_usage);
                // When Usage is empty the text is left unchanged, so the view keeps its
                // placeholder or whatever an earlier bind set.
                if (!android.text.TextUtils.isEmpty(data.Usage))
                    tvUsage.setText(data.Usage);
                tvUsage.setTagTextColor(getResources().getColor(R.color.wz_color_66645D));
                // Text still equal to the placeholder is shown in the main colour as a prompt; a
                // chosen usage is shown in grey.
                if (!tvUsage.getText().toString().equals("请点击选择用途 *"))
                    tvUsage.setTextColor(getResources().getColor(R.color.wz_color_66645D));
                else
                    tvUsage.setTextColor(getResources().getColor(R.color.wz_main_color));

                final XTextView tvCode = (XTextView) holder.getView(R.id.tv_material_code);
                tvCode.setText(data.MaterialCode);
                tvCode.setTagTextColor(getResources().getColor(R.color.wz_color_66645D));
                tvCode.setTextColor(getResources().getColor(R.color.wz_color_66645D));

                AddAndSubtractView mAddAndSubtractView = (AddAndSubtractView) holder.getView(R.id.as_number);
                // The value comes from mCheckList by ID, and the maximum is Amount narrowed to
                // int.
                mAddAndSubtractView.setValue(getCheckCount(data));
                mAddAndSubtractView.setMaxNum((int) data.Amount);
                // Each stepper change goes to updateCheckCount, which removes the row when the
                // count reaches 0.
                mAddAndSubtractView.setOnNumberUpdateListener(new AddAndSubtractView.OnNumberUpdateListener() {
                    @Override
                    public void onNumberUpdate(int num) {
                        //选中数量更新
                        updateCheckCount(data, num);
                    }
                });

                tvUsage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Remembers this row's position; onActivityResult later uses it as an
                        // index into mCheckList.
                        pos = position;
                        Intent intent = new Intent();
                        intent.setClass(mContext, SelectListActivity.class);
                        intent.putExtra("extra_page_name", "用途");
                        intent.putExtra("extra_select_type", 2);
                        // Reuses request code 100; extra_select_type 2 makes the answer come back
                        // as type 2 with a DataDictionaryBean.
                        startActivityForResult(intent, RESULT_SELECT_WAREHOUSE_SUCCESS);
                    }
                });

            }
        });
    }

    /**
     * 物料详情选中数量变化
     *
     * @param bean
     * @param num
     */
    private void updateCheckCount(MaterialDetailBean bean, int num) {
        // A count of 0 drops the row. List.remove matches by equals, while the update branch below
        // matches by ID.
        if (num == 0) {
            mCheckList.remove(bean);
        } else {
            // Rows match by ID, so every entry with the same ID gets the new count.
            boolean isExist = false;
            //已经存在更新数量
            for (MaterialDetailBean cb : mCheckList) {
                if (cb.ID == bean.ID) {
                    isExist = true;
                    cb.CheckCount = num;
                }
            }
            //不存在添加进去
            if (!isExist) {
                bean.CheckCount = num;
                mCheckList.add(bean);
            }
        }
        // Any exception from the refresh is swallowed, so updateMenuStatus still runs.
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
        updateMenuStatus();
    }

    /**
     * Returns the CheckCount of the first row with the same ID, or 0 when there is none. For
     * example, rows [ID 5, count 3] and a bean with ID 5 give 3.
     */
    private int getCheckCount(MaterialDetailBean bean) {
        for (MaterialDetailBean cb : mCheckList) {
            if (cb.ID == bean.ID) {
                return cb.CheckCount;
            }
        }
        return 0;
    }

    private void save() {

        // With nothing chosen, save returns without any message.
        if (mCheckList.isEmpty()) {
            return;
        }

        if (storeHouseID == -999) {
            ToastUtil.show("请选择出库仓库");
            return;
        }

        if (TextUtils.isEmpty(CostDepartmentID)) {
            ToastUtil.show("请选择费用承担部门");
            return;
        }

        List<MaterialApplyBean> listDetail = new ArrayList<>();
        MaterialApplyBean material;

        // Reset on each call so a flag from an earlier attempt does not block this one.
        isUsage = false;
        for (MaterialDetailBean bean : mCheckList) {
            material = new MaterialApplyBean();
            material.MaterialID = bean.ID;
            material.Amount = bean.CheckCount;
            // A row with no UsageID sets the flag and gets no Usage. Because the flag blocks the
            // submit, the built list is then dropped.
            if (TextUtils.isEmpty(bean.UsageID)) {
                isUsage = true;
            } else {
                material.Usage = bean.UsageID;
            }
            listDetail.add(material);
        }

        if (isUsage) {
            ToastUtil.show("请选择用途");
        } else {
            // The presenter's callbacks close the loading indicator on both success and failure.
            showLoading();
            mPresenter.applyMaterial(id, storeHouseID, CostDepartmentID, listDetail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_ADD_MATERIAL:
                // 从库存添加物料
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns a serialized list of rows with CheckCount already set.
                    List<MaterialDetailBean> results = (List<MaterialDetailBean>) data.getSerializableExtra("result");

                    LogUtil.d(results.toString());

                    boolean isExist;
                    for (MaterialDetailBean result : results) {
                        isExist = false;
                        // Merges by ID: an existing row adds the returned count (a count of 2 plus
                        // a returned 3 gives 5), and new IDs are appended.
                        for (int i = 0; i < mCheckList.size(); i++) {
                            //更新选中数量
                            if (result.ID == (mCheckList.get(i).ID)) {
                                isExist = true;
                                mCheckList.get(i).CheckCount += result.CheckCount;
                                break;
                            }
                        }
                        //选中表中不存在，添加进去
                        if (!isExist) {
                            mCheckList.add(result);
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                    updateMenuStatus();
                }
                break;
            case RESULT_SELECT_WAREHOUSE_SUCCESS:
                if (resultCode == Activity.RESULT_OK) {
                    // result_type tells which picker answered; it defaults to 1 when absent.
                    int type = data.getIntExtra("result_type", 1);
                    if (type == 1) {
                        WarehouseBean dataDictionaryBean = (WarehouseBean) data.getSerializableExtra("result");
                        tvOutboundWarehouse.setText(dataDictionaryBean.StoreHouseName);
                        // Converts the ID through its text form; text outside int range would make
                        // Integer.valueOf throw NumberFormatException.
                        storeHouseID = Integer.valueOf(String.valueOf(dataDictionaryBean.ID));
                    } else if (type == 2) {
                        DataDictionaryBean dataDictionaryBean = (DataDictionaryBean) data.getSerializableExtra("result");
                        // pos was stored when that row's usage view was clicked. Usage is what the
                        // row displays; UsageID is what save sends.
                        mCheckList.get(pos).Usage = dataDictionaryBean.ParamValueName;
                        mCheckList.get(pos).UsageID = dataDictionaryBean.ParamValue;
                        mAdapter.notifyDataSetChanged();
                        updateMenuStatus();
                        isUsage = false;
                    }
                }
                break;
            case REQUEST_SELECT_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the same ISYDWG flag as when the picker was launched, so the result
                    // key matches the screen that was opened.
                    if (LocalManager.getInstance().getISYDWG()) {
                        SelectUserBean bean = (SelectUserBean) data.getSerializableExtra("extra_result_department");
                        if (bean != null) {
                            tvCostDepartment.setText(bean.DepartmentName);
                            CostDepartmentID = bean.DepartmentID;
                        }
                    } else {
                        SelectUserBean bean = (SelectUserBean) data.getSerializableExtra("extra_result_user");
                        if (bean != null) {
                            // In user mode, the label shows the user's name while the stored ID is
                            // that user's DepartmentID.
                            tvCostDepartment.setText(bean.UserName);
                            CostDepartmentID = bean.DepartmentID;
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Only recolours the save button (grey when the list is empty, main colour otherwise); save
     * checks for an empty list separately.
     */
    private void updateMenuStatus() {
        if (mCheckList.isEmpty()) {
            tvSave.setBackgroundColor(UIUtil.getColor(R.color.wz_color_B2B2B2));
            tvSave.setTextColor(UIUtil.getColor(R.color.wz_color_66645D));
        } else {
            tvSave.setBackgroundColor(UIUtil.getColor(R.color.wz_main_color));
            tvSave.setTextColor(UIUtil.getColor(R.color.wz_color_white));
        }
    }

    @Override
    public void onApplyMaterialSuccess() {
        ToastUtil.show("新增申领单成功");
        setResult(Activity.RESULT_OK);
        // RESULT_OK is set for the caller before handing off to AppManager.detachLastActivity.
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onGetMaterialReceiveSuccess(List<MaterialReceiveDetailBean> list) {
        // A null or empty list changes nothing.
        if (list != null && list.size() > 0) {
            MaterialDetailBean materialDetailBean;
            for (int i = 0; i < list.size(); i++) {
                materialDetailBean = new MaterialDetailBean();
                materialDetailBean.ID = list.get(i).MaterialID;
                materialDetailBean.MaterialName = list.get(i).MaterialName;
                materialDetailBean.MaterialCode = list.get(i).MaterialCode;
                materialDetailBean.RefPrice = list.get(i).Price;
                // The bill's requested amount becomes CheckCount, narrowed to int; StockLeftAmount
                // becomes Amount, the stepper's maximum.
                materialDetailBean.CheckCount = (int) list.get(i).Amount;
                materialDetailBean.Spec = list.get(i).Spec;
                materialDetailBean.Unit = list.get(i).Unit;
                materialDetailBean.MaterialClassName = list.get(i).MaterialClass;
                materialDetailBean.Amount = list.get(i).StockLeftAmount;
                materialDetailBean.Usage = list.get(i).Usage;
                materialDetailBean.UsageID = list.get(i).UsageID;

                // Rows are appended without ID matching, unlike the merge in onActivityResult.
                mCheckList.add(materialDetailBean);
            }

            mAdapter.notifyDataSetChanged();
            updateMenuStatus();
        }
    }
}
