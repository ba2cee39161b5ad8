/*
 * Binds the views of a charge-entry screen into fields of the target activity and sends clicks on
 * seven views to its single onViewClicked(View) method, using ButterKnife's Utils lookups. The
 * constructor does every lookup against source in one pass. Each lookup throws
 * IllegalStateException, quoting the field or method, if the id is absent or the view has the
 * wrong class, so the layout must hold every id listed. Views that get a listener are also kept in
 * private fields so unbind() can detach them later. unbind() may run only once: it nulls the
 * target's view fields, removes the listeners and drops the target.
 */
package com.brirador.wygljava.activity.charge;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.NumberRuleEditText;
import com.brirador.wygljava.views.basic_views.PreImeEditText;

public class ChargeDepositPayAddNewActivity_ViewBinding<T extends ChargeDepositPayAddNewActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null here is how unbind() detects a second
   * call.
   */
  protected T target;

  /**
   * Handles for each clickable view, so unbind() can clear listeners even on views such as
   * ll_start_date that have no field on the target.
   */
  private View tvChargeItemIdView;

  private View tvChargeItemIdAgainView;

  private View llStartDateView;

  private View llEndDateView;

  private View btnSaveView;

  private View tvDelView;

  private View tvAddView;

  /**
   * If any lookup throws partway, the fields assigned before it stay set on the target and no
   * later listener is attached.
   */
  public ChargeDepositPayAddNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", HomeTitleBar.class);
    View view;
    // One lookup serves both the field and the listener; castView then checks the class, so a
    // non-TextView with this id fails with the field name in the message.
    view = Utils.findRequiredView(source, R.id.tv_charge_item_id, "field 'tvChargeItemId' and method 'onViewClicked'");
    target.tvChargeItemId = Utils.castView(view, R.id.tv_charge_item_id, "field 'tvChargeItemId'", TextView.class);
    tvChargeItemIdView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has been posted back to the main thread, so a fast double tap does not call onViewClicked
    // twice. Every listener here forwards to the same method, which must branch on clickedView's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llSelectType = Utils.findRequiredViewAsType(source, R.id.ll_select_type, "field 'llSelectType'", LinearLayout.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.llSelectDate = Utils.findRequiredViewAsType(source, R.id.ll_select_date, "field 'llSelectDate'", LinearLayout.class);
    target.llSelectMonth = Utils.findRequiredViewAsType(source, R.id.ll_select_month, "field 'llSelectMonth'", LinearLayout.class);
    target.tvMonthFee = Utils.findRequiredViewAsType(source, R.id.tv_month_fee, "field 'tvMonthFee'", TextView.class);
    target.tvChargeItemName = Utils.findRequiredViewAsType(source, R.id.tv_charge_item_name, "field 'tvChargeItemName'", TextView.class);
    // The view with id et_charge_balance must be a NumberRuleEditText or a subclass; a plain
    // EditText there makes this lookup throw.
    target.etChargeBalance = Utils.findRequiredViewAsType(source, R.id.et_charge_balance, "field 'etChargeBalance'", NumberRuleEditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.etMonth = Utils.findRequiredViewAsType(source, R.id.et_month, "field 'etMonth'", PreImeEditText.class);
    // This view also forwards to onViewClicked, so it and tv_charge_item_id reach the same handler
    // and are told apart only by id.
    view = Utils.findRequiredView(source, R.id.tv_charge_item_id_again, "field 'tvChargeItemIdAgain' and method 'onViewClicked'");
    target.tvChargeItemIdAgain = Utils.castView(view, R.id.tv_charge_item_id_again, "field 'tvChargeItemIdAgain'", TextView.class);
    tvChargeItemIdAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here on only listeners are bound; these five views have no target field, so the private
    // field is the only reference kept to them.
    view = Utils.findRequiredView(source, R.id.ll_start_date, "method 'onViewClicked'");
    llStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_date, "method 'onViewClicked'");
    llEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'onViewClicked'");
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared at the end, so the nulling below still
    // reaches the activity.
    T target = this.target;
    // A second unbind() fails here instead of calling setOnClickListener on the already-nulled
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's references lets the view tree be collected even if the activity
    // outlives it.
    target.titleBar = null;
    target.tvChargeItemId = null;
    target.llSelectType = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvHouseName = null;
    target.tvCustomerName = null;
    target.llSelectDate = null;
    target.llSelectMonth = null;
    target.tvMonthFee = null;
    target.tvChargeItemName = null;
    target.etChargeBalance = null;
    target.etRemark = null;
    target.etMonth = null;
    target.tvChargeItemIdAgain = null;

    // Each anonymous listener captured target, so removing it cuts the link from the view back to
    // the activity.
    tvChargeItemIdView.setOnClickListener(null);
    tvChargeItemIdView = null;
    tvChargeItemIdAgainView.setOnClickListener(null);
    tvChargeItemIdAgainView = null;
    llStartDateView.setOnClickListener(null);
    llStartDateView = null;
    llEndDateView.setOnClickListener(null);
    llEndDateView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;

    // Cleared last so any later unbind() takes the exception path above.
    this.target = null;
  }
}
