/*
 * Gives every row of the list the same layout, whatever view type the adapter reports for it.
 */
package com.brirador.rcwz.adapter.recycler;

import android.content.Context;

import java.util.List;

/**
 * A list whose rows all have one layout.
 */
public abstract class SimpleRecyclerAdapter<T> extends MultiRecyclerAdapter<T> {

    /**
     * The one layout resource id, fixed at construction, that every row inflates.
     */
    private final int mLayoutId;

    public SimpleRecyclerAdapter(Context context, List<T> data, int layoutId) {
        super(context, data);
        mLayoutId = layoutId;
    }

    /**
     * The viewType is ignored, so all rows share one layout.
     */
    @Override
    protected int getLayoutId(int viewType) {
        return mLayoutId;
    }
}
