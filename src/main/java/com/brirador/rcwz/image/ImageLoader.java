/*
 * Public entry point for image loading that wraps a Glide-backed loader and forwards every call to
 * it. Each static with call creates a fresh wrapper, so settings never carry over from one load to
 * the next.
 */
package com.brirador.rcwz.image;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

public class ImageLoader implements ILoader {

    private ILoader mLoader;

    private ImageLoader(Context context) {
        mLoader = new GlideImageLoader(context);
    }

    private ImageLoader(Fragment fragment) {
        mLoader = new GlideImageLoader(fragment);
    }

    private ImageLoader(View view) {
        mLoader = new GlideImageLoader(view);
    }

    public static ILoader with(Context context) {
        return new ImageLoader(context);
    }

    /**
     * An Activity is a Context, so this goes through the context constructor.
     */
    public static ILoader with(Activity activity) {
        return new ImageLoader(activity);
    }

    public static ILoader with(Fragment fragment) {
        return new ImageLoader(fragment);
    }

    public static ILoader with(View view) {
        return new ImageLoader(view);
    }

    /**
     * Returns the inner loader rather than this wrapper, so later chained calls go straight to the
     * Glide loader; the result is the same because every method here only forwards.
     */
    @Override
    public ILoader url(String url) {
        return mLoader.url(url);
    }

    @Override
    public ILoader onError(int resId) {
        return mLoader.onError(resId);
    }

    @Override
    public ILoader placeholder(int resId) {
        return mLoader.placeholder(resId);
    }

    @Override
    public ILoader diskCache() {
        return mLoader.diskCache();
    }

    @Override
    public ILoader override(int size) {
        return mLoader.override(size);
    }

    @Override
    public ILoader into(ImageView imageView) {
        return mLoader.into(imageView);
    }

    @Override
    public void request() {
        mLoader.request();
    }

}
