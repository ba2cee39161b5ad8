/*
 * Collects invoice details for a set of paid charge orders in a bottom-anchored dialog and hands
 * them back to the caller without saving anything itself. show stores the orders, listener, mode
 * and bill type, then create inflates the layout, and setDialogView fills it from the first order,
 * shows or hides sections by the company and settings flags read in the constructor, and wires the
 * buttons. On a saas server the dialog asks mHttpTask for earlier bills and fills the title and
 * tax fields from the first result; otherwise edits to the title field start lookups through
 * BillAdapter's filter. Tapping the close text runs submit, which checks the fields and passes a
 * new ChargePayBillE to OnActionListener.confirm.
 */
package com.brirador.wygljava.activity.charge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.charge.B_ChargePay;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayBillE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.OnNoDoubleClickListener;

import info.wangchen.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

// 缴费开发票信息的Dlg 只供添加修改缴费单发票信息
public class ChargePayBillPrintAlertDialog extends AlertDialog {
    private Activity activity;
    private int isShow; // 0，不显示 1，显示
    private boolean isSaas, isYongSheng, isLvCheng; // 是否saas及特定公司
    private List<ChargePayOrderDetailE> lstOrder;
    private List<ChargePayBillE> lstBill = new ArrayList<>();
    private OnActionListener listener;
    private TextView txvTitle, txvClose, txvOrderAmount, txvNotBillAmount;
    private ImageView imvNotBillAmount; // 不可开票标志
    private AutoCompleteTextView edtBillTitle; // saas 发票抬头自动补全
    private LinearLayout lnlKPRUserNameAndFHRUserName, lnlOrderAmount, lnlCustomerTaxCode, lnlEmailOrPhone, lnlBillInfo;
    private RelativeLayout rllDownArrow; // saas 下拉框
    private EditText edtKPRUserName, edtFHRUserName,
            edtCustomerTaxCode, edtCustomerAddressPhone, edtCustomerBankAccount, edtBillRemark, edtEmailOrPhone,
            edtSpec, edtEmail, edtPhone; // 订单信息
    // saas编辑框小箭头
    private ImageView imvDownArrow;
    private int billMode; // 1，可关闭 其他，不可关闭
    private HttpTask mHttpTask;
    private B_ChargePay bllOn;
    private ParamDicE billType;
    /**
     * Set from fixed company IDs in the constructor; isHengDa makes the drawer and reviewer fields
     * visible and required, isHengDa2 stops the title field from taking focus.
     */
    private boolean isHengDa,
            isHengDa2;

    /**
     * Reads every flag once, from the stored company ID, the server type, the app package and app
     * setting 62, so changes made while the dialog is open are not seen.
     */
    public ChargePayBillPrintAlertDialog(Activity activity) {
        super(activity, 1);
        this.activity = activity;
        this.isHengDa = "197".equals(LocalStoreSingleton.getInstance().getCompanyID());
        this.isHengDa2 = "239".equals(LocalStoreSingleton.getInstance().getCompanyID());
        this.isLvCheng = "2".equals(LocalStoreSingleton.getInstance().getCompanyID());
        this.isSaas = HttpTask.getIsSaasServer();
        this.isYongSheng = GlobalApplication.getInstance().isPackageChargeEasyYS(activity);
        isShow = LocalStoreSingleton.getInstance().getAppSettingByIndex(62);
    }

    /**
     * Entry point: lstOrder must hold at least one order and billType must not be null, because
     * setDialogView reads lstOrder.get(0) and billType without checks.
     */
    public void show(List<ChargePayOrderDetailE> lstOrder, OnActionListener listener, int billMode, ParamDicE billType) {
        this.lstOrder = lstOrder;
        this.listener = listener;
        this.billMode = billMode;
        this.billType = billType;
        create();
    }

    /**
     * The electronic-invoice case is chosen by the ParamFlag of the bill type passed to show; it
     * decides which views appear and whether drawer and reviewer must differ.
     */
    private boolean isDianZiFaPiao() {
        return "LOCAL_DIANZIFAPIAO".equals(billType.ParamFlag);
    }

    @Override
    public void create() {
        // The dialog is shown before its layout is set, so setContentView replaces the default
        // AlertDialog content and the window from getWindow() already exists when its attributes
        // are changed below.
        show();
        View view = LayoutInflater.from(activity).inflate(R.layout.basic_dialog_charge_pay_print_bill, null);
        setDialogView(view);
        setContentView(view);
        setViewCancelable(view, billMode);

        Window window = getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditTexts inside this
        // AlertDialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.BOTTOM);
        // Only the closable mode (1) slides in from the bottom; the other modes appear with no
        // animation.
        if (billMode == 1) {
            window.setWindowAnimations(R.style.PopupMenuAnimBottomInBottomOut);
        } else {
            window.setWindowAnimations(0);
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Setting the width to the display width makes the bottom-anchored dialog span the full
        // screen.
        lp.width = d.getWidth();
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Pending history requests are cancelled so a late response does not write into the views
        // of a closed dialog.
        if (mHttpTask != null)
            mHttpTask.cancelAllRequests();

        super.dismiss();
    }

    @SuppressLint("SetTextI18n")
    private void setDialogView(View view) {
        // Only the first order supplies the default drawer, reviewer, customer and title values;
        // amounts are summed over all orders further down.
        ChargePayOrderDetailE order = lstOrder.get(0);
        txvTitle = (TextView) view.findViewById(R.id.txvTitle);
        txvClose = (TextView) view.findViewById(R.id.txvClose);
        lnlOrderAmount = (LinearLayout) view.findViewById(R.id.lnlOrderAmount);
        txvOrderAmount = (TextView) view.findViewById(R.id.txvOrderAmount);
        txvNotBillAmount = (TextView) view.findViewById(R.id.txvNotBillAmount);
        imvNotBillAmount = (ImageView) view.findViewById(R.id.imvNotBillAmount);
        lnlKPRUserNameAndFHRUserName = (LinearLayout) view.findViewById(R.id.lnlKPRUserNameAndFHRUserName);
        edtKPRUserName = (EditText) view.findViewById(R.id.edtKPRUserName);
        edtFHRUserName = (EditText) view.findViewById(R.id.edtFHRUserName);

        edtBillTitle = (AutoCompleteTextView) view.findViewById(R.id.edtBillTitle);

        rllDownArrow = (RelativeLayout) view.findViewById(R.id.rllDownArrow);
        imvDownArrow = (ImageView) view.findViewById(R.id.imvDownArrow);
        // initBillTitleView must run here, before the non-saas branch below, because it creates
        // mHttpTask and bllOn, which runRunnableGetBillHistory uses.
        initBillTitleView();
        edtCustomerTaxCode = (EditText) view.findViewById(R.id.edtCustomerTaxCode);
        edtCustomerAddressPhone = (EditText) view.findViewById(R.id.edtCustomerAddressPhone);
        edtCustomerBankAccount = (EditText) view.findViewById(R.id.edtCustomerBankAccount);
        edtBillRemark = (EditText) view.findViewById(R.id.edtBillRemark);
        edtEmailOrPhone = (EditText) view.findViewById(R.id.edtEmailOrPhone);// 邮箱或电话
        edtEmail = (EditText) view.findViewById(R.id.edtEmail);
        edtPhone = (EditText) view.findViewById(R.id.edtPhone);
        edtSpec = (EditText) view.findViewById(R.id.edtSpec);

        lnlCustomerTaxCode = (LinearLayout) view.findViewById(R.id.lnlCustomerTaxCode);
        lnlEmailOrPhone = (LinearLayout) view.findViewById(R.id.lnlEmailOrPhone);
        lnlBillInfo = (LinearLayout) view.findViewById(R.id.lnlBillInfo);
        // 发票信息
        if (LocalStoreSingleton.getInstance().getAppSettingByIndex(78) == 0)
            lnlEmailOrPhone.setVisibility(View.GONE);
        // The bill info block (spec, email and phone fields) is only for isLvCheng; submit reads
        // those fields only in that case too.
        if (!isLvCheng) {
            lnlBillInfo.setVisibility(View.GONE);
        }

        txvTitle.setText("开具" + billType.ParamValueName);
        // For non-electronic bills the first electronic section is hidden; the second stays only
        // when isYongSheng, and then just its tax code row is hidden.
        if (!isDianZiFaPiao()) // 非电子发票
        {
            view.findViewById(R.id.lnlDianZiFaPiaoView1).setVisibility(View.GONE);
            if (!isYongSheng)
                view.findViewById(R.id.lnlDianZiFaPiaoView2).setVisibility(View.GONE);
            else
            {
                lnlCustomerTaxCode.setVisibility(View.GONE);
            }
        }
        // 金额
        double[] dbl = getCanOrNotBillAmount(); // 0,可开票   1,不可开票
        double orderAmount_CanBill = dbl[0];
        double orderAmount_NotBill = dbl[1];
        txvOrderAmount.setText("¥" + Utils.getRound(orderAmount_CanBill, 2));
        // Example: orders of 80 billable and 20 not billable show ¥80.00 and a highlighted 20.00
        // note; with 0 not billable both the note and its icon are hidden.
        if (orderAmount_NotBill > 0) // 存在不可开票金额
        {
            txvNotBillAmount.setText(Html.fromHtml("不可开票金额<font color='#FF6600'>" + Utils.getRound(orderAmount_NotBill, 2) + "</font>元"));
        } else {
            txvNotBillAmount.setVisibility(View.GONE); // 不显示不可开票金额标志
            imvNotBillAmount.setVisibility(View.GONE); // 不显示不可开票金额标志
        }
        // Edt
        if (!isHengDa && isShow == 0)
            lnlKPRUserNameAndFHRUserName.setVisibility(View.GONE);
        // When the setting shows the drawer and reviewer, empty values default to the logged-in
        // user name; this writes into the first order object itself, not only into the fields.
        if (isShow == 1 && !isHengDa) {
            if (TextUtils.isEmpty(order.KPRUserName))
                order.KPRUserName = LocalStoreSingleton.getInstance().getUserName();
            if (TextUtils.isEmpty(order.FHRUserName))
                order.FHRUserName = LocalStoreSingleton.getInstance().getUserName();
        }
        edtKPRUserName.setText(order.KPRUserName);
        edtFHRUserName.setText(order.FHRUserName);
        // A false tag tells the filter that the next text change was made by code, so it skips one
        // history lookup instead of sending a request for text the user did not type.
        edtBillTitle.setTag(false);
        // For isLvCheng or isHengDa2 the title field cannot take focus, so its text comes only
        // from the order or a chosen history entry.
        edtBillTitle.setFocusable(!isLvCheng && !isHengDa2);
        edtBillTitle.setFocusableInTouchMode(!isLvCheng && !isHengDa2);
        edtCustomerTaxCode.setText(order.CustomerTaxCode);
        edtCustomerAddressPhone.setText(order.CustomerAddressPhone);
        edtCustomerBankAccount.setText(order.CustomerBankAccount);
        edtBillRemark.setText(order.BillRemark);
        edtBillTitle.setSelection(edtBillTitle.getText().length()); // 光标移至末尾
        edtCustomerTaxCode.setSelection(edtCustomerTaxCode.getText().length()); // 光标移至末尾
        edtCustomerAddressPhone.setSelection(edtCustomerAddressPhone.getText().length()); // 光标移至末尾
        edtCustomerBankAccount.setSelection(edtCustomerBankAccount.getText().length()); // 光标移至末尾
        edtBillRemark.setSelection(edtBillRemark.getText().length()); // 光标移至末尾
        if (!isSaas) // 非saas
        {
            rllDownArrow.setVisibility(View.GONE); // 不显示下拉箭头
            // Without saas the title is the order's stored bill title, falling back to the
            // customer name when that is empty.
            String billTitle = TextUtils.isEmpty(order.BillRise) ? order.CustomerName : order.BillRise;
            edtBillTitle.setText(billTitle);
        } else {
            // An empty filter asks for all history bills of the first order's customer; the
            // response callback then fills the title and tax fields.
            runRunnableGetBillHistory("");
        }

        // Tapping the amount row opens a separate dialog listing the details of all orders.
        lnlOrderAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChargePayBillPrintInfoAlertDialog(activity).show(lstOrder);
            }
        });
        // The close text is the confirm action; OnNoDoubleClickListener keeps a quick second tap
        // from submitting twice.
        txvClose.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submit(); // 提交
            }
        });
        rllDownArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 箭头向上
                imvDownArrow.setRotation(270);
                // A new adapter is built over the current lstBill each time, so the drop-down
                // lists the latest loaded history without waiting for a filter pass.
                BillAdapter adapter = new BillAdapter(activity, lstBill, edtBillTitle);
                edtBillTitle.setAdapter(adapter);
                edtBillTitle.showDropDown();
            }
        });

        // AutoCompleteTextView.setOnDismissListener exists only from API 17, so on older devices
        // the arrow stays pointing up after the list closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            edtBillTitle.setOnDismissListener(new AutoCompleteTextView.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 箭头向下
                    imvDownArrow.setRotation(90);
                }
            });
        }
    }

    /**
     * Builds remark text of the form "house:item,start-end" from orders whose negative entries
     * have been removed; items follow each other with no separator, and both house and item order
     * follow HashMap iteration, not input order.
     */
    private String concactRemark(List<ChargePayOrderDetailE> orderList) {
        String concatRemark = "";
        // 删除负费用、未欠费的费用，负费用/欠费金额为0表示冲销了，在发票上不显示出来
        orderList = deleteNegChargeBill(orderList);
        // Example: house H with item X covering A-B and item Y with no dates gives a string such
        // as "H:X,A-BY," with the two items in map order.
        HashMap<String, Map<String, String>> groupBill = groupPayOrderByHouseName(orderList);
        Iterator<String> houseNameIter = groupBill.keySet().iterator();
        while (houseNameIter.hasNext()) {
            String houseName = houseNameIter.next();
            concatRemark += houseName + ":";
            Map<String, String> houseBills = groupBill.get(houseName);
            Iterator<String> chargeItemNameIter = houseBills.keySet().iterator();
            while (chargeItemNameIter.hasNext()) {
                String chargeItemName = chargeItemNameIter.next();
                String date = houseBills.get(chargeItemName);
                concatRemark += chargeItemName + ',' + date;
            }
        }
        return concatRemark;
    }

    /**
     * 按房屋对缴费数据进行分组
     */
    private HashMap<String, Map<String, String>> groupPayOrderByHouseName(
            List<ChargePayOrderDetailE> orderList) {
        // Result maps house name to a map of charge item name to a single "earliest start-latest
        // end" range.
        HashMap<String, Map<String, String>> groupBill = new HashMap<String, Map<String, String>>();
        HashMap<String, List<ChargePayOrderDetailE>> houseBills = new HashMap<String, List<ChargePayOrderDetailE>>();
        for (int i = 0; i < orderList.size(); i++) {
            ChargePayOrderDetailE order = orderList.get(i);
            String houseName = order.getHouseName();
            List<ChargePayOrderDetailE> chargeItems = houseBills.get(houseName);
            if (chargeItems == null) {
                chargeItems = new ArrayList<ChargePayOrderDetailE>();
                houseBills.put(houseName, chargeItems);
            }
            chargeItems.add(order);
        }
        // Each house's order list is collapsed by groupPayOrderByChargeItemName, so the per-house
        // lists are not kept.
        Iterator<String> iterator = houseBills.keySet().iterator();
        while (iterator.hasNext()) {
            String houseName = iterator.next();
            HashMap<String, String> items = groupPayOrderByChargeItemName(houseBills.get(houseName));
            groupBill.put(houseName, items);
        }
        return groupBill;
    }

    /**
     * 按费用项名称对缴费数据进行分组
     */
    private HashMap<String, String> groupPayOrderByChargeItemName(
            List<ChargePayOrderDetailE> orderList) {
        // First gathers every start-end pair of an item into one comma-joined string, then reduces
        // it to the earliest start and latest end.
        HashMap<String, String> chargeItems = new HashMap<String, String>();
        for (int i = 0; i < orderList.size(); i++) {
            ChargePayOrderDetailE order = orderList.get(i);
            // Orders without both dates still register their item with an empty value, so the item
            // name appears in the remark even with no period.
            if (TextUtils.isEmpty(order.CalcStartDate) || TextUtils.isEmpty(order.CalcEndDate)) {
                if (!chargeItems.containsKey(order.ChargeItemName))
                    chargeItems.put(order.ChargeItemName, "");
                continue;
            }
            if (chargeItems.containsKey(order.ChargeItemName)) {
                String date = chargeItems.get(order.ChargeItemName);
                date += ',' + DataUtils.getDateNormalFormat(order.CalcStartDate) + '-'
                        + DataUtils.getDateNormalFormat(order.CalcEndDate);
                chargeItems.put(order.ChargeItemName, date);
            } else
                chargeItems.put(order.ChargeItemName, DataUtils.getDateNormalFormat(order.CalcStartDate) + '-'
                        + DataUtils.getDateNormalFormat(order.CalcEndDate));
        }
        // 对日期进行排序，显示最早的开始计费日期和最晚的结束计费日期
        Iterator<String> itemNameIterator = chargeItems.keySet().iterator();
        while (itemNameIterator.hasNext()) {
            String itemName = itemNameIterator.next();
            String date = chargeItems.get(itemName);
            if (TextUtils.isEmpty(date))
                continue;
            // Splitting on '-' or ',' gives start and end tokens in turn, for example "A-B,C-D"
            // becomes [A, B, C, D]; this holds only if the formatted dates contain neither
            // character.
            String[] dates = date.split("-|,");
            String minDate = "";
            String maxDate = "";
            // Even indexes are starts and odd ones are ends; String.compareTo picks the extremes,
            // which matches time order only for a fixed-width, year-first format, so [A, B, C, D]
            // gives min(A, C)-max(B, D).
            for (int i = 0; i < dates.length; i++) {
                if (i % 2 == 0) {
                    if (TextUtils.isEmpty(minDate))
                        minDate = dates[i];
                    else if (dates[i].compareTo(minDate) < 0)
                        minDate = dates[i];
                } else {
                    if (TextUtils.isEmpty(maxDate))
                        maxDate = dates[i];
                    else if (dates[i].compareTo(maxDate) > 0)
                        maxDate = dates[i];
                }
            }
            date = minDate + '-' + maxDate;
            chargeItems.put(itemName, date);
        }
        return chargeItems;
    }

    /**
     * 删除负缴费单据
     */
    private List<ChargePayOrderDetailE> deleteNegChargeBill(List<ChargePayOrderDetailE> orderList) {
        // Works on a copy so the caller's list is untouched and the loops below can index
        // orderList while rows are removed from the copy.
        List<ChargePayOrderDetailE> orderCacheList = new ArrayList<ChargePayOrderDetailE>();
        List<ChargePayOrderDetailE> needRemoveList = new ArrayList<ChargePayOrderDetailE>();
        orderCacheList.addAll(orderList);

        // Only rows with a negative paid sum start a match; positive rows are removed only when
        // they share a group with a negative one.
        for (int i = 0; i < orderList.size(); i++) {
            ChargePayOrderDetailE order = orderList.get(i);
            if (order.PaidChargeSum < 0) {
                double moneySum = 0;
                for (int j = 0; j < orderList.size(); j++) {
                    ChargePayOrderDetailE tempOrder = orderList.get(j);
                    // A row matches when item ID, order type, start date and end date are all
                    // equal; the negative row itself matches too, so its amount is part of the
                    // sum.
                    if (order.ChargeItemID == tempOrder.ChargeItemID && order.OrderType == tempOrder.OrderType
                            && order.CalcStartDate.equals(tempOrder.CalcStartDate)
                            && order.CalcEndDate.equals(tempOrder.CalcEndDate)) {
                        moneySum = Utils.doubleAdd(moneySum, tempOrder.PaidChargeSum);
                        needRemoveList.add(tempOrder);

                    }
                }
                // Example: +100 and -100 for the same item and period sum to 0 and both rows go;
                // +150 and -100 sum to 50 and the rows gathered in needRemoveList also go; a
                // negative sum keeps everything. needRemoveList is created once before the loop,
                // so each removal also covers rows gathered for earlier negative rows.
                if (moneySum == 0) {
                    orderCacheList.remove(order);
                    orderCacheList.removeAll(needRemoveList);
                } else if (moneySum > 0) {
                    orderCacheList.removeAll(needRemoveList);
                }
            }
        }

        return orderCacheList;
    }

    /**
     * billMode 1 allows closing by back key, background tap or the close icon; any other mode
     * ignores the background and back key and asks for confirmation on the close icon.
     */
    private void setViewCancelable(View view, int billMode) {
        final boolean isCancelable = (billMode == 1) ? true : false;
        setCancelable(isCancelable);
        View viewBackground = view.findViewById(R.id.viewBackground);
        ImageView imvClose = (ImageView) view.findViewById(R.id.imvClose);
        viewBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancelable)
                    dismiss();
            }
        });

        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancelable)
                    dismiss();
                else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    alertDialog.setTitle("提醒");
                    alertDialog.setMessage("确定要关闭吗？");
                    alertDialog.setNegativeButton("取消", null);
                    alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });

        // billMode 为 3 时隐藏关闭按钮
        if (billMode == 3)
            imvClose.setVisibility(View.GONE);
    }

    /**
     * 获得费用可开票金额和不可开票金额
     */
    private double[] getCanOrNotBillAmount() {
        // Index 0 sums paid amounts of orders that allow an invoice and index 1 those that do not;
        // for example 30 billable and 20 not billable give {30, 20}, and an empty list gives {0,
        // 0}.
        double[] dbl = new double[]{0d, 0d};
        for (int i = 0; i < lstOrder.size(); i++) {
            ChargePayOrderDetailE order = lstOrder.get(i);
            if (order.getIsBillEnable())
                dbl[0] += order.PaidChargeSum;
            else
                dbl[1] += order.PaidChargeSum;
        }
        return dbl;
    }

    // 提交发票信息
    private void submit() {
        // Every text is trimmed before checking, so a field holding only spaces counts as empty.
        ChargePayBillE billE = new ChargePayBillE();
        billE.KPRUserName = edtKPRUserName.getText().toString().trim();
        billE.FHRUserName = edtFHRUserName.getText().toString().trim();

        billE.BillRise = edtBillTitle.getText().toString().trim();
        billE.CustomerTaxCode = edtCustomerTaxCode.getText().toString().trim();
        billE.CustomerAddressPhone = edtCustomerAddressPhone.getText().toString().trim();
        billE.CustomerBankAccount = edtCustomerBankAccount.getText().toString().trim();
        billE.BillRemark = edtBillRemark.getText().toString().trim();

        billE.BillType = billType.ParamValue;
        // The combined email-or-phone field fills GmfLxfs by default; for isLvCheng it is replaced
        // by the separate phone field, and email and spec are set as well.
        billE.GmfLxfs = edtEmailOrPhone.getText().toString().trim();

        if (isLvCheng) // 发票基本信息
        {
            billE.GmfLxfs = edtPhone.getText().toString().trim();
            billE.Email = edtEmail.getText().toString().trim();
            billE.ListStandard = edtSpec.getText().toString().trim();
        }

        // Checks run in a fixed order and stop at the first failure with a toast: title, then
        // drawer and reviewer, then the contact format.
        if (TextUtils.isEmpty(billE.BillRise)) {
            Toast.makeText(activity, "发票抬头不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The electronic-invoice rule is checked only when the drawer and reviewer are required,
        // so with the setting off and not isHengDa equal names pass.
        if (isShow == 1 || isHengDa) // 当开关设置显示，则开票人和复核人必填
        {
            if (TextUtils.isEmpty(billE.KPRUserName) || TextUtils.isEmpty(billE.FHRUserName)) {
                Toast.makeText(activity, "开票人和复核人不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // 电子发票的开票人和复核人不能相同
            if (isDianZiFaPiao() && billE.KPRUserName.equals(billE.FHRUserName)) {
                Toast.makeText(activity, "开票人和复核人不能相同", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The contact field is optional; when filled outside isLvCheng it must match the phone or
        // the email pattern from Constants.
        if (!isLvCheng && !TextUtils.isEmpty(billE.GmfLxfs)) {
            // 判断输入框内容是不是邮箱或手机号
            if (!(Pattern.matches(Constants.REG_PHONE, billE.GmfLxfs) || Pattern.matches(Constants.REG_EMAIL, billE.GmfLxfs))) {
                Toast.makeText(activity, "请输入正确的邮箱或手机号", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // submit does not close the dialog; closing after a confirmed bill is left to the
        // listener.
        if (listener != null) {
            listener.confirm(billE);
        }
    }

    // 获取历史发票信息
    private void runRunnableGetBillHistory(String filterBillTitle) {
        // Cancelling first means that only the newest lookup can answer, so a slow reply for older
        // text cannot overwrite newer results.
        mHttpTask.cancelAllRequests();
        if (isSaas)
            SimpleHUD.showLoadingMessage(activity, "请求中,请稍候...", false, false);
        BaseRequestBean basePB = new BaseRequestBean();
        basePB.t = bllOn;
        // The request holds the filter text and the first order's customer ID, built by
        // B_ChargePay, and the response comes back through the HttpTask callbacks set in
        // initBillTitleView.
        basePB.Data = bllOn.getBillHistory(filterBillTitle, lstOrder.get(0).CustomerID);
        mHttpTask.doRequest(basePB);
    }

    /**
     * 初始化近期发票抬头
     */
    private void initBillTitleView() {
        edtBillTitle.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A threshold of 1 runs the filter, and so the history lookup, after a single typed
        // character.
        edtBillTitle.setThreshold(1);
        BillAdapter adapter = new BillAdapter(activity, new ArrayList<ChargePayBillE>(), edtBillTitle);
        edtBillTitle.setAdapter(adapter);
        // Picking a history entry copies its title and tax, address and bank fields into the form;
        // the tag is set to false first so the text change made here does not start another
        // lookup.
        edtBillTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BillAdapter adapter = (BillAdapter) edtBillTitle.getAdapter();
                if (adapter != null) {
                    ChargePayBillE billE = adapter.getItem(position);
                    edtBillTitle.setTag(false);
                    edtBillTitle.setText(billE.BillTitle);
                    edtBillTitle.setSelection(edtBillTitle.getText().length());
                    edtCustomerTaxCode.setText(billE.CustomerTaxCode);
                    edtCustomerAddressPhone.setText(billE.CustomerAddressPhone);
                    edtCustomerBankAccount.setText(billE.CustomerBankAccount);
                }
            }
        });
        // Creates the request builder and the HTTP task that runRunnableGetBillHistory and dismiss
        // rely on.
        bllOn = new B_ChargePay();
        mHttpTask = new HttpTask(activity, new HttpTask.HttpTaskImplements() {
            @Override
            public void onHttpFinish() {
                // The loading HUD is shown only for saas lookups, but it is dismissed after every
                // request.
                SimpleHUD.dismiss();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onHttpSuccess(BaseResponseData tBaseResponse, String internetPath) {
                // Only responses whose path is "5123" are handled; others are ignored.
                if (internetPath.equals("5123")) {
                    List record = tBaseResponse.Record;
                    // An empty or missing record resets lstBill to an empty list instead of
                    // parsing, so later code can call size() on it.
                    if (record == null || record.isEmpty())
                        lstBill = new ArrayList<>();
                    else
                        lstBill = JSON.parseArray(record.toString(), ChargePayBillE.class);
                    // On saas the form is filled from the first history bill, or its title falls
                    // back to the customer name when there is no history.
                    if (isSaas && lstBill.size() > 0) // 取第一条历史发票
                    {
                        ChargePayBillE billE = lstBill.get(0);
                        edtBillTitle.setText(billE.BillTitle);
                        edtCustomerTaxCode.setText(billE.CustomerTaxCode);
                        edtCustomerAddressPhone.setText(billE.CustomerAddressPhone);
                        edtCustomerBankAccount.setText(billE.CustomerBankAccount);
                    } else if (isSaas) // 没历史发票，取默认抬头
                    {
                        edtBillTitle.setText(lstOrder.get(0).CustomerName);
                    }
                    BillAdapter adapter = (BillAdapter) edtBillTitle.getAdapter();
                    if (adapter != null) {
                        // The drop-down list is refreshed only outside saas and while the dialog
                        // is showing; on saas the list is rebuilt when the arrow is tapped.
                        if (isShowing() && !isSaas)
                            adapter.notifyDataSetChanged(lstBill);
                    }
                }
            }

            @Override
            public void onHttpFailure(BaseResponseData tBaseResponse, String internetPath) {
                // On a failed saas lookup, an empty title falls back to the first order's customer
                // name and a toast reports the failure; outside saas failures are silent.
                if (isSaas && isShowing()) {
                    // 获取历史发票失败，取默认抬头
                    if (TextUtils.isEmpty(edtBillTitle.getText().toString().trim()))
                        edtBillTitle.setText(lstOrder.get(0).CustomerName);
                    Toast.makeText(activity, "获取历史发票信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 发票抬头自动补全适配器
    private class BillAdapter extends BaseAdapter implements Filterable {
        private Context context;
        private List<ChargePayBillE> list;
        private AutoCompleteTextView acTextView;

        /**
         * The adapter keeps the list it is given, not a copy, and reads the field's current text
         * to highlight matches.
         */
        public BillAdapter(Context context, List<ChargePayBillE> list,
                           AutoCompleteTextView acTextView) {
            this.context = context;
            this.list = list;
            this.acTextView = acTextView;
        }

        /**
         * The adapter's own list is cleared and refilled with the new entries, so the caller's
         * list object stays separate from the adapter.
         */
        public void notifyDataSetChanged(List<ChargePayBillE> list) {
            this.list.clear();
            this.list.addAll(list);
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ChargePayBillE getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused; each row is a new LinearLayout holding a TextView at
            // least 40dp high with 10dp side and 5dp vertical padding.
            ChargePayBillE billE = getItem(position);
            TextView textView = new TextView(context);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMinHeight(Utils.dp2px(context, 40));
            int padding = Utils.dp2px(context, 5);
            textView.setPadding(padding * 2, padding, padding * 2, padding);
            // The part of the bill title that matches the trimmed text in the field is drawn in
            // the action bar color.
            textView.setText(Utils.highLightKeyText(context.getResources().getColor(R.color.text_action_bar_color), billE.BillTitle, acTextView.getText().toString().trim()));
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.addView(textView);
            return linearLayout;
        }

        @Override
        public Filter getFilter() {
            // The filter narrows nothing; it only serves as a hook that runs on text changes to
            // start a server lookup.
            Filter filter = new Filter() {
                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    // A true tag marks a change made by the user, which outside saas sends a
                    // lookup for non-empty text; a false tag marks a change made by code and is
                    // only reset to true.
                    if ((boolean) edtBillTitle.getTag() && !isSaas) // 输入内容发生变化
                    {
                        if (!TextUtils.isEmpty(acTextView.getText().toString().trim())) {
                            runRunnableGetBillHistory(acTextView.getText().toString().trim());
                        }
                    } else
                        edtBillTitle.setTag(true);
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Returning null means there are no local results; the list is updated only by
                    // the HTTP response.
                    return null;
                }
            };
            return filter;
        }
    }

    /**
     * Receives the filled bill when the user confirms; called only after every check in submit
     * passes.
     */
    public interface OnActionListener {
        void confirm(ChargePayBillE order);
    }
}
