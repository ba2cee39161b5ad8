/*
 * Finds each view that GoodsApplyAddActivity's fields need inside a source view and assigns it to
 * the target. ButterKnife's Utils throws if an id is missing or has the wrong type. Six of the
 * views also get a DebouncingOnClickListener that forwards to target.onViewClicked with the
 * clicked view, so one handler tells them apart by view. The binding keeps those six views in its
 * own fields so unbind can detach their listeners. unbind clears every target field, removes the
 * listeners and drops the target, and may run only once.
 */
package com.brirador.wygljava.activity.warehouse;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.FullSizeListView;

/**
 * Binds the GoodsApplyAddActivity layout (ButterKnife's form): the fields it names, and its six
 * clickable views forwarding to onViewClicked.
 */
public class GoodsApplyAddActivity_ViewBinding<T extends GoodsApplyAddActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can clear this view's click listener. The five View fields below follow
   * the same pattern.
   */
  private View llScanView;

  private View llAddView;

  private View tvDataView;

  private View tvCategoryView;

  private View tvDepartmentView;

  private View tvVerifyView;

  /**
   * The quoted descriptions appear in the exception raised when a required view is missing or
   * cannot be cast.
   */
  public GoodsApplyAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommonTitleView.class);
    // Found as a plain View first, so the same object can be cast for the field, stored for unbind
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'onViewClicked'");
    target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    llScanView = view;
    // A DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", FullSizeListView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data, "field 'tvData' and method 'onViewClicked'");
    target.tvData = Utils.castView(view, R.id.tv_data, "field 'tvData'", TextView.class);
    tvDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onViewClicked'");
    target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
    tvCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_department, "field 'tvDepartment' and method 'onViewClicked'");
    target.tvDepartment = Utils.castView(view, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    tvDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verify, "field 'tvVerify' and method 'onViewClicked'");
    target.tvVerify = Utils.castView(view, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    tvVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.llBill = Utils.findRequiredViewAsType(source, R.id.ll_bill, "field 'llBill'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here before anything is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields means the activity no longer holds these views after unbinding.
    target.titleView = null;
    target.llScan = null;
    target.listView = null;
    target.tvMoney = null;
    target.llAdd = null;
    target.tvData = null;
    target.tvCategory = null;
    target.tvDepartment = null;
    target.tvVerify = null;
    target.etRemark = null;
    target.llBill = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the target.
    llScanView.setOnClickListener(null);
    llScanView = null;
    llAddView.setOnClickListener(null);
    llAddView = null;
    tvDataView.setOnClickListener(null);
    tvDataView = null;
    tvCategoryView.setOnClickListener(null);
    tvCategoryView = null;
    tvDepartmentView.setOnClickListener(null);
    tvDepartmentView = null;
    tvVerifyView.setOnClickListener(null);
    tvVerifyView = null;

    // Cleared last; it marks the binding as unbound for the check at the top.
    this.target = null;
  }
}
