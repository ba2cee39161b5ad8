package com.brideria.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures of the H5 bridge's photo page.
 */
public class BitmapUtils {

    /** Writes the encoded picture to the file. */
    public static void savePic(byte[] data, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
