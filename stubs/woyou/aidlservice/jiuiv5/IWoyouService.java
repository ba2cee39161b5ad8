package woyou.aidlservice.jiuiv5;

import android.os.RemoteException;

/**
 * Stand-in for the built-in printer service of a handheld POS terminal (a device that can't be
 * had here): only the members the app calls. Nothing binds to it, so no printer is ever present.
 */
public interface IWoyouService {
    void printText(String text, ICallback callback) throws RemoteException;

    void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) throws RemoteException;

    void lineWrap(int n, ICallback callback) throws RemoteException;

    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    void setAlignment(int alignment, ICallback callback) throws RemoteException;

    void setFontSize(float fontSize, ICallback callback) throws RemoteException;

    void printColumnsText(String[] colsTextArr, int[] colsWidthArr, int[] colsAlign, ICallback callback) throws RemoteException;
}
