/*
 * Wires a HouseVisitActivity layout into the activity's view fields and sends clicks and editor
 * actions to its onViewClicked and onEditorAction. The constructor looks up each view in source by
 * resource id and casts it to the field's type. The three views that receive listeners are kept in
 * private fields so that unbind can detach those listeners later. unbind nulls the activity's view
 * fields, removes the listeners and clears target, so a second call throws IllegalStateException.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;

public class HouseVisitActivity_ViewBinding<T extends HouseVisitActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and unbind uses null to detect bindings that
   * were already cleared.
   */
  protected T target;

  /**
   * Holds the search-content view so that unbind can remove both its click listener and its
   * editor-action listener.
   */
  private View view2131233852;

  private View view2131233851;

  private View view2131231812;

  public HouseVisitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.lvResident = Utils.findRequiredViewAsType(source, R.id.lv_resident, "field 'lvResident'", PullToRefreshListView.class);
    target.filterSliderView = Utils.findRequiredViewAsType(source, R.id.filterSliderView, "field 'filterSliderView'", FilterSliderView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    // The view is fetched once and reused for the field and both listeners, and the description
    // string names all three for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_search_content, "field 'tvSearchContent', method 'onViewClicked', and method 'onEditorAction'");
    target.tvSearchContent = Utils.castView(view, R.id.tv_search_content, "field 'tvSearchContent'", EditText.class);
    view2131233852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onViewClicked'");
    target.tvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    view2131233851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_type has no field, so this reference exists only so that unbind can clear its click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_type, "method 'onViewClicked'");
    view2131231812 = view;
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
    // Guards against a second unbind, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.lvResident = null;
    target.filterSliderView = null;
    target.drawerLayout = null;
    target.tvSearchContent = null;
    target.tvSearchCancel = null;

    // Listeners are detached before the references are dropped, and the cast matches the one used
    // when binding.
    view2131233852.setOnClickListener(null);
    ((TextView) view2131233852).setOnEditorActionListener(null);
    view2131233852 = null;
    view2131233851.setOnClickListener(null);
    view2131233851 = null;
    view2131231812.setOnClickListener(null);
    view2131231812 = null;

    // Clearing target last is what makes any later unbind call throw.
    this.target = null;
  }
}
