/*
 * Binds the title and recycler views of PRHSelectAssertOrFaultActivity from a root view into its
 * fields, and clears them again on unbind.
 */
package com.brirador.wygljava.activity.publicHouse;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class PRHSelectAssertOrFaultActivity_ViewBinding<T extends PRHSelectAssertOrFaultActivity> implements Unbinder {
  protected T target;

  public PRHSelectAssertOrFaultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name labels the
    // error when it is missing.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target reference is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.recyclerView = null;

    this.target = null;
  }
}
