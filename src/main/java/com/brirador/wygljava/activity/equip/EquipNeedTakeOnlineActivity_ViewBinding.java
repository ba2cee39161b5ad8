/*
 * Connects the activity's layout to its fields and click handling. The constructor looks up each
 * required view by id, stores it in the matching field of the activity, and gives six clickable
 * views a Butter Knife DebouncingOnClickListener that forwards to onViewClicked. The clickable
 * views are also kept in fields of this class. unbind clears the activity's fields, detaches those
 * listeners and drops the target, so it can only run once.
 */
package com.brirador.wygljava.activity.equip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.GridRadioGroup;

public class EquipNeedTakeOnlineActivity_ViewBinding<T extends EquipNeedTakeOnlineActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each field of this kind keeps one clickable view so unbind can remove its listener.
   */
  private View view2131231810;

  private View view2131233545;

  private View view2131233426;

  private View view2131233477;

  private View view2131231761;

  private View view2131233919;

  @UiThread
  public EquipNeedTakeOnlineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it to the given class, with the quoted text
    // naming the field in any error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rgTakeState = Utils.findRequiredViewAsType(source, R.id.rg_take_state, "field 'rgTakeState'", RadioGroup.class);
    target.rgTaskState = Utils.findRequiredViewAsType(source, R.id.rg_task_state, "field 'rgTaskState'", RadioGroup.class);
    target.rlTotalCheck = Utils.findRequiredViewAsType(source, R.id.rl_total_check, "field 'rlTotalCheck'", RelativeLayout.class);
    // iv_total_check is both a field and a click source, so it is looked up once, cast, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_total_check, "field 'ivTotalCheck' and method 'onViewClicked'");
    target.ivTotalCheck = Utils.castView(view, R.id.iv_total_check, "field 'ivTotalCheck'", ImageView.class);
    view2131231810 = view;
    // The debouncing listener collapses rapid repeated clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCheckCount = Utils.findRequiredViewAsType(source, R.id.tv_check_count, "field 'tvCheckCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_equip_position, "field 'tvEquipPosition' and method 'onViewClicked'");
    target.tvEquipPosition = Utils.castView(view, R.id.tv_equip_position, "field 'tvEquipPosition'", TextView.class);
    view2131233545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgCycleType = Utils.findRequiredViewAsType(source, R.id.rg_cycle_type, "field 'rgCycleType'", GridRadioGroup.class);
    // tv_cancel, tv_confirm, iv_filter and tv_total_submit only need click handling, so they are
    // not stored in the activity.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131233426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view2131233477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onViewClicked'");
    view2131231761 = view;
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
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.recyclerView = null;
    target.llDetail = null;
    target.llFilter = null;
    target.drawerLayout = null;
    target.etSearch = null;
    target.rgTakeState = null;
    target.rgTaskState = null;
    target.rlTotalCheck = null;
    target.ivTotalCheck = null;
    target.tvCheckCount = null;
    target.tvEquipPosition = null;
    target.rgCycleType = null;

    // Removing each listener drops its reference to the activity before the view reference itself
    // is cleared.
    view2131231810.setOnClickListener(null);
    view2131231810 = null;
    view2131233545.setOnClickListener(null);
    view2131233545 = null;
    view2131233426.setOnClickListener(null);
    view2131233426 = null;
    view2131233477.setOnClickListener(null);
    view2131233477 = null;
    view2131231761.setOnClickListener(null);
    view2131231761 = null;
    view2131233919.setOnClickListener(null);
    view2131233919 = null;

    // Clearing target last marks the bindings as gone for the check at the start of unbind.
    this.target = null;
  }
}
