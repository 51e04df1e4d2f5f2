/*
 * Ties the heartbeat to the screen state. Unlocking restarts it and screen-off stops it, both only
 * while the app is in the foreground; screen-on only logs.
 */
package com.reyun.game.sdk;

import com.reyun.game.device.DeviceUtils;
import com.reyun.game.utils.ScreenListener;

final class ScreenCallback implements ScreenListener {
	public void onUserPresent() {
		DeviceUtils.logInfo("GameSDK", "=======onScreenUnlock======");
		if (Tracking.isAppOnForeground()) {
			Tracking.startHeartBeat(Tracking.m_context);
		}
	}

	public void onScreenOn() {
		DeviceUtils.logInfo("GameSDK", "=======onScreenOn======");
	}

	public void onScreenOff() {
		DeviceUtils.logInfo("GameSDK", "=======onScreenOff======");
		if (Tracking.isAppOnForeground())
			Tracking.stopHeartBeat();
	}
}
