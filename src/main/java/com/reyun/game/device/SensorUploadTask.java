package com.reyun.game.device;

import com.reyun.game.sdk.Tracking;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the listener's motion counts as a "sensor" event; the counts are taken when the task is
 * made, since the listener resets its counter right after posting it.
 */
final class SensorUploadTask implements Runnable {
	final SensorListener listener;
	private final JSONArray counts;

	SensorUploadTask(SensorListener listener) {
		this.listener = listener;
		this.counts = listener.counter.getCounts();
	}

	/**
	 * May run on any thread. Tracking.setEvent posts the actual record work to the Tracking thread
	 * itself.
	 */
	public void run() {
		Map data = new HashMap();
		data.put("sensor", counts);
		Tracking.setEvent("sensor", data);
	}
}
