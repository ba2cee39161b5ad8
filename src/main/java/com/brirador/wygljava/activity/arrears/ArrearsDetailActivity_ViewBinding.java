/*
 * Binds an ArrearsDetailActivity to its layout: the title text, a TabLayout and a ViewPager become
 * activity fields, and clicks on the back view go through a debouncing listener to
 * onViewClicked(View). unbind() clears all of this and throws if called again.
 */
package com.brirador.wygljava.activity.arrears;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;

public class ArrearsDetailActivity_ViewBinding<T extends ArrearsDetailActivity> implements Unbinder {
    protected T target;

    private View view2131232240;

    public ArrearsDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.txvTopTitle = Utils.findRequiredViewAsType(source, R.id.txvTopTitle, "field 'txvTopTitle'", TextView.class);
        target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
        // The back view gets no field; it is kept here only so unbind() can remove its listener,
        // which holds the activity through the captured target.
        view = Utils.findRequiredView(source, R.id.lnlTopBack, "method 'onViewClicked'");
        view2131232240 = view;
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
        if (target == null) {
            // Guards a repeated unbind(), after which the stored back view is already null.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.txvTopTitle = null;
        target.tlTab = null;
        target.vpPager = null;

        view2131232240.setOnClickListener(null);
        view2131232240 = null;
        this.target = null;
    }
}
