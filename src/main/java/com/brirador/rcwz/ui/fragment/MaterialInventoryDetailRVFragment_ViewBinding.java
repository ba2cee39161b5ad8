/*
 * ButterKnife binding for MaterialInventoryDetailRVFragment. The constructor finds the fragment's
 * two XRecyclerView fields and its empty-text TextView in the given root view and assigns them,
 * and each lookup fails if its id is missing or has the wrong type. unbind() nulls those fields
 * and can run only once.
 */
package com.brirador.rcwz.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;

public class MaterialInventoryDetailRVFragment_ViewBinding implements Unbinder {
  private MaterialInventoryDetailRVFragment target;

  public MaterialInventoryDetailRVFragment_ViewBinding(MaterialInventoryDetailRVFragment target,
      View source) {
    this.target = target;

    target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_recycler_view, "field 'typeRecyclerView'", XRecyclerView.class);
    target.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_recycler_view, "field 'detailRecyclerView'", XRecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MaterialInventoryDetailRVFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeRecyclerView = null;
    target.detailRecyclerView = null;
    target.tvEmpty = null;
  }
}
