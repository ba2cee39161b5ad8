/*
 * Builds a Dialog from a single layout. The Builder first records texts, click listeners and
 * window settings. build() then inflates the layout, gives it a solid colored background with
 * rounded corners, creates the dialog, and applies the texts, then the listeners, then the window
 * attributes. getView caches views found by id, so later lookups reuse the same view. show() is
 * build() followed by Dialog.show().
 */
package com.brirador.delegate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirador.delegate.R;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;

/**
 * A dialog of one layout, built by its Builder: texts and click listeners by view id, width,
 * gravity, corners, background, dim and animation of the window.
 */
public class AlertDialog extends Dialog {

    /**
     * The inflated layout; every lookup by id searches inside it.
     */
    private final View mContentView;
    private final SparseArray<View> mViews = new SparseArray<>();

    /**
     * Private, so only the Builder creates dialogs; every dialog uses the delegate_dialog style.
     */
    private AlertDialog(Context context, View contentView) {
        super(context, R.style.delegate_dialog);
        mContentView = contentView;
        setContentView(contentView);
    }

    /**
     * Checks the cache first and, on a miss, searches the content and stores the result. A null
     * stored for an absent id reads back as null, so an absent id is searched again on each call.
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException at
     * the caller.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mContentView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public static class Builder {
        private final Context mContext;
        private int mLayoutId;
        /**
         * Keyed by view id, so a second setText for the same id replaces the first.
         */
        private final SparseArray<CharSequence> mTexts = new SparseArray<>();
        /**
         * Keyed by view id, so a later listener for the same id replaces the earlier one.
         */
        private final SparseArray<OnDialogClickListener> mClicks = new SparseArray<>();
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private DialogInterface.OnDismissListener mOnDismissListener;
        /**
         * A fraction of the screen width. 0 means unset, and any value above 0 takes priority over
         * mWidth.
         */
        private float mWidthPercent;
        private int mWidth;
        private int mHeight;
        private int mGravity = Gravity.CENTER;
        private int mCorner;
        private int mBackgroundColor = 0xffffffff;
        /**
         * -1 means the theme's dim amount is left as it is.
         */
        private float mDimAmount = -1;
        /**
         * 0 means the style's own window animation is kept.
         */
        private int mAnimation;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            mTexts.put(viewId, text);
            return this;
        }

        public Builder setOnClickListener(int viewId, OnDialogClickListener listener) {
            mClicks.put(viewId, listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        public Builder setWidthPercent(float percent) {
            mWidthPercent = percent;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder setCorner(int corner) {
            mCorner = corner;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            mDimAmount = dimAmount;
            return this;
        }

        public Builder setAnimation(int styleId) {
            mAnimation = styleId;
            return this;
        }

        /**
         * Slides in from the bottom.
         */
        public Builder addDefaultAnimation() {
            return setAnimation(R.style.dialog_from_bottom_anim);
        }

        public AlertDialog build() {
            // Inflated with no parent, so the layout root's layout_ attributes are not applied.
            View contentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            // The corner radius is in pixels. The drawable is put on the content itself, so the
            // content draws the rounded shape.
            GradientDrawable background = new GradientDrawable();
            background.setColor(mBackgroundColor);
            background.setCornerRadius(mCorner);
            contentView.setBackground(background);

            // Final because the click listeners below capture it.
            final AlertDialog dialog = new AlertDialog(mContext, contentView);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            dialog.setOnDismissListener(mOnDismissListener);
            for (int i = 0; i < mTexts.size(); i++) {
                // Each id in mTexts must name a TextView in the layout. Any other view type throws
                // a ClassCastException, and an absent id throws a NullPointerException.
                TextView textView = dialog.getView(mTexts.keyAt(i));
                textView.setText(mTexts.valueAt(i));
            }
            for (int i = 0; i < mClicks.size(); i++) {
                final OnDialogClickListener listener = mClicks.valueAt(i);
                dialog.getView(mClicks.keyAt(i)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null listener leaves the view clickable but makes a click do nothing.
                        if (listener != null) {
                            listener.onClick(dialog, v);
                        }
                    }
                });
            }

            Window window = dialog.getWindow();
            // A transparent window background, so only the content's rounded drawable shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(mGravity);
            if (mAnimation != 0) {
                window.setWindowAnimations(mAnimation);
            }
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: with widthPixels 1080 and a percent of 0.8, the width is 864. A percent
            // wins over the width from setWidthAndHeight, but that height still applies.
            if (mWidthPercent > 0) {
                params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthPercent);
            } else if (mWidth > 0) {
                params.width = mWidth;
            }
            if (mHeight > 0) {
                params.height = mHeight;
            }
            if (mDimAmount >= 0) {
                params.dimAmount = mDimAmount;
            }
            // The changed params take effect only once they are set back on the window.
            window.setAttributes(params);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
