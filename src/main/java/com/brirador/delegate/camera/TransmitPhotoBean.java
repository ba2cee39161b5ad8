/*
 * Wraps the encoded photo bytes that ConfirmCameraActivity receives as a sticky event and decodes.
 */
package com.brirador.delegate.camera;

import java.io.Serializable;

public class TransmitPhotoBean implements Serializable {
    public byte[] mBitmapByte;

    public TransmitPhotoBean() {
    }

    public TransmitPhotoBean(byte[] bitmapByte) {
        mBitmapByte = bitmapByte;
    }
}
