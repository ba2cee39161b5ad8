/*
 * Receives each location fix as JSON with longitude and latitude keys.
 */
package com.brideria.gaiasdk;

import org.json.JSONObject;

public interface GpsInfoCallback {
    void gpsCallback( JSONObject gpsMessage );
}
