// Stand-in for XRecyclerView's pull-to-refresh header (com.jcodecraeer.xrecyclerview), which no
// reachable registry serves: the first row of the list, shown only while a refresh runs.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowRefreshHeader extends LinearLayout {

    private final TextView status;
    private final TextView time;
    private boolean refreshing;
    private Date lastRefresh;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        status = new TextView(context);
        time = new TextView(context);
        addView(status);
        addView(time);
        setRefreshing(false);
    }

    private boolean timeVisible;

    public void setRefreshTimeVisible(boolean show) {
        timeVisible = show;
        setRefreshing(refreshing);
    }

    boolean isRefreshing() {
        return refreshing;
    }

    void setRefreshing(boolean refreshing) {
        if (this.refreshing && !refreshing) lastRefresh = new Date();
        this.refreshing = refreshing;
        status.setText(refreshing ? "Refreshing..." : "");
        if (lastRefresh != null) {
            time.setText(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(lastRefresh));
        }
        // The row stays in the list (position 0) and shrinks to nothing while idle.
        status.setVisibility(refreshing ? VISIBLE : GONE);
        time.setVisibility(refreshing && timeVisible && lastRefresh != null ? VISIBLE : GONE);
    }
}
