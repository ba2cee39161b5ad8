package com.brirador.delegate.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow of one layout, built by its PopupWindowBuilder; it can dim the screen behind it
 * while it shows.
 */
public class CustomPopWindow {

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private boolean mBackgroundDark;
    private float mBgDarkAlpha = 0.7f;
    private PopupWindow.OnDismissListener mOnDismissListener;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public View getView(int viewId) {
        return mContentView.findViewById(viewId);
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        dim(mBgDarkAlpha);
        mPopupWindow.showAsDropDown(anchor);
        return this;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private void dim(float alpha) {
        if (mBackgroundDark && mContext instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(params);
        }
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mPop;
        private int mLayoutId;
        private int mWidth = -2;
        private int mHeight = -2;
        private boolean mOutsideTouchable = true;
        private boolean mTouchable = true;
        private int mAnimationStyle = -1;

        public PopupWindowBuilder(Context context) {
            mPop = new CustomPopWindow(context);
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

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder setTouchable(boolean touchable) {
            mTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            mPop.mBackgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mPop.mBgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int style) {
            mAnimationStyle = style;
            return this;
        }

        public PopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            mPop.mOnDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            final CustomPopWindow pop = mPop;
            pop.mContentView = LayoutInflater.from(pop.mContext).inflate(mLayoutId, null);
            pop.mPopupWindow = new PopupWindow(pop.mContentView, mWidth, mHeight, true);
            pop.mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            pop.mPopupWindow.setOutsideTouchable(mOutsideTouchable);
            pop.mPopupWindow.setTouchable(mTouchable);
            if (mAnimationStyle != -1) {
                pop.mPopupWindow.setAnimationStyle(mAnimationStyle);
            }
            pop.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    pop.dim(1f);
                    if (pop.mOnDismissListener != null) {
                        pop.mOnDismissListener.onDismiss();
                    }
                }
            });
            return pop;
        }
    }
}
