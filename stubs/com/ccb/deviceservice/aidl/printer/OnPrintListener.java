package com.ccb.deviceservice.aidl.printer;

import android.os.RemoteException;

/**
 * Stand-in for the print result callback of the bank smart-POS printer (see IPrinter).
 */
public interface OnPrintListener {
    void onFinish() throws RemoteException;

    void onError(int error) throws RemoteException;

    abstract class Stub implements OnPrintListener {
    }
}
