/*
 * Binds the copy-send activity's list view and empty-text view from a source view when
 * constructed, failing through findRequiredViewAsType if either is missing. unbind nulls both
 * fields, and it may run only once per binding.
 */
package com.brirador.wygljava.activity.service;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;

public class ServiceCopySendActivity_ViewBinding<T extends ServiceCopySendActivity> implements Unbinder {
  protected T target;

  public ServiceCopySendActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.tvEmpty = null;

    this.target = null;
  }
}
