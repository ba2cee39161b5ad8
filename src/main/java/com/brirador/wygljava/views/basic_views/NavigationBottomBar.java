/*
 * Builds a row of equal-width, icon-over-text items from parallel arrays and keeps one of them
 * drawn as selected. A tap selects that item first and then tells the listener its position.
 * setItems starts with the first item selected without calling the listener.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部导航栏：一排图标加文字的按钮，点中的一项换成选中的图标和颜色，并把位置交给监听
 */
public class NavigationBottomBar extends LinearLayout {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener listener;
    /**
     * Empty until setItems runs, so select on a fresh bar does nothing.
     */
    private TextView[] texts = new TextView[0];
    private ImageView[] icons = new ImageView[0];
    private int[] iconResIds, selectResIds;
    private int normalColor, selectColor;

    public NavigationBottomBar(Context context) {
        this(context, null);
    }

    public NavigationBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * iconResIds and selectResIds need at least text.length entries, since select indexes them by
     * item. Both colours go through Color.parseColor, which throws on a string it can't parse.
     * Calling this again replaces all items.
     */
    public void setItems(Context context, String[] text, String normalColor, String selectColor, int[] iconResIds, int[] selectResIds) {
        removeAllViews();
        this.iconResIds = iconResIds;
        this.selectResIds = selectResIds;
        this.normalColor = Color.parseColor(normalColor);
        this.selectColor = Color.parseColor(selectColor);
        texts = new TextView[text.length];
        icons = new ImageView[text.length];
        for (int i = 0; i < text.length; i++) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            icons[i] = new ImageView(context);
            texts[i] = new TextView(context);
            texts[i].setText(text[i]);
            texts[i].setGravity(Gravity.CENTER);
            // Height 0 with weight 1 lets the icon take whatever height the text leaves in the
            // item.
            item.addView(icons[i], new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
            item.addView(texts[i]);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });
            // Width 0 with weight 1 gives each item an equal share of the bar's width.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < texts.length; i++) {
            // Every item is redrawn: the chosen one gets its select icon and colour and the rest
            // go back to normal, so selecting item 2 of 4 resets items 0, 1 and 3.
            icons[i].setImageResource(i == position ? selectResIds[i] : iconResIds[i]);
            texts[i].setTextColor(i == position ? selectColor : normalColor);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
