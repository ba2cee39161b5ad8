/*
 * Chainable image-load builder: set source, options and target, then call request to load.
 */
package com.brirador.rcwz.image;

import android.widget.ImageView;

public interface ILoader {
    ILoader url(String url);

    ILoader onError(int resId);

    ILoader placeholder(int resId);

    ILoader diskCache();

    ILoader override(int size);

    ILoader into(ImageView imageView);

    void request();
}
