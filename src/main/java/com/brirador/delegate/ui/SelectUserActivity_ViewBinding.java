/*
 * Binds SelectUserActivity's title view, recycler view and path indicator from a source view, and
 * clears them again on unbind. findRequiredViewAsType looks each view up by id and casts it to the
 * given class, using the quoted field name in its error if the view is missing. unbind nulls the
 * three fields and the target, so a second call throws IllegalStateException.
 */
package com.brirador.delegate.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.delegate.R;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.FolderPathView;

public class SelectUserActivity_ViewBinding<T extends SelectUserActivity> implements Unbinder {
    protected T target;

    public SelectUserActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
        target.fpvIndicator = Utils.findRequiredViewAsType(source, R.id.fpv_indicator, "field 'fpvIndicator'", FolderPathView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.recyclerView = null;
        target.fpvIndicator = null;

        this.target = null;
    }
}
