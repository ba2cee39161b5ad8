/*
 * Binds the views of a new house-problem check screen to the fields of a
 * CheckHouseNewProblemActivity and routes their clicks to its onViewClicked method, using
 * ButterKnife. The constructor looks up every view under the given root, stores it on the target
 * and attaches listeners to the clickable ones, keeping those clickable views in its own fields.
 * unbind reverses this by nulling the target's fields, detaching each listener and dropping the
 * target. It must run at most once after construction, because the second call throws.
 */
package com.brirador.wygljava.house;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

public class CheckHouseNewProblemActivity_ViewBinding<T extends CheckHouseNewProblemActivity> implements Unbinder {
    /**
     * Stays non-null from construction until unbind and doubles as the flag that tells unbind
     * whether bindings were already cleared.
     */
    protected T target;

    /**
     * Each of these six fields holds one clickable view so unbind can detach its listener later,
     * including the submit view, which has no field on the target.
     */
    private View view2131233654;
    private View view2131233758;
    private View view2131233760;
    private View view2131233752;
    private View view2131233820;
    private View view2131233889;

    /**
     * Every lookup is required, so a layout lacking any of these ids fails here with an exception
     * whose message uses the quoted field and method description.
     */
    public CheckHouseNewProblemActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        target.photoPicker = Utils.findRequiredViewAsType(source, R.id.photo_picker, "field 'photoPicker'", MediaTakerGridView.class);
        // The view is fetched as a plain View and then cast, because the uncast reference is kept
        // here and given the click listener while the cast one goes to the target field.
        view = Utils.findRequiredView(source, R.id.tv_mark_location, "field 'tvMarkLocation' and method 'onViewClicked'");
        target.tvMarkLocation = Utils.castView(view, R.id.tv_mark_location, "field 'tvMarkLocation'", XTextView.class);
        view2131233654 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled;
        // all six listeners call the same onViewClicked, so that method has to tell the views
        // apart by the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_problem_part, "field 'tvProblemPart' and method 'onViewClicked'");
        target.tvProblemPart = Utils.castView(view, R.id.tv_problem_part, "field 'tvProblemPart'", XTextView.class);
        view2131233758 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_problem_target, "field 'tvProblemTarget' and method 'onViewClicked'");
        target.tvProblemTarget = Utils.castView(view, R.id.tv_problem_target, "field 'tvProblemTarget'", XTextView.class);
        view2131233760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_problem_attention, "field 'tvProblemAttention' and method 'onViewClicked'");
        target.tvProblemAttention = Utils.castView(view, R.id.tv_problem_attention, "field 'tvProblemAttention'", XTextView.class);
        view2131233752 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are bound for display or input only and get no click handler, so unbind has
        // nothing to detach for them.
        target.tvProblemNature = Utils.findRequiredViewAsType(source, R.id.tv_problem_nature, "field 'tvProblemNature'", XTextView.class);
        target.tvProblemCode = Utils.findRequiredViewAsType(source, R.id.tv_problem_code, "field 'tvProblemCode'", XTextView.class);
        target.tvProblemType = Utils.findRequiredViewAsType(source, R.id.tv_problem_type, "field 'tvProblemType'", XTextView.class);
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
        target.tvCheckUser = Utils.findRequiredViewAsType(source, R.id.tv_check_user, "field 'tvCheckUser'", XTextView.class);
        target.tvMatterSource = Utils.findRequiredViewAsType(source, R.id.tv_matter_source, "field 'tvMatterSource'", XTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_response_department, "field 'tvResponseDepartment' and method 'onViewClicked'");
        target.tvResponseDepartment = Utils.castView(view, R.id.tv_response_department, "field 'tvResponseDepartment'", XTextView.class);
        view2131233820 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.gvPhotoWall = Utils.findRequiredViewAsType(source, R.id.gv_photo_wall, "field 'gvPhotoWall'", GridView.class);
        // The submit view is bound only for its click and never stored on the target.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        view2131233889 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is used so the checks and clearing below work on the same reference even
        // though the field is nulled at the end.
        T target = this.target;
        // Fails on a second unbind, since the field is nulled only after a successful clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.photoPicker = null;
        target.tvMarkLocation = null;
        target.tvProblemPart = null;
        target.tvProblemTarget = null;
        target.tvProblemAttention = null;
        target.tvProblemNature = null;
        target.tvProblemCode = null;
        target.tvProblemType = null;
        target.etDescription = null;
        target.tvCheckUser = null;
        target.tvMatterSource = null;
        target.tvResponseDepartment = null;
        target.gvPhotoWall = null;

        // Removing the listeners matters because each anonymous listener captures target, so a
        // view that outlives the screen would otherwise keep it reachable.
        view2131233654.setOnClickListener(null);
        view2131233654 = null;
        view2131233758.setOnClickListener(null);
        view2131233758 = null;
        view2131233760.setOnClickListener(null);
        view2131233760 = null;
        view2131233752.setOnClickListener(null);
        view2131233752 = null;
        view2131233820.setOnClickListener(null);
        view2131233820 = null;
        view2131233889.setOnClickListener(null);
        view2131233889 = null;
        // Cleared last so that any later unbind hits the check above.
        this.target = null;
    }
}
