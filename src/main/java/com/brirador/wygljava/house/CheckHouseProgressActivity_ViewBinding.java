/*
 * Binds the inspection-progress screen's views from `source` into a CheckHouseProgressActivity: a
 * pull-to-refresh scroll view, two navigation bars, two progress views, and rate and count labels.
 * Five tappable entries each get a debounced listener: total problems, to check, need repair, has
 * complete and has output. Each listener forwards the tapped view to the single
 * onViewClicked(View), and the activity tells the entries apart by that view. Only two of the five
 * are also activity fields. The private fields here hold all five, so unbind can detach every
 * listener before it clears target.
 */
package com.brirador.wygljava.house;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.ProgressView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.delegate.widget.navigation.NavigationBar;
import com.brirador.wygljava.R;

/**
 * 验房进度
 *
 */
public class CheckHouseProgressActivity_ViewBinding<T extends CheckHouseProgressActivity> implements Unbinder {
    /**
     * The activity being filled; unbind nulls it, and the null marks the bindings as cleared.
     */
    protected T target;

    /**
     * These five private views match the five click registrations in order; for three of them this
     * is the only stored reference.
     */
    private View tvCheckHouseTotalProblemView;

    private View tvToCheckHouseView;

    private View tvCheckHouseNeedRepairView;

    private View tvCheckHouseHasCompleteView;

    private View tvCheckHouseHasOutputView;

    /**
     * Every lookup throws if its id is absent from source or the view has another class. A failure
     * stops binding at that line and leaves the fields after it unset.
     */
    public CheckHouseProgressActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", PullToRefreshScrollView.class);
        target.tvPageType = Utils.findRequiredViewAsType(source, R.id.tv_page_type, "field 'tvPageType'", TextView.class);
        target.nbBatch = Utils.findRequiredViewAsType(source, R.id.nb_batch, "field 'nbBatch'", NavigationBar.class);
        target.progressCompleteRate = Utils.findRequiredViewAsType(source, R.id.progress_complete_rate, "field 'progressCompleteRate'", ProgressView.class);
        target.progressPassRate = Utils.findRequiredViewAsType(source, R.id.progress_pass_rate, "field 'progressPassRate'", ProgressView.class);
        target.tvPassRate = Utils.findRequiredViewAsType(source, R.id.tv_pass_rate, "field 'tvPassRate'", TextView.class);
        target.tvCompleteRate = Utils.findRequiredViewAsType(source, R.id.tv_complete_rate, "field 'tvCompleteRate'", TextView.class);
        target.nbHouseState = Utils.findRequiredViewAsType(source, R.id.nb_house_state, "field 'nbHouseState'", NavigationBar.class);
        target.tvCheckHouseTotalProblemCount = Utils.findRequiredViewAsType(source, R.id.tv_check_house_total_problem_count, "field 'tvCheckHouseTotalProblemCount'", XTextView.class);
        // Fetched once as a plain View so it can be cast into tvCheckHouseTotalProblem and also
        // given a click handler.
        View view = Utils.findRequiredView(source, R.id.tv_check_house_total_problem, "field 'tvCheckHouseTotalProblem' and method 'onViewClicked'");
        target.tvCheckHouseTotalProblem = Utils.castView(view, R.id.tv_check_house_total_problem, "field 'tvCheckHouseTotalProblem'", XTextView.class);
        tvCheckHouseTotalProblemView = view;
        // The clicked view p0 is passed through because all five entries share one handler, which
        // must branch on which view fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCheckHouseNeedRepairCount = Utils.findRequiredViewAsType(source, R.id.tv_check_house_need_repair_count, "field 'tvCheckHouseNeedRepairCount'", XTextView.class);
        target.tvCheckHouseHasCompleteCount = Utils.findRequiredViewAsType(source, R.id.tv_check_house_has_complete_count, "field 'tvCheckHouseHasCompleteCount'", XTextView.class);
        target.tvCheckHouseHasOutputCount = Utils.findRequiredViewAsType(source, R.id.tv_check_house_has_output_count, "field 'tvCheckHouseHasOutputCount'", XTextView.class);
        // Reuses the local view variable; the earlier view stays reachable through
        // tvCheckHouseTotalProblemView.
        view = Utils.findRequiredView(source, R.id.tv_to_check_house, "field 'tvToCheckHouse' and method 'onViewClicked'");
        target.tvToCheckHouse = Utils.castView(view, R.id.tv_to_check_house, "field 'tvToCheckHouse'", TextView.class);
        tvToCheckHouseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // No activity field exists for this entry. It is fetched only for its click handler, so
        // the error text names just the method.
        view = Utils.findRequiredView(source, R.id.tv_check_house_need_repair, "method 'onViewClicked'");
        tvCheckHouseNeedRepairView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like need-repair, this entry is bound only for clicks and is kept solely in
        // tvCheckHouseHasCompleteView.
        view = Utils.findRequiredView(source, R.id.tv_check_house_has_complete, "method 'onViewClicked'");
        tvCheckHouseHasCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last of the three click-only entries; its private field is what lets unbind reach it.
        view = Utils.findRequiredView(source, R.id.tv_check_house_has_output, "method 'onViewClicked'");
        tvCheckHouseHasOutputView = view;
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

        // Nulling the fields drops the activity's references to views it no longer shows; the
        // count labels and entries are cleared alike.
        target.titleView = null;
        target.scrollView = null;
        target.tvPageType = null;
        target.nbBatch = null;
        target.progressCompleteRate = null;
        target.progressPassRate = null;
        target.tvPassRate = null;
        target.tvCompleteRate = null;
        target.nbHouseState = null;
        target.tvCheckHouseTotalProblemCount = null;
        target.tvCheckHouseTotalProblem = null;
        target.tvCheckHouseNeedRepairCount = null;
        target.tvCheckHouseHasCompleteCount = null;
        target.tvCheckHouseHasOutputCount = null;
        target.tvToCheckHouse = null;

        // Listeners are removed after the fields are nulled, which works because the private
        // fields still hold all five views, including the three the activity never had. Each
        // listener captures target.
        tvCheckHouseTotalProblemView.setOnClickListener(null);
        tvCheckHouseTotalProblemView = null;
        tvToCheckHouseView.setOnClickListener(null);
        tvToCheckHouseView = null;
        tvCheckHouseNeedRepairView.setOnClickListener(null);
        tvCheckHouseNeedRepairView = null;
        tvCheckHouseHasCompleteView.setOnClickListener(null);
        tvCheckHouseHasCompleteView = null;
        tvCheckHouseHasOutputView.setOnClickListener(null);
        tvCheckHouseHasOutputView = null;

        // Cleared last, so any later unbind call hits the guard above.
        this.target = null;
    }
}
