/*
 * Wraps android.util.Log at info, warn and error level with no filtering, so every call is
 * written.
 */
package com.dranodex.clsdk.utils;

import android.util.Log;

/**
 * SDK log output, all under one tag.
 */
public class LogUtil {
    private static final String TAG = "CLSingleSdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
