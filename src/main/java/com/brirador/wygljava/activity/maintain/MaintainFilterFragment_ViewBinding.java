/*
 * Binds the maintenance filter fragment's two radio groups and its start and end date text views.
 * Taps on either date view go to onViewClicked(View), which can tell them apart by the view passed
 * in. The radio groups are bound as fields only, with no listener attached here. unbind() clears
 * all four fields and both listeners and throws if it is called again.
 */
package com.brirador.wygljava.activity.maintain;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;

public class MaintainFilterFragment_ViewBinding<T extends MaintainFilterFragment> implements Unbinder {
    protected T target;

    private View view2131233417;
    private View view2131233537;

    public MaintainFilterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.rgPlanStatus = Utils.findRequiredViewAsType(source, R.id.rg_plan_status, "field 'rgPlanStatus'", RadioGroup.class);
        target.rgErrorFinish = Utils.findRequiredViewAsType(source, R.id.rg_error_finish, "field 'rgErrorFinish'", RadioGroup.class);
        // A single lookup feeds both the field and the listener; castView throws if the view is
        // not a TextView.
        view2131233417 = Utils.findRequiredView(source, R.id.tv_begin_date, "field 'tvBeginDate' and method 'onViewClicked'");
        target.tvBeginDate = Utils.castView(view2131233417, R.id.tv_begin_date, "field 'tvBeginDate'", TextView.class);
        view2131233417.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view2131233537 = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
        target.tvEndDate = Utils.castView(view2131233537, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        view2131233537.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() fails here because the first one nulls this.target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rgPlanStatus = null;
        target.rgErrorFinish = null;
        target.tvBeginDate = null;
        target.tvEndDate = null;

        // Clearing the listeners drops the fragment reference captured by each anonymous listener.
        view2131233417.setOnClickListener(null);
        view2131233417 = null;
        view2131233537.setOnClickListener(null);
        view2131233537 = null;

        this.target = null;
    }
}
