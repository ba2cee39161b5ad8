package com.brirador.delegate.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The decoder of encrypted SQL assets is not part of this build (the owner's rules: hidden
 * resources are not decoded): the schema ships as plain SQL, and an encrypted asset is refused.
 */
public class DBEncryptionAndDecryptionUtil {

    public static void decryptionFile(InputStream in, File out) throws IOException {
        in.close();
        throw new IOException("encrypted SQL asset: no decoder in this build, ship the schema as plain SQL");
    }
}
