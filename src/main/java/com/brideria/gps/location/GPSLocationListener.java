/*
 * Callback methods that receive a location fix, a provider's status with its extras, and a GPS
 * status code.
 */
package com.brideria.gps.location;

import android.location.Location;
import android.os.Bundle;

public interface GPSLocationListener {
    void UpdateLocation(Location location);
    void UpdateStatus(String provider, int status, Bundle extras);
    void UpdateGPSProviderStatus(int gpsStatus);
}
