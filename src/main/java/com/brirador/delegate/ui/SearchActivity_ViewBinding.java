/*
 * Binds SearchActivity's three view fields from the source view by id and clears them again on
 * unbind.
 */
package com.brirador.delegate.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.delegate.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The findRequired lookups throw if an id is absent or of the wrong type, naming the field in
    // the message.
    target.flPageBack = Utils.findRequiredViewAsType(source, R.id.fl_page_back, "field 'flPageBack'", FrameLayout.class);
    target.etTitleSearch = Utils.findRequiredViewAsType(source, R.id.et_title_search, "field 'etTitleSearch'", EditText.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flPageBack = null;
    target.etTitleSearch = null;
    target.viewLine = null;

    this.target = null;
  }
}
