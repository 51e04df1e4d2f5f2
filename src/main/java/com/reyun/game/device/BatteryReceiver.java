/*
 * Ignores every broadcast; BatteryMonitor registers it only to obtain the sticky battery intent.
 */
package com.reyun.game.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryReceiver extends BroadcastReceiver {
	final BatteryMonitor monitor;

	BatteryReceiver(BatteryMonitor monitor) {
		this.monitor = monitor;
	}

	public void onReceive(Context context, Intent intent) {
	}
}
