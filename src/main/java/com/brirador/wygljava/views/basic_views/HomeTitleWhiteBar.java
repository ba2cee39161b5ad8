/*
 * Builds the white top bar from its layout and wires its two buttons: the left one sends the
 * hosting Activity's back press, the right one calls whatever listener was last set. The setters
 * only change the text and visibility of the three TextViews found in the constructor.
 */
package com.brirador.wygljava.views.basic_views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;

/**
 * The white title bar: back on the left, a title, one text button on the right.
 */
public class HomeTitleWhiteBar extends RelativeLayout {

    public interface CommonTopbarRightBtnListener {
        void onAction();
    }

    private TextView txvBack;
    private TextView txvTitle;
    private TextView txvRight;
    private CommonTopbarRightBtnListener rightListener;

    public HomeTitleWhiteBar(Context context) {
        this(context, null);
    }

    public HomeTitleWhiteBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the layout to this bar puts its views inside it, so the findViewById calls
        // below can find them; run before this, they would find nothing.
        LayoutInflater.from(context).inflate(R.layout.basic_home_title_white_bar, this, true);
        setBackgroundResource(R.color.white);
        txvBack = (TextView) findViewById(R.id.txvWhiteBarBack);
        txvTitle = (TextView) findViewById(R.id.txvWhiteBarCenter);
        txvRight = (TextView) findViewById(R.id.txvWhiteBarRight);
        txvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only works when the bar was built with an Activity as its context; with any
                // other context the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        txvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after construction still applies;
                // with none set, a right tap does nothing.
                if (rightListener != null) {
                    rightListener.onAction();
                }
            }
        });
    }

    public void setCenterTitle(String title) {
        txvTitle.setText(title);
    }

    public void setLeftBtnVisibleFH(int visibility) {
        txvBack.setVisibility(visibility);
    }

    public void setRightBtnVisible(int visibility) {
        txvRight.setVisibility(visibility);
    }

    public void setRightBtnText(String text) {
        txvRight.setText(text);
    }

    public void setCommonTopbarRightBtnListener(CommonTopbarRightBtnListener listener) {
        rightListener = listener;
    }
}
