/*
 * Loads images into views through Glide, from a URL or a resource id.
 */
package com.brirador.delegate.widget.photo;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideTakePhotoEngine implements IEngine {

    /**
     * One options object, left at its defaults, is applied to every load.
     */
    private RequestOptions mOption = new RequestOptions();

    @Override
    public void loadImage(String url, ImageView container) {
        Glide.with(container).load(url).apply(mOption).into(container);
    }

    @Override
    public void loadImage(int res, ImageView container) {
        Glide.with(container).load(res).apply(mOption).into(container);
    }

}
