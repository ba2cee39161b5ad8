/*
 * Holds a RecyclerView row and caches its child views by id, so rebinding a recycled row skips
 * findViewById. Each setter returns the holder for chaining. Unlike the ListView holder, it keeps
 * no last-touched view.
 */
package com.brirador.delegate.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The row of a MultiRecyclerAdapter: finds its views once and sets them in chains; the one-argument
 * setOnClickListener is for the whole row.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Lookups are cached by id. A null result is stored but reads as absent, so a missing id is
     * searched again on every call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with a ClassCastException at
        // the caller's assignment.
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /** Shows a number, such as a row's position. */
    public ViewHolder setText(int viewId, int number) {
        return setText(viewId, String.valueOf(number));
    }

    /** Shows a decimal number, such as a score. */
    public ViewHolder setText(int viewId, float number) {
        // String.valueOf prints 4.5f as 4.5 and 3f as 3.0.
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

    public ViewHolder setOnClickListener(View.OnClickListener listener) {
        // Replaces any earlier row click, including the one MultiRecyclerAdapter sets in
        // onBindViewHolder before convert, until the next bind sets that one again.
        itemView.setOnClickListener(listener);
        return this;
    }
}
