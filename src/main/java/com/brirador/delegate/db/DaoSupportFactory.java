/*
 * A lazily made singleton. init must run before getDao, because getDao opens the database through
 * the helper that init creates. Each bean class then gets one cached DaoSupport, guarded by the
 * same lock as init.
 */
package com.brirador.delegate.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the module's own database (set up by ApplicationHelper.init) and hands out one DaoSupport
 * a bean class.
 */
public class DaoSupportFactory {

    private static final String DB_NAME = "delegate.db";
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DaoSupportFactory mInstance;

    private SQLiteOpenHelper mHelper;
    private final Map<Class<?>, DaoSupport<?>> mDaos = new HashMap<>();

    private DaoSupportFactory() {
    }

    public static DaoSupportFactory getInstance() {
        if (mInstance == null) {
            synchronized (DaoSupportFactory.class) {
                if (mInstance == null) {
                    mInstance = new DaoSupportFactory();
                }
            }
        }
        return mInstance;
    }

    public synchronized void init(Context context) {
        // Cached DAOs hold the previous database, so a new init drops them.
        mDaos.clear();
        // Version 1 with an empty onCreate and onUpgrade: tables come from each DaoSupport
        // constructor, not from the helper.
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> DaoSupport<T> getDao(Class<T> clazz) {
        DaoSupport<T> dao = (DaoSupport<T>) mDaos.get(clazz);
        if (dao == null) {
            // Opens or creates the database file on first use.
            dao = new DaoSupport<>(mHelper.getWritableDatabase(), clazz);
            mDaos.put(clazz, dao);
        }
        return dao;
    }
}
