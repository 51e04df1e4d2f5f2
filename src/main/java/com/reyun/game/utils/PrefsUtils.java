/*
 * Reads and writes SharedPreferences values by file name and key: reads run on the caller's
 * thread, while writes are wrapped in tasks and posted to the Tracking module's ThreadManager.
 */
package com.reyun.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.reyun.game.sdk.ModuleType;
import com.reyun.game.sdk.ThreadManager;

public class PrefsUtils {

    public static long getLong(Context context, String prefFileKey, String key, long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefFileKey, Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }

    public static String getString(Context c, String prefFileKey, String key) {
        // A missing key returns the literal "_default_" rather than null, so callers must test for
        // that marker.
        return getStringOrDefault(c, prefFileKey, key, "_default_");
    }

    public static String getStringOrDefault(Context c, String prefFileKey, String key, String defaultValue) {
        SharedPreferences prefs = c.getSharedPreferences(prefFileKey, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static void putLong(Context c, String prefFileKey, String key, long value) {
        // getLong sees the new value only after the posted task has run.
        ThreadManager.getInstance(ModuleType.Tracking).post(new PutLongTask(c, prefFileKey, key, value));
    }

    public static void putString(Context c, String prefFileKey, String key, String value) {
        ThreadManager.getInstance(ModuleType.Tracking).post(new PutStringTask(c, prefFileKey, key, value));
    }
}
