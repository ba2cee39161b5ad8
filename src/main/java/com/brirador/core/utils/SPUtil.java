/*
 * Stores and reads values in one private preferences file. The typed accessor is chosen by the
 * runtime class of the value or of the default.
 */
package com.brirador.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences: a value is stored and read back as the type of the value (or of the default).
 */
public class SPUtil {

    private static final String FILE_NAME = "share_data";

    public static void saveData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double or String, is saved as its toString text. A null
            // value makes putString remove the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply changes memory at once and writes the file in the background, so no result or
        // error comes back.
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's type picks the getter, so it must match how the key was saved. After
        // saveData(ctx, "n", 5), getData(ctx, "n", 0) returns Integer 5.
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
