/*
 * Looks up each of the five required views by ID and assigns it to the matching AddAssetsActivity
 * field, throwing if a view is missing or has the wrong type. unbind nulls those fields again and
 * may run only once per binding.
 */
package com.brirador.rcwz.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.XTextView;

public class AddAssetsActivity_ViewBinding implements Unbinder {
  private AddAssetsActivity target;

  public AddAssetsActivity_ViewBinding(AddAssetsActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddAssetsActivity_ViewBinding(AddAssetsActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", XTextView.class);
    target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_recycler_view, "field 'typeRecyclerView'", XRecyclerView.class);
    target.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_recycler_view, "field 'detailRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    AddAssetsActivity target = this.target;
    // A second unbind fails fast, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.etSearch = null;
    target.tvConfirm = null;
    target.typeRecyclerView = null;
    target.detailRecyclerView = null;
  }
}
