/*
 * Stores an event in the database with a 1 or 0 send flag. When sendNow is true it also posts the
 * event to the given path, with a callback that carries the new row id.
 */
package com.reyun.game.sdk;

import com.reyun.game.utils.HttpSender;
import com.reyun.game.utils.SendResultCallback;

import org.json.JSONObject;

final class RecordTask implements Runnable {
	final String eventName;
	final JSONObject payload;
	final boolean sendNow;
	final String path;

	RecordTask(String eventName, JSONObject payload, boolean sendNow,
               String path) {
		this.eventName = eventName;
		this.payload = payload;
		this.sendNow = sendNow;
		this.path = path;
	}

	public void run() {
		try {
			long id = Tracking.addRecordToDbase(this.eventName, this.payload,
					this.sendNow ? 1 : 0);

			// Without sendNow the event stays only in storage. If storing throws, the exception is
			// swallowed and nothing is sent.
			if (this.sendNow)
				HttpSender.send(Tracking.m_context, this.path, this.payload,
						new SendResultCallback(this.eventName, Tracking.m_context,
								id), ModuleType.Tracking);
		} catch (Exception e) {
		}
	}
}
