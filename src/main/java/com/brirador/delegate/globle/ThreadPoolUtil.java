/*
 * Holds one cached thread pool for the whole process, created with the singleton. The pool starts
 * threads as needed and reuses idle ones.
 */
package com.brirador.delegate.globle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {

    private static final ThreadPoolUtil mInstance = new ThreadPoolUtil();
    private final ExecutorService mGlobalThreadPool = Executors.newCachedThreadPool();

    public static ThreadPoolUtil getInstance() {
        return mInstance;
    }

    public ExecutorService getGlobalThreadPool() {
        return mGlobalThreadPool;
    }
}
