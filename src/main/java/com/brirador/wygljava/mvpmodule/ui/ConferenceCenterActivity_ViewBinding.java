/*
 * Connects ConferenceCenterActivity's view fields and click handling to its layout. The
 * constructor looks up each required view by ID and assigns it to the target, then sends taps on
 * the sign and leave buttons through debouncing listeners to target.onViewClicked. unbind reverses
 * this by nulling the fields and removing both listeners, and it may run only once.
 */
package com.brirador.wygljava.mvpmodule.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;

public class ConferenceCenterActivity_ViewBinding<T extends ConferenceCenterActivity> implements
        Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    protected T target;

    /**
     * Kept so unbind can remove the sign button's listener.
     */
    private View view2131233864;

    /**
     * Kept so unbind can remove the leave button's listener.
     */
    private View view2131233399;

    public ConferenceCenterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The string names the field in the error raised when the ID is absent or the view has
        // another type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'",
                CommonTitleView.class);
        target.tvConferenceTitle = Utils.findRequiredViewAsType(source, R.id.tv_conference_title,
                "field 'tvConferenceTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", XTextView.class);
        target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", XTextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", XTextView.class);
        target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", XTextView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        view2131233864 = Utils.findRequiredView(source, R.id.tv_sign, "method 'onViewClicked'");
        // Both buttons call the same handler, which tells them apart by view ID.
        view2131233864.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131233399 = Utils.findRequiredView(source, R.id.tv_ask_for_leave, "method 'onViewClicked'");
        view2131233399.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.tvConferenceTitle = null;
        target.tvName = null;
        target.tvPost = null;
        target.tvDepartment = null;
        target.tvSignTime = null;
        target.etRemark = null;

        // The listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        view2131233864.setOnClickListener(null);
        view2131233864 = null;
        view2131233399.setOnClickListener(null);
        view2131233399 = null;

        this.target = null;
    }
}
