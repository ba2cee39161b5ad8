/*
 * Binds the inspection-standard screen's views from `source` into a CheckHouseStandardActivity: a
 * title, the problem target, attention, describe, nature, code and type labels, and a
 * ListViewOnScrollView. The attention label and the add-check-problem view each forward taps,
 * through a debounced listener, to onViewClicked(View), and the activity distinguishes them by the
 * view it receives. unbind may run once: it nulls the fields, detaches both listeners through the
 * private views and clears target.
 */
package com.brirador.wygljava.house;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.ListViewOnScrollView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;

/**
 * 验房标准
 *
 */
public class CheckHouseStandardActivity_ViewBinding<T extends CheckHouseStandardActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the attention listener after target.tvProblemAttention is already
     * null.
     */
    private View tvProblemAttentionView;

    /**
     * The add view has no activity field, so this is the only reference unbind can use to detach
     * its listener.
     */
    private View tvAddCheckProblemView;

    public CheckHouseStandardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        target.tvProblemTarget = Utils.findRequiredViewAsType(source, R.id.tv_problem_target, "field 'tvProblemTarget'", XTextView.class);
        // Fetched as a plain View because it both fills tvProblemAttention and takes a click
        // handler; a missing id or wrong class throws here.
        View view = Utils.findRequiredView(source, R.id.tv_problem_attention, "field 'tvProblemAttention' and method 'onViewClicked'");
        target.tvProblemAttention = Utils.castView(view, R.id.tv_problem_attention, "field 'tvProblemAttention'", XTextView.class);
        tvProblemAttentionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvProblemDescribe = Utils.findRequiredViewAsType(source, R.id.tv_problem_describe, "field 'tvProblemDescribe'", XTextView.class);
        target.tvProblemNature = Utils.findRequiredViewAsType(source, R.id.tv_problem_nature, "field 'tvProblemNature'", XTextView.class);
        target.tvProblemCode = Utils.findRequiredViewAsType(source, R.id.tv_problem_code, "field 'tvProblemCode'", XTextView.class);
        target.tvProblemType = Utils.findRequiredViewAsType(source, R.id.tv_problem_type, "field 'tvProblemType'", XTextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListViewOnScrollView.class);
        // Bound for its click only, which is why the error text names just the method.
        view = Utils.findRequiredView(source, R.id.tv_add_check_problem, "method 'onViewClicked'");
        tvAddCheckProblemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Stops a second unbind before it would dereference the cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.tvProblemTarget = null;
        target.tvProblemAttention = null;
        target.tvProblemDescribe = null;
        target.tvProblemNature = null;
        target.tvProblemCode = null;
        target.tvProblemType = null;
        target.listView = null;

        // The listeners capture target, so removing them keeps the views from holding the activity
        // reachable.
        tvProblemAttentionView.setOnClickListener(null);
        tvProblemAttentionView = null;
        tvAddCheckProblemView.setOnClickListener(null);
        tvAddCheckProblemView = null;

        this.target = null;
    }
}
