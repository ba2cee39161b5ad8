package com.brtbeacon.sdk.utils;

/**
 * Stand-in for the BrightBeacon SDK's conversions between a beacon's transmit-power level (what
 * the device stores) and its power in dBm (what the page shows and sends).
 */
public class Util {
    private static final int[] DBM = {-30, -20, -16, -12, -8, -4, 0, 4};

    /** Level to dBm; a level out of range is clamped. */
    public static int matchTXV3_NEW(int level) {
        return DBM[Math.max(0, Math.min(DBM.length - 1, level))];
    }

    /** dBm to the level whose power is nearest. */
    public static int matchTXValueV3_NEW_Fixed(int dbm) {
        int best = 0;
        for (int i = 1; i < DBM.length; i++) {
            if (Math.abs(DBM[i] - dbm) < Math.abs(DBM[best] - dbm)) {
                best = i;
            }
        }
        return best;
    }
}
