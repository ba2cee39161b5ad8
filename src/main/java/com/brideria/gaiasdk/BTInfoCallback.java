/*
 * Receives beacon results: an array of ranged beacons, or one collected record.
 */
package com.brideria.gaiasdk;

import org.json.JSONArray;
import org.json.JSONObject;

public interface BTInfoCallback {
    public void callback(JSONArray result);

    public void collectCallback(JSONObject result);
}
