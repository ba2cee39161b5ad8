/*
 * Binds the maintenance list screen's title bar, search view, pull-to-refresh list, empty-state
 * text, filter slider and drawer layout into the activity. It wires the filter icon to the
 * no-argument onViewClicked(). The icon has no field and its handler takes no view, so it is the
 * only click this binding delivers. unbind() nulls the six fields, detaches the icon's listener
 * and throws on a second call.
 */
package com.brirador.wygljava.activity.maintain;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;

public class MaintainListActivity_ViewBinding<T extends MaintainListActivity> implements Unbinder {
    protected T target;

    private View view2131231761;

    public MaintainListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HomeTitleBar.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.filterSliderView = Utils.findRequiredViewAsType(source, R.id.filter_slider_view, "field 'filterSliderView'", FilterSliderView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        // Looked up without a cast because only its click listener is used; a missing id throws
        // IllegalStateException at bind time.
        view2131231761 = Utils.findRequiredView(source, R.id.iv_filter, "method 'onViewClicked'");
        view2131231761.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is not forwarded, because the handler takes no arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws when the binding was already cleared, since unbind() ends by nulling this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.searchView = null;
        target.listView = null;
        target.tvEmpty = null;
        target.filterSliderView = null;
        target.drawerLayout = null;

        // Detaching the listener releases the activity reference it captured.
        view2131231761.setOnClickListener(null);
        view2131231761 = null;

        this.target = null;
    }
}
