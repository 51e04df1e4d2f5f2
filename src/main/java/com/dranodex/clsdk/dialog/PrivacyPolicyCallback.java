/*
 * Callback for taps on the privacy-policy link in the privacy dialog.
 */
package com.dranodex.clsdk.dialog;

/**
 * 隐私政策
 */
public interface PrivacyPolicyCallback {
    void onPrivacyPolicyClick();
}
