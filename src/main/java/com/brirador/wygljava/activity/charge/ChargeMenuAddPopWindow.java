/*
 * Builds a full-width drop-down menu of charge entry points under an anchor view. Each row is
 * shown or hidden from app settings read once, at construction. The constructor inflates the
 * layout, then initWindow configures the popup and initView binds the rows, so the views exist
 * before listeners are attached. Tapping a row queues a dismissal 500 ms later and starts the
 * matching activity at once, while showPopupWindow toggles between showing and dismissing.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

public class ChargeMenuAddPopWindow extends PopupWindow{
	private View conentView;
	private LinearLayout lnlWindow;
	private LinearLayout lnlMenu;
    private RelativeLayout rllAddDeposit;
    private RelativeLayout rllAddTemp;
    private RelativeLayout rllAddPre;
    private RelativeLayout rllSyncPay;

	private Activity context;
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that builds
	 * the popup; construction must therefore happen on a looper thread such as the UI thread.
	 */
	private Handler handler;
	
	public ChargeMenuAddPopWindow(final Activity context){
		this.conentView = LayoutInflater.from(context).inflate(R.layout.basic_pop_window_charge_menu_add, null);
		this.context = context;
		handler = new Handler();
		
		initWindow();
		initView();
	}
	
	private void initWindow(){
		this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With clipping disabled the popup window may extend beyond the screen bounds instead of
        // being pushed back inside them.
        this.setClippingEnabled(false);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Being focusable and outside-touchable, with the non-null background set below, lets a
        // touch outside the popup or the back key close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);  
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);  
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.anim_pop_window);
    }
	
	private void initView(){
        lnlWindow = (LinearLayout)conentView.findViewById(R.id.lnlWindow);
        lnlMenu = (LinearLayout)conentView.findViewById(R.id.lnlMenu);

        rllAddDeposit = (RelativeLayout)conentView.findViewById(R.id.rllAddDeposit);
        rllAddTemp = (RelativeLayout)conentView.findViewById(R.id.rllAddTemp);
        rllAddPre = (RelativeLayout)conentView.findViewById(R.id.rllAddPre);
        rllSyncPay = (RelativeLayout)conentView.findViewById(R.id.rllSyncPay);

        //判断具体哪种支付类型显示
        rllAddDeposit.setVisibility(
                LocalStoreSingleton.getInstance().getAppSettingByIndex(29) == 0
                        ? View.VISIBLE
                        : View.GONE);
        rllAddPre.setVisibility(
                LocalStoreSingleton.getInstance().getAppSettingByIndex(30) == 0
                        ? View.VISIBLE
                        : View.GONE);
        rllAddTemp.setVisibility(
                LocalStoreSingleton.getInstance().getAppSettingByIndex(68) == 0
                        ? View.VISIBLE
                        : View.GONE);
        // This test is the inverse of the three above: the sync row is hidden when setting 51 is 0
        // and shown for any other value.
        rllSyncPay.setVisibility(
                LocalStoreSingleton.getInstance().getAppSettingByIndex(51) == 0
                        ? View.GONE
                        : View.VISIBLE);
        
        // A tap on the lnlWindow area closes the menu immediately, without the delay the rows use.
        lnlWindow.setOnClickListener(new View.OnClickListener() {

            @Override 
            public void onClick(View v) {
            	dismissPopupWindow();
            }
        });

        rllAddDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close is queued for 500 ms while the activity launch below runs now, so the
                // menu is still on screen as the new activity starts.
                dismissPopupWindowDelay();
                Intent intent;
                // A value of 1 for setting 56 picks the New variant of the deposit screen, and any
                // other value picks the older one; the temporary and prepayment rows repeat the
                // same switch.
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(56) == 1) {
                    intent = new Intent(context, ChargeDepositPayNewActivity.class);
                } else {
                    intent = new Intent(context, ChargeDepositPayActivity.class);
                }

                context.startActivity(intent);
            }
        });

        rllAddTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindowDelay();
                Intent intent;
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(56) == 1) {
                    intent = new Intent(context, ChargeTempPayNewActivity.class);
                }
                else
                    intent = new Intent(context, ChargeTempPayActivity.class);

                context.startActivity(intent);
            }
        });

        rllAddPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindowDelay();
                Intent intent;
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(56) == 1) {
                    intent = new Intent(context, ChargePrePayNewActivity.class);
                } else {
                    intent = new Intent(context, ChargePrePayActivity.class);
                }

                context.startActivity(intent);
            }
        });
        //同步支付流水
        rllSyncPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindowDelay();
                Intent intent = new Intent(context, ChargeSyncPayActivity.class);
                context.startActivity(intent);
            }
        });
	}

	public void showPopupWindow(View view){
    	if (!this.isShowing()) {
			//显示锚定在targetView下方的popwindow窗口
    		this.showAsDropDown(view, 0, -Utils.dp2px(context, 5));
        } else {
            this.dismiss();
        }
	}
	
	public void dismissPopupWindow() {
        this.dismiss();
    }

    private void dismissPopupWindowDelay() {
        // The queued close still runs after 500 ms even if the popup was already closed some other
        // way in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPopupWindow();
            }
        }, 500);
    }
}
