/*
 * Builds dialogs through Builder only, since the constructor is private. The builder stores a
 * layout, texts and click listeners keyed by view id, the cancel flags, a dismiss listener, a
 * width fraction and a corner radius. build() creates the dialog and a ViewHolder over its window,
 * sets that holder's view as the content, and then applies the texts, listeners and flags. It
 * styles the window last. Because build() always sets mViewHolder, getView and setText work on any
 * instance.
 */
package com.brirador.rcwz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;

import com.brirador.rcwz.dialog.listener.OnDialogClickListener;

/**
 * A dialog made from a layout, whose views are reached by id (see {@link DialogManager}).
 */
public class AlertDialog extends Dialog {

    private ViewHolder mViewHolder;

    private AlertDialog(Context context) {
        // Uses the platform's light dialog theme without an action bar.
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
    }

    public <T extends View> T getView(int viewId) {
        return mViewHolder.getView(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        mViewHolder.setText(viewId, text);
    }

    public static class Builder {
        private final Context mContext;
        private int mLayoutId;
        /**
         * Keyed by view id, so a second setText for the same id replaces the first.
         */
        private final SparseArray<CharSequence> mTexts = new SparseArray<>();
        private final SparseArray<OnDialogClickListener> mClicks = new SparseArray<>();
        /**
         * Both cancel flags default to true: back and an outside touch dismiss the dialog unless
         * they are turned off.
         */
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private DialogInterface.OnDismissListener mOnDismissListener;
        /**
         * 0 leaves the theme's width.
         */
        private float mWidthPercent;
        /**
         * 0 keeps the theme's background; only a positive value replaces it.
         */
        private int mCorner;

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

        /** Width as a part of the screen's (0.8f: 80 %). */
        public Builder setWidthPercent(float percent) {
            mWidthPercent = percent;
            return this;
        }

        /** Corner radius in dp of a white background. */
        public Builder setCorner(int corner) {
            mCorner = corner;
            return this;
        }

        public AlertDialog build() {
            AlertDialog dialog = new AlertDialog(mContext);
            // The holder is built over the dialog's own window, which is why it is created only
            // after the dialog exists.
            dialog.mViewHolder = new ViewHolder(mContext, mLayoutId, dialog.getWindow());
            dialog.setContentView(dialog.mViewHolder.getContentView());
            for (int i = 0; i < mTexts.size(); i++) {
                dialog.mViewHolder.setText(mTexts.keyAt(i), mTexts.valueAt(i));
            }
            for (int i = 0; i < mClicks.size(); i++) {
                // Each listener also gets the dialog, so it can dismiss it.
                dialog.mViewHolder.setOnClickListener(mClicks.keyAt(i), mClicks.valueAt(i), dialog);
            }
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            // A null listener is passed through as well, which leaves the dialog with no dismiss
            // listener.
            dialog.setOnDismissListener(mOnDismissListener);
            if (mCorner > 0) {
                GradientDrawable background = new GradientDrawable();
                background.setColor(Color.WHITE);
                // Converts dp to pixels: 8 dp at density 2.0 gives a radius of 16 px.
                background.setCornerRadius(mCorner * mContext.getResources().getDisplayMetrics().density);
                // Replaces the window's whole background with this white rounded shape.
                dialog.getWindow().setBackgroundDrawable(background);
            }
            if (mWidthPercent > 0) {
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                // For example, 1080 px wide at 0.8f gives 864 px; the cast truncates any fraction.
                attributes.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthPercent);
                dialog.getWindow().setAttributes(attributes);
            }
            return dialog;
        }
    }
}
