/*
 * Looks up the result screen's views by ID, stores them in the activity's fields and routes taps
 * on the submit view to onViewClicked; unbind reverses all of it. Each lookup fails if the view is
 * missing or has another type.
 */
package com.brirador.wygljava.activity.publicHouse;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.GridPhotoWall;
import com.brirador.delegate.widget.photo.TakePhotoLayout;
import com.brirador.wygljava.R;

public class PRHInspectionTaskResultActivity_ViewBinding<T extends PRHInspectionTaskResultActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can detach the click listener even after target.tvSubmit is cleared.
   */
  private View tvSubmitView;

  public PRHInspectionTaskResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.rgResult = Utils.findRequiredViewAsType(source, R.id.rg_result, "field 'rgResult'", RadioGroup.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.flPhoto = Utils.findRequiredViewAsType(source, R.id.fl_photo, "field 'flPhoto'", FrameLayout.class);
    target.takePhoto = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'takePhoto'", TakePhotoLayout.class);
    target.gpwPhoto = Utils.findRequiredViewAsType(source, R.id.gpw_photo, "field 'gpwPhoto'", GridPhotoWall.class);
    View view;
    // The submit view is looked up once and used both as the tvSubmit field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap normally reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.rgResult = null;
    target.etContent = null;
    target.flPhoto = null;
    target.takePhoto = null;
    target.gpwPhoto = null;
    target.tvSubmit = null;

    // Removing the listener stops the view from holding a reference to the activity after
    // unbinding.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;

    this.target = null;
  }
}
