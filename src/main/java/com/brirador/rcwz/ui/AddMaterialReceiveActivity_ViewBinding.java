/*
 * Binds the six annotated view fields of AddMaterialReceiveActivity to views looked up by id,
 * either under the window's decor view or under a given root view. findRequiredViewAsType fails
 * when an id is missing or the view has the wrong type, and names the field in its message. unbind
 * clears the same fields and the held target; a second call throws IllegalStateException.
 */
package com.brirador.rcwz.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.rcwz.R;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.XTextView;

public class AddMaterialReceiveActivity_ViewBinding implements Unbinder {
  private AddMaterialReceiveActivity target;

  public AddMaterialReceiveActivity_ViewBinding(AddMaterialReceiveActivity target) {
    // The one-argument form searches the whole window, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddMaterialReceiveActivity_ViewBinding(AddMaterialReceiveActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.tvOutboundWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_outbound_warehouse, "field 'tvOutboundWarehouse'", XTextView.class);
    target.tvCostDepartment = Utils.findRequiredViewAsType(source, R.id.tv_cost_department, "field 'tvCostDepartment'", XTextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", XTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", XTextView.class);
  }

  @Override
  public void unbind() {
    AddMaterialReceiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind is caught by the check above.
    this.target = null;

    target.titleView = null;
    target.tvOutboundWarehouse = null;
    target.tvCostDepartment = null;
    target.tvSave = null;
    target.recyclerView = null;
    target.tvAdd = null;
  }
}
