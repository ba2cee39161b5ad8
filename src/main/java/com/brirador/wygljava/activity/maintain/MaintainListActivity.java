/*
 * Inflates the maintenance list layout and binds its title bar, search box, pull-to-refresh list,
 * filter panel and drawer with ButterKnife. It also sets tvEmpty as the list's empty view.
 * onViewClicked slides the filter drawer in from the right edge.
 */
package com.brirador.wygljava.activity.maintain;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import butterknife.ButterKnife;

/**
 * 维保 (menu 7725): the maintenance list screen with its search and filter drawer.
 */
public class MaintainListActivity extends BaseActivity {

    HomeTitleBar titleBar;
    SearchView searchView;
    PullToRefreshListView listView;
    TextView tvEmpty;
    FilterSliderView filterSliderView;
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_list);
        ButterKnife.bind(this);
        // Runs after binding, since listView and tvEmpty are null before it; with no rows, the
        // list shows tvEmpty instead.
        listView.setEmptyView(tvEmpty);
    }

    /**
     * iv_filter: opens the filter drawer.
     */
    public void onViewClicked() {
        // Gravity.RIGHT has to match the side where the drawer panel is laid out, otherwise
        // DrawerLayout finds no drawer to open and throws.
        drawerLayout.openDrawer(Gravity.RIGHT);
    }
}
