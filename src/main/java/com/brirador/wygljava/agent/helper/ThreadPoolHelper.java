/*
 * Holds one shared pool for background work; callers get it through getInstance and pass runnables
 * to execute.
 */
package com.brirador.wygljava.agent.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's pool for background work.
 */
public class ThreadPoolHelper {

    private static final ThreadPoolHelper instance = new ThreadPoolHelper();
    /**
     * At most four tasks run at once, and later ones wait in the pool's queue until a thread is
     * free.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    public static ThreadPoolHelper getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
