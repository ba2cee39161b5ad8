/* Stand-in for the Baidu map SDK (a map renderer, not rebuilt here): plain classes that let the app's map screens run; nothing is drawn. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A circle of a radius in metres around a point (a check range); drawn by nothing here. */
public class CircleOptions extends OverlayOptions {
    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(int radius) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        return this;
    }

    @Override
    Overlay create() {
        return new Overlay();
    }
}
