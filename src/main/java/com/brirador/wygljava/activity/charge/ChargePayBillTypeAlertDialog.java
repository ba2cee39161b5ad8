/*
 * Lets the user pick the bill type to print for a list of payment orders, then passes that choice
 * to ChargePayBillPrintAlertDialog. show builds lstBillType from a locally added electronic
 * invoice entry and/or remotely fetched types when setting 47 is 1. create then displays the list
 * as a full-width bottom sheet. Choosing an entry opens the print dialog and closes this one after
 * 100 ms. Some paths skip the chooser: a lone local entry goes straight to printing, and with no
 * bill-enabled orders and setting 47 not 1, nothing is shown.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.ChargePayBillTypeAdapter;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.ParamDicTask;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.FullSizeListView;

import java.util.ArrayList;
import java.util.List;

public class ChargePayBillTypeAlertDialog extends AlertDialog {
	/**
	 * The ParamFlag value stamped on the locally built electronic invoice entry.
	 */
	public final static String FLAG_LOCAL_DIANZIFAPIAO = "LOCAL_DIANZIFAPIAO";
	
	private Activity activity;
	private ChargePayBillPrintAlertDialog.OnActionListener listener;
	private List<ChargePayOrderDetailE> lstOrder;
	private List<ParamDicE> lstBillType;
	private ChargePayBillPrintAlertDialog billPrintAlertDialog;
	private int billMode;
	private ParamDicE DianZiFaPiao;
	
	public ChargePayBillTypeAlertDialog(Activity _activity) {
		super(_activity, THEME_TRADITIONAL);
		activity = _activity;
	}
	
	public void show(List<ChargePayOrderDetailE> _lstOrder,  ChargePayBillPrintAlertDialog.OnActionListener _listener, int _billMode) {
		lstOrder = _lstOrder;
		listener = _listener;
		billMode = _billMode;

		// A fresh list is built on each call; fetched types are appended to it asynchronously
		// before create runs.
		lstBillType = new ArrayList<ParamDicE>();

		//账单均未启用发票时, 不在本地添加电子发票
		if(!GlobalApplication.getInstance().isPackageChargeEasyYS(activity) && getIsSelectType(lstOrder)){
			//按配置拉取发票类型
			if(LocalStoreSingleton.getInstance().getAppSettingByIndex(47) == 1){
				getBillType();
			}
		}
		else {
			//要求本地加一条电子发票
			DianZiFaPiao = new ParamDicE();
			DianZiFaPiao.ParamValueName = "电子发票";

			//ChargeEasyYS包使用增值税电子发票
			if (GlobalApplication.getInstance().isPackageChargeEasyYS(activity)) {
				DianZiFaPiao.ParamValue = "增值税电子发票";
			}
			//否则填null
			else {
				DianZiFaPiao.ParamValue = null;
			}

			DianZiFaPiao.ParamFlag = FLAG_LOCAL_DIANZIFAPIAO;
			lstBillType.add(DianZiFaPiao);

			//ChargeEasyYS包需要添加电子收据
			if (GlobalApplication.getInstance().isPackageChargeEasyYS(activity)) {
				ParamDicE ReceiptEntity = new ParamDicE();
				ReceiptEntity.ParamValueName = "电子收据";
				ReceiptEntity.ParamValue = "电子收据";
				ReceiptEntity.ParamFlag = null;
				lstBillType.add(ReceiptEntity);

				create();
			}
			//否则按配置拉取发票类型或直接打印电子发票
			else {
				// Example: outside the YS package with setting 47 equal to 1, the chooser lists
				// the local entry first and the fetched types after it. With any other value the
				// chooser is skipped and the print dialog opens with the local entry.
				if (LocalStoreSingleton.getInstance().getAppSettingByIndex(47) == 1) {
					getBillType();
				} else {
					showBillPrintAlertDialog(DianZiFaPiao);
				}
			}
		}
	}
	
	@Override
	public void create() {
		// The view is still inflated and set even when the activity is finishing and show is
		// skipped.
		if (!activity.isFinishing()) show();
		
		// 设置对话框布局
        View view = LayoutInflater.from(activity).inflate(R.layout.basic_dialog_charge_pay_type_bill, null);
        setDialogView(view);
        setContentView(view);
        
        // 设置底部对话框布局
        //这个方法主要是为了把我们设置的view放在其父layout的底部。或者通过gravity来设置，这种情况下，对话框大小不会充满屏幕
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 设置对话框动画
        window.setWindowAnimations(R.style.PopupMenuAnimBottomInBottomOut);

        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        //这里设置dialog的布局大小:
        //需要在show对话框后调用，否则view未加载进内存，view.getWidth()总是=0
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Forces the dialog window to the display's full width; the height is left as it was.
        p.width = d.getWidth(); //宽度为屏幕宽度
        window.setAttributes(p);     //设置生效
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	/**
	 * Closes this dialog and, if one exists, only the most recent print dialog, because
	 * showBillPrintAlertDialog overwrites the field on each call.
	 */
	public void dismissAll() {
		this.dismiss();
		
		if (billPrintAlertDialog != null) 
			billPrintAlertDialog.dismiss();
	}

	public void dismissDelay() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		}, 100);
	}

	private void setDialogView(View view)
	{
		Button btnClose = (Button) view.findViewById(R.id.btnClose);
		FullSizeListView lsvBillType = (FullSizeListView)view.findViewById(R.id.lsvBillType);
		
		ChargePayBillTypeAdapter billTypeAdapter = new ChargePayBillTypeAdapter(activity, lstBillType);
		lsvBillType.setAdapter(billTypeAdapter);
		
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		lsvBillType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showBillPrintAlertDialog(lstBillType.get(position));
				// The chooser closes 100 ms after the print dialog is opened, so the two are
				// briefly on screen together.
				dismissDelay();
			}
		});
	}

	private void getBillType() {
		ParamDicTask paramDicTask = new ParamDicTask(activity, new HttpTask(activity));
		// Keeps only entries whose IsApp is 1, appended after any local entry; create runs once
		// the response arrives, even if no entry passed the filter.
		paramDicTask.getParamList("30350005", new ParamDicTask.OnReceiveDataListener() {
			@Override
			public void onReceive(List<ParamDicE> _lstBillType) {
				for(ParamDicE paramDic: _lstBillType){
					if (paramDic.IsApp == 1) {
						lstBillType.add(paramDic);
					}
				}

				create();
			}
		}, true);
	}
	
	private void showBillPrintAlertDialog(ParamDicE billType) {
		// Each call creates a new print dialog and replaces the field, so dismissAll can reach
		// only the latest one.
		billPrintAlertDialog = new ChargePayBillPrintAlertDialog(activity);
		billPrintAlertDialog.show(lstOrder, listener, billMode, billType);
	}

	//所有账单都未启用发票时返回true
	private boolean getIsSelectType(List<ChargePayOrderDetailE> lstOrder) {
		// Also returns true for an empty list, because the loop then never finds an enabled order.
		for (ChargePayOrderDetailE order : lstOrder) {
			if(order.getIsBillEnable()){
				return false;
			}
		}

		return true;
	}
}
