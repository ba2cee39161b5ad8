/*
 * Assigns PRHInspectionPlanActivity's view fields from its layout and routes taps on the
 * plan-status and cycle labels to onViewClicked; unbind undoes both.
 */
package com.brirador.wygljava.activity.publicHouse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class PRHInspectionPlanActivity_ViewBinding<T extends PRHInspectionPlanActivity> implements Unbinder {
  protected T target;

  /**
   * The two tappable labels are kept so unbind can remove their click listeners.
   */
  private View view2131233744;

  private View view2131233493;

  public PRHInspectionPlanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id in source makes it throw, so the layout must contain
    // all five views.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_plan_status, "field 'tvPlanStatus' and method 'onViewClicked'");
    target.tvPlanStatus = Utils.castView(view, R.id.tv_plan_status, "field 'tvPlanStatus'", TextView.class);
    view2131233744 = view;
    // DebouncingOnClickListener ignores repeated taps in quick succession, so a fast double tap
    // does not build two pop-ups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cycle, "field 'tvCycle' and method 'onViewClicked'");
    target.tvCycle = Utils.castView(view, R.id.tv_cycle, "field 'tvCycle'", TextView.class);
    view2131233493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.llFilter = null;
    target.tvPlanStatus = null;
    target.tvCycle = null;
    target.recyclerView = null;

    // Listeners are removed before the references are dropped so the labels no longer call back
    // into the activity.
    view2131233744.setOnClickListener(null);
    view2131233744 = null;
    view2131233493.setOnClickListener(null);
    view2131233493 = null;

    this.target = null;
  }
}
