/*
 * Binds the views of a payment screen to the target activity's fields and sends clicks on the
 * house name, customer name, pay button and reset icon to its onViewClicked(View). A missing id or
 * wrong view class makes the constructor throw IllegalStateException with the quoted field
 * description. unbind() clears the seven fields and four listeners, and throws if run twice.
 */
package com.brirador.wygljava.activity.charge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class ChargeDepositPayNewActivity_ViewBinding<T extends ChargeDepositPayNewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can detach the listeners; unbind() nulls the target's matching fields
   * first, so those fields can't be used for that.
   */
  private View tvHouseNameView;

  private View tvCustomerNameView;

  private View btnPayView;

  private View ivResetView;

  public ChargeDepositPayNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", HomeTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_house_name, "field 'tvHouseName' and method 'onViewClicked'");
    target.tvHouseName = Utils.castView(view, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    tvHouseNameView = view;
    // Every listener forwards to the same onViewClicked, so the target tells the four views apart
    // by clickedView's id; a double tap is dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_name, "field 'tvCustomerName' and method 'onViewClicked'");
    target.tvCustomerName = Utils.castView(view, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    tvCustomerNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // lv_order must be a FullSizeListView and tv_pay_value a TextView; neither gets a listener.
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", FullSizeListView.class);
    target.tvPayValue = Utils.findRequiredViewAsType(source, R.id.tv_pay_value, "field 'tvPayValue'", TextView.class);
    // The field and the listener come from one lookup, so both refer to the same Button.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reset, "field 'ivReset' and method 'onViewClicked'");
    target.ivReset = Utils.castView(view, R.id.iv_reset, "field 'ivReset'", ImageView.class);
    ivResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local because this.target is cleared last; a null here means unbind() already
    // ran.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvHouseName = null;
    target.tvCustomerName = null;
    target.lvOrder = null;
    target.tvPayValue = null;
    target.btnPay = null;
    target.ivReset = null;

    // Each listener captured target, so detaching them stops these views from keeping the activity
    // reachable.
    tvHouseNameView.setOnClickListener(null);
    tvHouseNameView = null;
    tvCustomerNameView.setOnClickListener(null);
    tvCustomerNameView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    ivResetView.setOnClickListener(null);
    ivResetView = null;

    this.target = null;
  }
}
