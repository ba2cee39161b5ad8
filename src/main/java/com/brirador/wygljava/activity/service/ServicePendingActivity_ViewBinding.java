/*
 * Butter Knife binding for ServicePendingActivity. The constructor looks up the title, reason and
 * recipient views in source, assigns them to the activity's fields, and wires a debounced click on
 * the recipient view to onViewClicked. unbind clears those fields and removes the listener, and a
 * second call throws IllegalStateException.
 */
package com.brirador.wygljava.activity.service;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;

public class ServicePendingActivity_ViewBinding<T extends ServicePendingActivity> implements Unbinder {
  protected T target;

  private View tvCheckUserView;

  public ServicePendingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_check_user, "field 'tvCheckUser' and method 'onViewClicked'");
    target.tvCheckUser = Utils.castView(view, R.id.tv_check_user, "field 'tvCheckUser'", XTextView.class);
    // Kept so unbind can detach the click listener after the target's field is cleared.
    tvCheckUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etReason = null;
    target.tvCheckUser = null;

    tvCheckUserView.setOnClickListener(null);
    tvCheckUserView = null;

    this.target = null;
  }
}
