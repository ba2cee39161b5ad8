/*
 * Connects MaterialInventoryDetailActivity's six annotated view fields to the views with matching
 * ids, and clears them again on unbind. The one-argument constructor searches the activity's
 * window, and unbind may run only once.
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

public class MaterialInventoryDetailActivity_ViewBinding implements Unbinder {
  private MaterialInventoryDetailActivity target;

  public MaterialInventoryDetailActivity_ViewBinding(MaterialInventoryDetailActivity target) {
    // The window's decor view is the root, so the ids are found anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public MaterialInventoryDetailActivity_ViewBinding(MaterialInventoryDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so every bound view must exist in the layout.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", XTextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", XTextView.class);
    target.vpIndicator = Utils.findRequiredViewAsType(source, R.id.vp_indicator, "field 'vpIndicator'", ViewPagerIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MaterialInventoryDetailActivity target = this.target;
    // A second unbind throws, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references leaves the activity with no views after unbinding.
    target.titleView = null;
    target.etSearch = null;
    target.tvTitle = null;
    target.tvDepartment = null;
    target.vpIndicator = null;
    target.viewPager = null;
  }
}
