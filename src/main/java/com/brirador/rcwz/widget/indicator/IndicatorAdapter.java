/*
 * Holds a list of items and a list of observers. Subclasses turn each item into its label through
 * getIndicator. notifyDataSetChanged calls every registered observer, which is how a bound
 * ViewPagerIndicator learns to redraw after the items change.
 */
package com.brirador.rcwz.widget.indicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Indicator适配器
 *
 */

@SuppressWarnings("unused")
public abstract class IndicatorAdapter<T> {

    private List<IndicatorObserver> mObservers = new ArrayList<>();

    private List<T> mIndicatorList = new ArrayList<>();

    /**
     * The items are copied into this adapter's own list, so later changes to the caller's list are
     * not seen. A null list throws NullPointerException from addAll.
     */
    public IndicatorAdapter(List<T> indicatorList) {
        mIndicatorList.addAll(indicatorList);
    }

    public IndicatorAdapter(T... objects) {
        // A null array leaves the adapter empty, with a count of zero.
        if (objects != null) {
            for (T object : objects) {
                mIndicatorList.add(object);
            }
        }
    }

    /**
     * Null is ignored. Duplicates are not filtered, so an observer registered twice is called
     * twice per notification.
     */
    protected void registerDataSetObserver(IndicatorObserver observer) {
        if (observer != null) {
            mObservers.add(observer);
        }
    }

    protected void unregisterDataSetObserver(IndicatorObserver observer) {
        mObservers.remove(observer);
    }

    public void notifyDataSetChanged() {
        if (mObservers != null && !mObservers.isEmpty()) {
            for (IndicatorObserver observer : mObservers) {
                observer.notifyDataChanged();
            }
        }
    }

    public int getCount() {
        return mIndicatorList.size();
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to getCount() - 1.
     */
    public T getItem(int position) {
        return mIndicatorList.get(position);
    }

    public abstract String getIndicator(T entity, int position);
}
