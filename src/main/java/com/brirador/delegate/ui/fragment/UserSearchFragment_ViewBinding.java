/*
 * Looks up the fragment's history label, list and divider by id in the inflated layout, and unbind
 * clears those fields again. Utils.findRequiredView throws when an id is missing. unbind throws on
 * a second call because the first call sets target to null.
 */
package com.brirador.delegate.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.delegate.R;

public class UserSearchFragment_ViewBinding<T extends UserSearchFragment> implements Unbinder {
  protected T target;

  public UserSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHistory = null;
    target.recyclerView = null;
    target.viewLine = null;

    this.target = null;
  }
}
