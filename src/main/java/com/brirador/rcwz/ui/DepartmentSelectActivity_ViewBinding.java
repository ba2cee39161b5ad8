/*
 * Binds the department screen's title bar, search box, root breadcrumb label, breadcrumb row and
 * its horizontal scroll view, department list and txvNoDepartment text to the activity's fields,
 * and nulls them all on unbind. The one-argument constructor searches the activity's whole window,
 * while the two-argument one searches any given root view.
 */
package com.brirador.rcwz.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.rcwz.R;
import com.brirador.rcwz.widget.CommonTitleView;

public class DepartmentSelectActivity_ViewBinding implements Unbinder {
  private DepartmentSelectActivity target;

  public DepartmentSelectActivity_ViewBinding(DepartmentSelectActivity target) {
    // Views are resolved under the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DepartmentSelectActivity_ViewBinding(DepartmentSelectActivity target, View source) {
    this.target = target;

    // A missing view or type mismatch fails here with an error naming the quoted field, before any
    // later field is bound.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.structure0 = Utils.findRequiredViewAsType(source, R.id.structure0, "field 'structure0'", TextView.class);
    target.structureLay = Utils.findRequiredViewAsType(source, R.id.structure_lay, "field 'structureLay'", LinearLayout.class);
    target.navigationScroll = Utils.findRequiredViewAsType(source, R.id.navigationScroll, "field 'navigationScroll'", HorizontalScrollView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.txvNoDepartment = Utils.findRequiredViewAsType(source, R.id.txvNoDepartment, "field 'txvNoDepartment'", TextView.class);
  }

  @Override
  public void unbind() {
    DepartmentSelectActivity target = this.target;
    // Unbinding twice throws, since the first call clears the target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.etSearch = null;
    target.structure0 = null;
    target.structureLay = null;
    target.navigationScroll = null;
    target.listView = null;
    target.txvNoDepartment = null;
  }
}
