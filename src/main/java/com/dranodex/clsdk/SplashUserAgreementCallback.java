/*
 * User-agreement link callback tied to one SplashActivity; a click shows ProtocolDetailDialog on
 * that activity with ProtocolType.USER_PROTOCOL, the value 1.
 */
package com.dranodex.clsdk;

import com.dranodex.clsdk.dialog.ProtocolDetailDialog;
import com.dranodex.clsdk.dialog.ProtocolType;
import com.dranodex.clsdk.dialog.UserAgreementCallback;

final class SplashUserAgreementCallback implements UserAgreementCallback {
    final SplashActivity activity;

    SplashUserAgreementCallback(SplashActivity activity) {
        this.activity = activity;
    }

    // 打开用户协议
    @Override
    public final void onUserAgreementClick() {
        ProtocolDetailDialog.showProtocol(activity, ProtocolType.USER_PROTOCOL);
    }
}
