package com.brirador.delegate.http.download;

/**
 * How a download treats a file already at its path.
 */
public class DownloadModel {

    /** Deletes the old file and downloads it again. */
    public static final int RE_DOWNLOAD = 1;
}
