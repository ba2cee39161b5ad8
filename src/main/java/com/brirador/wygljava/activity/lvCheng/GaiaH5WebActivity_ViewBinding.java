/*
 * Butterknife-style binder that finds the container `ll` and the title view in the source view and
 * assigns them to the activity. Each lookup fails if its view is missing. unbind clears both
 * fields, and a second unbind throws IllegalStateException.
 */
package com.brirador.wygljava.activity.lvCheng;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class GaiaH5WebActivity_ViewBinding<T extends GaiaH5WebActivity> implements Unbinder {
  protected T target;

  public GaiaH5WebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll = null;
    target.titleView = null;

    this.target = null;
  }
}
