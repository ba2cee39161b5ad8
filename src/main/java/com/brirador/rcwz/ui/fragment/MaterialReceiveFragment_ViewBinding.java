/*
 * Looks up the fragment's list view and empty-state text view in the inflated layout and assigns
 * them to the fragment's fields. unbind() nulls both fields and drops the fragment reference so it
 * can be released.
 */
package com.brirador.rcwz.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;

public class MaterialReceiveFragment_ViewBinding implements Unbinder {
  private MaterialReceiveFragment target;

  public MaterialReceiveFragment_ViewBinding(MaterialReceiveFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MaterialReceiveFragment target = this.target;
    // A second unbind() call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;
  }
}
