/*
 * Butter Knife style view binding for AssetsReceiveCheckActivity. It sets the title, indicator and
 * pager fields from a root view and clears them once on unbind().
 */
package com.brirador.rcwz.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.rcwz.R;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.indicator.ViewPagerIndicator;

public class AssetsReceiveCheckActivity_ViewBinding implements Unbinder {
  private AssetsReceiveCheckActivity target;

  public AssetsReceiveCheckActivity_ViewBinding(AssetsReceiveCheckActivity target) {
    // The decor view serves as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AssetsReceiveCheckActivity_ViewBinding(AssetsReceiveCheckActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or of another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.vpIndicator = Utils.findRequiredViewAsType(source, R.id.vp_indicator, "field 'vpIndicator'", ViewPagerIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AssetsReceiveCheckActivity target = this.target;
    // A repeated unbind fails here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.vpIndicator = null;
    target.viewPager = null;
  }
}
