/*
 * Turns the server time reply into a message for StartupHandler. On success it sends what 2 with
 * the clock offset, and on error what 1. Both are skipped when myTimehandler is null.
 */
package com.reyun.game.sdk;

import android.os.Message;

import com.reyun.game.utils.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class TimeSyncCallback implements ResultCallback {
	public void onSuccess(int statusCode, Object response) {
		if (Tracking.myTimehandler != null) {
			String ts = "";
			try {
				ts = ((JSONObject) response).getString("ts");
			} catch (JSONException e) {
			}

			// Offset is server ts minus local time, for example 1700 against 1000 gives 700. When
			// "ts" is missing, ts keeps its initial literal and the offset is 0.
			long timeInterval = ts == "" ? 0L : Long.parseLong(ts)
					- System.currentTimeMillis();

			Message msg = Tracking.myTimehandler.obtainMessage();
			msg.obj = Long.valueOf(timeInterval);
			msg.what = 2;
			Tracking.myTimehandler.sendMessage(msg);
		}
	}

	public void onError(Throwable throwable, String result) {
		if (Tracking.myTimehandler != null) {
			Message msg = Tracking.myTimehandler.obtainMessage();
			msg.what = 1;
			Tracking.myTimehandler.sendMessage(msg);
		}
	}
}
