/*
 * Lets the user split one unpaid bill of a charge item into two bills at a chosen date, then hands
 * the pair back through OnActionListener. show(ty, listener) shows the bottom sheet and then
 * installs the layout, views and listeners. Picking a date runs testSplit, which finds the enabled
 * bill whose range holds the date and prorates its amount by days. The two amount fields share the
 * flag field so that each one's edits refill the other with the remainder of the total. Commit
 * requires a successful split and passes the dialog, the date and the two-item list to the
 * listener.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDetailHouseE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerWheelPicker;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.NumberRuleEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChargeQueryDetailSplitAlertDialog extends AlertDialog{
    private Activity activity;
    private LayoutInflater inflater;
    private OnActionListener listener;

    /**
     * Charge type/year whose lstChargeUnpay bills are offered for splitting; each bill's BillDate
     * is read as "yyyyMMdd-yyyyMMdd".
     */
    private ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE ty;
    private Date splitDate;
    /**
     * Bill that testSplit matched for the current split date, or null when none matched; its
     * BillAmount is the total that the two amount fields must stay within.
     */
    private ChargeQueryUnpayE splitItem;
    /**
     * Holds either zero or two new bills: the first covers range start through the split date, the
     * second covers the day after through range end.
     */
    private List<ChargeQueryUnpayE> lstSplitResult;
    /**
     * Both amount watchers share this flag and flip it on each text event. While it is false an
     * event is only skipped and the flag set back to true, so the setText a watcher makes on the
     * other field is not processed again.
     */
    private boolean flag;//是否需要检查输入框

    private View viewBackground;
    private ImageView imvClose;
    private TextView txvTitle;
    private TextView txvSplitDate;
    private RelativeLayout rllSplitResult;
    private TextView txvSplitResultDate1;

    private TextView txvSplitResultDate2;

    private Button btnCommit;
    private Toast toast;

    private NumberRuleEditText txvSplitResultAmount1;
    private NumberRuleEditText txvSplitResultAmount2;

    /**
     * True only when the stored company ID is "2"; only then can the split amounts be typed in.
     */
    private boolean isGreenTown;

    public ChargeQueryDetailSplitAlertDialog(Activity activity)
    {
        super(activity, AlertDialog.THEME_TRADITIONAL);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        isGreenTown = "2".equals(LocalStoreSingleton.getInstance().getCompanyID());
    }

    @Override
    public void show()
    {
        // The window attributes below are set after super.show(), and show(ty, listener) installs
        // its layout only after this returns.
        super.show();

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupMenuAnimBottomInBottomOut);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Display d = activity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Makes the sheet span the full screen width; with bottom gravity it sits at the screen's
        // bottom edge.
        p.width = d.getWidth(); // 宽度设置为屏幕

        window.setAttributes(p);
    }

    public void show(ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE ty, OnActionListener listener)
    {
        // Without bills there is nothing to split, so the dialog is not shown at all.
        if(ty == null || ty.lstChargeUnpay == null || ty.lstChargeUnpay.isEmpty()) {
            return;
        }

        this.ty = ty;
        this.listener = listener;
        show();
        // 整个自定义对话框的布局
        View view = inflater.inflate(R.layout.basic_dialog_charge_query_detail_split, null);
        // The view is set after show() because AlertDialog installs its own layout when it is
        // first created, which would replace a view set earlier.
        setContentView(view);
        initView(view);
        // Each call inflates a fresh layout and clears any earlier split date and result.
        initData();
        initListener();
    }

    private void initView(View parent)
    {

        viewBackground = parent.findViewById(R.id.viewBackground);
        imvClose = parent.findViewById(R.id.imvClose);
        txvTitle = parent.findViewById(R.id.txvTitle);
        txvSplitDate = parent.findViewById(R.id.txvSplitDate);
        rllSplitResult = parent.findViewById(R.id.rllSplitResult);
        // Stays hidden until testSplit finds a bill containing the chosen date.
        rllSplitResult.setVisibility(View.GONE);
        txvSplitResultDate1 = parent.findViewById(R.id.txvSplitResultDate1);
        txvSplitResultAmount1 = parent.findViewById(R.id.txvSplitResultAmount1);
        txvSplitResultAmount1.setIsShowToast(false);
        txvSplitResultDate2 = parent.findViewById(R.id.txvSplitResultDate2);
        txvSplitResultAmount2 = parent.findViewById(R.id.txvSplitResultAmount2);
        txvSplitResultAmount2.setIsShowToast(false);
        btnCommit = parent.findViewById(R.id.btnCommit);

        // For any other company the amounts can't take focus, so the prorated values from
        // testSplit are submitted unchanged.
        if(!isGreenTown) {
            txvSplitResultAmount1.setFocusable(false);
            txvSplitResultAmount2.setFocusable(false);
        }

    }

    private void initData()
    {
        splitDate = null;
        lstSplitResult = new ArrayList<>();
        // Title is the item name followed by its calculated start and end dates.
        txvTitle.setText(ty.ChargeItemName + " " + ty.CalcStartDate + "-" + ty.CalcEndDate);
    }

    private void initListener()
    {
        View.OnFocusChangeListener amountFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the amount
                    // field. Both amount fields register this.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
            }
        };
        txvSplitResultAmount1.setOnFocusChangeListener(amountFocusListener);
        txvSplitResultAmount2.setOnFocusChangeListener(amountFocusListener);
        viewBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        txvSplitDate.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The picker opens on the last chosen split date, or on the current time when none
                // is chosen yet.
                Calendar calendar = Calendar.getInstance();
                if(splitDate != null){
                    calendar.setTime(splitDate);
                }
                Date dateMin = null, dateMax = null;
                // Bounds come from every bill with a well-formed range, disabled ones included,
                // even though testSplit only matches enabled bills.
                for (ChargeQueryUnpayE unpay : ty.lstChargeUnpay){
                    String[] dates = unpay.BillDate.split("-");
                    if(dates.length != 2) {
                        continue;
                    }
                    if(dateMin == null || dateMin.compareTo(getDate(dates[0])) > 0){
                        dateMin = getDate(dates[0]);
                    }
                    if(dateMax == null || dateMax.compareTo(getDate(dates[1])) < 0){
                        dateMax = getDate(dates[1]);
                    }
                }
                // Both bounds stay 0 when no BillDate splits into exactly two parts.
                long minMillSeconds = 0;
                long maxMillSeconds = 0;

                if(dateMin != null) {
                    minMillSeconds = dateMin.getTime();
                }

                if(dateMax != null) {
                    maxMillSeconds = dateMax.getTime();
                }
                DateTimerWheelPicker.showDatePicker((FragmentActivity) activity,
                        "请选择", calendar.getTimeInMillis(),minMillSeconds, maxMillSeconds, new OnDateSetListener()
                        {
                            @Override
                            public void onDateSet(TimePickerDialog controller, long millisecond)
                            {
                                splitDate = new Date(millisecond);
                                txvSplitDate.setText(getDateStr(splitDate));
                                // Each date picked recomputes the split and refills both date
                                // labels and amount fields.
                                testSplit();
                            }
                        });
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fewer than two results means the chosen date fell in no enabled bill's range, or
                // no date was picked yet.
                if(lstSplitResult.size() < 2){
                    toastShow("无效的拆分日期");
                    return;
                }
                // With no listener the click does nothing.
                if(listener != null) {
                    // User-edited amounts replace the prorated ones only when both fields hold
                    // text; if either is empty, the amounts from testSplit are submitted.
                    if(!TextUtils.isEmpty(txvSplitResultAmount1.getText().toString().trim()) && !TextUtils.isEmpty(txvSplitResultAmount2.getText()
                            .toString().trim())){
                        double amount1, amount2;
                        try {
                            amount1 = Double.valueOf(txvSplitResultAmount1.getText().toString().trim());
                            amount2 = Double.valueOf(txvSplitResultAmount2.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            toastShow("输入数据有误,请检查");
                            return;
                        }
                        lstSplitResult.get(0).BillAmount = amount1;
                        lstSplitResult.get(1).BillAmount = amount2;
                    }
                    // The list passed is the dialog's own instance, which the next testSplit
                    // clears. The dialog stays open here; the listener receives it so it can
                    // dismiss it.
                    listener.onSubmit(ChargeQueryDetailSplitAlertDialog.this, splitDate, lstSplitResult);
                }
            }
        });

        txvSplitResultAmount1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Handles the event only when it comes from the user; a false flag means it
                    // was caused by the setText of the other watcher.
                    if(flag==true){
                        flag = false;
                        if (!TextUtils.isEmpty(s.toString())) {
                            // A single field may never exceed the matched bill's total amount.
                            if (Double.valueOf(s.toString()) > splitItem.BillAmount) {
                                flag = true;
                                toastShow("输入合计金额大于总金额");
                                btnCommit.setClickable(false);
                                btnCommit.setBackgroundResource(R.drawable.charge_pay_order_detail_btn_gray);
                                return;
                            }

                            // Rejects more than two decimals: for "12.345", length 6 - 1 - index 2
                            // = 3 digits after the point. Commit is disabled until a valid amount is entered.
                            if(s.toString().contains(".") && (s.length() -1 - s.toString().indexOf("."))>2){
                                flag = true;
                                toastShow("输入金额最多保留两位小数");
                                btnCommit.setClickable(false);
                                btnCommit.setBackgroundResource(R.drawable.charge_pay_order_detail_btn_gray);
                                return;
                            }
                            btnCommit.setClickable(true);
                            btnCommit.setBackgroundResource(R.drawable.charge_pay_order_detail_btn_blue);
                            // Other field gets the remainder, e.g. total 300 and input 120 gives
                            // 180. The flag is false at this point, so the other watcher skips the
                            // event this setText fires.
                            txvSplitResultAmount2.setText(Utils.doubleSub(splitItem.BillAmount, Double.valueOf(s.toString()))+"");
                            txvSplitResultAmount2.setSelection(txvSplitResultAmount2.getText().toString().length());
                        } else {
                            btnCommit.setClickable(false);
                            btnCommit.setBackgroundResource(R.drawable.charge_pay_order_detail_btn_gray);
                            txvSplitResultAmount2.setText(splitItem.BillAmount+"");
                            txvSplitResultAmount1.setSelection(0);
                        }
                    }else{
                        // 标记是由于计算完成后，改变EditText内容时引起的onTextChanged()事件，已经进行过处理了，跳过这次事件
                        flag = true;
                    }
                }catch (Exception e){
                    // Also reached when the text cannot be parsed, such as a lone "."; the flag is
                    // reset so the next edit is checked again.
                    toastShow("输入数据有误,请检查");
                    flag = true;
                }
            }
        });

        txvSplitResultAmount2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Mirror of the first field's watcher: validates this field and writes the
                    // remainder into the first field.
                    if(flag==true){
                        flag = false;
                        if (!TextUtils.isEmpty(s.toString())) {
                            if (Double.valueOf(s.toString()) > splitItem.BillAmount) {
                                flag = true;
                                toastShow("输入合计金额大于总金额");
                                btnCommit.setClickable(false);
                                btnCommit.setBackgroundResource(R.drawable.charge_pay_order_detail_btn_gray);
                                return;
                            }

                            if(s.toString().contains(".") && (s.length() -1 - s.toString().indexOf("."))>2){
                                flag = true;
                                toastShow("输入金额最多保留两位小数");
                                btnCommit.setClickable(false);
                                btnCommit.setBackgroundResource(R.drawable.charge_pay_order_detail_btn_gray);
                                return;
                            }
                            btnCommit.setClickable(true);
                            btnCommit.setBackgroundResource(R.drawable.charge_pay_order_detail_btn_blue);
                            txvSplitResultAmount1.setText(Utils.doubleSub(splitItem.BillAmount, Double.valueOf(s.toString()))+"");
                            txvSplitResultAmount1.setSelection(txvSplitResultAmount1.getText().toString().length());
                        } else {
                            btnCommit.setClickable(false);
                            btnCommit.setBackgroundResource(R.drawable.charge_pay_order_detail_btn_gray);
                            txvSplitResultAmount1.setText(splitItem.BillAmount+"");
                            txvSplitResultAmount2.setSelection(0);
                        }
                    }else{
                        // 标记是由于计算完成后，改变EditText内容时引起的onTextChanged()事件，已经进行过处理了，跳过这次事件
                        flag = true;
                    }
                }catch (Exception e){
                    toastShow("输入数据有误,请检查");
                    flag = true;
                }
            }
        });

    }

    /**
     * One Toast is kept and its text replaced, so messages shown in quick succession replace one
     * another instead of queuing.
     */
    private void toastShow(String text){
        if(toast == null){
            toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        }else{
            toast.setText(text);
        }
        toast.show();
    }

    private Date getDate(String dateStr){
        // Parses the "yyyyMMdd" halves of a BillDate range through DataUtils.
        return DataUtils.getDate(dateStr,"yyyyMMdd");
    }

    private String getDateStr(Date date){
        return DataUtils.getDateStrFormat(date, "yyyyMMdd");
    }

    /**
     * Inclusive day count: the millisecond difference is cut to whole days by long division, then
     * 1 is added. For example, a range whose ends are 29 days apart counts 30 days.
     */
    private double getDays(Date dateBegin, Date dateEnd){
        return (dateEnd.getTime() - dateBegin.getTime())/1000 /3600 /24 + 1;
    }

    /**
     * Picks the bill that holds splitDate and builds the two halves, showing them in the result
     * area or hiding it when no bill matches.
     */
    private void testSplit(){
        lstSplitResult.clear();
        Date dateBegin = null;
        Date dateEnd = null;
        splitItem = null;
        for (ChargeQueryUnpayE unpay : ty.lstChargeUnpay){
            // Bills that are not enabled are never split.
            if(!unpay.getIsEnable()){
                continue;
            }
            String[] dates = unpay.BillDate.split("-");
            if(dates.length != 2){
                continue;
            }
            dateBegin = getDate(dates[0]);
            dateEnd = getDate(dates[1]);
            // Matches from the range's first day up to, but not including, its last day, because a
            // split on the last day would leave an empty second half.
            if(splitDate.compareTo(dateBegin) >=0 && splitDate.compareTo(dateEnd) < 0){
                splitItem = unpay;
                break;
            }
        }

        // No match leaves lstSplitResult empty, so commit refuses with a toast.
        if(splitItem == null){
            rllSplitResult.setVisibility(View.GONE);
            btnCommit.setBackgroundResource(R.drawable.charge_pay_order_detail_btn_gray);
        } else {
            rllSplitResult.setVisibility(View.VISIBLE);

            btnCommit.setBackgroundResource(R.drawable.charge_pay_order_detail_btn_blue);

            ChargeQueryUnpayE unpay1 = new ChargeQueryUnpayE();
            unpay1.ChargeDetailIDList = splitItem.ChargeDetailIDList;
            unpay1.BillDate = getDateStr(dateBegin) + "-" + getDateStr(splitDate);
            // Prorates by days. For example, 10 days out of a 30-day bill of 300 gives 10 / 30 *
            // 300 = 100.
            unpay1.BillAmount = getDays(dateBegin, splitDate) /getDays(dateBegin, dateEnd) * splitItem.BillAmount;
            // Stored rounded to two decimals, so the second half absorbs any rounding difference.
            unpay1.BillAmount = Double.valueOf(Utils.getRound(unpay1.BillAmount,2));
            lstSplitResult.add(unpay1);

            txvSplitResultDate1.setText(unpay1.BillDate);
            txvSplitResultAmount1.setText(Utils.getRound(unpay1.BillAmount,2));

            ChargeQueryUnpayE unpay2 = new ChargeQueryUnpayE();
            unpay2.ChargeDetailIDList = splitItem.ChargeDetailIDList;
            // The second half begins the day after the split date, so the two ranges don't
            // overlap.
            unpay2.BillDate = getDateStr(DataUtils.getDateAfter(splitDate, 1)) + "-" + getDateStr(dateEnd);
            // Takes the remainder of the already rounded first amount, so the two halves add back
            // to the original bill.
            unpay2.BillAmount = splitItem.BillAmount - unpay1.BillAmount;
            lstSplitResult.add(unpay2);

            txvSplitResultDate2.setText(unpay2.BillDate);
            txvSplitResultAmount2.setText(Utils.getRound(unpay2.BillAmount,2));
        }
    }

    /**
     * Receives the dialog, the chosen split date and the two new bills when commit succeeds.
     */
    public interface OnActionListener
    {
        void onSubmit(Dialog dialog, Date date, List<ChargeQueryUnpayE> lstSplitResult);
    }
}
