/*
 * Binds the activity's list, add button and search field to views found under the given source
 * view, and sends debounced clicks on the cancel view to the activity's onViewClicked. The binding
 * keeps the target and the cancel view so that unbind can null the target's fields and detach the
 * click listener.
 */
package com.brirador.wygljava.activity.charge;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;

public class ChargeSearchCustomerActivity_ViewBinding<T extends ChargeSearchCustomerActivity> implements Unbinder {
    protected T target;

    private View txvCancelView;

    public ChargeSearchCustomerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", CardView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        View view;
        // A required lookup throws if the layout has no txvCancel, so a missing view fails at bind
        // time and not at first click.
        view = Utils.findRequiredView(source, R.id.txvCancel, "method 'onViewClicked'");
        txvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding works once only, because the target is cleared at the end of the first call
        // and a second call then throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.btnAdd = null;
        target.edtSearch = null;
        // The listener is removed because it holds the target, so the activity could otherwise
        // stay reachable through the view.
        txvCancelView.setOnClickListener(null);
        txvCancelView = null;

        this.target = null;
    }
}
