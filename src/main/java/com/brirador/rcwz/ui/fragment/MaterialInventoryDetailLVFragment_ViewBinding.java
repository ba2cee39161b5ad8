/*
 * Connects the three filter selectors, the list and the empty label of
 * MaterialInventoryDetailLVFragment to the inflated layout, and clears them again on unbind. The
 * constructor looks each field up by its id in the source view; unbind nulls every field and drops
 * the fragment reference.
 */
package com.brirador.rcwz.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;
import com.brirador.rcwz.widget.StringDropdownSelectorView;

public class MaterialInventoryDetailLVFragment_ViewBinding implements Unbinder {
  private MaterialInventoryDetailLVFragment target;

  public MaterialInventoryDetailLVFragment_ViewBinding(MaterialInventoryDetailLVFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of another type throws here, with the field name in the message.
    target.sdcvWin = Utils.findRequiredViewAsType(source, R.id.sdcv_win, "field 'sdcvWin'", StringDropdownSelectorView.class);
    target.sdcvDeficit = Utils.findRequiredViewAsType(source, R.id.sdcv_deficit, "field 'sdcvDeficit'", StringDropdownSelectorView.class);
    target.sdcvAll = Utils.findRequiredViewAsType(source, R.id.sdcv_all, "field 'sdcvAll'", StringDropdownSelectorView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MaterialInventoryDetailLVFragment target = this.target;
    // A second unbind throws because the reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdcvWin = null;
    target.sdcvDeficit = null;
    target.sdcvAll = null;
    target.recyclerView = null;
    target.tvEmpty = null;
  }
}
