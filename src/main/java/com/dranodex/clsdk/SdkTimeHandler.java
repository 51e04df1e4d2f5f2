/*
 * Handles the timer's WHAT_GET_TIME messages on the handler's looper. Whenever TimeUtil reports an
 * hour other than 20, it shows the exit interceptor dialog over the SDK's current activity;
 * confirming the dialog exits through ExitOnConfirm.
 */
package com.dranodex.clsdk;

import android.os.Handler;
import android.os.Message;

import com.dranodex.clsdk.dialog.DialogConfig;
import com.dranodex.clsdk.dialog.ExitDialog;
import com.dranodex.clsdk.utils.TimeUtil;

final class SdkTimeHandler extends Handler {
    final CLSingleSdk sdk;

    SdkTimeHandler(CLSingleSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 当前不在20点这一小时内时弹出退出对话框
        if (CLSingleSdk.WHAT_GET_TIME == msg.what && TimeUtil.getHour() != 20) {
            // With a 5 s timer, this runs on every tick outside that hour; at 20:30 nothing is
            // shown, at 21:00 the dialog appears.
            ExitDialog.showInterceptor(sdk.mCurrActivity, new ExitOnConfirm(this), DialogConfig.TYPE_FIRST);
        }
    }
}
