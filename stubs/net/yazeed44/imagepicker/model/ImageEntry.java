package net.yazeed44.imagepicker.model;

import java.io.Serializable;

/**
 * Stand-in for the image picker's picked image: its file path.
 */
public class ImageEntry implements Serializable {
    public final String path;

    public ImageEntry(String path) {
        this.path = path;
    }
}
