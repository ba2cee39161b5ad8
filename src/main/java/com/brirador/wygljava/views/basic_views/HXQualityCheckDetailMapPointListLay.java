/*
 * setAdapter builds one tappable tag per check point in a horizontal scroll row and keeps the
 * list. A tap only reports its index to the listener, and showItem, given an index, fills the text
 * line and makes the bar visible. A listener that wants the tapped point shown calls showItem
 * itself.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.agent.data.entity.quality.HxCheckDetailMapPointE;

import java.util.List;

/**
 * 地图下方的检查点栏：显示选中点的名称与检查状态，下面一排点的序号，点序号即选中该点
 */
public class HXQualityCheckDetailMapPointListLay extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private List<HxCheckDetailMapPointE> lstPoint;
    private OnItemClickListener listener;
    private final TextView txvPoint;
    private final LinearLayout lnlTags;

    /**
     * Only the two-argument constructor exists, so the bar is created from a layout file.
     */
    public HXQualityCheckDetailMapPointListLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        txvPoint = new TextView(context);
        addView(txvPoint);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        lnlTags = new LinearLayout(context);
        scroll.addView(lnlTags);
        addView(scroll);
    }

    public void setAdapter(Context context, List<HxCheckDetailMapPointE> lstPoint) {
        this.lstPoint = lstPoint;
        lnlTags.removeAllViews();
        for (int i = 0; i < lstPoint.size(); i++) {
            // Copied to a final local so each click listener keeps its own index.
            final int position = i;
            TextView tag = new TextView(context);
            tag.setText(lstPoint.get(i).Tag);
            // Raw pixels, not dp, unlike the outer padding.
            tag.setPadding(24, 12, 24, 12);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(position);
                }
            });
            lnlTags.addView(tag);
        }
    }

    /**
     * Needs setAdapter first and an index inside the list. A missing state or date shows as blank:
     * tag "3", name "A" and state null give "3、A  " over an empty line.
     */
    public void showItem(int position) {
        HxCheckDetailMapPointE point = lstPoint.get(position);
        txvPoint.setText(point.Tag + "、" + point.PointName + "  " + (point.CheckStateStr == null ? "" : point.CheckStateStr)
                + "\n" + (point.CheckDate == null ? "" : point.CheckDate));
        setVisibility(VISIBLE);
    }

    /**
     * needAnimation is not used; the bar is hidden at once.
     */
    public void hide(boolean needAnimation) {
        setVisibility(GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
