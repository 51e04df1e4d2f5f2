/*
 * Listens for the broadcast sent when system dialogs close. When the app is in the foreground and
 * the "reason" extra is "homekey", it stops the tracking heartbeat; a "recentapps" reason is only
 * logged.
 */
package com.reyun.game.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.reyun.game.device.DeviceUtils;

class HomeKeyReceiver extends BroadcastReceiver {

    final String homeKeyReason = "homekey";
    final String recentAppsReason = "recentapps";

    private String lastAction = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        lastAction = intent.getAction();

        // Both conditions must hold, so broadcasts that arrive while the app is already in the
        // background are ignored.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(lastAction) &&
          	Tracking.isAppOnForeground()) {
            String reason = intent.getStringExtra("reason");

            if (reason != null) {
                if (reason.equals(homeKeyReason)) {
                	DeviceUtils.log("GameSDK", "=========== pressed home button ===========");
                	Tracking.stopHeartBeat();

                } else if (reason.equals(recentAppsReason)) {
                	DeviceUtils.log("GameSDK", "=========== long pressed home button ===========");
                }
            }
        }
    }
}
