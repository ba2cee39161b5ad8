package com.hxb.deviceservice.aidl.printer;

import android.os.RemoteException;

/**
 * Stand-in for the print result callback of the bank POS terminal printer (see IPrinter).
 */
public interface OnPrintListener {
    void onFinish() throws RemoteException;

    void onError(int error) throws RemoteException;
}
