/*
 * Privacy-policy link callback tied to one SplashActivity; a click shows ProtocolDetailDialog on
 * that activity with ProtocolType.PRIVACY_POLICY, the value 2.
 */
package com.dranodex.clsdk;

import com.dranodex.clsdk.dialog.PrivacyPolicyCallback;
import com.dranodex.clsdk.dialog.ProtocolDetailDialog;
import com.dranodex.clsdk.dialog.ProtocolType;

final class SplashPrivacyPolicyCallback implements PrivacyPolicyCallback {
    final SplashActivity activity;

    SplashPrivacyPolicyCallback(SplashActivity activity) {
        this.activity = activity;
    }

    // 打开隐私政策
    @Override
    public final void onPrivacyPolicyClick() {
        ProtocolDetailDialog.showProtocol(activity, ProtocolType.PRIVACY_POLICY);
    }
}
