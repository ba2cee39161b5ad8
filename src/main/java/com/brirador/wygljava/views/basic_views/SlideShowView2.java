/*
 * init builds the pages: for each photo, an image view filled by ImageLoader and a small dot. It
 * then sets a pager adapter over the image list and a listener that keeps the dots and title in
 * step with the page shown. The layout is inflated only on the first init. Later calls clear and
 * rebuild the lists, dots and adapter in place, so init can be called again with new photos.
 * select is the single place that marks the current dot and writes the title.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.MenuUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单图片轮播: the order's pictures, one page each, with a dot per picture and "n/total" as the
 * title. An uploaded picture of an online order loads from the server by its file ID, the others
 * from their local file.
 */
public class SlideShowView2 extends FrameLayout {

    private final List<ImageView> imageViewsList = new ArrayList<>();
    private final List<View> dotViewsList = new ArrayList<>();
    private ViewPager viewPager;
    private LinearLayout dot_lay;
    private TextView titleView;

    public SlideShowView2(Context context) {
        super(context);
    }

    public SlideShowView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, List<PhotoE> photos, long serviceID, boolean isOnLine) {
        // viewPager being null marks the first call; inflating again would add a second layout to
        // this frame.
        if (viewPager == null) {
            LayoutInflater.from(context).inflate(R.layout.basic_image_viewpager, this, true);
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            dot_lay = (LinearLayout) findViewById(R.id.dot_lay);
            titleView = (TextView) findViewById(R.id.image_pager_title);
        }
        // Clearing the old views first keeps pages and dots from an earlier init from staying on.
        imageViewsList.clear();
        dotViewsList.clear();
        dot_lay.removeAllViews();
        for (PhotoE photo : photos) {
            // The server address is used only when all three conditions hold: online, uploaded
            // (IsUpLoad 1) and a positive ID. Any other photo is read from its local path.
            String url = isOnLine && photo.IsUpLoad == 1 && photo.ID > 0
                    ? MenuUtils.GetImageUrlByFileID(photo.ID) : "file://" + photo.FileName;
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(url, imageView);
            imageViewsList.add(imageView);

            View dotView = new View(context);
            // Dots are 5 dp square with 3 dp on each side, converted to pixels for the screen
            // density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dp2px(context, 5), Utils.dp2px(context, 5));
            params.setMargins(Utils.dp2px(context, 3), 0, Utils.dp2px(context, 3), 0);
            dotView.setLayoutParams(params);
            dotView.setBackgroundResource(R.drawable.dot_normal);
            dot_lay.addView(dotView);
            dotViewsList.add(dotView);
        }
        // A new adapter on every init makes the pager drop the pages of the previous adapter.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViewsList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The pages are the prebuilt image views themselves, so each view is also the key
                // object that isViewFromObject compares.
                container.addView(imageViewsList.get(position));
                return imageViewsList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Removing earlier listeners keeps repeated init calls from stacking page listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the first dot and title directly rather than waiting for a page change.
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < dotViewsList.size(); i++) {
            dotViewsList.get(i).setBackgroundResource(i == position ? R.drawable.dot_focused : R.drawable.dot_normal);
        }
        // With no photos the title is empty; otherwise it counts from 1, so position 2 of 5 photos
        // shows 3/5.
        titleView.setText(imageViewsList.isEmpty() ? "" : (position + 1) + "/" + imageViewsList.size());
    }
}
