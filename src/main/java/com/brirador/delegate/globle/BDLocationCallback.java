package com.brirador.delegate.globle;

import com.baidu.location.BDLocation;

/**
 * One location fix for a screen: latitude and longitude as text, errorMsg empty on success.
 */
public interface BDLocationCallback {
    void onLocationCallback(BDLocation bdLocation, String latitude, String longitude, String errorMsg);
}
