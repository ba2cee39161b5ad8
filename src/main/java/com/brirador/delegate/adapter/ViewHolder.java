/*
 * Inflates a row layout once, stores the holder in the row view's tag, and hands back that same
 * holder whenever the list passes the row back for reuse, so an adapter's getView can call get and
 * then chain setters. Each setter finds its view through getView, which caches lookups by id and
 * records the last view it returned for the one-argument click setter.
 */
package com.brirador.delegate.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The row of a SimpleListAdapter: finds its views once and sets them in chains.
 */
public class ViewHolder {

    private final View mConvertView;
    /** The view that the last setter worked on, which setOnClickListener(listener) takes. */
    private View mLastView;
    /**
     * Views found so far, keyed by view id. A missing id stores null, which reads as absent, so
     * that id is searched again on every call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the list passes the row back as
        // convertView.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Assumes convertView was made by this class and carries this holder in its tag. The
        // layoutId is not checked again for a reused row.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Every setter that takes an id passes through here, so mLastView tracks the view of the
        // latest such setter.
        mLastView = view;
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /** Shows a number (a row's ordinal). */
    public ViewHolder setText(int viewId, int number) {
        return setText(viewId, String.valueOf(number));
    }

    public ViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public ViewHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setImageRes(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public ViewHolder setBackground(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** Click on the view that the chained setter before it worked on. */
    public ViewHolder setOnClickListener(View.OnClickListener listener) {
        // Needs a setter or getView before it in the chain, since mLastView starts out null.
        mLastView.setOnClickListener(listener);
        return this;
    }
}
