/*
 * Collects the counted amount for one inventory line and sends it either straight to saving or to
 * a difference-reason dialog. The minus, plus and confirm buttons all write into
 * data.ActualAmount. Confirm compares that value with AccountAmount plus UseAmount to choose
 * between runSaveCount and AssetsWarehouseProfitDialog.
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
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.assetsWarehouse.AssetsWarehouseCheckActivity;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehousePlanDetailwithMaterial;
import com.brirador.wygljava.views.basic_views.PreImeEditText;

import java.util.regex.Pattern;

/**
 * 仓库盘点物料界面
 * 
 */
public class AssetsWarehouseMaterialDialog extends AlertDialog {
	/**
	 * Cast to AssetsWarehouseCheckActivity when saving, so the dialog must be created from that
	 * activity or the cast throws ClassCastException.
	 */
	private Activity activity;
	/**
	 * Entity edited in place: the step buttons and confirm overwrite its ActualAmount and
	 * DiffReason, and the same object goes to the save call or the next dialog.
	 */
	private AssetsWarehousePlanDetailwithMaterial data;
	private String PlanDetailID;
	private PreImeEditText tv_actual_amount;
	public AssetsWarehouseMaterialDialog(Activity context, AssetsWarehousePlanDetailwithMaterial data,String PlanDetailID) {
		super(context, AlertDialog.THEME_TRADITIONAL);
		this.activity = context;
		this.data = data;
		this.PlanDetailID = PlanDetailID;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		View contentView = View.inflate(activity, R.layout.basic_dialog_assets_warehouse_material, null);
		setContentView(contentView);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);// 设置dialog显示位置
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许dialog中的输入框弹出软键盘
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics d = activity.getResources().getDisplayMetrics();// 获取屏幕尺寸

		// On a 1080-pixel-wide screen this gives 972.
		params.width = (int) (d.widthPixels * 0.9);// 宽度为屏幕的90%
		window.setAttributes(params);

		TextView del = contentView.findViewById(R.id.del1);
		tv_actual_amount = contentView.findViewById(R.id.tv_actual_amount);
		TextView add = contentView.findViewById(R.id.add1);
		TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
		TextView tv_account_amount = contentView.findViewById(R.id.tv_account_amount);
		// In state "5" the input starts from the book amount instead of the stored actual amount.
		// The label adds AccountAmount and UseAmount as numbers before appending the unit, so 8
		// and 2 show as 10 followed by MinUnitName.
		if ("5".equals(data.InventoryState)) {
			tv_account_amount.setText(data.AccountAmount + data.UseAmount + data.MinUnitName);
			tv_actual_amount.setText(""+data.AccountAmount);
		}else {
			tv_actual_amount.setText(""+data.ActualAmount);
			tv_account_amount.setText(data.AccountAmount + data.UseAmount + data.MinUnitName);
		}
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addordelforAmount(view, -1);
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addordelforAmount(view, 1);
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!"".equals(tv_actual_amount.getText().toString().trim())) {
					// Types 1 and 4 must first match isNumeric, which refuses forms such as ".5"
					// or "1e3". Other types go through the try/catch below, where Float.valueOf
					// accepts those forms.
					if (data.MaterialType==1||data.MaterialType==4){
						if (isNumeric(tv_actual_amount.getText().toString().trim())) {
							data.ActualAmount = Float.valueOf(tv_actual_amount.getText().toString().trim());
							// Equal to the book total clears the reason and saves at once. Below
							// it opens the profit dialog with isOverShow false. Above it, for
							// example actual 12 against book 8+2, passes true, so a price is asked
							// for.
							if (data.ActualAmount==data.AccountAmount+data.UseAmount){
								data.DiffReason = "";
								((AssetsWarehouseCheckActivity) activity).runSaveCount(data, PlanDetailID);
							}else if(data.ActualAmount<data.AccountAmount+data.UseAmount){
								AssetsWarehouseProfitDialog dialog = new AssetsWarehouseProfitDialog(activity, data,""+PlanDetailID,false,true);
								dialog.show();
							}else if (data.ActualAmount>data.AccountAmount+data.UseAmount){
								AssetsWarehouseProfitDialog dialog = new AssetsWarehouseProfitDialog(activity, data,""+PlanDetailID,true,true);
								dialog.show();
							}
							// Reached after every branch, so this dialog closes whether it saved
							// or opened the next dialog.
							dismiss();
						}else{
							Toast.makeText(activity, "实盘数量只能为数字",Toast.LENGTH_SHORT).show();
						}
						
					}else{
						try {
							data.ActualAmount = Float.valueOf(tv_actual_amount.getText().toString().trim());
						} catch (NumberFormatException e) {
							Toast.makeText(activity, "实盘数量只能为数字",Toast.LENGTH_SHORT).show();
							return;
						}
						if (data.ActualAmount==data.AccountAmount+data.UseAmount){
							data.DiffReason = "";
							((AssetsWarehouseCheckActivity) activity).runSaveCount(data, PlanDetailID);
						}else if(data.ActualAmount<data.AccountAmount+data.UseAmount){
							AssetsWarehouseProfitDialog dialog = new AssetsWarehouseProfitDialog(activity, data,""+PlanDetailID,false,true);
							dialog.show();
						}else if (data.ActualAmount>data.AccountAmount+data.UseAmount){
							AssetsWarehouseProfitDialog dialog = new AssetsWarehouseProfitDialog(activity, data,""+PlanDetailID,true,true);
							dialog.show();
						}
						dismiss();
					}
				} else {
					Toast.makeText(activity, "实盘数量不能为空",Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Steps by 1. Above 0 either button applies, e.g. 3 with minus gives 2. At 0 only plus changes
	 * it, to 1; a step never goes below 0. Text that is no number is refused with a toast.
	 */
	private void addordelforAmount(View view, int type) {
		float a;
		try {
			a = Float.valueOf(tv_actual_amount.getText().toString().trim());
		} catch (NumberFormatException e) {
			Toast.makeText(activity, "实盘数量只能为数字",Toast.LENGTH_SHORT).show();
			return;
		}
		// Between 0 and 1, minus lands on 0 through Math.max: 0.4 gives 0, and the zero check
		// below leaves it there. Plus gives 1.4.
		if (a > 0){
			a = Math.max(0, a+type);
		}
		// A negative typed value passes neither check and is written back unchanged, so -2 stays
		// -2.
		if (a==0){
			if (type>0){
				a = a+type;
			}
		}
		data.ActualAmount = a;
		tv_actual_amount.setText(""+data.ActualAmount);
	}

	/**
	 * Sign is optional and digits are zero or more, so a lone "+" matches as well as "-42". No
	 * decimal point is allowed.
	 */
	public static boolean isInteger(String value) {
		boolean isNum = false;
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		isNum = pattern.matcher(value).matches();
		return isNum;
	}
	/**
	 * Needs a digit on each side of any decimal point: "12" and "-3.5" match, "1." and ".5" do
	 * not.
	 */
	public static boolean isNumeric(String value) {
	    boolean isNum = false;
	    Pattern pattern = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");
	    isNum = pattern.matcher(value).matches();
	    return isNum;
	}
}
