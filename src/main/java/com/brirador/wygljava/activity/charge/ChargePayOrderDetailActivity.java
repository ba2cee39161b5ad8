/*
 * Shows one charge order, fetched by order number and detail ID, and offers pay, cancel, refund,
 * print, invoice and re-sign actions that depend on its status. initData reads the launch extras,
 * wires the adapters and requests the detail. onHttpSuccess parses the method 5106 reply into
 * lstOrder, and bindData then fills the header, totals the paid amounts, groups lines into lstBill
 * by bill number and picks the visible buttons. Every action goes through the shared
 * ChargePayUtils, whose result listener reloads the order or closes the screen. Before acting,
 * checkOrderStatus compares the server status with a locally kept sync record and replays a
 * pending pay or refund result through syncStatus.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.data.bean.charge.B_ChargePay;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge_Sql;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderBillE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeWenZhouPayDetailE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Pay.ChargePayUtils;
import com.brirador.wygljava.agent.util.Pay.ThirdPayUtils;
import com.brirador.wygljava.agent.util.Pay.ThirdQingDongPayUtils;
import com.brirador.wygljava.agent.util.Pay.ThirdWenZhouPayUtils;
import com.brirador.wygljava.agent.util.Printer.PrintDataService;
import com.brirador.wygljava.agent.util.Printer.PrinterTemplate;
import com.brirador.wygljava.agent.util.Printer.PrinterUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.OnNoDoubleClickListener;
import com.brirador.wygljava.views.basic_views.VpSwipeRefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class ChargePayOrderDetailActivity extends ChargeBaseActivity {
	private HomeTitleBar titleBar;

	private VpSwipeRefreshLayout swipeRefreshLayout;
	private TextView txvOrderStatus;
	private Button btnCancel;
	private Button btnConfirm;
	private Button btnCenter;
	private Button btnPatch;
	private CardView cdvAction;

	private TextView txvGetDZBill;
	private TextView txvOrderNo;
	private TextView txvCustomerName;
	private TextView txvHouseName;
	private TextView txvOrderPayTime;
	private TextView txvUserName;
	private TextView txvPaidChargeSum;
	private TextView txvPayTypeName;
	private TextView txvPaidChargeSum2;
	private FullSizeListView lsvBill;
	private FullSizeListView lsvOrder;
	private LinearLayout lnlOrderNo;
	private LinearLayout lnlPatch;

	/**
	 * Read from the launch intent (0 when absent) and sent with orderNo on every detail request.
	 */
	private long chargeDetailID;
	/**
	 * Starts as the intent value and is overwritten by bindData with the first returned line's
	 * order number, so later reloads use the server's value.
	 */
	private String orderNo;
	/**
	 * Comma-joined DzID values of bills that still lack an image URL. bindData rebuilds it on each
	 * bind, and runRunnableGetDzBill sends it.
	 */
	private String DzIDs;
	/**
	 * One-shot flag: set after a bill print when setting 78 is 0, consumed and cleared by the next
	 * bindData.
	 */
	private boolean isShowBill = false;
	/**
	 * One-shot flag from the intent or from a successful pay or sync. Only a bind with status 1
	 * consumes it, so a reload that is still unpaid keeps it pending.
	 */
	private boolean isAutoPrint = false;
	/**
	 * Starts true so the first status mismatch syncs without asking. After that, mismatches show a
	 * dialog until a matching status turns it back on.
	 */
	private boolean isAutoCheckStatus = true;
	private boolean IsUnusual = false; // 是否异常订单
	
	private int billMode;// 发票设置
	/**
	 * Copied from the first order line. bindData shows 0, 1, 2 and 3 as unpaid, paid, cancelled
	 * and refunded, and any other value as an abnormal status.
	 */
	private int orderStatus;

	private OrderListAdapter adpOrder;
	private BillListAdapter adpBill;
	
	/**
	 * The same list instance is held by adpOrder and read by the printer callbacks, so it is
	 * cleared and refilled in place rather than reassigned.
	 */
	private List<ChargePayOrderDetailE> lstOrder;
	/**
	 * Shared with adpBill and refilled only by collectBills.
	 */
	private List<ChargePayOrderBillE> lstBill;
	
	/**
	 * bllOn builds the request bodies for server calls. bllOff supplies and clears the locally
	 * stored sync record that checkOrderStatus compares against.
	 */
	private B_ChargePay bllOn;
	private B_Charge_Sql bllOff;
	private ChargePayUtils payUtils;
	private PrinterUtils printerUtils;
	
	/**
	 * Created in initData and unregistered in onDestroy. The null check there covers a screen
	 * destroyed before initData ran.
	 */
	private BroadcastReceiver updateSignBtnReceiver;

	@Override
	protected int getContentView() {
		return R.layout.a_charge_pay_order_detail;
	}

	@Override
	protected void onDestroy() {
		// Releases the printer helper created in initData before the activity goes away.
		printerUtils.destroy();
		if (updateSignBtnReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(updateSignBtnReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void initView() {
		titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
		titleBar.setCenterTitle("详情");
		titleBar.setLeftBtnVisibleFH(0);
		
		swipeRefreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		txvOrderStatus = (TextView) findViewById(R.id.txvOrderStatus);
		btnCancel = (Button) findViewById(R.id.btnCancel);// 取消/撤销
		btnConfirm = (Button) findViewById(R.id.btnConfirm);// 支付/打印
		btnCenter = (Button) findViewById(R.id.btnCenter);
		btnPatch = (Button) findViewById(R.id.btnPatch);
		cdvAction = (CardView) findViewById(R.id.cdvAction);
		// Hidden until bindData decides which actions the loaded status allows.
		cdvAction.setVisibility(View.GONE);
		
		lnlOrderNo = (LinearLayout) findViewById(R.id.lnlOrderNo);
		lnlPatch = (LinearLayout) findViewById(R.id.lnlPatch);
		
		txvGetDZBill = (TextView) findViewById(R.id.txvGetDZBill);		
		txvOrderNo = (TextView) findViewById(R.id.txvOrderNo);
		txvCustomerName = (TextView) findViewById(R.id.txvCustomerName);
		txvHouseName = (TextView) findViewById(R.id.txvHouseName);
		txvOrderPayTime = (TextView) findViewById(R.id.txvOrderPayTime);
		txvUserName = (TextView) findViewById(R.id.txvUserName);
		txvPayTypeName = (TextView) findViewById(R.id.txvPayTypeName);
		txvPaidChargeSum = (TextView) findViewById(R.id.txvPaidChargeSum);
		lsvBill = (FullSizeListView) findViewById(R.id.lsvBill);
		lsvOrder = (FullSizeListView) findViewById(R.id.lsvOrder);
		txvPaidChargeSum2 = (TextView) findViewById(R.id.txvPaidChargeSum2);
	}

	@Override
	protected void initData()
	{
		Intent intent = getIntent();

		orderNo = intent.getStringExtra("OrderNo");
		IsUnusual = intent.getBooleanExtra("IsUnusual", false);
		chargeDetailID = intent.getLongExtra("ChargeDetailID", 0);
		isAutoPrint = intent.getBooleanExtra("IsAutoPrint",false);
		
		// Read once per screen; getIsBillEnable and the automatic invoice in bindData both depend
		// on it.
		billMode = LocalStoreSingleton.getInstance().getAppSettingByIndex(21);
		// Both callbacks read lstOrder when printing happens, so they always print whatever order
		// is loaded at that moment.
		printerUtils = new PrinterUtils(this, new PrinterUtils.OnPrintListener() {
			@Override
			public void sunmiPrintFunc(IWoyouService woyouService,
					ICallback callback) {
				PrinterTemplate.printOwnerPayOrderBySunmi(woyouService,callback, lstOrder);
			}
			
			@Override
			public void bluetoothPrintFunc(PrintDataService service,Activity activity,int width) {
				PrinterTemplate.printOwnerPayOrderByBluetooth(service, lstOrder, activity, width);
			}
		});
		// payUtils shares mHttpTask with this screen. Its replies arrive through onHttpSuccess,
		// which forwards every reply to it.
		payUtils = new ChargePayUtils(ChargePayOrderDetailActivity.this, mHttpTask);

		lstOrder = new ArrayList<>();
		adpOrder = new OrderListAdapter(ChargePayOrderDetailActivity.this, lstOrder);
		lsvOrder.setAdapter(adpOrder);

		lstBill = new ArrayList<>();
		adpBill = new BillListAdapter(ChargePayOrderDetailActivity.this, lstBill);
		lsvBill.setAdapter(adpBill);

		bllOn = new B_ChargePay();
		bllOff = B_Charge_Sql.getInstance(mActivity);

		// The first load shows the loading message; onHttpFinish dismisses it.
		runRunnableGetOrderDetail();
		registerUpdateSignBtnReceiver();
	}

	@Override
	protected void initListener() {
		
		// This text only appears when bindData found bills with a DzID but no image URL.
		txvGetDZBill.setOnClickListener(new OnNoDoubleClickListener()
		{
			@Override
			public void onNoDoubleClick(View v) {
				runRunnableGetDzBill();
			}
		});
		
		btnPatch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				payUtils.patchSign(ChargePayOrderDetailActivity.this, lstOrder);
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A false result means a sync of a local pay or refund result was started instead,
				// so the cancel action is dropped. Status 1 refunds, status 0 cancels, and any
				// other status does nothing.
				if (!checkOrderStatus(lstOrder.get(0))) {
					return;
				}
				
				if (orderStatus == 1) {
					payUtils.refundsOrder(lstOrder);
				} else if (orderStatus == 0) {
					payUtils.cancelOrder(lstOrder);
				}
				
			}
		});

		btnConfirm.setOnClickListener(new OnNoDoubleClickListener()
		{
			@Override
			public void onNoDoubleClick(View v)
			{
				// The label decides the action. bindData sets this query label for unpaid orders
				// on certain terminals or company 197, so the button asks for the pay result
				// instead of paying again.
				if ("查询支付结果".equals(btnConfirm.getText().toString().trim())) {
					payUtils.queryOrderStatus(mActivity, lstOrder.get(0));
				} else {
					if (!checkOrderStatus(lstOrder.get(0))) {
						return;
					}
					
					if (orderStatus == 1) {
						// Paid orders where isYiSheng holds and PayType is not 4 reprint through
						// the pay channel's ticket. All other paid orders print locally through
						// printerUtils.
						if ((payUtils.isYiSheng(lstOrder.get(0)) && lstOrder.get(0).PayType != 4)) {
							payUtils.reprintTicket(ChargePayOrderDetailActivity.this, lstOrder, true);
						} else {
							payUtils.print(printerUtils,lstOrder, false);
						}
					} else if (orderStatus == 0) {
						// Unpaid: the order lines are converted into unpaid-charge entries and
						// paid again with the existing order.
						payUtils.pay(v, getChargeList(), true);
					}
				}
			}
		});
		
		btnCenter.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{				
				if (!checkOrderStatus(lstOrder.get(0))) {
					return;
				}
				
				// Issues an invoice with mode 1, regardless of the billMode setting.
				payUtils.issueBill(lstOrder, "", 1);
			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				runRunnableGetOrderDetail();
				// The spinner stops at once; the loading message shown by the reload covers the
				// wait.
				swipeRefreshLayout.setRefreshing(false);
			}
		});
		
		payUtils.setOnResultListener(new ChargePayUtils.OnResultListener()
		{
			@Override
			public void onPaySuccess()
			{
				// Setting the flag makes the reload triggered by onSubmitDone print the ticket and
				// possibly issue an invoice.
				isAutoPrint = true;
				onSubmitDone();				
			}
			
			@Override
			public void onActionCanceled(String orderNo)
			{
				// An aborted payment cancels the order only for these order kinds or company 197.
				// Otherwise the order stays unpaid.
				if (payUtils.isYiSheng(lstOrder.get(0))
				||  "197".equals(LocalStoreSingleton.getInstance().getCompanyID())
				||  payUtils.isUSDKTongLian(lstOrder.get(0))){
					payUtils.cancelOrder(lstOrder);
				}
			}
			
			@Override
			public void onOrderCancelSuccess()
			{
				// RESULT_OK tells the caller that the order changed before this screen closes.
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public void onOrderRefundsSuccess()
			{
				// Picks one of three messages. With no bills the text reports the arrears written
				// off. When every bill has an image URL it reports the invoices reversed. For
				// example, two bills with one URL missing give the message pointing to the desktop
				// client.
				boolean isEmpty = lstBill.isEmpty();
				boolean isHonghedone = true;

				// 所有发票都有图片地址时才提示发票红冲成功
				for (ChargePayOrderBillE bill : lstBill){
					if (TextUtils.isEmpty(bill.BillJPGUrl))
					{
						isHonghedone = false;
						break;
					}
				}

				String txtmsg = isEmpty ? "退款成功，欠费冲销成功！"
						            : isHonghedone ? "退款成功，发票红冲成功！" : "退款成功，账务处理请去电脑端操作！";

				//SAAS环境，跨日冲账提示
				if( HttpTask.getIsSaasServer()
						&& ( !DataUtils.getDateNormalFormatShort(lstOrder.get(0).OrderPayTime.replace("-","/")).equals(DataUtils.getNowToFormatShort())
							 || ("1".equals(lstOrder.get(0).isDayClosing) ))
				){
					txtmsg = "已提交退款申请，请至应收中台退款管理处理！";
				}

                // The order is reloaded only after the user confirms the dialog.
                showConfirmDialog("提醒",txtmsg, "确定", null, true,new BaseActionBarActivity.OnDialogListener()
				{
					@Override
					public void confirm()
					{
						onSubmitDone();
					}
					
					@Override
					public void cancel() {}
				});
			}
			
			@Override
			public void onPrintBillSuccess(ChargePayOrderBillE selectedBill) {
				// Setting 78 equal to 0 makes the reload open the bill viewer. The reload itself
				// brings in the new bill numbers and image URLs.
				if (LocalStoreSingleton.getInstance().getAppSettingByIndex(78) == 0) {
					isShowBill = true;
				}
				runRunnableGetOrderDetail();
			}
		});
	}
	
	/**
	 * Sends the detail request. The 5106 reply is handled in onHttpSuccess or onHttpFailure, and
	 * onHttpFinish hides the loading message.
	 */
	public void runRunnableGetOrderDetail() {
		showLoadingMessage();

		BaseRequestBean<B_ChargePay> bean = new BaseRequestBean<>();
		bean.t = bllOn;
		bean.Data = bllOn.getOrderDetail(orderNo,chargeDetailID);
		mHttpTask.doRequest(bean);
	}

	/**
	 * Uses the DzIDs built by the last bindData. No loading message is shown here; a 5113 reply in
	 * onHttpSuccess triggers a full reload.
	 */
	public void runRunnableGetDzBill() {
		BaseRequestBean<B_ChargePay> bean = new BaseRequestBean<>();
		bean.t = bllOn;
		bean.Data = bllOn.getDzBill(DzIDs);
		mHttpTask.doRequest(bean);
	}

	/**
	 * Maps each order line one-to-one onto an unpaid-charge entry for payUtils.pay. The amount
	 * comes from PaidChargeSum, and the period is "start-end" built from the calc dates.
	 */
	private List<ChargeQueryUnpayE> getChargeList()
	{
		List<ChargeQueryUnpayE> lst = new ArrayList<>();
		ChargeQueryUnpayE e;
		
		for(ChargePayOrderDetailE d : lstOrder){
			e = new ChargeQueryUnpayE();
			
			e.ContractNo = d.ContractNo;
			e.BillAmount = d.PaidChargeSum;
			e.ChargeItemName = d.ChargeItemName;
			e.BillDate = d.CalcStartDate + "-" + d.CalcEndDate;
			e.PrecinctShortName = d.PrecinctShortName;
			e.PrecinctName = d.PrecinctName;
			e.HouseName = d.HouseName;
			e.CustomerName = d.CustomerName;
			e.PreSaleNo = d.PreSaleNo;
			e.OrderNo = d.OrderNo;
			e.OrderAmount = d.OrderAmount;
			e.ChargeID = d.ChargeID;
			e.Mantissa = d.Mantissa;
			e.ChargeRoundType = d.ChargeRoundType;
			e.CW_CompanyCode = d.CW_CompanyCode;
			e.CW_Code = d.CW_Code;
			e.CustomerCode = d.CustomerCode;
			
			lst.add(e);
		}
		
		return lst;
	}
	
	private void registerUpdateSignBtnReceiver() {
		// Any "UpdateQingDongSignBtn" broadcast reloads the order, which re-evaluates the re-sign
		// row at the end of bindData.
		updateSignBtnReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				runRunnableGetOrderDetail();
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("UpdateQingDongSignBtn");
		LocalBroadcastManager.getInstance(this).registerReceiver(updateSignBtnReceiver, filter);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onHttpSuccess(BaseResponseData resData, String method) {
		super.onHttpSuccess(resData, method);
		 payUtils.onHttpSuccess(resData, method);
		 if(method.equals("5106")){
			List jaDatas = resData.Record;			
			// A null or empty record leaves lstOrder empty, and bindData then takes its
			// missing-order path.
			lstOrder.clear();
			
			if (jaDatas != null && !jaDatas.isEmpty())
			{
				for(JSONObject o: (List<JSONObject>) jaDatas){					
					ChargePayOrderDetailE e = JSON.parseObject(o.toString(), ChargePayOrderDetailE.class);
					String TransSerials = e.TransSerial;

					// Keeps the text before the last dash, so "A-B-01" becomes "A-B". Empty values
					// or values without a dash are left unchanged.
					if (!TextUtils.isEmpty(TransSerials) && TransSerials.contains("-")) {
						e.TransSerial = TransSerials.substring(0, TransSerials.lastIndexOf("-"));
					}

					// 青冬已支付订单没有流水号时，支付方式显示为智能POS
					if (e.OrderStatus == 1 && payUtils.isQingDong(e) && TextUtils.isEmpty(e.TransSerial)) {
						e.PayTypeName = "智能POS";
					}
					
					lstOrder.add(e);
				}
			}

			bindData(lstOrder);
			
		} else if (method.equals("5113")) {
			runRunnableGetOrderDetail();
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData resData, String method) {
		// Replies without a code or message go straight to the base handling.
		if (resData == null || resData.NWRespCode == null || resData.NWErrMsg == null) {
			super.onHttpFailure(resData, method);
			return;
		}
		
		// Code 4000 on a detail request rebinds whatever lstOrder already holds. On the first load
		// that list is empty, so the missing-order path runs.
		if (method.equals("5106") && resData.NWRespCode.equals("4000")) {
			bindData(lstOrder);
		} else if (method.equals("5109")) {
			// Shows the 5109 error text without closing the screen.
			showErrorData(resData.NWErrMsg, false);
		} else {
			super.onHttpFailure(resData, method);
		}
	}

	@Override
	public void onHttpFinish() {
		dialogDismiss();
	}

	/**
	 * Returns early for an empty list with the actions hidden. An abnormal order is queried with a
	 * synthetic record dated now; any other order shows a not-found error and closes the screen.
	 */
	private void bindData(List<ChargePayOrderDetailE> dts) {
		if(dts == null || dts.isEmpty()) {
			cdvAction.setVisibility(View.GONE);
			// 异常订单时主动查询一下该订单结果
			if (IsUnusual) {
				ChargePayOrderDetailE e = new ChargePayOrderDetailE();
				e.OrderNo = orderNo;
				e.OrderTime = DataUtils.getNowToFormatChargeV8();
				payUtils.queryOrderStatus(mActivity, e);
			} else {
				showErrorData("该订单在系统中不存在！", true);
			}
			return;
		}
		
		// Reset so bill IDs from an earlier bind don't accumulate.
		DzIDs = "";
		txvGetDZBill.setVisibility(View.GONE);
		
		ChargePayOrderDetailE e = dts.get(0);
		orderNo = e.OrderNo;
		orderStatus = e.OrderStatus;
		// Called for its side effect only: a mismatch with the local record starts a sync here,
		// before any button is pressed.
		checkOrderStatus(e);
		
		lnlOrderNo.setVisibility(TextUtils.isEmpty(e.TransSerial) ? View.GONE : View.VISIBLE);
		txvOrderNo.setText(e.TransSerial);
		txvCustomerName.setText( e.CustomerName);
		
		String HouseName =  e.HouseName;
		// For company 132, a non-empty OrderAddress replaces the house name.
		if ("132".equals(LocalStoreSingleton.getInstance().getCompanyID()) && !TextUtils.isEmpty(e.OrderAddress)) {
			HouseName = e.OrderAddress;
		}
		
		if (HouseName != null) {
			txvHouseName.setText(getHouseNameFormatStr(HouseName));	
		}
		
		txvOrderPayTime.setText(e.OrderTime);
		txvUserName.setText(e.UserName);
		
		// 合并支付方式
		String PayTypeNames = "";
		// Appends each pay type name not already found in the joined text, then drops the trailing
		// comma. Lines paid by cash, card and cash give "cash,card".
		for (int i=0;i<dts.size();i++) {
			if (PayTypeNames.indexOf(dts.get(i).PayTypeName)==-1) {
				PayTypeNames += (dts.get(i).PayTypeName + ",");
			}
		}
		if (PayTypeNames.length() > 0 && PayTypeNames.endsWith(",")) {
			PayTypeNames=PayTypeNames.substring(0, PayTypeNames.length() - 1);
		}
		txvPayTypeName.setText(PayTypeNames);
		
		// The header shows the first line's OrderAmount, while the second total below sums
		// PaidChargeSum over all lines.
		txvPaidChargeSum.setText("¥" + Utils.getRound(e.OrderAmount,2));
		
		// Adding via BigDecimal built from each double's string keeps the sum exact. For example,
		// 0.1 plus 0.2 gives 0.3 rather than the double sum 0.30000000000000004.
		BigDecimal bigDiscountPaidAmount = new BigDecimal("0");// 实收合计
		for (ChargePayOrderDetailE item : dts) {
			BigDecimal bigItemPayAmount = new BigDecimal("" + item.PaidChargeSum);
			bigDiscountPaidAmount = bigDiscountPaidAmount.add(bigItemPayAmount);
		}

		txvPaidChargeSum2.setText("¥" + Utils.getRound(bigDiscountPaidAmount.doubleValue(),2));
		
		collectBills(dts);
		
		// Bills with DzID 12 and 15 and no image URL give "12,15" after the trailing comma is cut.
		for (ChargePayOrderBillE item : lstBill) {
			if (item.DzID>0 && item.BillJPGUrl.isEmpty()) {
				DzIDs += item.DzID + ",";
				txvGetDZBill.setVisibility(View.VISIBLE);
			}
		}
		
		if (!DzIDs.isEmpty()) DzIDs = DzIDs.substring(0, DzIDs.length() - 1);
		
		adpBill.notifyDataSetChanged();
		adpOrder.notifyDataSetChanged();
		
		boolean isHengDa = GlobalApplication.getInstance().isPackageHengDa(mActivity);
		boolean isChargeEasy = GlobalApplication.getInstance().isPackageChargeEasy(mActivity);
		boolean billEnable = getIsBillEnable(dts);
		
		// 用于更新订单状态和生成订单操作按钮
		if (orderStatus == 1) {
			txvOrderPayTime.setText(e.OrderPayTime);
			txvOrderStatus.setText("已支付");
			txvOrderStatus.setTextColor(Color.parseColor("#36b96e"));

			btnCancel.setText("撤销");
			btnConfirm.setText("打印小票");
			
			// Setting 16 equal to 0 is the only case where paid orders can be revoked from here.
			int TerminalMode = LocalStoreSingleton.getInstance().getAppSettingByIndex(16);
			btnCancel.setVisibility(TerminalMode==0 ? View.VISIBLE : View.GONE);
			int TerminalMode2 = LocalStoreSingleton.getInstance().getAppSettingByIndex(47);
			// With setting 47 equal to 1, outside the ChargeEasyYS and HengDa packages, the
			// invoice button appears whenever the first line has no bill number. Otherwise it
			// follows getIsBillEnable.
			if((TerminalMode2==1) && !GlobalApplication.getInstance().isPackageChargeEasyYS(mActivity) && !isHengDa && TextUtils.isEmpty(e.BillNum))
				btnCenter.setVisibility(View.VISIBLE);
			else
			    btnCenter.setVisibility(billEnable && !isHengDa ? View.VISIBLE : View.GONE);
			
			// The print button is shown only in the ChargeEasy package and never in HengDa.
			btnConfirm.setVisibility((!isHengDa) && isChargeEasy ? View.VISIBLE : View.GONE);
			
			cdvAction.setVisibility(View.VISIBLE);
			
			// 关联了原订单或实收合计为负时，隐藏撤销和开票按钮
			if(e.refOrderID!=0 || bigDiscountPaidAmount.doubleValue() < 0) {
				btnCancel.setVisibility(View.GONE);
				btnCenter.setVisibility(View.GONE);				
			}
		} else if (orderStatus == 0) {
			txvOrderStatus.setText("未支付");
			txvOrderStatus.setTextColor(Color.RED);

			btnCancel.setText("取消订单");
			btnConfirm.setText("去支付");
			
			btnCancel.setVisibility(View.VISIBLE);
			btnCenter.setVisibility(View.GONE);
			btnConfirm.setVisibility(View.VISIBLE);
			cdvAction.setVisibility(View.VISIBLE);
			
			// 已安装以下收银程序或指定公司时，改为查询支付结果按钮
			if (Utils.checkPackage(this, "net.worthtech.worthcasher")
			  || "197".equals( LocalStoreSingleton.getInstance().getCompanyID() )
			  || Utils.checkPackage(this, "com.echase.cashier")
			  || Utils.checkPackage(this, "com.allinpay.usdk")
			  || Utils.checkPackage(this, "com.landicorp.android.allinpay")
			  || Utils.checkPackage(this, "com.ccb.smartpos.bankpay")){
				btnConfirm.setText("查询支付结果");
			}
			// Company 197 and one cashier package can't cancel an unpaid order from this screen.
			if("197".equals( LocalStoreSingleton.getInstance().getCompanyID() )
			|| Utils.checkPackage(this, "com.echase.cashier")
		    ){
				btnCancel.setVisibility(View.GONE);
			}

			// An abnormal unpaid order is queried again each time it is bound.
			if(IsUnusual)
			{
				payUtils.queryOrderStatus(mActivity, dts.get(0));
			}
		} else if (orderStatus == 2) {
			txvOrderStatus.setText("已取消");
			txvOrderStatus.setTextColor(Color.parseColor("#666666"));
			
			cdvAction.setVisibility(View.GONE);
		} else if (orderStatus == 3) {
			txvOrderStatus.setText("已退款");
			txvOrderStatus.setTextColor(Color.parseColor("#666666"));
			
			cdvAction.setVisibility(View.GONE);
		} else {
			txvOrderStatus.setText("异常状态");
			txvOrderStatus.setTextColor(Color.parseColor("#666666"));
			
			cdvAction.setVisibility(View.GONE);
		}

		// The flag is cleared before the viewer opens, so later reloads don't reopen it.
		if (isShowBill) {
			isShowBill = false;
			payUtils.showBill(lstBill,0);
		}
		// The flag is cleared before printing, so a print at most once per request. Company 132,
		// isTongLian orders and the ChargeEasyYS package skip the automatic print; the invoice
		// step below still runs for them.
		if (isAutoPrint && orderStatus == 1) {
			isAutoPrint = false;

			if (!"132".equals(LocalStoreSingleton.getInstance().getCompanyID()) && !payUtils.isTongLian(e)
			&&  !GlobalApplication.getInstance().isPackageChargeEasyYS(mActivity)) {
				int isAuto = LocalStoreSingleton.getInstance().getAppSettingByIndex(70);// 0-自动打印小票
				// Abnormal isYiSheng orders always reprint through the channel, and setting 70
				// only chooses the flag passed. Other orders print locally only when setting 70 is
				// 0.
				if (payUtils.isYiSheng(dts.get(0)) && IsUnusual) {
					if (isAuto == 0) {
						payUtils.reprintTicket(this, dts, true);
					} else {
						payUtils.reprintTicket(this, dts, false);
					}
				} else if (isAuto == 0) {
					payUtils.print(printerUtils,dts, true);
				}
			}

			// 开发票
			if (billEnable && !isHengDa) {
				// Only billModes 2 and 3 issue invoices automatically, and they pass the mode
				// through.
				if (billMode == 2 || billMode == 3) {
					payUtils.issueBill(dts, "", billMode);
				}
			}
		}

		// 根据三方交易数据中的签名标记显示补签入口
		if (!TextUtils.isEmpty(e.ThirdTransData) && Utils.checkPackage(this,"cn.com.qdone.android.payment.xinefuplugin")) {
			JSONObject ThirdTransData =  JSON.parseObject(e.ThirdTransData);
			String IsSign = ThirdTransData.getString("IsSign");
			// Only the exact string "true" hides the re-sign row; a missing or other value shows
			// it. Without trans data or the plugin package, the row keeps its previous visibility.
			if("true".equals(IsSign)){
				lnlPatch.setVisibility(View.GONE);
			}else{
				lnlPatch.setVisibility(View.VISIBLE);
			}
		}
	}

	// 是否开票: true-开票，false-不开票
	private boolean getIsBillEnable(List<ChargePayOrderDetailE> dts)
	{
		// A billMode of 0 or below disables invoicing whatever the lines say.
		boolean flag1 = (billMode > 0);
		boolean flag2 = false;
		
		// In the ChargeEasyYS package the result is true only if every line lacks a bill number;
		// the first billed line stops the loop with false. Elsewhere it is true if any line
		// reports getIsBillEnable. An empty list gives false.
		for (ChargePayOrderDetailE item : dts) {
			if(GlobalApplication.getInstance().isPackageChargeEasyYS(mActivity)){
				flag2 = TextUtils.isEmpty(item.BillNum);
				if (!flag2) {
					break;
				}
			}else{
				flag2 = item.getIsBillEnable();
				if (flag2) {
					break;
				}
			}
		}

		boolean isBillEnable = (flag1 && flag2);
		return isBillEnable;
	}

	// 分组合并发票
	private void collectBills(List<ChargePayOrderDetailE> dts) {
		// Lines without a bill number are skipped. The first line carrying a number creates the
		// bill and supplies its DzID and image fields, and later lines with that number are only
		// attached. Lines billed A, B, A yield two bills, with A holding two lines.
		lstBill.clear();

		for (ChargePayOrderDetailE item : dts) {
			if (TextUtils.isEmpty(item.BillNum)) {
				continue;
			}

			ChargePayOrderBillE catchBill = null;

			for (ChargePayOrderBillE bill : lstBill) {
				if (item.BillNum.equals(bill.BillNum)) {
					catchBill = bill;
					break;
				}
			}
			
			if (catchBill == null){
				catchBill = new ChargePayOrderBillE();
				catchBill.BillNum = item.BillNum;
				catchBill.DzID = item.DzID;
				catchBill.BillJPG = item.BillJPG;
				catchBill.BillJPGUrl = item.BillJPGUrl;
				
				lstBill.add(catchBill);
			}
			
			catchBill.lstOrder.add(item);
		}
	}

	// 检查本地记录的订单状态，与服务端不一致时尝试同步并返回false
	private boolean checkOrderStatus(ChargePayOrderDetailE order) {
		// With no local record the action may proceed.
		boolean result = true;

		ChargePayOrderSyncE syncOrder = bllOff.readOrder(order.OrderNo);
		if (syncOrder == null) {
			return result;
		}
				
		// Matching states mean the local record is done: it is removed and automatic sync is
		// re-armed.
		if (order.OrderStatus == syncOrder.OrderStatus) {
			// 状态一致，将本地订单删除
			isAutoCheckStatus = true;
			bllOff.clearOrder(order.OrderNo);
		} else {
			result = false;

			// A local paid state is replayed only for the listed channels. For other channels, or
			// for other local states, the method returns false without starting anything.
			if (syncOrder.OrderStatus == 1) {
				if (payUtils.isQingDong(order)) {
					trySubmitPayOnQingDong(syncOrder);
				} else if (payUtils.isWenZhou(order)) {
					trySubmitPayOnWenZhou(syncOrder);
				} else if (payUtils.isYinLian(order) || payUtils.isBaiFu(order)
						|| payUtils.isTongLian(order) || payUtils.isYiSheng(order)
						|| payUtils.isUSDKTongLian(order) || payUtils.isJianHang() || payUtils.isNongHang()) {
					trySubmitPay(syncOrder);
				} 
			} else if (syncOrder.OrderStatus == 3) {
				// A local refund is not replayed when the server already shows the order
				// cancelled, or on a SaaS server; the action then proceeds.
				if (order.OrderStatus == 2) return true;
				
				if (HttpTask.getIsSaasServer()) return true;
				
				tryDoRefunds(order);
			}
		}

		return result;
	}

	// 去支付尝试订单同步
	private void trySubmitPayOnQingDong(final ChargePayOrderSyncE order) {
		ThirdQingDongPayUtils.queryOrderStatus(mActivity, order.OrderNo, new ThirdQingDongPayUtils.OnQueryOrderStatusListener() {
			@Override
			public void onSuccess(ThirdQingDongPayUtils.QingDongOrderStatusE.BusiTransOrderListE item) {
				order.BillNo = item.transId;
				order.SquareTypeID = item.getSquareTypeID();
				order.Remark = "callback notification timeout";
				trySubmitPay(order);
			}
		});
	}
	private void trySubmitPayOnWenZhou(final ChargePayOrderSyncE order) {
		ThirdWenZhouPayUtils.queryOrderStatus(mActivity, order.OrderNo, new ThirdWenZhouPayUtils.OnQueryOrderStatusListener() {
			@Override
			public void onSuccess(ChargeWenZhouPayDetailE item) {
				order.BillNo = item.getTrxid();
				order.SquareTypeID = ThirdWenZhouPayUtils.getSquareTypeID(item);
				order.Remark = "callback notification timeout";
				trySubmitPay(order);
			}
		});
	}
	
	// 支付成功同步
	private void trySubmitPay(final ChargePayOrderSyncE order) {
		syncStatus("支付成功但数据未同步，请点击同步！", "同步", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ThirdPayUtils.submitPaySuccess(mActivity, order, new Runnable() {
					@Override
					public void run() {
						isAutoPrint = true;
						onSubmitDone();
					}
				});
			}
		});
	}

	// 退款成功同步
	private void tryDoRefunds(final ChargePayOrderDetailE order) {
		syncStatus("退款成功但数据未同步，请点击同步！", "同步", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String RegionName = TextUtils.isEmpty(order.PrecinctShortName) ? order.PrecinctName : order.PrecinctShortName;
				payUtils.runRunnableDoOrderRefunds(order.OrderNo,
						order.OrderAmount,
						RegionName,
						order.PayType);
			}
		});
	}

	/**
	 * When automatic checking is on, the listener runs at once with a null dialog and the flag
	 * drops. Otherwise a non-cancelable dialog asks first. Choosing cancel leaves the local
	 * record, so the next action asks again.
	 */
	private void syncStatus(String message, String btnName, DialogInterface.OnClickListener listener) {
		if (isAutoCheckStatus) {
			isAutoCheckStatus = false;
			listener.onClick(null, 0);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setCancelable(false);
			builder.setTitle("提醒");
			builder.setMessage(message);
			builder.setNegativeButton("取消", null);
			builder.setPositiveButton(btnName, listener);
			
			// 页面未关闭时才显示对话框
			if (!isFinishing()) {
				builder.show();
			}
		}
	}

	/**
	 * With isFinish true, confirming also closes the screen.
	 */
	private void showErrorData(String errorMsg, final boolean isFinish) {
		showConfirmDialog("提醒", errorMsg, "确定", null, true, new BaseActionBarActivity.OnDialogListener()
		{
			@Override
			public void confirm()
			{
				if (isFinish) finish();
			}
			
			@Override
			public void cancel() {}
		});
	}

	/**
	 * Reloads to show the new state and sets RESULT_OK so the caller refreshes its list.
	 */
	private void onSubmitDone() {
		runRunnableGetOrderDetail();
		setResult(RESULT_OK);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// payUtils receives every activity result so payment and signing apps can report back.
		super.onActivityResult(requestCode, resultCode, data);
		payUtils.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads the shared lstOrder directly, so notifyDataSetChanged after a refill is enough to
	 * refresh the rows.
	 */
	public class OrderListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private List<ChargePayOrderDetailE> lst;

		public OrderListAdapter(Context context, List<ChargePayOrderDetailE> lst) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.lst = lst;
		}

		@Override
		public int getCount() {
			return lst.size();
		}

		@Override
		public Object getItem(int position) {
			return lst.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			final ChargePayOrderDetailE e = lst.get(position);

			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.basic_list_item_charge_pay_order_detail, null);
				viewHolder.txvChargeItemName = (TextView) convertView.findViewById(R.id.txvChargeItemName);
				viewHolder.txvCalcDate = (TextView) convertView.findViewById(R.id.txvCalcDate);
				viewHolder.txvOrderAmount = (TextView) convertView.findViewById(R.id.txvOrderAmount);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.txvChargeItemName.setText(e.ChargeItemName);
			viewHolder.txvCalcDate.setText(e.CalcStartDate + "-" + e.CalcEndDate);
			// Deposit lines hide the calc period; the amount shown is PaidChargeSum rounded to two
			// places.
			viewHolder.txvCalcDate.setVisibility(e.isDeposit() ? View.GONE : View.VISIBLE);
			viewHolder.txvOrderAmount.setText("¥" + Utils.getRound(e.PaidChargeSum,2));
			
			return convertView;
		}

		private class ViewHolder {
			public TextView txvChargeItemName;
			public TextView txvCalcDate;
			public TextView txvOrderAmount;
		}
	}

	/**
	 * Reads the shared lstBill directly; each row shows one grouped bill number.
	 */
	public class BillListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private List<ChargePayOrderBillE> lst;

		public BillListAdapter(Context context,List<ChargePayOrderBillE> lst) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.lst = lst;
		}

		@Override
		public int getCount() {
			return lst.size();
		}

		@Override
		public Object getItem(int position) {
			return lst.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			final ChargePayOrderBillE e = lst.get(position);

			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.basic_list_item_charge_pay_order_bill, null);
				viewHolder.lnlItem = (LinearLayout) convertView.findViewById(R.id.lnlItem);
				viewHolder.txvBillNum = (TextView) convertView.findViewById(R.id.txvBillNum);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.txvBillNum.setText(e.BillNum);

			// The listener is rebound on every getView because recycled rows change position. A
			// tap opens the bill viewer on the whole list at that row.
			viewHolder.lnlItem.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					payUtils.showBill(lst, position);
				}
			});

			return convertView;
		}

		private class ViewHolder {
			public LinearLayout lnlItem;
			public TextView txvBillNum;
		}
	}
}
