/*
 * Connects the five view fields of AssetsReceiveReturnFragment to the inflated layout and releases
 * them again. The constructor looks each field up by id in the source view; unbind nulls them all
 * and drops the fragment reference, so no views are kept afterwards.
 */
package com.brirador.rcwz.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;

public class AssetsReceiveReturnFragment_ViewBinding implements Unbinder {
  private AssetsReceiveReturnFragment target;

  public AssetsReceiveReturnFragment_ViewBinding(AssetsReceiveReturnFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDateStart = Utils.findRequiredViewAsType(source, R.id.tv_date_start, "field 'tvDateStart'", TextView.class);
    target.tvDateEnd = Utils.findRequiredViewAsType(source, R.id.tv_date_end, "field 'tvDateEnd'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    AssetsReceiveReturnFragment target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvDate = null;
    target.tvDateStart = null;
    target.tvDateEnd = null;
    target.recyclerView = null;
  }
}
