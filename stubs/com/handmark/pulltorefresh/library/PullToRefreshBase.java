// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh), which no registry
// serves: the refreshable view fills this layout; a drag down from its top (PULL_FROM_START) or up
// from its end (PULL_FROM_END) asks the listener for a refresh, and onRefreshComplete ends it.
// The labels are kept for the pull hints.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean fromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean fromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The hints of one end. */
    public static class LoadingLayout {
        CharSequence pullLabel, refreshingLabel, releaseLabel;

        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }

        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }
    }

    protected final T mRefreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private final LoadingLayout startLayout = new LoadingLayout(), endLayout = new LoadingLayout();
    private final int touchSlop;
    private float downY;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The pull threshold is four touch slops, not the height of a loading header as in the
        // library; no header is drawn and the labels are never shown.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its first or its last content. */
    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
    }

    /**
     * Unlike the library, whose proxy with both flags set reaches both ends' layouts, this returns
     * only the start layout whenever includeStart is true, so end labels set that way are lost.
     */
    public LoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return includeStart ? startLayout : endLayout;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Only clears the flag; there is no header to hide as in the library.
     */
    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = event.getY() - downY;
            return (dy > touchSlop && mode.fromStart() && isReadyForPullStart())
                    || (-dy > touchSlop && mode.fromEnd() && isReadyForPullEnd());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !refreshing) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && mode.fromStart()) {
                refresh(true);
            } else if (-dy > touchSlop && mode.fromEnd()) {
                refresh(false);
            }
        }
        return true;
    }

    private void refresh(boolean fromStart) {
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        } else if (listener2 != null) {
            if (fromStart) {
                listener2.onPullDownToRefresh(this);
            } else {
                listener2.onPullUpToRefresh(this);
            }
        }
    }
}
