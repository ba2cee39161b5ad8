/*
 * Binds the add-return-goods screen. The constructor finds nine views by ID under source, casts
 * each one and stores it on target. Two of them, tvData and llBill, also get a debounced click
 * listener that calls target.onViewClicked. unbind nulls the nine fields, detaches the two
 * listeners and clears target, and it throws if run a second time.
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

public class ReturnGoodsApplyAddActivity_ViewBinding<T extends ReturnGoodsApplyAddActivity> implements Unbinder {
  protected T target;

  /**
   * Only the two clickable views are kept here, so that unbind can strip their listeners.
   */
  private View tvDataView;

  private View llBillView;

  /**
   * Any ID missing from source, or a view of the wrong class, makes Butter Knife throw with the
   * field name in the message.
   */
  public ReturnGoodsApplyAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    view = Utils.findRequiredView(source, R.id.tv_data, "field 'tvData' and method 'onViewClicked'");
    target.tvData = Utils.castView(view, R.id.tv_data, "field 'tvData'", TextView.class);
    tvDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInOut = Utils.findRequiredViewAsType(source, R.id.tv_in_out, "field 'tvInOut'", TextView.class);
    // The field name and the resource ID differ here: tvTotalMoney is looked up as R.id.tv_money,
    // so the layout must keep that ID.
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvTotalMoney'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", FullSizeListView.class);
    // llAdd and llScan are bound but get no listener here, unlike llBill below.
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_bill, "field 'llBill' and method 'onViewClicked'");
    target.llBill = Utils.castView(view, R.id.ll_bill, "field 'llBill'", LinearLayout.class);
    llBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.tvData = null;
    target.tvInOut = null;
    target.tvTotalMoney = null;
    target.listView = null;
    target.llAdd = null;
    target.llScan = null;
    target.llBill = null;
    target.etRemark = null;

    // The listeners are removed after the fields are nulled. Each listener captured target, so
    // detaching them stops these views from keeping the activity reachable.
    tvDataView.setOnClickListener(null);
    tvDataView = null;
    llBillView.setOnClickListener(null);
    llBillView = null;

    this.target = null;
  }
}
