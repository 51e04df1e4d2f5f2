/*
 * On its looper, turns each DataPacket message into a body holding the app id and the packet's
 * events as "data". It posts that body to receive/batch with a BatchSendCallback that keeps the
 * packet for the result.
 */
package com.reyun.game.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.reyun.game.utils.DataPacket;
import com.reyun.game.utils.HttpSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BatchSendHandler extends Handler {
	BatchSendHandler(Looper looper) {
		super(looper);
	}

	public void handleMessage(Message message) {
		DataPacket packet = (DataPacket) message.obj;

		JSONObject batch = new JSONObject();
		try {
			batch.put("appid", Tracking.m_appid);

			// packet.events holds the events as JSON array text.
			batch.put("data", new JSONArray(packet.events));
		} catch (JSONException e) {
			// If the events text is not a valid array, the batch is still sent, carrying appid but
			// no "data" field.
			e.printStackTrace();
		}

		BatchSendCallback callback = new BatchSendCallback(this, packet);

		HttpSender.sendBatch(Tracking.m_context,
				"receive/batch", batch, callback, ModuleType.Tracking);
	}
}
