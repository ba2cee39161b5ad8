/*
 * Absolute path of the primary shared external storage directory.
 */
package com.brirador.core.utils;

import android.os.Environment;

public class PathUtil {

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
