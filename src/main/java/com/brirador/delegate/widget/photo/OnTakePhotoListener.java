/*
 * Callbacks for a photo layout's add action and for taps and long presses on its photos.
 */
package com.brirador.delegate.widget.photo;

public interface OnTakePhotoListener {

    void onTakePhotoClick(TakePhotoLayout parent, int count, int maxCount);

    void onItemClick(TakePhotoLayout parent, int position, String string);

    boolean onItemLongClick(TakePhotoLayout parent, int position, String string);

}
