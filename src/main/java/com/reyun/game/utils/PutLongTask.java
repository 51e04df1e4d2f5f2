/*
 * Stores one long value in a named SharedPreferences file when run; its arguments are captured at
 * construction so PrefsUtils.putLong can post it to the Tracking ThreadManager.
 */
package com.reyun.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

final class PutLongTask implements Runnable {
    final Context context;
    final String prefName;
    final String key;
    final long value;

    PutLongTask(Context context, String prefName, String key, long value) {
        this.context = context;
        this.prefName = prefName;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putLong(key, value);
        // commit() writes synchronously, blocking the thread that runs this task rather than the
        // caller of putLong.
        ed.commit();
    }
}
