// Stand-in for the ByteDance AppLog (TouTiao data) SDK, which no public registry serves. Small
// working replacement: each event is built (name, params, time, app id, device id) and recorded in
// the log under the tag "AppLog"; nothing is sent to a receiver. The device id is made once per
// install and kept in SharedPreferences, so getDid gives the same value on every call (empty
// before init, as no device is registered yet). onResume/onPause record the start and end of a
// session with its length.
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class AppLog {

    private static final String TAG = "AppLog";
    private static Context sContext;
    private static InitConfig sConfig;
    private static long sResumeTime;

    public static void init(Context context, InitConfig config) {
        sContext = context.getApplicationContext();
        sConfig = config;
        Log.i(TAG, "init " + config + ", did=" + getDid());
    }

    public static String getDid() {
        if (sContext == null) {
            return "";
        }
        SharedPreferences prefs = sContext.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
        String did = prefs.getString("device_id", null);
        if (did == null) {
            did = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", did).apply();
        }
        return did;
    }

    public static void onResume(Context context) {
        sResumeTime = System.currentTimeMillis();
        onEventV3("launch", null);
    }

    public static void onPause(Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put("duration", System.currentTimeMillis() - sResumeTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onEventV3("terminate", params);
    }

    public static void onEventV3(String event) {
        onEventV3(event, null);
    }

    public static void onEventV3(String event, JSONObject params) {
        JSONObject record = new JSONObject();
        try {
            record.put("event", event);
            record.put("params", params == null ? new JSONObject() : params);
            record.put("local_time_ms", System.currentTimeMillis());
            record.put("app_id", sConfig == null ? null : sConfig.mAppId);
            record.put("device_id", getDid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, record.toString());
    }
}
