/*
 * Exit-dialog callback: on confirmation it finishes the SDK's current activity and then ends the
 * process with System.exit(0).
 */
package com.dranodex.clsdk;

import com.dranodex.clsdk.dialog.ExitListener;

final class ExitOnConfirm implements ExitListener {
    final SdkTimeHandler handler;

    ExitOnConfirm(SdkTimeHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onInterceptConfirmed() {
        handler.sdk.mCurrActivity.finish();
        System.exit(0);
    }
}
