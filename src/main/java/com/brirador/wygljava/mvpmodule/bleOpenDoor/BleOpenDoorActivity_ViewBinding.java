/*
 * Binds four views from the source layout into fields of the activity. It also wires a debounced
 * click on the water-wave view to target.onViewClicked. Utils.findRequiredView and
 * findRequiredViewAsType fail in the constructor if a required id is missing. unbind clears the
 * target's fields and the click listener, then nulls target, so a second call throws
 * IllegalStateException.
 */
package com.brirador.wygljava.mvpmodule.bleOpenDoor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.WaterWaveView;
import com.brirador.wygljava.R;

public class BleOpenDoorActivity_ViewBinding<T extends BleOpenDoorActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately from target.wvOpenDoor so unbind can still detach the listener after the
   * target's field has been nulled.
   */
  private View view2131234759;

  public BleOpenDoorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    // The description string names both the field and the click method, so a lookup failure
    // reports both uses of this id.
    view = Utils.findRequiredView(source, R.id.wv_open_door, "field 'wvOpenDoor' and method 'onViewClicked'");
    target.wvOpenDoor = Utils.castView(view, R.id.wv_open_door, "field 'wvOpenDoor'", WaterWaveView.class);
    view2131234759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivOpenDoor = Utils.findRequiredViewAsType(source, R.id.iv_open_door, "field 'ivOpenDoor'", ImageView.class);
    target.tvOpenDoor = Utils.findRequiredViewAsType(source, R.id.tv_open_door, "field 'tvOpenDoor'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleView = null;
    target.wvOpenDoor = null;
    target.ivOpenDoor = null;
    target.tvOpenDoor = null;

    // The listener is detached after the target's fields are cleared. This works because the view
    // reference lives here, not on the target.
    view2131234759.setOnClickListener(null);
    view2131234759 = null;

    this.target = null;
  }
}
