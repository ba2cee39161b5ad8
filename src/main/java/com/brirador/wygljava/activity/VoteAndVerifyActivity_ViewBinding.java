/*
 * Connects a VoteAndVerifyActivity to its layout: the constructor finds three views under source,
 * stores them on the activity and routes submit clicks to onViewClicked(). unbind() undoes this,
 * and only once.
 */
package com.brirador.wygljava.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class VoteAndVerifyActivity_ViewBinding<T extends VoteAndVerifyActivity> implements Unbinder {
    protected T target;

    private View view2131233889;

    public VoteAndVerifyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HomeTitleBar.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        // Fetched as a plain View so that one reference serves the cast field, the listener and
        // unbind(); a missing view throws IllegalStateException naming both the field and the
        // method.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view2131233889 = view;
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
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.titleBar = null;
        target.etContent = null;
        target.tvSubmit = null;

        // Removing the listener drops the view's hold on the captured target, so the activity is
        // not kept reachable through the view.
        view2131233889.setOnClickListener(null);
        view2131233889 = null;
        this.target = null;
    }
}
