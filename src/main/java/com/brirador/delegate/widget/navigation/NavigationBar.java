/*
 * A horizontally scrolling bar whose item views, built by a NavigationAdapter, sit in one
 * horizontal LinearLayout. setAdapter fills that row and gives each item a click listener that
 * moves the adapter's current position. It also registers an observer through which the adapter
 * later asks the bar to rebuild or rebind its items. When the fixed flag is on, onMeasure splits
 * the bar's width equally across the items.
 */
package com.brirador.delegate.widget.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.brirador.delegate.R;

/**
 * 头部导航条
 */
public class NavigationBar extends HorizontalScrollView {

    /**
     * The scroll view's only child; all item views live here in adapter order.
     */
    private LinearLayout mContainer;
    private NavigationAdapter mAdapter;
    /**
     * Observer registered on the current adapter, kept so setAdapter can detach it before
     * switching adapters.
     */
    private INavigationObserver mNavigationObserver;

    //是否等分
    private boolean mFixed;
    //定的个数
    private int mFixedItemCount = -1;

    public NavigationBar(Context context) {
        this(context, null);
        // Made in code, the bar is not inflated, so its container is made here.
        onFinishInflate();
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Missing attributes fall back to the current field values, so by default the bar is not
        // fixed and the count stays -1, which makes onMeasure use the adapter's count.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.NavigationBar);
        mFixed = arr.getBoolean(R.styleable.NavigationBar_nbFixed, mFixed);
        mFixedItemCount = arr.getInt(R.styleable.NavigationBar_nbFixedItemCount, mFixedItemCount);
        arr.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views declared inside this bar in XML are discarded, leaving mContainer as the only
        // child. setAdapter relies on mContainer, which the Context constructor also makes.
        removeAllViews();

        mContainer = new LinearLayout(getContext());
        mContainer.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContainer.setLayoutParams(params);

        addView(mContainer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // While fixed with a positive count, each child gets the measured width divided by the
        // fixed item count (or the adapter's count when none is set), e.g. 1080 / 7 = 154 px,
        // leaving 2 px unfilled.
        final int count = mFixedItemCount > 0 ? mFixedItemCount : (mAdapter == null ? 0 : mAdapter.getCount());
        if(mFixed && count > 0) {
            final int itemWidth = getMeasuredWidth() / count;

            for (int i=0; i<mContainer.getChildCount(); i++) {
                View child = mContainer.getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // Only the width is overwritten; each item keeps its height and other layout
                // params.
                lp.width = itemWidth;
                child.setLayoutParams(lp);
            }
        }
    }

    /**
     * Both setters request a layout so onMeasure applies the new setting.
     */
    public void setFixed(boolean mFixed) {
        this.mFixed = mFixed;
        requestLayout();
    }

    /**
     * Zero or a negative value makes onMeasure fall back to the adapter's item count.
     */
    public void setFixedItemCount(int mFixedItemCount) {
        this.mFixedItemCount = mFixedItemCount;
        requestLayout();
    }

    public int getFixedItemCount() {
        return mFixedItemCount;
    }

    public void setAdapter(NavigationAdapter adapter) {
        // A null adapter is rejected before any state changes.
        if(adapter == null) {
            throw new RuntimeException("Adapter 对象为null");
        }

        // The previous adapter's observer is detached first, so that adapter no longer drives this
        // bar.
        if(mAdapter != null && mNavigationObserver != null) {
            mAdapter.unregisterDataSetObserver(mNavigationObserver);
        }

        mAdapter = adapter;
        mContainer.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // No view is offered for reuse, so every item is created fresh.
            View view = mAdapter.getView(mContainer, null, mAdapter.getItem(i), i);
            mContainer.addView(view);
        }
        // Listeners are attached only after all items are added, since initListener walks the
        // container's children.
        initListener();

        mNavigationObserver = new NavigationObserverImpl();
        mAdapter.registerDataSetObserver(mNavigationObserver);
    }

    private void initListener() {
        // Each listener keeps its own index, e.g. tapping the third child passes 2 to
        // setCurrPosition.
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            final int position = i;
            View view = mContainer.getChildAt(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.setCurrPosition(position);
                }
            });
        }
    }

    private void notifyData() {
        // All children are removed and re-created, so the item count may change; the new children
        // then need listeners attached again.
        mContainer.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View view = mAdapter.getView(mContainer, mContainer.getChildAt(i), mAdapter.getItem(i), i);
            mContainer.addView(view);
        }
        initListener();
    }

    private void notifyView() {
        // Rebinds children in place: returned views are not added, so the number and order of
        // children stay unchanged.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mAdapter.getView(mContainer, mContainer.getChildAt(i), mAdapter.getItem(i), i);
        }
    }

    /**
     * Forwards the adapter's two notifications to the enclosing bar.
     */
    public class NavigationObserverImpl implements INavigationObserver {

        @Override
        public void notifyData() {
            NavigationBar.this.notifyData();
        }

        @Override
        public void notifyView() {
            NavigationBar.this.notifyView();
        }
    }
}
