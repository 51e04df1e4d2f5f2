/*
 * Runs on the Timer's background thread and only posts WHAT_GET_TIME to the SDK's handler, which
 * moves the hour check onto that handler's looper thread.
 */
package com.dranodex.clsdk;

import java.util.TimerTask;

final class TimeLoopTask extends TimerTask {
    final CLSingleSdk sdk;

    TimeLoopTask(CLSingleSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void run() {
        sdk.mHandler.sendEmptyMessage(CLSingleSdk.WHAT_GET_TIME);
    }
}
