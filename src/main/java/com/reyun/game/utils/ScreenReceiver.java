/*
 * Forwards screen broadcasts to the listener held by its ScreenStateMonitor.
 */
package com.reyun.game.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenReceiver extends BroadcastReceiver {
    final ScreenStateMonitor monitor;
    private String action = null;

    ScreenReceiver(ScreenStateMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener is read from the monitor on each broadcast, so a later register with a new
        // listener takes effect without re-registering; other actions are ignored.
        action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            monitor.listener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            monitor.listener.onScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            monitor.listener.onUserPresent();
        }
    }
}
