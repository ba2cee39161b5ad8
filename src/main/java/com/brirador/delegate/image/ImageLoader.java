/*
 * Each with() wraps Glide's RequestManager for a context, activity, fragment or view, so the load
 * follows that owner's lifecycle. The setters only record the url, the target and the options, in
 * any order. request() then starts one Glide load with all of them applied.
 */
package com.brirador.delegate.image;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Chainable Glide load: the settings are kept, nothing loads until request().
 */
public class ImageLoader {

    private final RequestManager mRequestManager;
    private final RequestOptions mRequestOptions = new RequestOptions();
    private String mUrl;
    private ImageView mImageView;

    private ImageLoader(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public static ImageLoader with(Activity activity) {
        return new ImageLoader(Glide.with(activity));
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(Glide.with(fragment));
    }

    public static ImageLoader with(View view) {
        return new ImageLoader(Glide.with(view));
    }

    public ImageLoader load(String url) {
        mUrl = url;
        return this;
    }

    /**
     * The same as load.
     */
    public ImageLoader url(String url) {
        return load(url);
    }

    public ImageLoader placeholder(int resId) {
        mRequestOptions.placeholder(resId);
        return this;
    }

    public ImageLoader onError(int resId) {
        mRequestOptions.error(resId);
        return this;
    }

    public ImageLoader diskCache() {
        // ALL keeps both the source data and the decoded result in the disk cache.
        mRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        return this;
    }

    public ImageLoader skipMemoryCache() {
        mRequestOptions.skipMemoryCache(true);
        return this;
    }

    public ImageLoader into(ImageView imageView) {
        mImageView = imageView;
        return this;
    }

    public void request() {
        // Without a non-empty url and a target, nothing is loaded and no placeholder is shown.
        // request can be called again with the same settings.
        if (!TextUtils.isEmpty(mUrl) && mImageView != null) {
            mRequestManager.load(mUrl).apply(mRequestOptions).into(mImageView);
        }
    }
}
