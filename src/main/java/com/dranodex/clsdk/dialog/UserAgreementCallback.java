/*
 * Callback for taps on the user-agreement link in the privacy dialog.
 */
package com.dranodex.clsdk.dialog;

/**
 * 用户协议
 */
public interface UserAgreementCallback {
    void onUserAgreementClick();
}
