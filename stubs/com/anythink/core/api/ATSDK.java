// Stand-in for the TopOn (AnyThink) ad SDK entry point, which no public registry serves. Plain
// stand-in with the calls TopOnAd makes: it keeps the debug-log switch and the app id and key it
// is started with, and logs each step; it serves no real ads.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {

    static final String TAG = "anythink";
    static boolean sNetworkLogDebug = false;
    static String sAppId;

    public static void setNetworkLogDebug(boolean debug) {
        sNetworkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
        if (sNetworkLogDebug) {
            Log.i(TAG, "integration check: stand-in ad SDK, no ad networks present");
        }
    }

    public static void init(Context context, String appId, String appKey) {
        sAppId = appId;
        Log.i(TAG, "init appId=" + appId + ", appKey=" + appKey);
    }
}
