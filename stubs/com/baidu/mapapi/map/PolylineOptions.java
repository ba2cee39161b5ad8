/* Stand-in for the Baidu map SDK (a map renderer, not rebuilt here): plain classes that let the app's map screens run; nothing is drawn. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {
    public PolylineOptions width(int width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        return this;
    }

    @Override
    Overlay create() {
        return new Overlay();
    }
}
