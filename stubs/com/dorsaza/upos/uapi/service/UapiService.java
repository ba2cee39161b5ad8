package com.dorsaza.upos.uapi.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the POS terminal's service interface (a device service that can't be had here):
 * the calls MainAction makes. The terminal's side is a Stub that the binding hands over; in the
 * same process asInterface returns it as it is.
 */
public interface UapiService extends IInterface {

    int login(Bundle extras, String appKey) throws RemoteException;

    void logout() throws RemoteException;

    abstract class Stub extends Binder implements UapiService {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.service.UapiService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UapiService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (UapiService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
