/*
 * Assigns PRHInspectionTaskActivity's title, radio group and list fields from its layout and
 * clears them in unbind. No click handlers are attached here; the activity listens to the radio
 * group itself. Each lookup throws if the layout lacks the id, and a second unbind throws because
 * target is already null.
 */
package com.brirador.wygljava.activity.publicHouse;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class PRHInspectionTaskActivity_ViewBinding<T extends PRHInspectionTaskActivity> implements Unbinder {
  protected T target;

  public PRHInspectionTaskActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.rgInspection = Utils.findRequiredViewAsType(source, R.id.rg_inspection, "field 'rgInspection'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.rgInspection = null;
    target.recyclerView = null;

    this.target = null;
  }
}
