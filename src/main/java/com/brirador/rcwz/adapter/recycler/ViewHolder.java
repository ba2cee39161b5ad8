/*
 * Wraps one list row so that its views can be found once and then set through chained calls.
 * getView looks a view up by id and caches it. The setters that take an id route through
 * current(), which also records that view as the current one. The setters without an id act on
 * whatever view was recorded last, so they must follow an id-taking setter on the same holder.
 */
package com.brirador.rcwz.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A list row whose views are reached by id. Each setter returns the holder; the setters without
 * an id (background, text colour, click) go on with the view the last setter changed.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache of id to view, so findViewById runs only on the first lookup of each id for this row.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    /**
     * Null until the first id-taking setter runs, so an id-less setter called before any of them
     * has no view to act on.
     */
    private View mCurrent;

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id is cached as null, so that id is searched for again on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked; a view of another type fails with ClassCastException where the
        // caller assigns or uses the result.
        return (T) view;
    }

    /**
     * Every id-taking setter goes through here, so the next id-less setter acts on this view.
     */
    private <T extends View> T current(int viewId) {
        T view = getView(viewId);
        mCurrent = view;
        return view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = current(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setImageRes(int viewId, int resId) {
        ImageView view = current(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackground(int viewId, int resId) {
        current(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setVisible(int viewId, int visibility) {
        current(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        current(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnClickListener(View.OnClickListener listener) {
        mCurrent.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setBackgroundColor(int color) {
        mCurrent.setBackgroundColor(color);
        return this;
    }

    /**
     * The current view must be a TextView, for example one set by setText just before.
     */
    public ViewHolder setTextColor(int color) {
        ((TextView) mCurrent).setTextColor(color);
        return this;
    }
}
