/*
 * Binds MatterSelectFlowActivity's title, folder-path and list views by ID when constructed, using
 * Butter Knife's required-view lookup, which fails if a view is missing or has the wrong type;
 * unbind nulls those fields again.
 */
package com.brirador.wygljava.activity.matter;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.FolderPathView;
import com.brirador.wygljava.R;

public class MatterSelectFlowActivity_ViewBinding<T extends MatterSelectFlowActivity> implements Unbinder {
  protected T target;

  public MatterSelectFlowActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.folderPath = Utils.findRequiredViewAsType(source, R.id.folder_path, "field 'folderPath'", FolderPathView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here rather than
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.folderPath = null;
    target.listView = null;

    this.target = null;
  }
}
