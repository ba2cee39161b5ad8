package com.brirador.wygljava.fragment.signIn;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;

/**
 * One kind of the month's attendance records (field work, late, early, missing) in the own-records
 * tab: its title, then all its rows at full height (the page scrolls); tapping the title folds and
 * unfolds the rows.
 */
public class SignRecordListView extends LinearLayout {

    private final TextView txvTitle;
    private final FullSizeListView lsvRecord;

    public SignRecordListView(Context context) {
        this(context, null);
    }

    public SignRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        txvTitle = new TextView(context);
        int padding = Utils.dp2px(context, 12.0f);
        txvTitle.setPadding(padding, padding, padding, padding);
        txvTitle.setTextColor(Color.parseColor("#333333"));
        txvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(txvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lsvRecord = new FullSizeListView(context);
        addView(lsvRecord, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        txvTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lsvRecord.setVisibility(lsvRecord.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    /**
     * @param showTitle whether the title row shows
     * @param open whether the rows show at first
     * @param title the kind of records
     */
    public void setView(boolean showTitle, boolean open, String title) {
        txvTitle.setText(title);
        txvTitle.setVisibility(showTitle ? VISIBLE : GONE);
        lsvRecord.setVisibility(open ? VISIBLE : GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        lsvRecord.setAdapter(adapter);
    }
}
