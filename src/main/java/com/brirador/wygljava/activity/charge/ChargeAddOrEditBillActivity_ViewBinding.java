/*
 * Connects ChargeAddOrEditBillActivity's view fields to views found in the source layout and
 * routes their events back to the activity. The constructor looks up each required view and casts
 * it to the field's type. It gives the four checkboxes listeners that all forward to
 * target.onCheckedChanged, and it forwards save-button clicks to target.onViewClicked. References
 * to the listened views are kept so that unbind can later null the target's fields, detach every
 * listener and drop the target. unbind may run only once, because a second call finds target null
 * and throws.
 */
package com.brirador.wygljava.activity.charge;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class ChargeAddOrEditBillActivity_ViewBinding<T extends ChargeAddOrEditBillActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  protected T target;

  /**
   * Keeps the company checkbox only so unbind can remove its checked-change listener. The next
   * three fields do the same for the personal, short-message and email checkboxes.
   */
  private View view2131230981;

  private View view2131230986;

  private View view2131230989;

  private View view2131230983;

  /**
   * Keeps the save button, which has no target field, so unbind can clear its click listener.
   */
  private View view2131230957;

  public ChargeAddOrEditBillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is absent from source, findRequiredViewAsType throws an IllegalStateException
    // naming the quoted field. A view of another type fails the cast the same way.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", HomeTitleBar.class);
    target.etBillTitle = Utils.findRequiredViewAsType(source, R.id.et_bill_title, "field 'etBillTitle'", EditText.class);
    target.etTaxCode = Utils.findRequiredViewAsType(source, R.id.et_tax_code, "field 'etTaxCode'", EditText.class);
    // The view is fetched as a plain View so one reference can be cast into the field and also
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.cb_company, "field 'cbCompany' and method 'onCheckedChanged'");
    target.cbCompany = Utils.castView(view, R.id.cb_company, "field 'cbCompany'", CheckBox.class);
    view2131230981 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // All four checkboxes call this same target method, so the target must tell them apart by
        // the button it receives.
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_personal, "field 'cbPersonal' and method 'onCheckedChanged'");
    target.cbPersonal = Utils.castView(view, R.id.cb_personal, "field 'cbPersonal'", CheckBox.class);
    view2131230986 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.llTaxCode = Utils.findRequiredViewAsType(source, R.id.ll_tax_code, "field 'llTaxCode'", LinearLayout.class);
    target.cvBillInfo = Utils.findRequiredViewAsType(source, R.id.cv_bill_info, "field 'cvBillInfo'", CardView.class);
    target.cvPushMode = Utils.findRequiredViewAsType(source, R.id.cv_push_mode, "field 'cvPushMode'", CardView.class);
    view = Utils.findRequiredView(source, R.id.cb_short_message, "field 'cbShortMessage' and method 'onCheckedChanged'");
    target.cbShortMessage = Utils.castView(view, R.id.cb_short_message, "field 'cbShortMessage'", CheckBox.class);
    view2131230989 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_email, "field 'cbEmail' and method 'onCheckedChanged'");
    target.cbEmail = Utils.castView(view, R.id.cb_email, "field 'cbEmail'", CheckBox.class);
    view2131230983 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.tvPushMode = Utils.findRequiredViewAsType(source, R.id.tv_push_mode, "field 'tvPushMode'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view2131230957 = view;
    // DebouncingOnClickListener filters rapid repeated taps, so one burst of clicks does not run
    // onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This check stops a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.etBillTitle = null;
    target.etTaxCode = null;
    target.cbCompany = null;
    target.cbPersonal = null;
    target.llTaxCode = null;
    target.cvBillInfo = null;
    target.cvPushMode = null;
    target.cbShortMessage = null;
    target.cbEmail = null;
    target.tvPushMode = null;
    target.etPhoneNumber = null;

    ((CompoundButton) view2131230981).setOnCheckedChangeListener(null);
    view2131230981 = null;
    ((CompoundButton) view2131230986).setOnCheckedChangeListener(null);
    view2131230986 = null;
    ((CompoundButton) view2131230989).setOnCheckedChangeListener(null);
    view2131230989 = null;
    ((CompoundButton) view2131230983).setOnCheckedChangeListener(null);
    view2131230983 = null;
    view2131230957.setOnClickListener(null);
    view2131230957 = null;

    this.target = null;
  }
}
