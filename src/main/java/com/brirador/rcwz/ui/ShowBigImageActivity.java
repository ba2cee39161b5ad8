/*
 * Shows full-screen images in a swipeable pager: either a single QR code encoded from a text
 * extra, or one zoomable page per image URL. initView reads every setting from the launching
 * Intent into fields before initViewPager builds the adapter, because the adapter reads those
 * fields when it counts and creates pages. A page counter under the pager is hidden when no
 * starting page is given. When the caller asks for it, a tap on any page closes the screen.
 */
package com.brirador.rcwz.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.jaeger.library.StatusBarUtil;
import com.brirador.rcwz.R;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.global.AppManager;
import com.brirador.rcwz.image.ImageLoader;
import com.brirador.rcwz.ui.qrcode.QRCodeManager;
import com.brirador.rcwz.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowBigImageActivity extends BaseActivity {

    /**
     * Intent extra keys read in initView; callers put their values under these names when starting
     * the activity.
     */
    public final static String EXTRA_HAS_QR_CODE = "extra_has_qr_code";
    public final static String EXTRA_QR_CODE_DETAIL = "extra_qr_code_detail";
    public final static String EXTRA_URL_LIST = "extra_url_list";
    public final static String EXTRA_CAN_CLICK_CLOSE = "extra_can_click_close";
    public final static String EXTRA_CURR_PAGE = "extra_curr_page";

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tv_page)
    TextView tvPage;

    /**
     * These defaults stay in force when the Intent lacks the matching extra. mCurrPage of -1 means
     * no starting page was given, which also turns the page counter off.
     */
    private boolean isShowQrCode = false;
    private String mQrCodeDetail = "";
    private List<String> mUrlList = new ArrayList<>();
    private boolean canClickClose;
    private Bitmap mQrCodeBitmap;
    private int mCurrPage = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.wz_activity_show_big_image;
    }

    @Override
    protected void initView() {
        isShowQrCode = getIntent().getBooleanExtra(EXTRA_HAS_QR_CODE, false);
        if (getIntent().hasExtra(EXTRA_QR_CODE_DETAIL))
            mQrCodeDetail = getIntent().getStringExtra(EXTRA_QR_CODE_DETAIL);
        if (getIntent().hasExtra(EXTRA_URL_LIST))
            mUrlList = (List<String>) getIntent().getSerializableExtra(EXTRA_URL_LIST);
        canClickClose = getIntent().getBooleanExtra(EXTRA_CAN_CLICK_CLOSE, canClickClose);
        mCurrPage = getIntent().getIntExtra(EXTRA_CURR_PAGE, mCurrPage);

        StatusBarUtil.setTranslucent(this);

        // Runs last so the pager adapter sees the values just read from the Intent.
        initViewPager();
    }

    @Override
    protected void initData() {

    }

    private void initViewPager() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // QR mode always shows exactly one page and ignores the URL list. Otherwise there
                // is one page per URL, so an empty list gives an empty pager.
                return isShowQrCode ? 1 : mUrlList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView;
                // Only URL pages use PhotoView, which adds pinch zoom; the QR code gets a plain
                // ImageView.
                if (isShowQrCode)
                    imageView = new ImageView(mContext);
                else
                    imageView = new PhotoView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The QR side length is two thirds of the screen width, e.g. 720 px on a 1080 px
                // wide screen. The bitmap field is overwritten each time the page is created.
                if (isShowQrCode) {
                    // 生成二维码
                    mQrCodeBitmap = QRCodeManager.syncEncodeQRCode(mQrCodeDetail, ScreenUtil.getScreenWidth(mContext) * 2 / 3);
                    imageView.setImageBitmap(mQrCodeBitmap);
                } else {
                    // Each URL page loads through ImageLoader with disk caching, picking the URL
                    // by pager position.
                    ImageLoader.with(mContext)
                            .url(mUrlList.get(position))
                            .diskCache()
                            .into(imageView)
                            .request();
                }

                // Close-on-tap is attached per page. It removes the last activity tracked by
                // AppManager rather than calling finish here.
                if (canClickClose)
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppManager.getInstance().detachLastActivity();
                        }
                    });

                // The pager needs the view added to the container and the same object returned,
                // which isViewFromObject then matches by identity.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // With no starting page the counter stays hidden, so page changes skip updating
                // it.
                if (mCurrPage == -1) return;
                // Shows the 1-based position over the URL count, e.g. the third of five pages
                // reads 3/5.
                tvPage.setText((i + 1) + "/" + mUrlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The initial text is set directly because onPageSelected is not dispatched when the
        // requested page is already current, e.g. mCurrPage 0.
        if (mCurrPage == -1) {
            tvPage.setVisibility(View.GONE);
        } else {
            viewPager.setCurrentItem(mCurrPage);
            tvPage.setText((mCurrPage + 1) + "/" + mUrlList.size());
        }
    }
}
