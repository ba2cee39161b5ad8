/*
 * Loads an image from a URL or resource id into a view.
 */
package com.brirador.delegate.widget.photo;

import android.widget.ImageView;

public interface IEngine {

    void loadImage(String url, ImageView container);

    void loadImage(int res, ImageView container);

}
