/*
 * Binds the follow-type screen's title view and recycler view from the inflated layout into the
 * activity's fields, and sets them back to null on unbind.
 */
package com.brirador.wygljava.activity.service;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class SelectServiceFollowTypeActivity_ViewBinding<T extends SelectServiceFollowTypeActivity> implements Unbinder {
    protected T target;

    public SelectServiceFollowTypeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if no view has that id or the view has another type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.recyclerView = null;

        this.target = null;
    }
}
