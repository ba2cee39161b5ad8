/*
 * Fills the activity's three view fields by looking up ids in the source view, and clears them on
 * unbind. findRequiredViewAsType fails when an id is missing or the view has another type. unbind
 * may run only once: it nulls target, so a second call throws IllegalStateException.
 */
package com.brirador.wygljava.mvpmodule.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class ServiceCopyActivity_ViewBinding<T extends ServiceCopyActivity> implements Unbinder {
  protected T target;

  public ServiceCopyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // All three lookups must succeed before initView uses these fields.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.listView = null;
    target.tvEmpty = null;

    this.target = null;
  }
}
