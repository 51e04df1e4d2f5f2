/*
 * Turns motion sensor events into activity counts. Every 3 s it adds 1 to the current slot when
 * the values differ from the previous event and their absolute sum is at least 0.004, otherwise 0.
 * Every 3 minutes it moves to the next slot, and every 30 minutes it posts an upload task and
 * resets the counter. All timers and the counter start lazily on the first event.
 */
package com.reyun.game.device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

import com.reyun.game.sdk.ModuleType;
import com.reyun.game.sdk.ThreadManager;

import org.json.JSONException;

class SensorListener implements SensorEventListener {
	private long lastUploadTime = 0L;

	private long lastSampleTime = 0L;
	SensorCounter counter;
	private float lastX;
	private float lastY;
	private float lastZ;
	long lastResetTime = 0L;

	/**
	 * The task gets this listener rather than a copy of the counts.
	 */
	final void scheduleSensorUpload() {
		ThreadManager.getInstance(ModuleType.Tracking).post(
				new SensorUploadTask(this));
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		Log.e("Sensor", "onAccuracyChanged:" + accuracy);
	}

	public void onSensorChanged(SensorEvent event) {
		// Zero means not yet started, so each timer begins at the first event received.
		if (this.lastUploadTime == 0L)
			this.lastUploadTime = System.currentTimeMillis();

		if (this.lastResetTime == 0L) {
			this.lastResetTime = System.currentTimeMillis();
		}

		if (this.lastSampleTime == 0L) {
			this.lastSampleTime = System.currentTimeMillis();
		}

		if (this.counter == null) {
			this.counter = new SensorCounter();
		}

		// Every 3 seconds, count 1 if the values changed noticeably since the last event
		if (System.currentTimeMillis() - this.lastSampleTime >= 3000L) {
			if (Math.abs(event.values[0])
					+ Math.abs(event.values[1])
					+ Math.abs(event.values[2]) >= 0.004F) {
				// The comparison is with the immediately preceding event, because lastX, lastY and
				// lastZ are updated on every event.
				if ((event.values[0] == this.lastX)
						&& (event.values[1] == this.lastY)
						&& (event.values[2] == this.lastZ))
					try {
						this.counter.addCount(0);
					} catch (JSONException e) {
					}
				else
					try {
						this.counter.addCount(1);
					} catch (JSONException e) {
					}
			} else {
				try {
					this.counter.addCount(0);
				} catch (JSONException e) {
				}
			}
			this.lastSampleTime = System.currentTimeMillis();
		}

		// A slot spans about 3 minutes of 3-second checks, so it holds at most about 60.
		if (System.currentTimeMillis() - this.lastUploadTime >= 180000L) {
			this.counter.advance();

			this.lastUploadTime = System.currentTimeMillis();
		}

		// The upload is posted before the counter is reset, and the window restarts from now.
		if (System.currentTimeMillis() - this.lastResetTime >= 1800000L) {
			scheduleSensorUpload();

			this.lastResetTime = System.currentTimeMillis();

			this.counter.reset();
		}

		this.lastX = event.values[0];
		this.lastY = event.values[1];
		this.lastZ = event.values[2];
	}
}
