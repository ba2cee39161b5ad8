/*
 * Connects the HouseVisitAddActivity layout to its view fields and listeners. The constructor
 * finds each view by id in source and casts it to the field type. It attaches click listeners that
 * forward to onViewClicked for the house name, customer phone, start-survey button and
 * customer-name row, and checked-change listeners that forward to onRadioCheckLiveState for the
 * four radio buttons. Each view that gets a listener is kept in a private field so unbind can
 * detach it. unbind nulls the activity's view fields, removes every listener and clears target, so
 * calling it again throws IllegalStateException.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;

public class HouseVisitAddActivity_ViewBinding<T extends HouseVisitAddActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind, and unbind checks it to detect a repeated call.
   */
  protected T target;

  /**
   * Each of these private View fields keeps a listened-to view only so that unbind can remove its
   * listener.
   */
  private View view2131233582;

  private View view2131231327;

  private View view2131232805;

  private View view2131232802;

  private View view2131232819;

  private View view2131232828;

  private View view2131230958;

  private View view2131231930;

  public HouseVisitAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    // The view is looked up once and serves both as the tvHouseName field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_house_name, "field 'tvHouseName' and method 'onViewClicked'");
    target.tvHouseName = Utils.castView(view, R.id.tv_house_name, "field 'tvHouseName'", XTextView.class);
    view2131233582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrecinctName = Utils.findRequiredViewAsType(source, R.id.tv_precinct_name, "field 'tvPrecinctName'", XTextView.class);
    target.tvVisitPeople = Utils.findRequiredViewAsType(source, R.id.tv_visit_people, "field 'tvVisitPeople'", XTextView.class);
    target.tvVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_visit_date, "field 'tvVisitDate'", XTextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.rdgLiveState = Utils.findRequiredViewAsType(source, R.id.rdg_live_state, "field 'rdgLiveState'", RadioGroup.class);
    target.rdgCustomerType = Utils.findRequiredViewAsType(source, R.id.rdg_customer_type, "field 'rdgCustomerType'", RadioGroup.class);
    target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.et_customer_name, "field 'etCustomerName'", EditText.class);
    // As with tvHouseName, the phone field gets both a field assignment and a click listener from
    // a single lookup.
    view = Utils.findRequiredView(source, R.id.et_customer_phone, "field 'etCustomerPhone' and method 'onViewClicked'");
    target.etCustomerPhone = Utils.castView(view, R.id.et_customer_phone, "field 'etCustomerPhone'", EditText.class);
    view2131231327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All four radio buttons share onRadioCheckLiveState, which tells them apart by id. The
    // listener fires on both check and uncheck, and the boolean says which.
    view = Utils.findRequiredView(source, R.id.rb_live, "method 'onRadioCheckLiveState'");
    view2131232805 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheckLiveState(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_idle, "method 'onRadioCheckLiveState'");
    view2131232802 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheckLiveState(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_owner, "method 'onRadioCheckLiveState'");
    view2131232819 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheckLiveState(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tenant, "method 'onRadioCheckLiveState'");
    view2131232828 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheckLiveState(p0, p1);
      }
    });
    // The start button and the customer-name row have no fields and are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.btn_start_survey, "method 'onViewClicked'");
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer_name, "method 'onViewClicked'");
    view2131231930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran, because the references below would be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.tvHouseName = null;
    target.tvPrecinctName = null;
    target.tvVisitPeople = null;
    target.tvVisitDate = null;
    target.tvLocation = null;
    target.rdgLiveState = null;
    target.rdgCustomerType = null;
    target.etCustomerName = null;
    target.etCustomerPhone = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    view2131233582.setOnClickListener(null);
    view2131233582 = null;
    view2131231327.setOnClickListener(null);
    view2131231327 = null;
    ((CompoundButton) view2131232805).setOnCheckedChangeListener(null);
    view2131232805 = null;
    ((CompoundButton) view2131232802).setOnCheckedChangeListener(null);
    view2131232802 = null;
    ((CompoundButton) view2131232819).setOnCheckedChangeListener(null);
    view2131232819 = null;
    ((CompoundButton) view2131232828).setOnCheckedChangeListener(null);
    view2131232828 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131231930.setOnClickListener(null);
    view2131231930 = null;

    // target is cleared last, which marks the bindings as released for the check above.
    this.target = null;
  }
}
