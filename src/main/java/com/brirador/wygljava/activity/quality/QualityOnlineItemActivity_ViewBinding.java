/*
 * Connects QualityOnlineItemActivity's title, list and empty-text fields to views in the inflated
 * layout by id using ButterKnife helpers, and clears them again on unbind.
 */
package com.brirador.wygljava.activity.quality;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class QualityOnlineItemActivity_ViewBinding<T extends QualityOnlineItemActivity> implements Unbinder {
  protected T target;

  public QualityOnlineItemActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once: a second call finds target null and throws, and nulling the fields drops
    // the activity's references to these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.listView = null;
    target.tvEmpty = null;

    this.target = null;
  }
}
