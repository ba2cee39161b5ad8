/*
 * Butter Knife style view binding for AssetsInventoryDetailActivity. The constructor fills the
 * activity's six @BindView fields by id from a root view. unbind() clears those fields and may run
 * only once per binding.
 */
package com.brirador.rcwz.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.rcwz.R;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.XTextView;
import com.brirador.rcwz.widget.indicator.ViewPagerIndicator;

public class AssetsInventoryDetailActivity_ViewBinding implements Unbinder {
  private AssetsInventoryDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  public AssetsInventoryDetailActivity_ViewBinding(AssetsInventoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssetsInventoryDetailActivity_ViewBinding(AssetsInventoryDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, naming the
    // field in the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", XTextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", XTextView.class);
    target.vpIndicator = Utils.findRequiredViewAsType(source, R.id.vp_indicator, "field 'vpIndicator'", ViewPagerIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AssetsInventoryDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.etSearch = null;
    target.tvTitle = null;
    target.tvDepartment = null;
    target.vpIndicator = null;
    target.viewPager = null;
  }
}
