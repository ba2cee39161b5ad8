/*
 * Binds a payment screen's views to the target activity and forwards clicks on the house name, pay
 * button and reset icon to onViewClicked(View), which must branch on the view id. The customer
 * name here is an EditText (et_customer_name), so the target's field must accept an EditText. Any
 * missing id or wrong view class makes the constructor throw IllegalStateException. unbind() nulls
 * seven fields, removes three listeners and refuses a second call.
 */
package com.brirador.wygljava.activity.charge;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class ChargeTempPayNewActivity_ViewBinding<T extends ChargeTempPayNewActivity> implements Unbinder {
  protected T target;

  /**
   * Handles to the three clickable views, kept so unbind() can clear their listeners after the
   * target's fields are nulled.
   */
  private View tvHouseNameView;

  private View btnPayView;

  private View ivResetView;

  public ChargeTempPayNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", HomeTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_house_name, "field 'tvHouseName' and method 'onViewClicked'");
    target.tvHouseName = Utils.castView(view, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    tvHouseNameView = view;
    // Debounced: a second tap before the first click's re-enable runs on the main thread is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Free-text input with no listener attached, so the activity gets no callback when it is
    // tapped.
    target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.et_customer_name, "field 'etCustomerName'", EditText.class);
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
    // One lookup backs both the ImageView field and the reset listener.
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
    // Kept in a local because this.target is cleared last; a null target means bindings were
    // already cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvHouseName = null;
    target.etCustomerName = null;
    target.lvOrder = null;
    target.tvPayValue = null;
    target.btnPay = null;
    target.ivReset = null;

    // Each listener captured target, so detaching it stops the view from keeping the activity
    // reachable.
    tvHouseNameView.setOnClickListener(null);
    tvHouseNameView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    ivResetView.setOnClickListener(null);
    ivResetView = null;

    this.target = null;
  }
}
