package com.brideria.utils;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files of the H5 bridge's photo page.
 */
public class FileUtil {

    /** A new file for one photo in the app's picture folder. */
    public static File createCameraFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir("Pictures");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** The file's bytes as Base64 without line breaks, or null when it can't be read. */
    public static String imageToBase64(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            byte[] data = new byte[in.available()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
