/*
 * Binds the activity's title bar and list fields to views found by id, and clears them again on
 * unbind.
 */
package com.brirador.rcwz.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;
import com.brirador.rcwz.widget.CommonTitleView;

public class WZMainActivity_ViewBinding implements Unbinder {
  private WZMainActivity target;

  public WZMainActivity_ViewBinding(WZMainActivity target) {
    // Without an explicit root, the search for both views starts from the activity's window decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public WZMainActivity_ViewBinding(WZMainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of the wrong type, naming the field
    // in the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    WZMainActivity target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
  }
}
