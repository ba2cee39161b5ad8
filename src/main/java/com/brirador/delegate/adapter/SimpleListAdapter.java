/*
 * Feeds a ListView from a list with a single row layout. getView gets each row's holder through
 * ViewHolder.get and lets the subclass fill it in convert.
 */
package com.brirador.delegate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter of one row layout; the subclass binds each row in convert.
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDataList;
    protected int mLayoutId;

    public SimpleListAdapter(Context context, List<T> dataList, int layoutId) {
        mContext = context;
        mDataList = dataList;
        mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        // A null list gives zero rows, so the ListView asks for no items.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
