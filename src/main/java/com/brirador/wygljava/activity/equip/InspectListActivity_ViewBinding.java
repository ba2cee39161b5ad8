/*
 * Binds InspectListActivity's view fields, ButterKnife style. The constructor looks up five views
 * in source by id and assigns them to the target's fields. ButterKnife's
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type. unbind clears
 * those fields and drops the target, so the binding can only be cleared once.
 */
package com.brirador.wygljava.activity.equip;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class InspectListActivity_ViewBinding<T extends InspectListActivity> implements Unbinder {
  protected T target;

  /**
   * All five fields must exist in the inflated layout, otherwise construction fails.
   */
  public InspectListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
    //暂停、进度、时间
    target.prgBar = Utils.findRequiredViewAsType(source, R.id.prgBar, "field 'prgBar'", ProgressBar.class);
    target.btnStop = Utils.findRequiredViewAsType(source, R.id.btnStop, "field 'btnStop'", ImageButton.class);
    target.txvSeconds = Utils.findRequiredViewAsType(source, R.id.txvSeconds, "field 'txvSeconds'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.listView = null;
    target.prgBar = null;
    target.btnStop = null;
    target.txvSeconds = null;

    this.target = null;
  }
}
