/*
 * Inflates the title bar layout into itself, looks up its four text views and wires each to an
 * optional listener. Back calls its listener when one is set, else onBackPressed on a hosting
 * Activity. The two right buttons do nothing until their listeners are set. The setters change
 * text and visibility, and visibility takes View constants such as View.GONE.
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
 * The title bar of the screens: back (FH) on the left, the title in the middle, a text button
 * (XZ) and a save button (BC) on the right. Back finishes the screen unless a listener is set.
 */
public class HomeTitleBar extends RelativeLayout {

    public interface CommonTopbarLeftBtnListenerFH {
        void onAction();
    }

    public interface CommonTopbarRightBtnListenerXZ {
        void onAction();
    }

    public interface CommonTopbarRightBtnListenerBC {
        void onAction();
    }

    private final TextView txvBack, txvTitle, txvRightXZ, txvRightBC;
    private CommonTopbarLeftBtnListenerFH leftListener;
    private CommonTopbarRightBtnListenerXZ rightListenerXZ;
    private CommonTopbarRightBtnListenerBC rightListenerBC;

    public HomeTitleBar(Context context) {
        this(context, null);
    }

    public HomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated views under this RelativeLayout, so the IDs below
        // are found among its own children.
        LayoutInflater.from(context).inflate(R.layout.basic_home_title_bar, this, true);
        // Set after inflating, so it overrides any background given by XML attributes.
        setBackgroundResource(R.color.core_title_bg);
        txvBack = (TextView) findViewById(R.id.txvTitleBarBack);
        txvTitle = (TextView) findViewById(R.id.txvTitleBarCenter);
        txvRightXZ = (TextView) findViewById(R.id.txvTitleBarRightXZ);
        txvRightBC = (TextView) findViewById(R.id.txvTitleBarRightBC);
        txvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the default back action entirely; without one, a context
                // that is not an Activity, such as a wrapped one, makes back do nothing.
                if (leftListener != null) {
                    leftListener.onAction();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        txvRightXZ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListenerXZ != null) {
                    rightListenerXZ.onAction();
                }
            }
        });
        txvRightBC.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListenerBC != null) {
                    rightListenerBC.onAction();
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

    public void setRightBtnVisibleXZ(int visibility) {
        txvRightXZ.setVisibility(visibility);
    }

    public void setRightBtnTextXZ(String text) {
        txvRightXZ.setText(text);
    }

    /**
     * Returns the text as shown, which is the last setRightBtnTextXZ value or the layout's
     * default.
     */
    public String getRightBtnTextXZ() {
        return txvRightXZ.getText().toString();
    }

    public void setRightBtnVisibleBC(int visibility) {
        txvRightBC.setVisibility(visibility);
    }

    public void setRightBtnBCText(String text) {
        txvRightBC.setText(text);
    }

    /**
     * Setting null restores the default back behaviour.
     */
    public void setCommonTopbarLeftBtnListenerFH(CommonTopbarLeftBtnListenerFH listener) {
        leftListener = listener;
    }

    /**
     * Replaces any earlier listener; null makes the button inert again.
     */
    public void setCommonTopbarRightBtnListenerXZ(CommonTopbarRightBtnListenerXZ listener) {
        rightListenerXZ = listener;
    }

    public void setCommonTopbarRightBtnListenerBC(CommonTopbarRightBtnListenerBC listener) {
        rightListenerBC = listener;
    }
}
