// Stand-in for the ThinkingData analytics SDK's first event, which no public registry serves: an
// event that ThinkingAnalyticsSDK records only once per install.
package cn.thinkingdata.android;

import org.json.JSONObject;

public class TDFirstEvent {

    final String mEventName;
    final JSONObject mProperties;

    public TDFirstEvent(String eventName, JSONObject properties) {
        mEventName = eventName;
        mProperties = properties;
    }
}
