/*
 * Serves a fixed list of pre-built views as ViewPager pages, with titles[position] as each page's
 * tab label. Views are added to the container when their page is created and removed when it is
 * destroyed. The same View objects are reused each time.
 */
package com.brirador.wygljava.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages made of given views, each under its title (for a TabLayout).
 */
public class BasicPagerAdapter extends PagerAdapter {
    private final List<View> views;
    /**
     * Indexed in step with views. It needs at least as many entries as views, or getPageTitle
     * throws.
     */
    private final String[] titles;

    public BasicPagerAdapter(List<View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
