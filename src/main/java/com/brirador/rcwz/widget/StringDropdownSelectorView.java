/*
 * A selector showing the chosen text, with a PopupWindow holding a RecyclerView list of key/value
 * items beneath an anchor. init builds both views once and shares one list with the adapter, which
 * setDataList refills in place. Showing the popup dims the host Activity window to half alpha, and
 * dismissing it restores full alpha. A tapped item is passed to the listener and the popup is
 * closed. The dimming casts the context to Activity, so the popup paths expect an Activity
 * context.
 */
package com.brirador.rcwz.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirador.rcwz.R;
import com.brirador.rcwz.adapter.DropdownSelectorAdapter;
import com.brirador.rcwz.bean.KeyValueEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 【下拉选择框】
 */
public class StringDropdownSelectorView extends LinearLayout {

    private View rootView;
    /**
     * The adapter keeps this same list instance, so it is refilled in place and never replaced.
     */
    private List<KeyValueEntity> dataList = new ArrayList<>();
    private PopupWindow selectorPopupWindow;
    private DropdownSelectorAdapter adapter;
    private TextView tvSelect;
    private LinearLayout llOuter;
    /**
     * Cast to Activity in show to dim its window.
     */
    private Context mContext;//上下文，显示遮罩使用


    private OnItemClickListener onItemClickListener;
    public String key, value;


    public StringDropdownSelectorView(Context context) {
        super(context);
        init(context);
    }

    public StringDropdownSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StringDropdownSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void init(Context context) {
        mContext=context;
        // Inflates into this view, so rootView is this layout itself.
        rootView = View.inflate(context, R.layout.wz_item_assets_check, this);
        llOuter = (LinearLayout) rootView.findViewById(R.id.ll_outer);
        tvSelect = (TextView) rootView.findViewById(R.id.tv_select);

        View popupRootView = View.inflate(context, R.layout.wz_widget_dropdown_selector_popup, null);
        RecyclerView rv = (RecyclerView) popupRootView.findViewById(R.id.rv);

        selectorPopupWindow = new PopupWindow(popupRootView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selectorPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A focusable popup takes touches and back presses; together with the transparent
        // background and outside touchable, a tap outside dismisses it.
        selectorPopupWindow.setFocusable(true);//点击空白处关闭当前界面
        selectorPopupWindow.setOutsideTouchable(true);

        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DropdownSelectorAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new DropdownSelectorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueEntity item, int pos) {
                if (onItemClickListener != null) {
                    // The listener receives the value first and the key second, the reverse of the
                    // entity's key/value naming.
                    onItemClickListener.onItemClick(item.getValue(),item.getKey());
                }
                if (context instanceof Activity){
                    dismiss();
                }
            }
        });

        selectorPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity after any kind of dismissal, matching the 0.5 set in show.
                setWindowAlpha((Activity) context,1);
                if (context instanceof Activity){
                    dismiss();
                }
            }
        });
    }


    /**
     * A null list leaves the selector empty instead of failing.
     */
    public void setDataList(List<KeyValueEntity> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public void setDefaultText(String defaultText){
        tvSelect.setText(defaultText);
    }

    public void show(View anchor, int xOffset, int yOffset) {
        selectorPopupWindow.showAsDropDown(anchor, xOffset, yOffset);
        // Dimming happens after the popup is shown, so the popup keeps its own full opacity.
        setWindowAlpha((Activity) mContext,0.5f);
    }

    public void dismiss() {
        selectorPopupWindow.dismiss();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public boolean isShowing(){
        return selectorPopupWindow.isShowing();
    }

    public void setSelectedTextSize(int size){
        // Uses TextView's single-argument setTextSize, which treats the number as sp.
        tvSelect.setTextSize(size);
    }

    public void setSelectedBg(Drawable drawable){
        llOuter.setBackgroundDrawable(drawable);
    }

    public void setSelectedBg(int color){
        llOuter.setBackgroundColor(color);
    }

    /**
     * Changes the whole window's alpha attribute and turns on dim-behind; calling it with 1 undoes
     * the visible dimming but leaves the flag set.
     */
    private void setWindowAlpha(Activity activity,float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }



    public interface OnItemClickListener {

        /**
         * The value comes first, matching how onItemClick forwards item fields.
         */
        void onItemClick(String value,String key);
    }
}
