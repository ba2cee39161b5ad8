/*
 * The constructor looks up each required view in source and stores it on the target's fields. It
 * also routes clicks on the search view to target.onViewClicked through a debouncing listener.
 * unbind reverses this: it clears the fields, detaches the listener and drops the target, so a
 * second call throws.
 */
package com.brirador.wygljava.activity.service;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;

/**
 * ButterKnife binding of SelectEquipActivity (ButterKnife.bind finds it by name): its views and
 * the search button's click on onViewClicked.
 */
public class SelectEquipActivity_ViewBinding<T extends SelectEquipActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener from the same view.
     */
    private View viewTvSearch;

    public SelectEquipActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HomeTitleBar.class);
        // Found once as a plain View, so one object serves the cast field, the listener and
        // viewTvSearch.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target is the sign that unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.tvSearch = null;
        target.searchView = null;
        target.listView = null;
        target.tvEmpty = null;

        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;

        this.target = null;
    }
}
