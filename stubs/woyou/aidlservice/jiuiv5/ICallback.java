package woyou.aidlservice.jiuiv5;

import android.os.RemoteException;

/**
 * Stand-in for the result callback of the POS terminal's printer service (see IWoyouService).
 */
public interface ICallback {
    void onRunResult(boolean isSuccess) throws RemoteException;

    void onReturnString(String result) throws RemoteException;

    void onRaiseException(int code, String msg) throws RemoteException;
}
