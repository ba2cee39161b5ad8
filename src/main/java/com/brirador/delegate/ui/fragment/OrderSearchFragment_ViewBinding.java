/*
 * Fills OrderSearchFragment's recyclerView, tvHistory and viewLine fields from a source view by
 * id, and unbind sets them back to null. A missing required view makes binding fail instead of
 * leaving a null field. initView and updateHistory read these fields, so the binding must exist
 * before they run.
 */
package com.brirador.delegate.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.delegate.R;

public class OrderSearchFragment_ViewBinding<T extends OrderSearchFragment> implements Unbinder {
  protected T target;

  public OrderSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvHistory = null;
    target.viewLine = null;

    this.target = null;
  }
}
