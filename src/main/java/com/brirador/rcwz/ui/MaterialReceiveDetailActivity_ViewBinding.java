/*
 * Connects MaterialReceiveDetailActivity to its layout. The constructor finds each required view
 * by id inside the given root, which by default is the window's decor view, and stores it in the
 * matching activity field. A missing view, or one of another type, fails with the quoted field
 * name. unbind clears those fields and the target, and can run only once.
 */
package com.brirador.rcwz.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.rcwz.R;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.XTextView;

public class MaterialReceiveDetailActivity_ViewBinding implements Unbinder {
  private MaterialReceiveDetailActivity target;

  public MaterialReceiveDetailActivity_ViewBinding(MaterialReceiveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaterialReceiveDetailActivity_ViewBinding(MaterialReceiveDetailActivity target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.tvLibrary = Utils.findRequiredViewAsType(source, R.id.tv_library, "field 'tvLibrary'", XTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", XTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MaterialReceiveDetailActivity target = this.target;
    // Clearing target first makes unbind single-use, and the null check turns a repeat call into
    // an IllegalStateException instead of a silent second clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvLibrary = null;
    target.tvName = null;
    target.recyclerView = null;
  }
}
