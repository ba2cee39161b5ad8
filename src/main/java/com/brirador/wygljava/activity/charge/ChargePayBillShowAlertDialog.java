/*
 * Shows one electronic bill at a time from a list, with a QR code and the bill number, plus paging
 * controls when the list holds more than one entry. show stores the list, and setDialogView fills
 * the single inflated view for one index. Paging calls setDialogView again on that same view with
 * a neighbouring index, which rebinds every listener to the new record. The confirm button prints
 * the current record's orders by checking which terminal app is installed: package names are
 * tested in a fixed order and the first match wins, with a final branch picked by company ID. The
 * cancel button opens the bill's image URL in a web view.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderBillE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.BitmapUtils;
import com.brirador.wygljava.agent.util.Pay.ThirdNongHangYJLPayUtils;
import com.brirador.wygljava.agent.util.Pay.ThirdQingDongPayUtils;
import com.brirador.wygljava.agent.util.Pay.ThirdYiShengPayUtils;
import com.brirador.wygljava.agent.util.Pay.ThirdYinLianPayUtils;
import com.brirador.wygljava.agent.util.Printer.CCBDeviceHelper;
import com.brirador.wygljava.agent.util.Printer.PrinterTemplate;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.WebViewActivity;

import info.wangchen.simplehud.SimpleHUD;

import java.util.HashMap;
import java.util.List;

public class ChargePayBillShowAlertDialog extends AlertDialog {
	private Activity activity;
	private List<ChargePayOrderBillE> lstBill;
	
	public ChargePayBillShowAlertDialog(Activity _activity) {
		super(_activity, THEME_TRADITIONAL);
		activity = _activity;
	}

	/**
	 * Does nothing when the list is null or empty, so the dialog never opens without a record;
	 * _billIndex must lie within the list, or get throws.
	 */
	public void show(List<ChargePayOrderBillE> _lstBill, int _billIndex) {
		lstBill = _lstBill;
		if (lstBill != null && !lstBill.isEmpty()) {
			if (!activity.isFinishing()) show();

			// 设置对话框布局
			View view = LayoutInflater.from(activity).inflate(R.layout.basic_dialog_charge_pay_show_bill, null);
			setDialogView(view, _billIndex);
			setContentView(view);

			// 设置对话框动画
			getWindow().setWindowAnimations(R.style.PopupMenuAnimBottomInBottomOut);
		}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	private void setDialogView(final View view, final int index)
	{
		// index is captured as final by every listener below, so each click handler acts on the
		// record that was bound at that time.
		final ChargePayOrderBillE order = lstBill.get(index);
		
		TextView txvPayDescribe = (TextView)view.findViewById(R.id.txvPayDescribe);
		RelativeLayout rllQrCode = (RelativeLayout)view.findViewById(R.id.rllQrCode);
		ImageView imvQrCode = (ImageView)view.findViewById(R.id.imvQrCode);
		TextView txvInfo = (TextView)view.findViewById(R.id.txvInfo);
		TextView txvClose = (TextView)view.findViewById(R.id.txvClose);
		Button btnConfirm = (Button)view.findViewById(R.id.btnConfirm);
		Button btnCancel = (Button)view.findViewById(R.id.btnCancel);

		LinearLayout lnlPage = (LinearLayout)view.findViewById(R.id.lnlPage);
		Button btnPage = (Button)view.findViewById(R.id.btnPage);
		Button btnLast = (Button)view.findViewById(R.id.btnLast);
		Button btnNext = (Button)view.findViewById(R.id.btnNext);

		//如果url不为空,则显示链接的二维码
		if(!TextUtils.isEmpty(order.BillJPGUrl)){
			setQrCode(imvQrCode, order.BillJPGUrl);
			rllQrCode.setVisibility(View.VISIBLE);

			txvPayDescribe.setVisibility(View.VISIBLE);

			btnConfirm.setVisibility(View.VISIBLE);
			btnCancel.setVisibility(View.VISIBLE);
		}

		//否则用发票号码生成二维码
		else{
			setQrCode(imvQrCode, order.BillNum);
			rllQrCode.setVisibility(View.GONE);

			txvPayDescribe.setVisibility(View.INVISIBLE);

			btnConfirm.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
		}

		// This check can only hide confirm, never show it, so confirm is visible only when a URL
		// exists and isPackageChargeEasy passes.
		if(!GlobalApplication.getInstance().isPackageChargeEasy(activity)){
			btnConfirm.setVisibility(View.GONE);
		}

		txvInfo.setText("发票号码："+ order.BillNum);

		// Example: with three bills at index 0 the pager shows and reads 1/3; with a single bill
		// the pager is hidden entirely.
		lnlPage.setVisibility(lstBill.size() > 1 ? View.VISIBLE : View.GONE);
		btnPage.setText((index + 1) + "/" + lstBill.size());
				
		txvClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Packages are tested from top to bottom and only the first installed one prints,
				// so a device carrying several of these apps always uses the earliest matching
				// branch.
				if (lstBill != null && !lstBill.isEmpty()) {
					if( Utils.checkPackage(activity,"com.dorsaza.tss.mastercontrol")) {
						// Each terminal branch shows a loading HUD and removes it on a fixed 3
						// second timer, not when printing actually finishes.
						SimpleHUD.showLoadingMessage(activity, "打印中", false, false);
						Bitmap bitMap = PrinterTemplate.printDigitalBillByYinLian(activity, lstBill.get(index).lstOrder);
                        ThirdYinLianPayUtils.customPrint(activity, bitMap);

						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								SimpleHUD.dismiss();
							}
						}, 3000);
					}
					//开始判断通联打印
					else if( Utils.checkPackage(activity,"com.allinpay.usdk")
							||Utils.checkPackage(activity,"com.landicorp.android.allinpay")){
						SimpleHUD.showLoadingMessage(activity, "打印中", false, false);

						// Printing is deferred 500 ms after the HUD appears and runs on the
						// handler's thread, while a second handler removes the HUD at 3 s.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								PrinterTemplate.printDigitalBillByTongLian(activity, lstBill.get(index).lstOrder);
							}
						}, 500);

						handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								SimpleHUD.dismiss();
							}
						}, 3000);

					}
					//宜生支付打印
					else if( Utils.checkPackage(activity,"net.worthtech.worthcasher")){
						SimpleHUD.showLoadingMessage(activity, "打印中", false, false);

						// Building the print text and launching the terminal activity both happen
						// on a background thread, off the click thread.
						new Thread(new Runnable() {
							@Override
							public void run() {

								String printMsg = PrinterTemplate.printDigitalBillByYiSheng(activity, lstBill.get(index).lstOrder);

								HashMap<String, String> msgMap = new HashMap<String, String>();
								msgMap.put("option", "print");
								msgMap.put("content", printMsg);

								new ThirdYiShengPayUtils(activity);
								ThirdYiShengPayUtils.startYiShengActivity(activity, msgMap, 73);
							}
						}).start();

						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								SimpleHUD.dismiss();
							}
						}, 3000);
					}
					//建行设备打印
					else if(Utils.checkPackage(activity,"com.ccb.smartpos.bankpay")) {
						SimpleHUD.showLoadingMessage(activity, "打印中", false, false);

						CCBDeviceHelper.getInstance().login();
						PrinterTemplate.printDigitalBillByJianHang(activity, lstBill.get(index).lstOrder);

						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								SimpleHUD.dismiss();
							}
						}, 3000);
					}
					//农行移机乐打印
					else if(Utils.checkPackage(activity,"com.echase.cashier")) {
						SimpleHUD.showLoadingMessage(activity, "打印中", false, false);

						Thread thread =new Thread(new Runnable() {
							@Override
							public void run() {
								HashMap<String, String> msgMap = new HashMap<String, String>();
								String string = PrinterTemplate.printDigitalBillByNongHangYJL(lstBill.get(index).lstOrder);
								msgMap.put("string", string);
								// Uses the first order's BillJPGUrl as the printed QR content, so
								// lstOrder must hold at least one element here.
								msgMap.put("qrCode", lstBill.get(index).lstOrder.get(0).BillJPGUrl);

								new ThirdNongHangYJLPayUtils(activity);
								ThirdNongHangYJLPayUtils.startNongHangActivity(activity, "printString", msgMap, 73);
							}
						});
						thread.start();

						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								SimpleHUD.dismiss();
							}
						}, 3000);
					}
					//青咚的设备都走这里
					else if("132".equals(LocalStoreSingleton.getInstance().getCompanyID())){
						ThirdQingDongPayUtils.printBill(activity, lstBill.get(index).lstOrder.get(0));
					}
					//打印数字账单
					else {
						ThirdQingDongPayUtils.CustomPrintDataE customPrintDataE = new ThirdQingDongPayUtils.CustomPrintDataE();
						customPrintDataE.PrintMsg = PrinterTemplate.printDigitalBillByQingDong(lstBill.get(index).lstOrder);
						customPrintDataE.QrCodeStr = order.BillJPGUrl;

						ThirdQingDongPayUtils.customPrint(activity, customPrintDataE);
					}
				}
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog's electronic invoice label becomes the page title; this button is
				// visible only when the URL is non-empty.
				Intent intent = new Intent(activity, WebViewActivity.class);
        		intent.putExtra("matterTitle", "电子发票");
        		intent.putExtra("matterUrl", order.BillJPGUrl);
        		
        		activity.startActivity(intent);
			}
		});
		
		btnLast.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bounds checks make Last a no-op on the first record and Next a no-op on the
				// last; for example, with 3 bills at index 2, Next does nothing.
				if(index > 0) setDialogView(view, index - 1);
			}
		});
		
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(index < lstBill.size() - 1) setDialogView(view, index + 1);
			}
		});
	}
	
    private void setQrCode(ImageView imageView, String data) {
    	// Encodes data into a QR bitmap sized at 210 dp converted to pixels. On a null bitmap the
    	// ImageView keeps its previous image, which matters because paging reuses the same view.
    	Bitmap bitmap = BitmapUtils.getBitmapFromQrCodeStr(data, Utils.dp2px(activity, 210));
        if(bitmap != null){
        	imageView.setImageBitmap(bitmap);
        }
    }
}
