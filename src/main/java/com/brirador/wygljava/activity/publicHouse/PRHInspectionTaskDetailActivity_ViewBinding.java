/*
 * Wires the detail screen's title bar and recycler view from the inflated layout into the
 * activity's package-visible fields; unbind clears them again.
 */
package com.brirador.wygljava.activity.publicHouse;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class PRHInspectionTaskDetailActivity_ViewBinding<T extends PRHInspectionTaskDetailActivity> implements Unbinder {
  protected T target;

  public PRHInspectionTaskDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if either view is missing from the layout or has another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.recyclerView = null;

    this.target = null;
  }
}
