package com.ccb.deviceservice.aidl.printer;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Stand-in for the printer of a bank smart-POS terminal (a device that can't be had here): the
 * members the app calls. No terminal hands one out, so nothing is printed.
 */
public interface IPrinter {
    void addText(Bundle format, String text) throws RemoteException;

    void addImage(Bundle format, byte[] imageData) throws RemoteException;

    void addQrCode(Bundle format, String qrCode) throws RemoteException;

    void feedLine(int lines) throws RemoteException;

    void startPrint(OnPrintListener listener) throws RemoteException;
}
