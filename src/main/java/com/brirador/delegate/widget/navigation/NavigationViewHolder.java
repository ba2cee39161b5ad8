/*
 * Wraps an item view, sets itself as that view's tag so NavigationAdapter can reuse it, and caches
 * child views by id after the first lookup.
 */
package com.brirador.delegate.widget.navigation;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * The item view of a NavigationBar, kept as the view's tag.
 */
public class NavigationViewHolder {

    private final View mItemView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public NavigationViewHolder(View itemView) {
        mItemView = itemView;
        itemView.setTag(this);
    }

    public View getItemView() {
        return mItemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id stores null, so it is looked up again on every call.
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: a wrong target type fails with a ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public NavigationViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public NavigationViewHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
