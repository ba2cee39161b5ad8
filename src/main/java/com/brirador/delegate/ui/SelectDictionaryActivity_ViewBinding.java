/*
 * Binds titleView and recyclerView on SelectDictionaryActivity by id, throwing if either is
 * missing, and nulls both on unbind.
 */
package com.brirador.delegate.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.delegate.R;
import com.brirador.delegate.widget.CommonTitleView;

public class SelectDictionaryActivity_ViewBinding<T extends SelectDictionaryActivity> implements Unbinder {
  protected T target;

  public SelectDictionaryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // When the lookup fails, the error text names the field, e.g. field 'titleView'.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard makes unbind single-use: a second call throws IllegalStateException instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.recyclerView = null;

    this.target = null;
  }
}
