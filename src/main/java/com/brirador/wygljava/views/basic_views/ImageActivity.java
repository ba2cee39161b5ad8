/*
 * Shows the images named by a comma-separated id list as swipeable full-screen pages. Glide loads
 * each page from the URL that MenuUtils builds for its id, and the pager opens on the page given
 * by Position.
 */
package com.brirador.wygljava.views.basic_views;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.application.MenuUtils;
import com.bumptech.glide.Glide;

/**
 * The server's pictures full screen, one page each: ImgUrls holds their file ids (comma list),
 * Position the one shown first.
 */
public class ImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String ids = getIntent().getStringExtra("ImgUrls");
        // A missing or empty list gives zero pages. "a, b" splits into "a" and " b", and the trim
        // at load time turns the second into "b".
        final String[] fileIds = ids == null || ids.isEmpty() ? new String[0] : ids.split(",");
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return fileIds.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough to match them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImageActivity.this);
                Glide.with(ImageActivity.this).load(MenuUtils.GetImageUrlByID(fileIds[position].trim())).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
        // Set after the adapter so the page count is known; Position defaults to the first page.
        pager.setCurrentItem(getIntent().getIntExtra("Position", 0));
    }
}
