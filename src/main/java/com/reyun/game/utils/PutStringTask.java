/*
 * Stores one string value in a named SharedPreferences file when run; PrefsUtils.putString builds
 * it from the caller's arguments and posts it to the Tracking ThreadManager.
 */
package com.reyun.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

final class PutStringTask implements Runnable {
    final Context context;
    final String prefName;
    final String key;
    final String value;

    PutStringTask(Context context, String prefName, String key, String value) {
        this.context = context;
        this.prefName = prefName;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(key, value);
        // commit() blocks until the write finishes, on the thread that runs this task.
        ed.commit();
    }
}
