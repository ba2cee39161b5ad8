/*
 * Asks why a counted amount differs from the book amount and, when the price row is shown, for a
 * unit price, then saves through the check activity. The flag isOverShow shows the over-count and
 * price rows and makes the price required. The flag isMaterial shows the book and actual rows and
 * hides the over-count row. The entity passed in is edited in place and handed to runSaveCount.
 */
package com.brirador.wygljava.views.basic_views.assetsWarehouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.assetsWarehouse.AssetsWarehouseCheckActivity;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehousePlanDetailwithMaterial;

import java.util.regex.Pattern;

/**
 * 仓库盘点盘盈盘亏差异原因界面
 * 
 */
public class AssetsWarehouseProfitDialog extends AlertDialog {
	/**
	 * Cast to AssetsWarehouseCheckActivity on save, so it must be that activity.
	 */
	private Activity activity;
	private AssetsWarehousePlanDetailwithMaterial data;
	private String PlanDetailID;
	/**
	 * The material dialog passes true when the count exceeds the book total.
	 */
	private Boolean isOverShow;
	private Boolean isMaterial;//是否弹出物料盘盈盘亏界面

	public AssetsWarehouseProfitDialog(Activity context, AssetsWarehousePlanDetailwithMaterial data, String PlanDetailID,Boolean isOverShow,Boolean isMaterial) {
		super(context, AlertDialog.THEME_TRADITIONAL);
		this.activity = context;
		this.data = data;
		this.PlanDetailID = PlanDetailID;
		this.isOverShow = isOverShow;
		this.isMaterial = isMaterial;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		View contentView = View.inflate(activity, R.layout.basic_dialog_assets_warehouse_profit, null);
		setContentView(contentView);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);// 设置dialog显示位置
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许dialog中的输入框弹出软键盘
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics d = activity.getResources().getDisplayMetrics();// 获取屏幕尺寸

		params.width = (int) (d.widthPixels * 0.9);// 宽度为屏幕的90%
		window.setAttributes(params);
		Button btn_save = contentView.findViewById(R.id.btn_save);
		EditText et_diff_reason = contentView.findViewById(R.id.et_diff_reason);
		TextView et_over_price = contentView.findViewById(R.id.et_over_price);
		LinearLayout lnl_over_count = contentView.findViewById(R.id.lnl_over_count);
		LinearLayout lnl_over_price = contentView.findViewById(R.id.lnl_over_price);
		LinearLayout lnl_account_amount = contentView.findViewById(R.id.lnl_account_amount);
		LinearLayout lnl_actual_amount = contentView.findViewById(R.id.lnl_actual_amount);
		TextView tv_account_amount = contentView.findViewById(R.id.tv_account_amount);
		TextView tv_actual_amount = contentView.findViewById(R.id.tv_actual_amount);
		TextView tv_title = contentView.findViewById(R.id.tv_title);
		tv_actual_amount.setText(data.ActualAmount + data.MinUnitName);
		tv_account_amount.setText(data.AccountAmount + data.UseAmount + data.MinUnitName);
		// An equal count also gets the loss title, for example 10 against 8+2.
		if (data.ActualAmount<data.AccountAmount+data.UseAmount){
			tv_title.setText("盘亏差异原因");
		}else if (data.ActualAmount>data.AccountAmount+data.UseAmount){
			tv_title.setText("盘盈差异原因");
		}else{
			tv_title.setText("盘亏差异原因");
		}
		et_diff_reason.setText(data.DiffReason);
		// Starts from the book price, which the user can keep or overwrite.
		et_over_price.setText(""+data.AccountPrice);
		if (!isOverShow){
			lnl_over_count.setVisibility(View.GONE);
			lnl_over_price.setVisibility(View.GONE);
		}
		// Runs after the isOverShow check, so the over-count row is hidden whenever isMaterial is
		// true, whatever isOverShow says.
		if (isMaterial){
			lnl_account_amount.setVisibility(View.VISIBLE);
			lnl_actual_amount.setVisibility(View.VISIBLE);
			lnl_over_count.setVisibility(View.GONE);
		}
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isOverShow){
					// Both fields must be non-blank. The reason is written into data before the
					// price is checked, so a rejected price still leaves the new reason on the
					// entity.
					if (!et_diff_reason.getText().toString().trim().isEmpty()&& !et_over_price.getText().toString().trim().isEmpty()){
						data.DiffReason = et_diff_reason.getText().toString().trim();
						// A price such as "1." or ".5" fails, shows a toast and keeps the dialog
						// open.
						if (isNumeric(et_over_price.getText().toString().trim())){
							data.AccountPrice = Float.parseFloat(et_over_price.getText().toString().trim());
							((AssetsWarehouseCheckActivity)activity).runSaveCount(data, PlanDetailID);
							dismiss();
						}else{
							Toast.makeText(activity, "单价只能为数字", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(activity, "必填项不能为空", Toast.LENGTH_SHORT).show();
					}
				}else{
					// Without the price row only the reason is required, and AccountPrice keeps
					// its value.
					if (!et_diff_reason.getText().toString().trim().isEmpty()){
						data.DiffReason = et_diff_reason.getText().toString().trim();
						((AssetsWarehouseCheckActivity)activity).runSaveCount(data, PlanDetailID);
						dismiss();
					}else{
						Toast.makeText(activity, "必填项不能为空", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		});
	}

	/**
	 * An optional sign, then digits, with at least one digit after any decimal point: "-3.5"
	 * passes, "3." does not.
	 */
	public static boolean isNumeric(String value) {
	    boolean isNum = false;
	    Pattern pattern = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");
	    isNum = pattern.matcher(value).matches();
	    return isNum;
	}
}
