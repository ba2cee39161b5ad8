/*
 * Binds the maintenance detail screen into the activity: the tab layout and view pager, a reason
 * area with its icon, text and container, and a completion container. Three clickable views
 * (complete with exception, complete, top back) all forward the tapped view to
 * onViewClicked(View). Click-only views get no field in the activity; they are kept here so
 * unbind() can detach them. Binding throws if any id is missing from source, and unbind() throws
 * if the binding was already cleared.
 */
package com.brirador.wygljava.activity.maintain;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;

public class MaintainDetailActivity_ViewBinding<T extends MaintainDetailActivity> implements Unbinder {
    protected T target;

    private View view2131233472;
    private View view2131233468;
    private View view2131232240;

    public MaintainDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.ivReasonType = Utils.findRequiredViewAsType(source, R.id.iv_reason_type, "field 'ivReasonType'", ImageView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
        target.llComplete = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'llComplete'", LinearLayout.class);
        // The three click targets are found without a type cast, since only
        // View.setOnClickListener is called on them.
        view2131233472 = Utils.findRequiredView(source, R.id.tv_complete_except, "method 'onViewClicked'");
        // Debounced so a quick double tap on a completion action reaches the handler once.
        view2131233472.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view2131233468 = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
        view2131233468.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view2131232240 = Utils.findRequiredView(source, R.id.lnlTopBack, "method 'onViewClicked'");
        view2131232240.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a repeated call, because this.target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabLayout = null;
        target.viewPager = null;
        target.ivReasonType = null;
        target.tvReason = null;
        target.llReason = null;
        target.llComplete = null;

        // Detaching clears the listeners' captured activity reference from these views.
        view2131233472.setOnClickListener(null);
        view2131233472 = null;
        view2131233468.setOnClickListener(null);
        view2131233468 = null;
        view2131232240.setOnClickListener(null);
        view2131232240 = null;

        this.target = null;
    }
}
