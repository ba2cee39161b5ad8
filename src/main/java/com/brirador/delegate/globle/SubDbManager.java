package com.brirador.delegate.globle;

/**
 * The sub-database that the user works in last (kept by LocalManager).
 */
public class SubDbManager {

    private static final SubDbManager mInstance = new SubDbManager();

    public static SubDbManager getInstance() {
        return mInstance;
    }

    public String getLastSubDb() {
        return LocalManager.getInstance().getSubDb();
    }
}
