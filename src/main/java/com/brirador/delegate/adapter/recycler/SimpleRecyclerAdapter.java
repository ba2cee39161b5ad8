/*
 * Gives every item the same layout id, so all rows share one view type and one holder pool. The
 * second constructor also sets an empty-list layout; an id of 0 there means no empty row.
 */
package com.brirador.delegate.adapter.recycler;

import android.content.Context;

import java.util.List;

/**
 * A MultiRecyclerAdapter of one row layout.
 */
public abstract class SimpleRecyclerAdapter<T> extends MultiRecyclerAdapter<T> {

    private final int mLayoutId;

    public SimpleRecyclerAdapter(Context context, List<T> dataList, int layoutId) {
        super(context, dataList);
        mLayoutId = layoutId;
    }

    public SimpleRecyclerAdapter(Context context, List<T> dataList, int layoutId, int emptyLayoutId) {
        this(context, dataList, layoutId);
        setEmptyLayout(emptyLayoutId);
    }

    @Override
    protected int getLayoutId(T item, int position) {
        return mLayoutId;
    }
}
