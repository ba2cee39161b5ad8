/*
 * Shows a full-screen popup that lists payment methods, marks the current one and reports the
 * tapped row's position to a listener. The constructor stores the inputs, reads the display size
 * and sets up the window, then wires the views and builds the animations. showPopupWindow anchors
 * the window at the bottom and slides the pay-type panel in. dismissPopupWindow slides the panel
 * out and closes the window once the animation ends. The inner adapter draws each row from the
 * same list and current pay type that were passed to the constructor.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayTypeE;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;

import java.util.List;

public class ChargePayTypePopWindow extends PopupWindow {

	private Activity context;

	/** 支付方式列表 */
	private List<ChargePayTypeE> lstPayType;

	/** 当前支付方式 */
	private ChargePayTypeE currentPayType;

	/** 默认显示动画时间 */
	private int animDuration = 200;

	/** 布局 */
	private LinearLayout lnlWindow, lnlPayType;
	private FullSizeListView lsvPayType;
	private TextView txvEmpty;
	private ScrollView srvPayType;
	private Button btnClose;

	private View conentView;
	/** 显示动画 */
	private TranslateAnimation tblIn;
	/** 取消动画 */
	private TranslateAnimation tblOut;

	/**
	 * Display size in pixels, read at construction. height is the distance the panel travels when
	 * it slides out.
	 */
	private int width, height;

	/**
	 * Created on the constructing thread. It delays the real dismiss until the slide-out animation
	 * has played.
	 */
	private Handler handler = new Handler();

	private OnItemSelectListener listener;

	public ChargePayTypePopWindow(final Activity context, List<ChargePayTypeE> lstPayType, ChargePayTypeE currentPayType, OnItemSelectListener listener) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.basic_pop_window_charge_pay, null);
		this.context = context;
		this.lstPayType = lstPayType;
		this.currentPayType = currentPayType;
		this.listener = listener;
		WindowManager windowManager = context.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		this.width = display.getWidth();
		this.height = display.getHeight();
		setContentView(conentView);
		// Filling the parent with clipping off lets the root layout cover the whole screen, so
		// lnlWindow can catch taps around the panel.
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setClippingEnabled(false);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// A transparent background drawable lets the popup react to outside touches and the back
		// key on older platform versions.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setAnimationStyle(R.style.anim_pop_window);
		initView();
		initAnimation();
	}

	private void initView() {
		lnlWindow = (LinearLayout) conentView.findViewById(R.id.lnlWindow);
		lnlPayType = (LinearLayout) conentView.findViewById(R.id.lnlPayType);
		btnClose = (Button) conentView.findViewById(R.id.btnClose);
		lsvPayType = (FullSizeListView) conentView.findViewById(R.id.lsvPayType);
		txvEmpty = (TextView) conentView.findViewById(R.id.txvEmpty);
		srvPayType = (ScrollView) conentView.findViewById(R.id.srvPayType);

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissPopupWindow();
			}
		});

		// A tap anywhere on the full-screen root closes the popup, the same as the close button.
		lnlWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissPopupWindow();
			}
		});

		lsvPayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Utils.isFastDoubleClick, keyed on the list id, filters out rapid repeat taps.
				// The popup starts closing before the listener receives the position, which
				// indexes lstPayType.
				if (!com.brirador.wygljava.agent.util.Utils.isFastDoubleClick(R.id.lsvPayType)) {
					dismissPopupWindow();
					if (listener != null) {
						listener.select(position);
					}
				}
			}
		});

		PayTypeAdapter adapter = new PayTypeAdapter(context, lstPayType, currentPayType);
		lsvPayType.setAdapter(adapter);
		txvEmpty.setVisibility(lstPayType == null || lstPayType.isEmpty() ? View.VISIBLE : View.GONE);
		// Runs after the adapter is set so the measured height includes the rows.
		setWindowHeight(srvPayType);
	}

	private void initAnimation() {
		// Slides up from 50 px below its resting place. setFillAfter keeps the panel where the
		// animation ends.
		tblIn = new TranslateAnimation(0, 0, 50, 0);
		tblIn.setDuration(animDuration);
		tblIn.setFillAfter(true);
		// Moves the panel down by the full display height so it leaves the screen before the
		// window closes.
		tblOut = new TranslateAnimation(0, 0, 0, height);
		tblOut.setDuration(animDuration);
		tblOut.setFillAfter(true);
	}

	/**
	 * Caps the view at three quarters of the display height, but only when its measured content is
	 * taller; shorter lists keep their layout params. For example, a 1922 px display gives 1922/4
	 * = 480, times 3 = 1440, so content measured at 1600 is set to 1440.
	 */
	private void setWindowHeight(View view) {
		int displayHeight = Utils.getDisplayWidthAndHeight(context)[1];
		int popHeight = displayHeight / 4 * 3;
		int[] measureWH = Utils.getMeasureWH(view);
		if (measureWH[1] > popHeight) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = popHeight;
			view.setLayoutParams(params);
		}
	}

	/**
	 * When the window is already showing or the activity is finishing, it closes at once with no
	 * slide-out animation. With a navigation bar, the y offset lifts the bottom-aligned window
	 * above it.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing() && !context.isFinishing()) {
			boolean hasNavigationBar = Utils.checkDeviceHasNavigationBar(context);
			if (hasNavigationBar) {
				this.showAtLocation(parent, Gravity.BOTTOM, 0, Utils.getNavigationBarHeight(context));
			} else {
				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			}
			lnlPayType.startAnimation(tblIn);
		} else {
			this.dismiss();
		}
	}

	/**
	 * Does nothing if the popup is not showing. The dismiss is posted 250 ms later, 50 ms after
	 * the 200 ms slide-out ends.
	 */
	public void dismissPopupWindow() {
		if (isShowing()) {
			lnlPayType.startAnimation(tblOut);

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					ChargePayTypePopWindow.this.dismiss();
				}
			}, animDuration + 50);
		}
	}

	private class PayTypeAdapter extends ArrayAdapter<ChargePayTypeE> {

		private class ViewHolder {
			public ImageView imvLogo, imvSelected;
			public TextView txvName, txvDescribe;
			public View viewTop;
		}

		private LayoutInflater INFLATER;
		private Context context;
		private List<ChargePayTypeE> lstPayType;
		private ChargePayTypeE currentPayType;

		public PayTypeAdapter(Context context, List<ChargePayTypeE> objects, ChargePayTypeE currentPayType) {
			super(context, 0, objects);
			this.INFLATER = LayoutInflater.from(context);
			this.context = context;
			this.lstPayType = objects;
			this.currentPayType = currentPayType;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			final ChargePayTypeE payType = lstPayType.get(position);
			if (convertView == null) {
				convertView = INFLATER.inflate(R.layout.basic_list_item_owner_pay_pop_window_type, parent, false);
				holder = new ViewHolder();
				convertView.setTag(R.layout.basic_list_item_owner_pay_pop_window_type, holder);
				holder.imvLogo = (ImageView) convertView.findViewById(R.id.imvLogo);
				holder.txvName = (TextView) convertView.findViewById(R.id.txvName);
				holder.txvDescribe = (TextView) convertView.findViewById(R.id.txvDescribe);
				holder.imvSelected = (ImageView) convertView.findViewById(R.id.imvSelected);
				holder.viewTop = convertView.findViewById(R.id.viewTop);
			} else {
				holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_owner_pay_pop_window_type);
			}
			holder.imvLogo.setImageResource(payType.logo);
			holder.txvName.setText(payType.name);
			holder.txvDescribe.setText(payType.describe);
			// The check mark shows only when the row's ID equals the current pay type's ID. A null
			// current pay type marks no row.
			holder.imvSelected.setVisibility(currentPayType != null && payType.ID == currentPayType.ID ? View.VISIBLE : View.GONE);
			// INVISIBLE keeps the top view's space on the first row but hides it; every later row
			// shows it.
			holder.viewTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
			return convertView;
		}
	}

	/**
	 * Receives the tapped row's position in the list given to the constructor.
	 */
	public interface OnItemSelectListener {

		void select(int position);
	}
}
