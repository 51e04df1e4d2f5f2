/*
 * Posts its payload to receive/heartbeat when run, with a callback id of 0 rather than a database
 * id as RecordTask passes. Any exception is swallowed.
 */
package com.reyun.game.sdk;

import com.reyun.game.utils.HttpSender;
import com.reyun.game.utils.SendResultCallback;

import org.json.JSONObject;

final class HeartbeatTask implements Runnable {
	final JSONObject payload;

	HeartbeatTask(JSONObject payload) {
		this.payload = payload;
	}

	public void run() {
		try {
			HttpSender.send(Tracking.m_context, "receive/heartbeat",
					this.payload, new SendResultCallback("heartbeat",
							Tracking.m_context, 0L), ModuleType.Tracking);
		} catch (Exception e) {
		}
	}
}
