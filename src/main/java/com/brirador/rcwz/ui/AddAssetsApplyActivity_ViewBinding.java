/*
 * Connects the activity's annotated view fields to views in its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the source; the two-argument one looks
 * up each ID and casts it to the field's type, failing if a view is missing or of another type.
 */
package com.brirador.rcwz.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.rcwz.R;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.XTextView;

public class AddAssetsApplyActivity_ViewBinding implements Unbinder {
  private AddAssetsApplyActivity target;

  public AddAssetsApplyActivity_ViewBinding(AddAssetsApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAssetsApplyActivity_ViewBinding(AddAssetsApplyActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.tvApplyOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_apply_order_no, "field 'tvApplyOrderNo'", XTextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", XTextView.class);
    target.tvReceiveDate = Utils.findRequiredViewAsType(source, R.id.tv_receive_date, "field 'tvReceiveDate'", XTextView.class);
    target.tvGiveBackDate = Utils.findRequiredViewAsType(source, R.id.tv_give_back_date, "field 'tvGiveBackDate'", XTextView.class);
    target.tvReceiveDescribe = Utils.findRequiredViewAsType(source, R.id.tv_receive_describe, "field 'tvReceiveDescribe'", XTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", XTextView.class);
  }

  @Override
  public void unbind() {
    AddAssetsApplyActivity target = this.target;
    // unbind may run once: the target reference is cleared first, so a second call throws instead
    // of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once unbinding is done.
    target.titleView = null;
    target.tvApplyOrderNo = null;
    target.tvOrderStatus = null;
    target.tvReceiveDate = null;
    target.tvGiveBackDate = null;
    target.tvReceiveDescribe = null;
    target.recyclerView = null;
    target.tvSave = null;
  }
}
