/*
 * Binds the problem-detail screen's views from the root view `source` into a
 * CheckHouseProblemDetailActivity and wires its submit button. Each view is looked up by resource
 * id and cast to the type of its activity field. A debounced click on tv_submit calls the
 * activity's no-argument onViewClicked. unbind may run once, after construction: it nulls every
 * field set here, detaches the submit listener and clears target, so a second call throws.
 */
package com.brirador.wygljava.house;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

/**
 * 验房问题单-问题详情
 *
 */
public class CheckHouseProblemDetailActivity_ViewBinding<T extends CheckHouseProblemDetailActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept apart from target.tvSubmit so that unbind can still reach the view to remove its
     * listener after the activity's fields are cleared.
     */
    private View tvSubmitView;

    /**
     * source must already hold every id used below. A lookup that finds nothing, or finds a view
     * of another class, throws at that line, so fields bound earlier stay set and later ones stay
     * unset. The quoted strings only name the field or method in that error message.
     */
    public CheckHouseProblemDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", XTextView.class);
        target.tvRoomPart = Utils.findRequiredViewAsType(source, R.id.tv_room_part, "field 'tvRoomPart'", XTextView.class);
        target.tvProblemState = Utils.findRequiredViewAsType(source, R.id.tv_problem_state, "field 'tvProblemState'", XTextView.class);
        target.tvProblemTarget = Utils.findRequiredViewAsType(source, R.id.tv_problem_target, "field 'tvProblemTarget'", XTextView.class);
        target.tvProblemAttention = Utils.findRequiredViewAsType(source, R.id.tv_problem_attention, "field 'tvProblemAttention'", XTextView.class);
        target.tvProblemNature = Utils.findRequiredViewAsType(source, R.id.tv_problem_nature, "field 'tvProblemNature'", XTextView.class);
        target.tvProblemCode = Utils.findRequiredViewAsType(source, R.id.tv_problem_code, "field 'tvProblemCode'", XTextView.class);
        target.tvProblemType = Utils.findRequiredViewAsType(source, R.id.tv_problem_type, "field 'tvProblemType'", XTextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", XTextView.class);
        target.gvProblemPhotoWall = Utils.findRequiredViewAsType(source, R.id.gv_problem_photo_wall, "field 'gvProblemPhotoWall'", GridView.class);
        target.tvCheckUser = Utils.findRequiredViewAsType(source, R.id.tv_check_user, "field 'tvCheckUser'", XTextView.class);
        target.tvMatterSource = Utils.findRequiredViewAsType(source, R.id.tv_matter_source, "field 'tvMatterSource'", XTextView.class);
        target.tvResponseDepartment = Utils.findRequiredViewAsType(source, R.id.tv_response_department, "field 'tvResponseDepartment'", XTextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        target.etProcess = Utils.findRequiredViewAsType(source, R.id.et_process, "field 'etProcess'", EditText.class);
        target.photoPicker = Utils.findRequiredViewAsType(source, R.id.photo_picker, "field 'photoPicker'", MediaTakerGridView.class);
        // Fetched as a plain View because the same view both fills tvSubmit and receives the click
        // handler; the cast follows as a separate step.
        View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", XTextView.class);
        tvSubmitView = view;
        // The debouncing listener ignores clicks that land before the main thread runs the
        // re-enable step it posts after an accepted click. A rapid second tap on submit in that
        // window is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, because only this one view routes to the
                // activity's parameterless handler.
                target.onViewClicked();
            }
        });
        target.llProcess = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'llProcess'", LinearLayout.class);
        target.rlRecheckResult = Utils.findRequiredViewAsType(source, R.id.rl_recheck_result, "field 'rlRecheckResult'", RelativeLayout.class);
        target.cbResult = Utils.findRequiredViewAsType(source, R.id.cb_result, "field 'cbResult'", CheckBox.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Stops a second unbind before it would dereference the already-cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.tvRoomId = null;
        target.tvRoomPart = null;
        target.tvProblemState = null;
        target.tvProblemTarget = null;
        target.tvProblemAttention = null;
        target.tvProblemNature = null;
        target.tvProblemCode = null;
        target.tvProblemType = null;
        target.tvDescription = null;
        target.gvProblemPhotoWall = null;
        target.tvCheckUser = null;
        target.tvMatterSource = null;
        target.tvResponseDepartment = null;
        target.listView = null;
        target.etProcess = null;
        target.photoPicker = null;
        target.tvSubmit = null;
        target.llProcess = null;
        target.rlRecheckResult = null;
        target.cbResult = null;

        // The anonymous listener captures target, so removing it keeps the view from holding the
        // activity reachable.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;

        // Cleared last, after the fields and the listener, so the guard above trips on any later
        // call.
        this.target = null;
    }
}
