/*
 * Keeps two parallel lists. addTask appends a url and a file path at the same index, so entry i of
 * getUrls goes with entry i of getFilePaths.
 */
package com.brirador.delegate.http.upload;

import java.util.ArrayList;
import java.util.List;

/**
 * Files to upload, each with the address it goes to.
 */
public class UploadQueue {

    private final List<String> mUrls = new ArrayList<>();
    private final List<String> mFilePaths = new ArrayList<>();

    public UploadQueue addTask(String url, String filePath) {
        mUrls.add(url);
        mFilePaths.add(filePath);
        return this;
    }

    public boolean isEmpty() {
        return mFilePaths.isEmpty();
    }

    /**
     * Returns the live list, so changes made through it change the queue.
     */
    public List<String> getUrls() {
        return mUrls;
    }

    public List<String> getFilePaths() {
        return mFilePaths;
    }
}
