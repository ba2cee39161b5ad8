/*
 * Stores the module's user and session values in the private preferences file "wz_local". It is a
 * lazy singleton, and values only persist after init. WZSDK calls init at host start and again at
 * launch. Until then every getter returns its default ("", 0 or false) and every store is silently
 * dropped. Writes use apply(), so they reach memory at once and the disk later.
 */
package com.brirador.rcwz.global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's user and session values, kept in its own preferences file.
 */
public class LocalManager {

    /**
     * Created on first use and kept for the life of the process.
     */
    private static LocalManager mInstance;
    private SharedPreferences mPrefs;

    private LocalManager() {
    }

    /**
     * The lazy creation is synchronized so that threads racing on first use get one instance.
     */
    public static synchronized LocalManager getInstance() {
        if (mInstance == null) {
            mInstance = new LocalManager();
        }
        return mInstance;
    }

    void init(Context context) {
        // Uses the application context, so no activity is held. A later call rebinds to the same
        // file.
        mPrefs = context.getApplicationContext().getSharedPreferences("wz_local", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // A key that was never stored reads as "".
        return mPrefs == null ? "" : mPrefs.getString(key, "");
    }

    private void put(String key, String value) {
        // apply() makes the value readable by get at once, while the disk write runs
        // asynchronously.
        if (mPrefs != null) mPrefs.edit().putString(key, value).apply();
    }

    public void storeAccount(String account) { put("Account", account); }
    public String getAccount() { return get("Account"); }

    public void storeUserName(String userName) { put("UserName", userName); }
    public String getUserName() { return get("UserName"); }

    public void storeUserId(int userId) { if (mPrefs != null) mPrefs.edit().putInt("UserId", userId).apply(); }
    /**
     * A missing user id reads as 0.
     */
    public int getUserId() { return mPrefs == null ? 0 : mPrefs.getInt("UserId", 0); }

    public void storeMobile(String mobile) { put("Mobile", mobile); }

    public void storeExId(String exId) { put("ExId", exId); }
    public String getExId() { return get("ExId"); }

    public void storeMode(String mode) { put("Mode", mode); }
    public String getMode() { return get("Mode"); }

    public void storeJWTToken(String token) { put("JWTToken", token); }
    public String getJWTToken() { return get("JWTToken"); }

    public void storeMac(String mac) { put("Mac", mac); }
    public String getMac() { return get("Mac"); }

    /** True when the host app launched the module with its own user ({@link WZSDK#YDWGlaunch}). */
    void storeISYDWG(boolean isYdwg) { if (mPrefs != null) mPrefs.edit().putBoolean("ISYDWG", isYdwg).apply(); }
    /**
     * Reads false both before init and when the value was never stored.
     */
    public boolean getISYDWG() { return mPrefs != null && mPrefs.getBoolean("ISYDWG", false); }

    /**
     * This class has no store method for PrecinctId, Location or SubDbConfig; they read "" or 0
     * unless the file already holds them.
     */
    public String getPrecinctId() { return get("PrecinctId"); }

    public String getLocation() { return get("Location"); }

    public int getSubDbConfig() { return mPrefs == null ? 0 : mPrefs.getInt("SubDbConfig", 0); }
}
