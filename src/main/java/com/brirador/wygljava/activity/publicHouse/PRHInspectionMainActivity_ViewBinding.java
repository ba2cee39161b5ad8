/*
 * Connects PRHInspectionMainActivity to its inflated layout. The constructor looks up each
 * required view by ID and stores the six display views in the activity's fields. It also gives
 * each of the three plan rows a click listener that forwards to onViewClicked. unbind reverses
 * this by clearing the activity's fields and the listeners, and a binding can be unbound only
 * once.
 */
package com.brirador.wygljava.activity.publicHouse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.ProgressView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;

public class PRHInspectionMainActivity_ViewBinding<T extends PRHInspectionMainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener, because the activity has no field for these row
   * views.
   */
  private View viewNeedCheckPlan;

  private View viewInInspectionPlan;

  private View viewAlreadyCompletePlan;

  /**
   * findRequiredView and findRequiredViewAsType throw if an ID is missing from source or has the
   * wrong type, naming the quoted field or method in the message.
   */
  public PRHInspectionMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.pvProgress = Utils.findRequiredViewAsType(source, R.id.pv_progress, "field 'pvProgress'", ProgressView.class);
    target.tvNeedCheckPlanCount = Utils.findRequiredViewAsType(source, R.id.tv_need_check_plan_count, "field 'tvNeedCheckPlanCount'", XTextView.class);
    target.tvInInspectionPlanCount = Utils.findRequiredViewAsType(source, R.id.tv_in_inspection_plan_count, "field 'tvInInspectionPlanCount'", XTextView.class);
    target.tvAlreadyCompletePlanCount = Utils.findRequiredViewAsType(source, R.id.tv_already_complete_plan_count, "field 'tvAlreadyCompletePlanCount'", XTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_need_check_plan, "method 'onViewClicked'");
    viewNeedCheckPlan = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been posted
    // through, so a quick double tap opens the plan list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_in_inspection_plan, "method 'onViewClicked'");
    viewInInspectionPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_already_complete_plan, "method 'onViewClicked'");
    viewAlreadyCompletePlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here instead of dereferencing the cleared
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.srlRefresh = null;
    target.pvProgress = null;
    target.tvNeedCheckPlanCount = null;
    target.tvInInspectionPlanCount = null;
    target.tvAlreadyCompletePlanCount = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture target.
    viewNeedCheckPlan.setOnClickListener(null);
    viewNeedCheckPlan = null;
    viewInInspectionPlan.setOnClickListener(null);
    viewInInspectionPlan = null;
    viewAlreadyCompletePlan.setOnClickListener(null);
    viewAlreadyCompletePlan = null;

    this.target = null;
  }
}
