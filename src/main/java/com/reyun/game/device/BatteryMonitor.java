/*
 * Samples the battery charge every three minutes on the scheduler's thread. Each run registers a
 * receiver only to read the sticky battery intent, appends the level to DeviceUtils.batteryLevels,
 * then unregisters and reschedules itself. When thirty minutes have passed since
 * DeviceUtils.lastFlushTime, it flushes the collected levels and starts a new list.
 */
package com.reyun.game.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.reyun.game.sdk.ThreadManager;

import org.json.JSONArray;

final class BatteryMonitor implements Runnable {
	final Context context;
	final ThreadManager scheduler;
	private BroadcastReceiver receiver;

	BatteryMonitor(Context context, ThreadManager scheduler) {
		this.context = context;
		this.scheduler = scheduler;
		this.receiver = new BatteryReceiver(this);
	}

	public void run() {
		Intent intent = null;
		try {
			// The returned intent is the current battery state; the receiver itself does nothing.
			// On failure or a null intent the run returns before rescheduling, so sampling stops
			// for good.
			intent = this.context.registerReceiver(this.receiver,
					new IntentFilter("android.intent.action.BATTERY_CHANGED"));
		} catch (Exception e) {
		}

		if (intent == null)
			return;

		// Level as a fraction of scale, for example 45 of 100 gives 0.45; a missing scale extra
		// defaults to 1.
		float level = (intent.getIntExtra("level", 0) * 1.0F / intent
				.getIntExtra("scale", 1));
		// A stored level of 0 counts as the first sample: it is recorded but the flush interval is
		// not checked.
		if (DeviceUtils.batteryLevel == 0.0F) {
			DeviceUtils.batteryLevel = level;
			try {
				DeviceUtils.batteryLevels.put(DeviceUtils.batteryLevel);
			} catch (Exception e) {
			}
		} else {
			DeviceUtils.batteryLevel = level;
			try {
				DeviceUtils.batteryLevels.put(DeviceUtils.batteryLevel);
			} catch (Exception e) {
			}

			// Flush the collected levels every 30 minutes
			if (System.currentTimeMillis()
					- DeviceUtils.lastFlushTime >= 1800000L) {
				DeviceUtils.flush();
				DeviceUtils.lastFlushTime = System.currentTimeMillis();
				// The list is replaced after the flush, so the next thirty-minute window starts
				// empty.
				DeviceUtils.batteryLevels = new JSONArray();
			}
		}

		// Reached only after a successful registration, so each run unregisters exactly what it
		// registered before posting the next run.
		this.context.unregisterReceiver(this.receiver);

		// Sample again in 3 minutes
		this.scheduler.postDelayed(this, 180000L);
	}
}
