/*
 * Binds the fragment's recycler and empty-state views from the inflated layout, failing with an
 * error that names the field if either ID is missing or has the wrong type. unbind clears both
 * fields.
 */
package com.brirador.rcwz.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;

public class AssetsInventoryDetailFragment_ViewBinding implements Unbinder {
  private AssetsInventoryDetailFragment target;

  public AssetsInventoryDetailFragment_ViewBinding(AssetsInventoryDetailFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    AssetsInventoryDetailFragment target = this.target;
    // A second unbind throws, since target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;
  }
}
