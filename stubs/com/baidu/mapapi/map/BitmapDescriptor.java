/* Stand-in for the Baidu map SDK (a map renderer, not rebuilt here): plain classes that let the app's map screens run; nothing is drawn. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void recycle() {
        bitmap = null;
    }
}
