/*
 * Connects ProcessActivity to its layout. Each required view is looked up by id inside the given
 * root, by default the window's decor view, and assigned to the activity field of the same name; a
 * missing or wrongly typed view fails with that field's name. unbind nulls the fields and the
 * target once.
 */
package com.brirador.rcwz.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.rcwz.R;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.XTextView;

public class ProcessActivity_ViewBinding implements Unbinder {
  private ProcessActivity target;

  public ProcessActivity_ViewBinding(ProcessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProcessActivity_ViewBinding(ProcessActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", XTextView.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", XTextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", XTextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", XTextView.class);
  }

  @Override
  public void unbind() {
    ProcessActivity target = this.target;
    // Clearing target before the fields makes unbind single-use; a second call reaches this check
    // and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvTheme = null;
    target.tvOrganization = null;
    target.tvUser = null;
    target.tvSubmit = null;
  }
}
