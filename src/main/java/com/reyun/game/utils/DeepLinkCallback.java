/*
 * Turns the response to a deep-link query into a call on the listener held by Tracking, passing
 * the URL and path on success, or false with null values on any failure.
 */
package com.reyun.game.utils;

import com.reyun.game.device.DeviceUtils;
import com.reyun.game.sdk.Tracking;

import org.json.JSONException;
import org.json.JSONObject;

class DeepLinkCallback implements ResultCallback {
    final SendResultCallback owner;

    DeepLinkCallback(SendResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Object object) {
        JSONObject rspObject = (JSONObject) object;
        try {
            // Both dp_url and dp_path must exist under info; getString throws JSONException when
            // either is missing, and that is reported as a failure.
            JSONObject info = rspObject.getJSONObject("info");
            String dpUrl = info.getString("dp_url");
            String dpPath = info.getString("dp_path");
            // With no listener registered, the result is dropped.
            if (null != Tracking.getDeepLinkListener()) {
                Tracking.getDeepLinkListener().onComplete(true, dpUrl, dpPath);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (null != Tracking.getDeepLinkListener()) {
                Tracking.getDeepLinkListener().onComplete(false, null, null);
            }
        }
    }

    @Override
    public void onError(Throwable throwable, String result) {
        DeviceUtils.log("Tracking", "Upload dp query failed!");
        if (null != Tracking.getDeepLinkListener()) {
            Tracking.getDeepLinkListener().onComplete(false, null, null);
        }
    }
}
