/*
 * Relays LocationManager callbacks to one replaceable GPSLocationListener; with no listener set,
 * every callback is dropped. A status change reaches the listener twice: first in raw form, then
 * as a GPSProviderStatus value when the code is one of the three known ones.
 */
package com.brideria.gps.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

/**
 * The LocationListener that GPSLocationManager registers: hands each fix and each provider change
 * on to the GPSLocationListener of the last start, provider states as GPSProviderStatus values.
 */
public class GPSLocation implements LocationListener {
    private GPSLocationListener mGpsLocationListener;

    public void setGpsLocationListener(GPSLocationListener gpsLocationListener) {
        this.mGpsLocationListener = gpsLocationListener;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (mGpsLocationListener != null) {
            mGpsLocationListener.UpdateLocation(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if (mGpsLocationListener == null) {
            return;
        }
        // The raw status goes out before the switch, so a code outside the three cases still
        // reaches UpdateStatus, just with no GPSProviderStatus call after it.
        mGpsLocationListener.UpdateStatus(provider, status, extras);
        switch (status) {
            case LocationProvider.AVAILABLE:
                mGpsLocationListener.UpdateGPSProviderStatus(GPSProviderStatus.GPS_AVAILABLE);
                break;
            case LocationProvider.OUT_OF_SERVICE:
                mGpsLocationListener.UpdateGPSProviderStatus(GPSProviderStatus.GPS_OUT_OF_SERVICE);
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                mGpsLocationListener.UpdateGPSProviderStatus(GPSProviderStatus.GPS_TEMPORARILY_UNAVAILABLE);
                break;
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Enabling and disabling carry no status code, so they map straight to GPS_ENABLED and
        // GPS_DISABLED whatever the provider name.
        if (mGpsLocationListener != null) {
            mGpsLocationListener.UpdateGPSProviderStatus(GPSProviderStatus.GPS_ENABLED);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (mGpsLocationListener != null) {
            mGpsLocationListener.UpdateGPSProviderStatus(GPSProviderStatus.GPS_DISABLED);
        }
    }
}
