/*
 * On each timer tick, sends a heartbeat, then calls sendFailureRecord with 10.
 */
package com.reyun.game.sdk;

import java.util.TimerTask;

final class HeartbeatTimerTask extends TimerTask {
	public void run() {
		Tracking.sendHeartBeatData();
		Tracking.sendFailureRecord(10);
	}
}
