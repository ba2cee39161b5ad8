package standin.ble;

import android.content.Context;

/**
 * Stand-in for the Bluetooth door lock, a device that can't be had here (no radio): open() reports
 * the door of a Bluetooth address opened at once, and a door without an address not opened.
 */
public final class BleDoorLock {

    public interface Callback {
        void onResult(boolean opened);
    }

    private BleDoorLock() {
    }

    public static void open(Context context, String mac, Callback callback) {
        callback.onResult(mac != null && !mac.isEmpty());
    }
}
