/*
 * Shows a swipeable, zoomable full-screen gallery of images whose URLs come in the launching
 * intent, starting at a chosen page. initView sets up a transparent status bar, hides the action
 * bar and reads the intent extras, then builds the pager. The pager's adapter creates one
 * PhotoView per page and loads that page's URL into it. A label shows the current page as a
 * 1-based count out of the list size and updates on each page change.
 */
package com.brirador.delegate.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.brirador.delegate.R;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.image.ImageLoader;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.PhotoViewPager;

import java.util.List;

public class BigImageActivity extends BaseActivity {

    /**
     * A Serializable List of image URLs; its size is also the page count.
     */
    public static final String EXTRA_URL_LIST = "extra_url_list";
    /**
     * Zero-based start index, which defaults to 0.
     */
    public static final String EXTRA_CURR_PAGE = "extra_curr_page";
    /**
     * When true, the title bar is hidden.
     */
    public static final String EXTRA_HINT_TITLE = "extra_hint_title";

    CommonTitleView titleView;
    PhotoViewPager viewPager;
    TextView tvPage;

    private List<String> mUrlList;
    private int mCurrPage;

    @Override
    protected void initView() {
        // On Lollipop and later, the layout extends under a transparent status bar so images can
        // use the full screen. Older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Views are looked up directly here, not through a binding.
        titleView = (CommonTitleView) findViewById(R.id.title_view);
        viewPager = (PhotoViewPager) findViewById(R.id.view_pager);
        tvPage = (TextView) findViewById(R.id.tv_page);

        titleView.setTitle("查看大图");
        if (getIntent().getBooleanExtra(EXTRA_HINT_TITLE, false)) {
            titleView.setVisibility(View.GONE);
        }
        mCurrPage = getIntent().getIntExtra(EXTRA_CURR_PAGE, 0);
        // The unchecked cast assumes the launcher put a List of String under this key.
        mUrlList = (List<String>) getIntent().getSerializableExtra(EXTRA_URL_LIST);

        initViewPager();
    }

    private void initViewPager() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrlList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new PhotoView is built for every page that is instantiated. It fills the page
                // on a black background, with the image fitted inside.
                PhotoView photoView = new PhotoView(mContext);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);	 	photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));    	photoView.setBackgroundColor(Color.BLACK);

                // The image is requested with disk caching into the view before the view is added
                // to the container and returned as the page key.
                ImageLoader.with(mContext)
                        .url(mUrlList.get(position))
                        .diskCache()
                        .into(photoView)
                        .request();

                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key returned by instantiateItem is the view itself, so an identity
                // comparison is enough.
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // i is zero-based, so the third of five pages, i = 2, shows 3/5.
                tvPage.setText((i + 1) + "/" + mUrlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The label is set directly after choosing the start page. Selecting page 0 on a fresh
        // pager causes no page change, so onPageSelected is not called.
        viewPager.setCurrentItem(mCurrPage);
        tvPage.setText((mCurrPage + 1) + "/" + mUrlList.size());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_image;
    }
}
