/*
 * Binds the fragment's five view fields by resource id and clears them again. The constructor
 * looks up each view in `source` and checks its type, so a missing id or wrong view class fails at
 * bind time. `unbind` nulls the fields and throws if it is called a second time.
 */
package com.brirador.rcwz.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;

public class AssetsReceiveCheckFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by `unbind`; a null here marks the bindings as already
   * cleared.
   */
  private AssetsReceiveCheckFragment target;

  public AssetsReceiveCheckFragment_ViewBinding(AssetsReceiveCheckFragment target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDateStart = Utils.findRequiredViewAsType(source, R.id.tv_date_start, "field 'tvDateStart'", TextView.class);
    target.tvDateEnd = Utils.findRequiredViewAsType(source, R.id.tv_date_end, "field 'tvDateEnd'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    AssetsReceiveCheckFragment target = this.target;
    // A second call finds `target` null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvDate = null;
    target.tvDateStart = null;
    target.tvDateEnd = null;
    target.recyclerView = null;
  }
}
