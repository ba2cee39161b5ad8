/*
 * Finds the title bar, breadcrumb path, list, search box and rl_layout of a SelectUserActivity
 * inside a root view and assigns them to its fields; unbind sets them back to null. The
 * one-argument constructor searches the window's decor view, so it works only after the content
 * view is set.
 */
package com.brirador.rcwz.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.FolderPathView;

public class SelectUserActivity_ViewBinding implements Unbinder {
  private SelectUserActivity target;

  public SelectUserActivity_ViewBinding(SelectUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing or wrongly typed view makes the lookup fail, with the quoted field name in the
   * message.
   */
  public SelectUserActivity_ViewBinding(SelectUserActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.folderPath = Utils.findRequiredViewAsType(source, R.id.folder_path, "field 'folderPath'", FolderPathView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectUserActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.folderPath = null;
    target.recyclerView = null;
    target.etSearch = null;
    target.rlLayout = null;
  }
}
