/*
 * Treats every message it gets, whatever its what, as a Home press: it logs the press and stops
 * the heartbeat.
 */
package com.reyun.game.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.reyun.game.device.DeviceUtils;

final class HomeButtonHandler extends Handler {
	HomeButtonHandler(Looper looper) {
		super(looper);
	}

	public void handleMessage(Message msg) {
		DeviceUtils.logInfo("GameSDK", "4.0 Home is Pressed+++++++++++++++++");
		Tracking.stopHeartBeat();
	}
}
