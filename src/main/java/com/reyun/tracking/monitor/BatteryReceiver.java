package com.reyun.tracking.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Lets BatterySampler register for the sticky battery intent; the broadcasts themselves are ignored.
 */
class BatteryReceiver extends BroadcastReceiver {
    final BatterySampler sampler;

    BatteryReceiver(BatterySampler sampler) {
        this.sampler = sampler;
    }

    /**
     * Broadcasts that arrive after registration carry nothing to the sampler.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
