package com.brirador.rcwz.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;
import com.brirador.rcwz.widget.CommonTitleView;

public class TodoMattersActivity_ViewBinding implements Unbinder {
  private TodoMattersActivity target;

  public TodoMattersActivity_ViewBinding(TodoMattersActivity target) {
    // Views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TodoMattersActivity_ViewBinding(TodoMattersActivity target, View source) {
    this.target = target;

    // Both views are required; a missing id or a mismatched type throws here.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    TodoMattersActivity target = this.target;
    // Unbinding twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
  }
}
