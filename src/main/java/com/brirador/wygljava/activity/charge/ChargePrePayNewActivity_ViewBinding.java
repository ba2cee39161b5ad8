/*
 * Binds a payment screen's views to the target activity's fields; only the house name and pay
 * button get click listeners, both forwarding to onViewClicked(View). tv_customer_name and
 * iv_reset are bound as fields only, so this binding passes no taps on them to the activity.
 * unbind() nulls the seven fields, detaches the two listeners and throws IllegalStateException if
 * called again.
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

public class ChargePrePayNewActivity_ViewBinding<T extends ChargePrePayNewActivity> implements Unbinder {
  protected T target;

  /**
   * Listener handles for the two clickable views; unbind() needs them because it nulls the
   * target's fields before detaching.
   */
  private View tvHouseNameView;

  private View btnPayView;

  public ChargePrePayNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", HomeTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_house_name, "field 'tvHouseName' and method 'onViewClicked'");
    target.tvHouseName = Utils.castView(view, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    tvHouseNameView = view;
    // The debouncing listener drops a second click that arrives before the first click's re-enable
    // is posted, and onViewClicked must tell house name from pay button by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", FullSizeListView.class);
    target.tvPayValue = Utils.findRequiredViewAsType(source, R.id.tv_pay_value, "field 'tvPayValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Looked up by type alone; a view with id iv_reset that is not an ImageView makes this throw.
    target.ivReset = Utils.findRequiredViewAsType(source, R.id.iv_reset, "field 'ivReset'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Local copy so the fields can still be nulled after this.target is cleared; null means
    // unbind() already ran.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvHouseName = null;
    target.tvCustomerName = null;
    target.lvOrder = null;
    target.tvPayValue = null;
    target.btnPay = null;
    target.ivReset = null;

    // Removing the listeners drops each one's captured target, so these views no longer keep the
    // activity reachable.
    tvHouseNameView.setOnClickListener(null);
    tvHouseNameView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;

    this.target = null;
  }
}
