/*
 * Connects a QualityTaskReportActivity to its layout: the constructor looks up each required view
 * by id, stores it in the activity's fields, and gives iv_total_check, ll_back and tv_total_submit
 * a debouncing click listener that calls onViewClicked. The three clickable views are kept in
 * view2131231810, view2131231911 and view2131233919 so unbind can remove their listeners. unbind
 * nulls every field it set and the target, and a second call throws IllegalStateException.
 */
package com.brirador.wygljava.activity.quality;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.CustomToggleButton;

public class QualityTaskReportActivity_ViewBinding<T extends QualityTaskReportActivity> implements Unbinder {
  protected T target;

  private View view2131231810;

  private View view2131231911;

  private View view2131233919;

  @UiThread
  public QualityTaskReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cbClass = Utils.findRequiredViewAsType(source, R.id.cb_class, "field 'cbClass'", CustomToggleButton.class);
    target.cbCondition = Utils.findRequiredViewAsType(source, R.id.cb_condition, "field 'cbCondition'", CustomToggleButton.class);
    target.rvQualityPlan = Utils.findRequiredViewAsType(source, R.id.rv_quality_plan, "field 'rvQualityPlan'", RecyclerView.class);
    target.tvCheckCount = Utils.findRequiredViewAsType(source, R.id.tv_check_count, "field 'tvCheckCount'", TextView.class);
    // One lookup serves both the ivTotalCheck field and its click listener, so the view is found
    // once and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_total_check, "field 'ivTotalCheck' and method 'onViewClicked'");
    target.ivTotalCheck = Utils.castView(view, R.id.iv_total_check, "field 'ivTotalCheck'", ImageView.class);
    view2131231810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTotalCheck = Utils.findRequiredViewAsType(source, R.id.rl_total_check, "field 'rlTotalCheck'", RelativeLayout.class);
    // ll_back and tv_total_submit have no field in the activity; they are kept only here, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131231911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_total_submit, "method 'onViewClicked'");
    view2131233919 = view;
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
    // target is null only after an earlier unbind, so a second call fails instead of touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cbClass = null;
    target.cbCondition = null;
    target.rvQualityPlan = null;
    target.tvCheckCount = null;
    target.ivTotalCheck = null;
    target.rlTotalCheck = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131231810.setOnClickListener(null);
    view2131231810 = null;
    view2131231911.setOnClickListener(null);
    view2131231911 = null;
    view2131233919.setOnClickListener(null);
    view2131233919 = null;

    this.target = null;
  }
}
