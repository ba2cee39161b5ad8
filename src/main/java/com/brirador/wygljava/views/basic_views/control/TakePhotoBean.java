/*
 * Serializable holder for a photo's raw bitmap bytes, kept in a public field that either
 * constructor may leave null or set.
 */
package com.brirador.wygljava.views.basic_views.control;

import java.io.Serializable;

public class TakePhotoBean implements Serializable{
    public byte[] mBitmapByte;

    public TakePhotoBean() {
    }


    public TakePhotoBean(byte[] bitmapByte) {
        mBitmapByte = bitmapByte;
    }
}
