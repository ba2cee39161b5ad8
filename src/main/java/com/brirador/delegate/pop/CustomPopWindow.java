/*
 * PopupWindowBuilder collects the layout, size, touch flags, animation, texts and visibilities,
 * and create() builds a popup with them. Showing the popup sets the activity window's alpha to
 * mBgDarkAlpha when dimming is on, and to 1 when it is off. onDismiss is registered as the popup's
 * own listener. It sets the alpha back to 1 and then forwards to the caller's listener. The
 * activity is found by unwrapping ContextWrappers from the stored context.
 */
package com.brirador.delegate.pop;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A PopupWindow built from a layout by a PopupWindowBuilder; it can dim the activity behind it
 * while it shows.
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {

    private final Context mContext;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private boolean mBackgroundDark;
    /**
     * The window alpha used while dimmed; 0.7 draws the activity at 70% opacity.
     */
    private float mBgDarkAlpha = 0.7f;
    private PopupWindow.OnDismissListener mOnDismissListener;

    private CustomPopWindow(Context context, int layoutId, int width, int height) {
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        // width and height are pixel values or ViewGroup.LayoutParams constants such as
        // WRAP_CONTENT.
        mPopupWindow = new PopupWindow(mContentView, width, height);
        // On older platforms a PopupWindow dismisses on an outside touch only when it has a
        // background, so one is always set.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // This object must stay the popup's dismiss listener. Setting another one through
        // getPopupWindow() replaces it, and the activity then stays dimmed after dismissal.
        mPopupWindow.setOnDismissListener(this);
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * Not cached: each call searches the content again, and an absent id gives null.
     */
    public View getView(int viewId) {
        return mContentView.findViewById(viewId);
    }

    /**
     * An id that is not in the layout throws a NullPointerException here.
     */
    public CustomPopWindow setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        // With dimming off the alpha is set to 1, which also undoes any earlier dim.
        dim(mBackgroundDark ? mBgDarkAlpha : 1f);
        mPopupWindow.showAsDropDown(anchor);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        dim(mBackgroundDark ? mBgDarkAlpha : 1f);
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    /** The content's height, measured as it would show. */
    public int getHeight() {
        // Measures with no limit in either direction, so the result is the content's full wanted
        // height, not the popup's set height.
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return mContentView.getMeasuredHeight();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        // The alpha is restored before the caller's listener runs, so that listener sees the
        // activity undimmed.
        dim(1f);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    private void dim(float alpha) {
        Context context = mContext;
        // Example: a ContextThemeWrapper around an activity is unwrapped once and stops at the
        // activity. An application context never leads to an activity, so nothing is dimmed.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    public static class PopupWindowBuilder {
        private final Context mContext;
        private int mLayoutId;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mBackgroundDark;
        private float mBgDarkAlpha = 0.7f;
        private boolean mOutsideTouchable = true;
        private boolean mTouchable = true;
        /**
         * -1 means the PopupWindow's default animation is kept.
         */
        private int mAnimationStyle = -1;
        private PopupWindow.OnDismissListener mOnDismissListener;
        /**
         * Pairs of view id and text, applied in call order by create(), so a later text for the
         * same id wins.
         */
        private final java.util.List<Object[]> mTexts = new java.util.ArrayList<>();
        /**
         * Pairs of view id and visibility, such as View.GONE, applied in call order.
         */
        private final java.util.List<int[]> mVisibles = new java.util.ArrayList<>();

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder setView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            mBackgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mBgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder setTouchable(boolean touchable) {
            mTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int style) {
            mAnimationStyle = style;
            return this;
        }

        public PopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        public PopupWindowBuilder setText(int viewId, CharSequence text) {
            mTexts.add(new Object[]{viewId, text});
            return this;
        }

        public PopupWindowBuilder setViewVisible(int viewId, int visibility) {
            mVisibles.add(new int[]{viewId, visibility});
            return this;
        }

        public CustomPopWindow create() {
            CustomPopWindow pop = new CustomPopWindow(mContext, mLayoutId, mWidth, mHeight);
            pop.mBackgroundDark = mBackgroundDark;
            pop.mBgDarkAlpha = mBgDarkAlpha;
            pop.mOnDismissListener = mOnDismissListener;
            pop.mPopupWindow.setOutsideTouchable(mOutsideTouchable);
            // Focus follows outside-touchable, so the popup takes key events, including back, only
            // when outside touches dismiss it.
            pop.mPopupWindow.setFocusable(mOutsideTouchable);
            pop.mPopupWindow.setTouchable(mTouchable);
            if (mAnimationStyle != -1) {
                pop.mPopupWindow.setAnimationStyle(mAnimationStyle);
            }
            // Each id must name a TextView in the layout, or the cast fails.
            for (Object[] text : mTexts) {
                ((TextView) pop.getView((Integer) text[0])).setText((CharSequence) text[1]);
            }
            for (int[] visible : mVisibles) {
                pop.getView(visible[0]).setVisibility(visible[1]);
            }
            return pop;
        }
    }
}
