/*
 * Binds an ArrearsWaitActivity to its layout: a title, a filter slider, a DrawerLayout, a
 * pull-to-refresh list, a search field, a cancel view and an empty-state text become activity
 * fields. Four views (the search field, the cancel view, the back view and the type icon) forward
 * clicks through debouncing listeners to the one onViewClicked(View), which must branch on the
 * view passed in. Each of those four views is also held here so unbind() can detach its listener
 * before target is cleared.
 */
package com.brirador.wygljava.activity.arrears;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;

public class ArrearsWaitActivity_ViewBinding<T extends ArrearsWaitActivity> implements Unbinder {
    protected T target;

    private View view2131233070;
    private View view2131233066;
    private View view2131232240;
    private View view2131231812;

    public ArrearsWaitActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.txvTopTitle = Utils.findRequiredViewAsType(source, R.id.txvTopTitle, "field 'txvTopTitle'", TextView.class);
        target.filterSliderView = Utils.findRequiredViewAsType(source, R.id.filterSliderView, "field 'filterSliderView'", FilterSliderView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.rvArrearsWait = Utils.findRequiredViewAsType(source, R.id.rv_arrears_wait, "field 'rvArrearsWait'", PullToRefreshListView.class);
        // The search field is both a field and a click target. It is looked up once, cast into the
        // field, kept for unbind() and given a listener; a missing view or a non-EditText throws
        // IllegalStateException naming both roles.
        view = Utils.findRequiredView(source, R.id.search_content, "field 'searchContent' and method 'onViewClicked'");
        target.searchContent = Utils.castView(view, R.id.search_content, "field 'searchContent'", EditText.class);
        view2131233070 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
        target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
        view2131233066 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound between the listener setups; the lookups are independent, but if any one fails the
        // constructor throws with the earlier fields already set.
        target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lnlTopBack, "method 'onViewClicked'");
        view2131232240 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The type icon is click-only here and never becomes an activity field.
        view = Utils.findRequiredView(source, R.id.iv_type, "method 'onViewClicked'");
        view2131231812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Stops a repeated unbind() before it reaches the stored views below, which are already
        // null by then.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.txvTopTitle = null;
        target.filterSliderView = null;
        target.drawerLayout = null;
        target.rvArrearsWait = null;
        target.searchContent = null;
        target.searchCancel = null;
        target.emptyTxt = null;

        // Listeners come off in the order they were attached; each one captured target, so
        // removing them lets the views stop referencing the activity.
        view2131233070.setOnClickListener(null);
        view2131233070 = null;
        view2131233066.setOnClickListener(null);
        view2131233066 = null;
        view2131232240.setOnClickListener(null);
        view2131232240 = null;
        view2131231812.setOnClickListener(null);
        view2131231812 = null;
        this.target = null;
    }
}
