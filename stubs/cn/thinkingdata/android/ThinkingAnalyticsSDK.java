// Stand-in for the ThinkingData analytics SDK, which no public registry serves. Small working
// replacement: each track call builds the event (name, time, account id once logged in, the super
// properties merged under the call's own properties) and records it in the log under the tag
// "ThinkingAnalytics" while track logging is on (enableTrackLog). Nothing is sent to a receiver. A
// TDFirstEvent is recorded only once per install (a flag kept in SharedPreferences). Auto-tracked
// event types are only noted, since no lifecycle hooks are installed.
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThinkingAnalyticsSDK {

    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN, APP_CRASH
    }

    private static final String TAG = "ThinkingAnalytics";
    private static final Map<String, ThinkingAnalyticsSDK> sInstances = new HashMap<>();
    private static boolean sTrackLog = false;

    private final TDConfig mConfig;
    private final SharedPreferences mPrefs;
    private JSONObject mSuperProperties = new JSONObject();
    private String mAccountId;

    private ThinkingAnalyticsSDK(TDConfig config) {
        mConfig = config;
        mPrefs = config.mContext.getSharedPreferences("thinkingdata_" + config.mAppId, Context.MODE_PRIVATE);
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK instance = sInstances.get(config.mAppId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(config);
            sInstances.put(config.mAppId, instance);
        }
        return instance;
    }

    public static void enableTrackLog(boolean enable) {
        sTrackLog = enable;
    }

    public void setSuperProperties(JSONObject superProperties) {
        JSONObject merged = copy(mSuperProperties);
        putAll(merged, superProperties);
        mSuperProperties = merged;
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
        if (sTrackLog) {
            Log.i(TAG, "auto track enabled: " + eventTypeList);
        }
    }

    public void login(String accountId) {
        mAccountId = accountId;
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject props = copy(mSuperProperties);
        putAll(props, properties);
        JSONObject event = new JSONObject();
        try {
            event.put("#type", "track");
            event.put("#event_name", eventName);
            event.put("#time", System.currentTimeMillis());
            event.put("#app_id", mConfig.mAppId);
            if (mAccountId != null) {
                event.put("#account_id", mAccountId);
            }
            event.put("properties", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sTrackLog) {
            Log.i(TAG, (mConfig.mMode == TDConfig.ModeEnum.DEBUG ? "[debug] " : "") + event);
        }
    }

    public void track(TDFirstEvent event) {
        String key = "first_event_" + event.mEventName;
        if (mPrefs.getBoolean(key, false)) {
            return;
        }
        mPrefs.edit().putBoolean(key, true).apply();
        track(event.mEventName, event.mProperties);
    }

    private static JSONObject copy(JSONObject source) {
        JSONObject target = new JSONObject();
        putAll(target, source);
        return target;
    }

    private static void putAll(JSONObject target, JSONObject source) {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                target.put(key, source.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
