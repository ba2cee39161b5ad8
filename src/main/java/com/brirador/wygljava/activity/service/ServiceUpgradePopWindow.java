/*
 * Shows a popup along the bottom with three upgrade choices and a cancel row, and reports the
 * choice as a number to the caller's UpgradeImplements. The constructor inflates the layout and
 * sends all four rows' clicks to onClick. onClick closes the window before it calls back with 1, 2
 * or 3, and cancel only closes it. showPopupWindow toggles: it opens the popup at the bottom of
 * the parent's window, or closes it if it is already open.
 */
package com.brirador.wygljava.activity.service;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brirador.wygljava.R;

/**
 * 回访不满意时的升级选择：流程升级（1）、升级为投诉（2）、其它升级（3），选中后交给 UpgradeImplements
 */
public class ServiceUpgradePopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * 执行升级：upgradeType 1 流程升级，2 升级为投诉，3 其它升级
     */
    public interface UpgradeImplements {
        void runRunnableUpgrade(int upgradeType);
    }

    private final UpgradeImplements mUpgrade;

    public ServiceUpgradePopWindow(Activity activity, UpgradeImplements upgrade) {
        // The popup is full width and as tall as its content. The last argument makes it
        // focusable, so it takes key events such as back while it is open.
        super(LayoutInflater.from(activity).inflate(R.layout.basic_pop_window_service_upgrade, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mUpgrade = upgrade;
        View view = getContentView();
        view.findViewById(R.id.txvUpgradeFlow).setOnClickListener(this);
        view.findViewById(R.id.txvUpgradeComplain).setOnClickListener(this);
        view.findViewById(R.id.txvUpgradeOther).setOnClickListener(this);
        view.findViewById(R.id.txvUpgradeCancel).setOnClickListener(this);
        // Touches outside close the popup. Colour 0 is fully transparent, so the layout's own
        // background is what shows.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.anim_pop_window);
    }

    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Cancel falls into default and does nothing here, because the window was already closed
        // above.
        switch (v.getId()) {
            case R.id.txvUpgradeFlow:
                mUpgrade.runRunnableUpgrade(1);
                break;
            case R.id.txvUpgradeComplain:
                mUpgrade.runRunnableUpgrade(2);
                break;
            case R.id.txvUpgradeOther:
                mUpgrade.runRunnableUpgrade(3);
                break;
            default:
                break;
        }
    }
}
