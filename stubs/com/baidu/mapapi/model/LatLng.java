/* Stand-in for the Baidu map SDK (a map renderer, not rebuilt here): plain classes that let the app's map screens run; nothing is drawn. */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
