/*
 * Binds the start and end date text views of the maintenance plan filter fragment and sends taps
 * on either to the fragment's onViewClicked(View), which receives the tapped view to tell the two
 * apart. Each date view is found once, stored as a field and given a debounced listener. unbind()
 * nulls the fields, removes the listeners and throws if it runs a second time.
 */
package com.brirador.wygljava.activity.equip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;

public class EquipMaintainPlanFilterFragment_ViewBinding<T extends EquipMaintainPlanFilterFragment> implements Unbinder {
    protected T target;

    private View view2131233417;
    private View view2131233537;

    public EquipMaintainPlanFilterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws IllegalStateException at bind time if the layout lacks this id; castView on the
        // next line throws if the view is not a TextView.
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBeginDate = null;
        target.tvEndDate = null;

        // Removing the listener drops the fragment reference that the anonymous listener captured.
        view2131233417.setOnClickListener(null);
        view2131233417 = null;
        view2131233537.setOnClickListener(null);
        view2131233537 = null;

        this.target = null;
    }
}
