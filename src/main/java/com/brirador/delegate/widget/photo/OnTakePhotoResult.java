/*
 * Receives a taken photo's path; the default implementation does nothing.
 */
package com.brirador.delegate.widget.photo;

public class OnTakePhotoResult {

    /**
     * 拍照成功
     */
    public void onTakeSuccess(String path) {
    }
}
