/*
 * Connects the survey screen's fields to its views and its submit click to onViewClicked. The
 * constructor looks up each view in source and assigns it to the target; a required view that is
 * missing makes the lookup throw. unbind clears those fields and the submit listener, and a second
 * unbind throws.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

/**
 * Binds HouseVisitSurveyActivity's views and its submit click (onViewClicked).
 */
public class HouseVisitSurveyActivity_ViewBinding<T extends HouseVisitSurveyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after the target's fields are cleared.
   */
  private View viewSubmit;

  public HouseVisitSurveyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lvSurveyTopic = Utils.findRequiredViewAsType(source, R.id.lv_survey_topic, "field 'lvSurveyTopic'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    // The debouncing listener drops clicks that follow too quickly, so a double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvMobilePhone = Utils.findRequiredViewAsType(source, R.id.tv_mobile_phone, "field 'tvMobilePhone'", TextView.class);
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvSurveyTopic = null;
    target.tvSubmit = null;
    target.titleView = null;
    target.tvCustomerName = null;
    target.tvMobilePhone = null;
    target.tvHouseName = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
