/*
 * Collects image-load settings through chained calls and hands them to Glide in one request call.
 * The constructor picks Glide's request manager from a context, fragment or view. Calls to url and
 * into store the source and target, while the other setters add to one options object that is
 * applied when request runs.
 */
package com.brirador.rcwz.image;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader implements ILoader {
    private RequestManager mRequestManager;
    private RequestOptions mRequestOptions;
    private String mUrl;
    private ImageView mImageView;

    public GlideImageLoader(Context context) {
        mRequestManager = Glide.with(context);
        mRequestOptions = new RequestOptions();
    }

    public GlideImageLoader(Fragment fragment) {
        mRequestManager = Glide.with(fragment);
        mRequestOptions = new RequestOptions();
    }

    public GlideImageLoader(View view) {
        mRequestManager = Glide.with(view);
        mRequestOptions = new RequestOptions();
    }

    @Override
    public ILoader url(String url) {
        this.mUrl = url;
        return this;
    }

    @Override
    public ILoader onError(int resId) {
        mRequestOptions.error(resId);
        return this;
    }

    @Override
    public ILoader placeholder(int resId) {
        mRequestOptions.placeholder(resId);
        return this;
    }

    @Override
    public ILoader diskCache() {
        mRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        return this;
    }

    @Override
    public ILoader override(int size) {
        // Passes a single size, which Glide uses for both width and height.
        mRequestOptions.override(size);
        return this;
    }

    @Override
    public ILoader into(ImageView imageView) {
        this.mImageView = imageView;
        return this;
    }

    @Override
    public void request() {
        // Both a non-empty url and a target view are needed; if either is missing, request returns
        // without loading anything and without error, so url and into must be called before
        // request.
        if (!TextUtils.isEmpty(mUrl) && mImageView != null) {
            mRequestManager.load(mUrl).apply(mRequestOptions).into(mImageView);
        }
    }
}
