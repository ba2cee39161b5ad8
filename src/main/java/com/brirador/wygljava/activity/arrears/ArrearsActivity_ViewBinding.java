/*
 * Binds an ArrearsActivity to its layout. The constructor writes seven TextView fields found under
 * source, then attaches a debouncing click listener to seven more views. Every one of those
 * listeners forwards the clicked View to the single onViewClicked(View), so the activity must tell
 * them apart by the view it receives. Each clicked view is kept in its own field only so unbind()
 * can detach its listener. unbind() clears the activity's fields, then the listeners, and finally
 * target.
 */
package com.brirador.wygljava.activity.arrears;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;

public class ArrearsActivity_ViewBinding<T extends ArrearsActivity> implements Unbinder {
    protected T target;

    private View view2131232250;
    private View view2131232240;
    private View view2131232399;
    private View view2131232400;
    private View view2131232471;
    private View view2131232472;
    private View view2131232465;

    /**
     * A required lookup that finds nothing, or finds a view of the wrong type, throws
     * IllegalStateException with the quoted description; the constructor then stops partway,
     * leaving earlier fields set and earlier listeners attached.
     */
    public ArrearsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for every clickable view below; each view's reference is copied into its own
        // field before the variable is overwritten.
        View view;
        target.txvTopTitle = Utils.findRequiredViewAsType(source, R.id.txvTopTitle, "field 'txvTopTitle'", TextView.class);
        target.tvArrearsRate = Utils.findRequiredViewAsType(source, R.id.tv_arrears_rate, "field 'tvArrearsRate'", TextView.class);
        target.tvWaitArrears1 = Utils.findRequiredViewAsType(source, R.id.tv_wait_arrears1, "field 'tvWaitArrears1'", TextView.class);
        target.tvAllArrears1 = Utils.findRequiredViewAsType(source, R.id.tv_all_arrears1, "field 'tvAllArrears1'", TextView.class);
        target.tvWaitArrears = Utils.findRequiredViewAsType(source, R.id.tv_wait_arrears, "field 'tvWaitArrears'", TextView.class);
        target.tvAllArrears = Utils.findRequiredViewAsType(source, R.id.tv_all_arrears, "field 'tvAllArrears'", TextView.class);
        target.tvTodayArrears = Utils.findRequiredViewAsType(source, R.id.tv_today_arrears, "field 'tvTodayArrears'", TextView.class);
        // These click-only views get no field on the activity; the description names just the
        // method, and that text is what the error reports if the id is missing.
        view = Utils.findRequiredView(source, R.id.lnlTopTitle, "method 'onViewClicked'");
        view2131232250 = view;
        // DebouncingOnClickListener ignores a click that arrives before its re-enable step, posted
        // to the main thread, has run, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lnlTopBack, "method 'onViewClicked'");
        view2131232240 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lylt_all_arrears, "method 'onViewClicked'");
        view2131232399 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lylt_all_arrears1, "method 'onViewClicked'");
        view2131232400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lylt_wait_arrears, "method 'onViewClicked'");
        view2131232471 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lylt_wait_arrears1, "method 'onViewClicked'");
        view2131232472 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lylt_today_arrears, "method 'onViewClicked'");
        view2131232465 = view;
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
        // A second unbind() fails here instead of calling setOnClickListener on stored views that
        // the first call already set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.txvTopTitle = null;
        target.tvArrearsRate = null;
        target.tvWaitArrears1 = null;
        target.tvAllArrears1 = null;
        target.tvWaitArrears = null;
        target.tvAllArrears = null;
        target.tvTodayArrears = null;

        // Each of the seven listeners captured target, so each is removed before its view
        // reference is dropped.
        view2131232250.setOnClickListener(null);
        view2131232250 = null;
        view2131232240.setOnClickListener(null);
        view2131232240 = null;
        view2131232399.setOnClickListener(null);
        view2131232399 = null;
        view2131232400.setOnClickListener(null);
        view2131232400 = null;
        view2131232471.setOnClickListener(null);
        view2131232471 = null;
        view2131232472.setOnClickListener(null);
        view2131232472 = null;
        view2131232465.setOnClickListener(null);
        view2131232465 = null;
        // Cleared last, because the null check on target at the top is what marks this binding as
        // spent.
        this.target = null;
    }
}
