/*
 * Binds an AssetsWarehouseCheckActivity to its layout: tabs, pager, type icon, filter slider,
 * drawer, search field and cancel view are stored as plain fields. The save container, scan icon
 * and top-left back view also get debouncing click listeners that pass the clicked View to
 * onViewClicked(View). The save and scan views are both fields and click targets, while the back
 * view is click-only. unbind() clears every field, removes the three listeners and then target,
 * and may run once.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;

public class AssetsWarehouseCheckActivity_ViewBinding<T extends AssetsWarehouseCheckActivity> implements Unbinder {
    protected T target;

    private View view2131232199;
    private View view2131231804;
    private View view2131232243;

    public AssetsWarehouseCheckActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
        // The type icon and the two search views get only their field from this binding, with no
        // click listener.
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.filterSliderView = Utils.findRequiredViewAsType(source, R.id.filterSliderView, "field 'filterSliderView'", FilterSliderView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", EditText.class);
        target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'searchCancel'", TextView.class);
        // Looked up once as a View and cast into lnlSave; the same reference is stored for
        // unbind() and receives the listener. A missing view, or one that is not a LinearLayout,
        // throws IllegalStateException.
        view = Utils.findRequiredView(source, R.id.lnlSave, "field 'lnlSave' and method 'onViewClicked'");
        target.lnlSave = Utils.castView(view, R.id.lnlSave, "field 'lnlSave'", LinearLayout.class);
        view2131232199 = view;
        // The debouncing listener drops a click that comes before its re-enable step, posted to
        // the main thread, has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
        target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
        view2131231804 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lnlTopLeftBack, "method 'onViewClicked'");
        view2131232243 = view;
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
        // A second unbind() fails here rather than on the stored views, which the first call set
        // to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tlTab = null;
        target.vpPager = null;
        target.ivType = null;
        target.filterSliderView = null;
        target.drawerLayout = null;
        target.searchContent = null;
        target.searchCancel = null;
        target.lnlSave = null;
        target.ivScan = null;

        // Each listener captured target; removing it before dropping the view stops the view from
        // keeping the activity reachable.
        view2131232199.setOnClickListener(null);
        view2131232199 = null;
        view2131231804.setOnClickListener(null);
        view2131231804 = null;
        view2131232243.setOnClickListener(null);
        view2131232243 = null;
        this.target = null;
    }
}
