/*
 * Wires the unpaid charge detail screen's views into the target activity's fields. Taps on the pay
 * button, the ticket row and the auto-push row all go to one onViewClicked(View) handler, which
 * receives the tapped view so it can branch on it. The constructor must run after the layout is
 * inflated into source. unbind() reverses every field assignment and detaches the three listeners,
 * and it may succeed only once per binding.
 */
package com.brirador.wygljava.activity.charge;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class ChargeUnPayDetailActivity_ViewBinding<T extends ChargeUnPayDetailActivity> implements Unbinder {
    /**
     * Held so unbind() can null the same activity's fields; it is set to null at the end of
     * unbind() to mark the binding as cleared.
     */
    protected T target;

    /**
     * These views are kept so unbind() can detach the listeners from the exact views that got
     * them; btnPay is cast from view2131230954, so one lookup serves both the field and the click.
     */
    private View view2131230954;
    private View view2131231999;
    private View view2131231910;

    /**
     * Each findRequired call throws IllegalStateException naming the field or method if the id is
     * absent from source or the view has the wrong class, so a layout change fails here at bind
     * time rather than later as a null field.
     */
    public ChargeUnPayDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", HomeTitleBar.class);
        target.lvChargeOrder = Utils.findRequiredViewAsType(source, R.id.lv_charge_order, "field 'lvChargeOrder'", FullSizeListView.class);
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
        target.tvBillDate = Utils.findRequiredViewAsType(source, R.id.tv_bill_date, "field 'tvBillDate'", TextView.class);
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
        target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tvTicket'", TextView.class);
        target.tvAutoPush = Utils.findRequiredViewAsType(source, R.id.tv_auto_push, "field 'tvAutoPush'", TextView.class);
        view2131230954 = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view2131230954, R.id.btn_pay, "field 'btnPay'", Button.class);
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap on pay reaches onViewClicked once.
        view2131230954.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvPayValue = Utils.findRequiredViewAsType(source, R.id.tv_pay_value, "field 'tvPayValue'", TextView.class);
        // The ticket row has no field, only a listener, so the view is looked up without a cast.
        view2131231999 = Utils.findRequiredView(source, R.id.ll_ticket, "method 'onViewClicked'");
        view2131231999.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view2131231910 = Utils.findRequiredView(source, R.id.ll_auto_push, "method 'onViewClicked'");
        view2131231910.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() fails fast here, because this.target is set to null at the end of the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.lvChargeOrder = null;
        target.tvCustomerName = null;
        target.tvBillDate = null;
        target.tvPayAmount = null;
        target.tvTicket = null;
        target.tvAutoPush = null;
        target.btnPay = null;
        target.tvPayValue = null;

        // Each anonymous listener captures target, so leaving them attached would keep the
        // activity reachable from its views after unbinding.
        view2131230954.setOnClickListener(null);
        view2131230954 = null;
        view2131231999.setOnClickListener(null);
        view2131231999 = null;
        view2131231910.setOnClickListener(null);
        view2131231910 = null;

        this.target = null;
    }
}
