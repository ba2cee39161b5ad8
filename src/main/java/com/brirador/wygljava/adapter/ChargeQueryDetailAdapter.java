/*
 * Renders a three-level list of unpaid charges: houses, then groups by charge type and year, then
 * individual unpaid items, each level holding a freshly built inner adapter in a non-scrolling
 * RecyclerView. All levels share the outer adapter's selection list lstSelect and expansion list
 * lstExpand. A click at any level edits those lists and asks the outer adapter to rebind the
 * affected house row, which rebuilds its inner adapters from the shared state. Selection first
 * passes the optional rule that older arrears be paid together, then links fines and deductions to
 * their charges, and finally reports the new selection to the listener. Split, discount, delete
 * and selection events reach the caller only after setOnActionListener has been called.
 */
package com.brirador.wygljava.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargeBaseActivity;
import com.brirador.wygljava.activity.charge.ChargeQueryDetailActivity;
import com.brirador.wygljava.activity.charge.ChargeQueryDetailNeedKnowDialog;
import com.brirador.wygljava.agent.Factory.IChargeQueryDetailGroupListener;
import com.brirador.wygljava.agent.data.entity.charge.ChargeDiscountSettingE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDetailHouseE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.recycleViewHelper.DisableScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Outer adapter, one row per house; it also owns all selection and expansion state used by the two
 * nested adapters.
 */
public class ChargeQueryDetailAdapter extends RecyclerView.Adapter<ChargeQueryDetailAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<ChargeQueryDetailHouseE> list;

    /**
     * Holds the exact ChargeQueryUnpayE instances that are selected, so membership is tested with
     * contains, which relies on how ChargeQueryUnpayE defines equals. A reloaded data list needs
     * selectItemRefresh to map the old selection onto the new instances.
     */
    private List<ChargeQueryUnpayE> lstSelect = new ArrayList<>();//选中数据
    /**
     * Stored groups are looked up by getIsExpand through their key fields, not by identity, so
     * expansion survives a group object being rebuilt with the same keys.
     */
    private List<ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE> lstExpand = new ArrayList<>();//展开折叠信息

    /**
     * A single Toast is reused so that repeated warnings replace the text shown instead of queuing
     * up.
     */
    private Toast toast;//提示语

    private IChargeQueryDetailGroupListener listener;
    private boolean isMustChargeHistory;//是否历史欠费必须一并缴清

    public ChargeQueryDetailAdapter(Context context, List<ChargeQueryDetailHouseE> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        // Read once, from app setting index 24; a change to that setting takes effect only for
        // adapters built afterwards.
        isMustChargeHistory = LocalStoreSingleton.getInstance().getAppSettingByIndex(24) == 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.basic_list_item_charge_query_detail_house, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View viewTop;
        public RelativeLayout rllItem;
        public RelativeLayout rllDetail;
        public CheckBox checkBox;
        public TextView txvName;
        public RecyclerView lsvGroup;

        public ViewHolder(View view) {
            super(view);

            viewTop = view.findViewById(R.id.viewTop);
            rllItem = (RelativeLayout) view.findViewById(R.id.rllItem);
            rllDetail = (RelativeLayout) view.findViewById(R.id.rllDetail);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            txvName = (TextView) view.findViewById(R.id.txvName);
            lsvGroup = (RecyclerView) view.findViewById(R.id.lsvGroup);

            // A non-scrolling layout manager lets the nested list size to its content inside the
            // outer row; the animator is turned off so that rebinding a house row does not flash.
            DisableScrollLinearLayoutManager mLayoutManager = new DisableScrollLinearLayoutManager(context);
            lsvGroup.setLayoutManager(mLayoutManager);
            ChargeQueryDetailAdapter.closeDefaultAnimator(lsvGroup);
        }

        public void bindData(int position) {
            final ChargeQueryDetailHouseE house = list.get(position);

            // The top spacer is hidden only for the first house, which leaves gaps between rows
            // but none above the list.
            viewTop.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // When the company ID is "197", the house detail entry is hidden entirely.
            rllDetail.setVisibility("197".equals(LocalStoreSingleton.getInstance().getCompanyID()) ? View.GONE : View.VISIBLE);
            txvName.setText(ChargeBaseActivity.getHouseNameFormatStr(house.HouseName));

            //类型与年份
            ChargeQueryDetailTypeAndYearAdapter typeAndYearAdapter = new ChargeQueryDetailTypeAndYearAdapter(house.lstChargeTypeAndYear, position);
            lsvGroup.setAdapter(typeAndYearAdapter);

            List<ChargeQueryUnpayE> lstUnpay = getUnpayListFromTypeAndYear(house.lstChargeTypeAndYear);
            // The house checkbox uses the active drawable if at least one item under the house can
            // be chosen. It shows as checked when every choosable item is selected, which includes
            // the case where nothing is choosable.
            checkBox.setButtonDrawable(getIsEnable(lstUnpay) ? R.drawable.charge_checkbox_onoff : R.drawable.charge_checkbox_unable);
            checkBox.setChecked(getIsSelected(lstUnpay));

            /*事件*/
            rllItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //选中
                    ChargeQueryDetailAdapter.this.selectItemList(getUnpayListFromTypeAndYear(house.lstChargeTypeAndYear),
                            !checkBox.isChecked());
                    ChargeQueryDetailAdapter.this.notifyItemChanged(position);
                }
            });
            //房屋详情
            rllDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChargeQueryDetailNeedKnowDialog needKnowDialog = new ChargeQueryDetailNeedKnowDialog((Activity) context,
                            ChargeBaseActivity.getHouseNameFormatStr(house.HouseName),
                            house);
                    needKnowDialog.setCancelable(true);
                    needKnowDialog.show();
                }
            });

            // Must run after the listener above is attached: in this mode the house checkbox is
            // collapsed to zero width and house-level select-all is switched off, so items can
            // only be picked one by one.
            if (ChargeQueryDetailActivity.IS_LIMIT_CHARGE_ITEM_IN_TYPE) {
                checkBox.getLayoutParams().width = 0;
                rllItem.setOnClickListener(null);
            }
        }
    }

    /**
     * 按费用类型与年份分组的列表
     */
    private class ChargeQueryDetailTypeAndYearAdapter extends RecyclerView.Adapter<ChargeQueryDetailTypeAndYearAdapter.ViewHolder> {

        private List<ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE> list;
        /**
         * Position of the owning house row in the outer adapter, passed down so selection clicks
         * can rebind that row.
         */
        private int parentPosition;

        public ChargeQueryDetailTypeAndYearAdapter(List<ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE> list, int parentPosition) {
            this.list = list;
            this.parentPosition = parentPosition;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.basic_list_item_charge_query_detail_type_and_year, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public View viewTop;
            public TableLayout tableItem;
            public FrameLayout fmlCheckBox;
            public CheckBox checkBox;
            public TextView txvType;
            public TextView txvYear;
            public ImageView imvNew;

            public TextView txvGroupAmount;
            public TextView txvDiscountAmount;
            public ToggleButton tgbIsExpand;

            public LinearLayout lnlAction;
            public TextView txvSplit;
            public View dividerAction;
            public TextView txvDiscount;
            public RecyclerView lsvGroup;

            public ViewHolder(View view) {
                super(view);

                viewTop = view.findViewById(R.id.viewTop);
                tableItem = (TableLayout) view.findViewById(R.id.tableItem);
                fmlCheckBox = (FrameLayout) view.findViewById(R.id.fmlCheckBox);
                checkBox = (CheckBox) view.findViewById(R.id.checkBox);

                txvType = (TextView) view.findViewById(R.id.txvType);
                txvYear = (TextView) view.findViewById(R.id.txvYear);
                imvNew = (ImageView) view.findViewById(R.id.imvNew);
                Utils.tintDrawable(context, R.drawable.basic_oval_orange, "#FF6600");

                txvGroupAmount = (TextView) view.findViewById(R.id.txvGroupAmount);
                txvDiscountAmount = (TextView) view.findViewById(R.id.txvDiscountAmount);
                tgbIsExpand = (ToggleButton) view.findViewById(R.id.tgbIsExpand);
                lnlAction = (LinearLayout) view.findViewById(R.id.lnlAction);
                txvSplit = (TextView) view.findViewById(R.id.txvSplit);
                dividerAction = view.findViewById(R.id.dividerAction);
                txvDiscount = (TextView) view.findViewById(R.id.txvDiscount);
                lsvGroup = (RecyclerView) view.findViewById(R.id.lsvGroup);

                DisableScrollLinearLayoutManager mLayoutManager = new DisableScrollLinearLayoutManager(context);
                lsvGroup.setLayoutManager(mLayoutManager);
                ChargeQueryDetailAdapter.closeDefaultAnimator(lsvGroup);
            }

            public void bindData(int position) {
                final ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE typeAndYearE = list.get(position);

                // The negative type IDs mark the deposit group (-98) and the prepayment group
                // (-99); these rows show a label in place of the date range and never show the
                // action bar.
                boolean isDeposit = typeAndYearE.ChargeItemTypeID == -98;
                boolean isPrepay = typeAndYearE.ChargeItemTypeID == -99;

                viewTop.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                txvType.setText(typeAndYearE.ChargeItemName);
                if (isDeposit) {
                    txvYear.setText("押金");//押金特殊处理
                } else if (isPrepay) {
                    txvYear.setText("预收款");//预收款特殊处理
                } else {
                    txvYear.setText(typeAndYearE.CalcStartDate + "-" + typeAndYearE.CalcEndDate);
                }
                imvNew.setVisibility(typeAndYearE.IsNew ? View.VISIBLE : View.GONE);

                txvGroupAmount.setText("¥" + Utils.getRound(typeAndYearE.GroupAmount, 2));
                // Sums the discount on every item that has a DiscountSetting. For example, items
                // discounted 5 and 12.5 show 已减¥ plus Utils.getRound(17.5, 2); with no discounts
                // at all the label is hidden.
                double discountAmount = 0.0;
                for (ChargeQueryUnpayE item : typeAndYearE.lstChargeUnpay) {
                    if (item.DiscountSetting != null) {
                        discountAmount += item.DiscountSetting.finalAmount;
                    }
                }
                txvDiscountAmount.setText("已减¥" + Utils.getRound(discountAmount, 2));
                txvDiscountAmount.setVisibility(discountAmount > 0 ? View.VISIBLE : View.GONE);

                //明细
                ChargeQueryDetailItemAdapter unpayListAdapter = new ChargeQueryDetailItemAdapter(typeAndYearE.lstChargeUnpay, parentPosition);
                lsvGroup.setAdapter(unpayListAdapter);
                // Expansion is read from the shared lstExpand through key matching, so the state
                // holds across the fresh adapters built on each bind.
                boolean isExpand = ChargeQueryDetailAdapter.this.getIsExpand(typeAndYearE) != null;

                tgbIsExpand.setChecked(isExpand);
                lnlAction.setVisibility(isExpand && !isDeposit && !isPrepay ? View.VISIBLE : View.GONE);//押金与预收款不显示操作

                //按配置隐藏分摊
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(50) == 1 || "197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
                    txvSplit.setVisibility(View.GONE);//缴费记录分摊
                }
                txvDiscount.setVisibility(ChargeDiscountSettingE.getDiscountMode() != 0 ? View.VISIBLE : View.GONE);//缴费记录减免
                // The divider between split and discount appears only when both actions are
                // visible.
                dividerAction.setVisibility(txvSplit.getVisibility() == View.VISIBLE && txvDiscount.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                lsvGroup.setVisibility(isExpand ? View.VISIBLE : View.GONE);

                // Group checkbox: active drawable if any item in the group can be chosen, checked
                // when all of its choosable items are selected.
                checkBox.setButtonDrawable(getIsEnable(typeAndYearE.lstChargeUnpay) ? R.drawable.charge_checkbox_onoff : R.drawable.charge_checkbox_unable);
                checkBox.setChecked(getIsSelected(typeAndYearE.lstChargeUnpay));

                /*事件*/
                tableItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE resultE = getIsExpand(typeAndYearE);
                        if (resultE != null) {
                            lstExpand.remove(resultE);
                        } else {
                            lstExpand.add(typeAndYearE);
                        }
                        notifyItemChanged(position);
                    }
                });
                //选中
                fmlCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChargeQueryDetailAdapter.this.selectItemList(typeAndYearE.lstChargeUnpay, !checkBox.isChecked());
                        ChargeQueryDetailAdapter.this.notifyItemChanged(parentPosition);
                    }
                });
                //分摊
                txvSplit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onSplitClick(typeAndYearE);
                        }

                    }
                });
                //减免
                txvDiscount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onDiscount(typeAndYearE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Zeroes all item animation durations and turns off change animations, so notifyItemChanged
     * redraws in place without a crossfade. It expects the view's item animator to be a non-null
     * SimpleItemAnimator, as RecyclerView's default animator is.
     */
    public static void closeDefaultAnimator(RecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 应收明细列表
     */
    private class ChargeQueryDetailItemAdapter extends RecyclerView.Adapter<ChargeQueryDetailItemAdapter.ViewHolder> {

        private List<ChargeQueryUnpayE> list;
        private int parentPosition;

        public ChargeQueryDetailItemAdapter(List<ChargeQueryUnpayE> list, int parentPosition) {
            this.list = list;
            this.parentPosition = parentPosition;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.basic_list_item_charge_query_detail_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public View viewTop;
            public RelativeLayout rllItem;
            public CheckBox checkBox;
            public TextView txvBillDate;
            public ImageView imvNew;
            public TextView txvBillAmount;

            public ViewHolder(View view) {
                super(view);

                viewTop = view.findViewById(R.id.viewTop);
                rllItem = (RelativeLayout) view.findViewById(R.id.rllItem);
                checkBox = (CheckBox) view.findViewById(R.id.checkBox);
                txvBillDate = (TextView) view.findViewById(R.id.txvBillDate);
                imvNew = (ImageView) view.findViewById(R.id.imvNew);
                txvBillAmount = (TextView) view.findViewById(R.id.txvBillAmount);
            }

            public void bindData(int position) {
                final ChargeQueryUnpayE unpayE = list.get(position);

                // Here the spacer shows only above the first item, the reverse of the outer
                // levels, which separates the item list from its group header.
                viewTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // Penalty items are marked with a (违) suffix after the bill date.
                txvBillDate.setText(unpayE.BillDate + (unpayE.IsFines ? " (违)" : ""));
                imvNew.setVisibility(unpayE.IsNew ? View.VISIBLE : View.GONE);

                // Shows the amount after discount, and only a positive discount is subtracted. For
                // example, BillAmount 120 with finalAmount 20 displays ¥ plus
                // Utils.getRound(100.0, 2).
                double mBillAmount = unpayE.BillAmount;
                if (unpayE.DiscountSetting != null && unpayE.DiscountSetting.finalAmount > 0) {
                    mBillAmount -= unpayE.DiscountSetting.finalAmount;
                }
                txvBillAmount.setText("¥" + Utils.getRound(mBillAmount, 2));

                checkBox.setButtonDrawable(getIsEnable(unpayE) ? R.drawable.charge_checkbox_onoff : R.drawable.charge_checkbox_unable);
                checkBox.setChecked(getIsSelected(unpayE));

                /*事件*/
                rllItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //选中
                        ChargeQueryDetailAdapter.this.selectItem(list, unpayE);
                        ChargeQueryDetailAdapter.this.notifyItemChanged(parentPosition);
                    }
                });

                //长按删除
                rllItem.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        setOnTempChargeItemLongClick(unpayE);
                        return true;
                    }
                });
            }
        }
    }

    //region 分组展开折叠
    private ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE getIsExpand(ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE typeAndYearE) {
        ChargeQueryUnpayE unpayE = typeAndYearE.lstChargeUnpay.get(0);

        for (ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE item : lstExpand) {
            ChargeQueryUnpayE firstItem = item.lstChargeUnpay.get(0);

            if (typeAndYearE.ChargeItemID == item.ChargeItemID
                    && typeAndYearE.ChargeItemTypeID == item.ChargeItemTypeID
                    && typeAndYearE.Year.equals(item.Year)
                    && unpayE.HouseID == firstItem.HouseID
                    && unpayE.CustomerID == firstItem.CustomerID) {
                return item;
            }
        }
        return null;
    }
    //endregion

    //region 加载选中和反选中
    public void clearExpandList() {
        lstExpand.clear();
    }

    /**
     * Toggles one item. A disabled item is reported through onClickNotEnable and left alone. The
     * history rule is checked against the new state, and only then is the item added or removed.
     * isSelect keeps the old state, which the linking helpers use to move their partners in the
     * same direction. The listener is told about the new selection at the end.
     */
    public void selectItem(List<ChargeQueryUnpayE> list, ChargeQueryUnpayE itemE) {
        if (!getIsEnable(itemE)) {//不能操作容错
            if (listener != null) {
                listener.onClickNotEnable(itemE);
            }
            return;
        }
        //选中
        boolean isSelect = getIsSelected(itemE);
        if (!getIsCanSelectByCheckHistory(itemE, !isSelect)) {
            return;
        }
        if (isSelect) {
            lstSelect.remove(itemE);
        } else {
            lstSelect.add(itemE);
        }
        //违约金与对应费用联动
        if (itemE.BillFines > 0.0D || itemE.IsFines) {
            selectFines(isSelect, list, itemE);
        }
        //扣费项联动
        selectNegativeBill(isSelect, list, itemE);

        performChange(lstSelect);
    }

    //选中违约金时一并选中对应费用，取消费用时一并取消其违约金
    private void selectFines(boolean isSelect, List<ChargeQueryUnpayE> list, ChargeQueryUnpayE itemE) {
        ChargeQueryUnpayE findE = null;
        for (ChargeQueryUnpayE item : list) {
            if (itemE == item) {
                continue;
            }
            if (itemE.ChargeDetailIDList.equals(item.ChargeDetailIDList)) {
                findE = item;
                break;
            }
        }
        if (findE != null) {
            if (isSelect) {
                if (!itemE.IsFines && lstSelect.contains(findE)) {
                    lstSelect.remove(findE);
                }
            } else {
                if (itemE.IsFines && !lstSelect.contains(findE)) {
                    lstSelect.add(findE);
                }
            }
        }
    }

    /**
     * 扣费关联规则说明
     * 1、扣费与收费为一笔完整的扣费业务，故扣费的选择和收费的选择联动，扣费与收费为互相选中，收费取消则扣费也取消
     * 2、无扣费不关联
     */
    private void selectNegativeBill(boolean isSelect, List<ChargeQueryUnpayE> list, ChargeQueryUnpayE itemE) {
        for (ChargeQueryUnpayE item : list) {
            if (itemE.BillAmount > 0) {
                //收费
                if (itemE != item && !TextUtils.isEmpty(item.RefChargeDetailID) && item.RefChargeDetailID.equals(itemE.ChargeDetailIDList)) {
                    if (isSelect) {
                        //deselect
                        lstSelect.remove(item);
                    } else if (!lstSelect.contains(item)) {
                        //select
                        lstSelect.add(item);
                    }
                }
            } else if (itemE.BillAmount < 0) {
                //扣费
                if (itemE != item && !TextUtils.isEmpty(item.ChargeDetailIDList) && item.ChargeDetailIDList.equals(itemE.RefChargeDetailID)) {
                    if (isSelect) {
                        //deselect
                        lstSelect.remove(item);
                    } else if (!lstSelect.contains(item)) {
                        //select
                        lstSelect.add(item);
                    }
                }
            }
        }
    }

    /**
     * Bulk toggle used by the house and group checkboxes. The history rule is checked once for the
     * whole batch, and if it fails nothing changes. Only enabled, unselected items are added;
     * every selected item in the batch is removed, enabled or not. Fine and deduction linking is
     * not applied here.
     */
    public void selectItemList(List<ChargeQueryUnpayE> list, boolean hasSelect) {
        if (!getIsCanSelectByCheckHistory(list, hasSelect)) {
            return;
        }
        if (hasSelect) {
            for (ChargeQueryUnpayE item : list) {
                if (getIsEnable(item) && !getIsSelected(item)) {
                    lstSelect.add(item);
                }
            }
        } else {
            for (ChargeQueryUnpayE item : list) {
                if (getIsSelected(item)) {
                    lstSelect.remove(item);
                }
            }
        }
        performChange(lstSelect);
    }

    /**
     * Select-all or clear-all over every house. The selection is emptied first, so clear-all
     * always ends empty, and select-all is judged by the history rule against an empty selection.
     */
    public void selectItemList(boolean hasSelect) {
        lstSelect.clear();
        List<ChargeQueryUnpayE> lstAll = getUnpayListFromHouse(this.list);
        selectItemList(lstAll, hasSelect);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the selection against the current data, matching old selected items by
     * ChargeDetailIDList and IsFines. Enabled checks run while the old selection still exists,
     * which matters for the income-type limit. If the history rule rejects the rebuilt batch, the
     * selection stays empty.
     */
    public void selectItemRefresh() {
        List<ChargeQueryUnpayE> lstAll = getUnpayListFromHouse(this.list);
        List<ChargeQueryUnpayE> lstTemp = new ArrayList<>();
        for (ChargeQueryUnpayE item : lstAll) {
            if (getIsEnable(item)) {
                for (ChargeQueryUnpayE select : lstSelect) {
                    if (select.ChargeDetailIDList.equals(item.ChargeDetailIDList)
                            && select.IsFines == item.IsFines) {
                        lstTemp.add(item);
                        break;
                    }
                }
            }
        }
        lstSelect.clear();
        selectItemList(lstTemp, true);
        notifyDataSetChanged();
    }

    /**
     * hasSelect is the current state of the fines toggle: true deselects every enabled fine and
     * false selects them, subject to the history rule.
     */
    public void selectItemFines(boolean hasSelect) {
        List<ChargeQueryUnpayE> lstAll = getUnpayListFromHouse(this.list);
        List<ChargeQueryUnpayE> lstTemp = new ArrayList<>();
        for (ChargeQueryUnpayE item : lstAll) {
            if (getIsEnable(item) && item.IsFines) {
                lstTemp.add(item);
            }
        }
        selectItemList(lstTemp, !hasSelect);
        notifyDataSetChanged();
    }

    public boolean getIsSelected(ChargeQueryUnpayE itemE) {
        return lstSelect.contains(itemE);
    }

    /**
     * True when every enabled item is selected. An empty list or one with only disabled items also
     * counts as selected.
     */
    private boolean getIsSelected(List<ChargeQueryUnpayE> list) {
        for (ChargeQueryUnpayE item : list) {
            if (getIsEnable(item) && !getIsSelected(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 历史欠费必须一并缴清时，校验能否选中或取消选中
     *
     * @param hasSelect 是否选中
     */
    private boolean getIsCanSelectByCheckHistory(ChargeQueryUnpayE itemE, boolean hasSelect) {
        List<ChargeQueryUnpayE> list = new ArrayList<>();
        list.add(itemE);
        return getIsCanSelectByCheckHistory(list, hasSelect);
    }

    /**
     * Applies only when isMustChargeHistory is set; otherwise every change is allowed. Items are
     * compared only within the same house, customer and charge item, by ShouldChargeDate. The
     * later item's type 3, -99 or -98 exempts it, and an earlier item that is a fine is also
     * exempt. A failure shows a toast and returns false.
     */
    private boolean getIsCanSelectByCheckHistory(List<ChargeQueryUnpayE> lstTemp, boolean hasSelect) {
        if (!isMustChargeHistory) {
            return true;
        }

        // Deselect case: it refuses when another selected item outside the batch is later than an
        // item being deselected. For example, with February and March selected, deselecting
        // February is blocked because March would remain without it.
        if (!hasSelect) {
            //取消选中时，已选的更晚费用不可保留
            for (ChargeQueryUnpayE itemE : lstTemp) {
                for (ChargeQueryUnpayE select : lstSelect) {
                    if (lstTemp.contains(select)) {
                        continue;
                    }
                    if (!getIsSelected(select)) {
                        continue;
                    }
                    if (select.HouseID == itemE.HouseID && select.CustomerID == itemE.CustomerID) {
                        if (select.ChargeItemID == itemE.ChargeItemID) {
                            if (select.ShouldChargeDate.compareTo(itemE.ShouldChargeDate) > 0) {
                                //特定费用类型无需判断
                                if (select.ChargeItemTypeID == 3
                                        || select.ChargeItemTypeID == -99
                                        || select.ChargeItemTypeID == -98) {
                                    continue;
                                }
                                //违约金无需判断
                                if (itemE.IsFines) {
                                    continue;
                                }
                                toastShow("历史欠费必须同时缴清");
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        } else {
            // Select case: it refuses when an unselected item is earlier than an item being
            // selected. Batch members count as covered only if they are enabled. For example,
            // selecting February while January is unselected is blocked, but selecting January and
            // February together passes.
            List<ChargeQueryUnpayE> lstAll = getUnpayListFromHouse(this.list);
            for (ChargeQueryUnpayE itemE : lstTemp) {
                for (ChargeQueryUnpayE item : lstAll) {
                    if (lstTemp.contains(item) && getIsEnable(item)) {
                        continue;
                    }
                    if (getIsSelected(item)) {
                        continue;
                    }
                    if (item.HouseID != itemE.HouseID || item.CustomerID != itemE.CustomerID || item.ChargeItemID != itemE.ChargeItemID) {
                        continue;
                    }
                    if (item.ShouldChargeDate.compareTo(itemE.ShouldChargeDate) < 0) {
                        //特定费用类型无需判断
                        if (itemE.ChargeItemTypeID == 3
                                || itemE.ChargeItemTypeID == -99
                                || itemE.ChargeItemTypeID == -98) {
                            continue;
                        }
                        //违约金无需判断
                        if (item.IsFines) {
                            continue;
                        }
                        toastShow("历史欠费必须同时缴清");
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * Returns the live selection list itself, so a caller that changes it changes the adapter's
     * selection as well.
     */
    public List<ChargeQueryUnpayE> getSelectList() {
        return lstSelect;
    }

    /**
     * 负数扣费能否支付
     *
     * @return 存在合计为负的收费项目且选中多个收费项目时返回假
     */
    public boolean isCanPayNegative() {
        List<ChargeQueryUnpayE> list = getSelectList();

        Map<Long, Double> map = new HashMap<>();
        for (ChargeQueryUnpayE unpayE : list) {
            if (!map.containsKey(unpayE.ChargeItemID)) {
                double charge = Utils.doubleAdd(0, unpayE.BillAmount);
                map.put(unpayE.ChargeItemID, charge);
            } else {
                double charge = map.get(unpayE.ChargeItemID);
                charge = Utils.doubleAdd(charge, unpayE.BillAmount);
                map.put(unpayE.ChargeItemID, charge);
            }
        }

        //判断
        int count = 0;
        for (Map.Entry<Long, Double> entry : map.entrySet()) {
            if (entry.getValue() < 0.0) {
                count++;
                if (count > 0 && map.size() > 1) {
                    return false;
                }
            }
        }
        return true;
    }

    //可选择的总数
    public int getIsEnableListSize() {
        int iSize = 0;
        List<ChargeQueryUnpayE> lstAll = getUnpayListFromHouse(this.list);
        for (ChargeQueryUnpayE item : lstAll) {
            if (getIsEnable(item)) {
                iSize++;
            }
        }
        return iSize;
    }

    /**
     * Returns null for a choosable item; any other value means disabled. The empty string marks
     * items that are disabled silently, because toastShow ignores empty text. Under the
     * income-type limit, an item is disabled once any selected item with a positive
     * ChargeItemInTypeID differs from it.
     */
    public String getNotEnableReason(ChargeQueryUnpayE itemE) {
        if (itemE.OrderStatus == 0) {
            //不可选，无提示
            return "";
        }
        if (itemE.ChargeStatus > 0) {
            return itemE.getLockReason();
        }
        if (ChargeQueryDetailActivity.IS_LIMIT_CHARGE_ITEM_IN_TYPE) {
            //是否是相同费用性质
            if (!lstSelect.isEmpty()) {
                for (ChargeQueryUnpayE item : lstSelect) {
                    if (item.ChargeItemInTypeID > 0 && !item.getIsSameChargeItemInTypeID(itemE)) {
                        return "不同费用收入类型的费用不可同时勾选";
                    }
                }
            }
        }
        return null;
    }

    public boolean getIsEnable(ChargeQueryUnpayE itemE) {
        return getNotEnableReason(itemE) == null;
    }

    //合并信息是否可用
    public boolean getIsEnable(List<ChargeQueryUnpayE> lstAll) {
        for (ChargeQueryUnpayE item : lstAll) {
            if (getIsEnable(item)) {
                return true;
            }
        }
        return false;
    }

    public void performChange(List<ChargeQueryUnpayE> lstSelect) {
        if (listener != null) {
            listener.onClickEnable(lstSelect);
        }
    }
    //endregion

    //region 获取数据
    private List<ChargeQueryUnpayE> getUnpayListFromHouse(List<ChargeQueryDetailHouseE> list) {
        List<ChargeQueryUnpayE> lstAll = new ArrayList<>();
        for (ChargeQueryDetailHouseE item : list) {
            for (ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE childItem : item.lstChargeTypeAndYear) {
                lstAll.addAll(childItem.lstChargeUnpay);
            }
        }
        return lstAll;
    }

    private List<ChargeQueryUnpayE> getUnpayListFromTypeAndYear(List<ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE> list) {
        List<ChargeQueryUnpayE> lstAll = new ArrayList<>();
        for (ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE item : list) {
            lstAll.addAll(item.lstChargeUnpay);
        }
        return lstAll;
    }
    //endregion

    //提示
    private void toastShow(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public void setOnActionListener(IChargeQueryDetailGroupListener listener) {
        this.listener = listener;
    }

    /**
     * 长按删除应收款项
     */
    private void setOnTempChargeItemLongClick(final ChargeQueryUnpayE itemE) {
        // Only enabled items can be deleted; for a disabled item its reason is shown instead. An
        // item is deletable if IsAlipayCharge is 1, or if the server is SaaS and the type is 3, 2,
        // -98 or -99. Deletion runs in the listener only after the dialog is confirmed.
        String reason = getNotEnableReason(itemE);
        if (reason == null) {
            boolean isNotSystem = itemE.ChargeItemTypeID == 3;
            boolean isTemp = itemE.ChargeItemTypeID == 2;
            boolean isDeposit = itemE.ChargeItemTypeID == -98;//押金
            boolean isPrepay = itemE.ChargeItemTypeID == -99;//预收款
            boolean isSaas = HttpTask.getIsSaasServer();
            boolean isSaasSetType = isNotSystem || isTemp || isDeposit || isPrepay;
            if (itemE.IsAlipayCharge != 1 && !(isSaas && isSaasSetType)) {
                toastShow("系统生成的应收款项无法删除");
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提醒");
            builder.setMessage("确定要删除该缴费项目吗？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onLongClick(itemE);
                            }
                        }
                    }
            );
            builder.show();
        } else {
            toastShow(reason);
        }
    }

}
