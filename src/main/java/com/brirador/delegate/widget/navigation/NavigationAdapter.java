/*
 * Holds a navigation bar's item data, its selected position and its observers. The bar calls
 * getView for each item, which reuses the holder kept as the convertView's tag or inflates the
 * layout, then passes the holder, item, position and selected position to convert, so a subclass
 * can draw the selected item differently. notifyData and notifyView pass to every registered
 * observer in the order they registered.
 */
package com.brirador.delegate.widget.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a NavigationBar: one view of the layout an item, bound in convert with the current
 * position; setCurrPosition selects an item and tells the click listener.
 */
public abstract class NavigationAdapter<T> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    private final List<T> mDataList;
    private final int mLayoutId;
    private final List<INavigationObserver> mObservers = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private int mCurrPosition;

    public NavigationAdapter(Context context, List<T> dataList, int layoutId) {
        mContext = context;
        mDataList = dataList;
        mLayoutId = layoutId;
    }

    protected abstract void convert(NavigationViewHolder holder, T item, int position, int currPosition);

    public int getCount() {
        // A null list counts as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    public View getView(ViewGroup parent, View convertView, T item, int position) {
        // The NavigationViewHolder constructor sets itself as its view's tag, so a view made here
        // is recognised when it comes back as convertView.
        NavigationViewHolder holder = convertView != null && convertView.getTag() instanceof NavigationViewHolder
                ? (NavigationViewHolder) convertView.getTag()
                : new NavigationViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        convert(holder, item, position, mCurrPosition);
        return holder.getItemView();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setCurrPosition(int position) {
        // The position is stored before the observers rebind, so convert sees the new selection.
        // The listener runs only after the bar has been told to refresh.
        mCurrPosition = position;
        notifyView();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position);
        }
    }

    public int getCurrPosition() {
        return mCurrPosition;
    }

    public void resetCurrPosition() {
        // Unlike setCurrPosition, this tells neither the observers nor the listener; call
        // notifyView to redraw.
        mCurrPosition = 0;
    }

    public void registerDataSetObserver(INavigationObserver observer) {
        // Duplicates are allowed: an observer registered twice is notified twice, and one
        // unregister removes one copy.
        mObservers.add(observer);
    }

    public void unregisterDataSetObserver(INavigationObserver observer) {
        mObservers.remove(observer);
    }

    public void notifyData() {
        for (INavigationObserver observer : mObservers) {
            observer.notifyData();
        }
    }

    public void notifyView() {
        for (INavigationObserver observer : mObservers) {
            observer.notifyView();
        }
    }
}
