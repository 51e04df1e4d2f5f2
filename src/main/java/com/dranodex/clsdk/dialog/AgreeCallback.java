/*
 * Callback that PrivacyDialog's agree button runs before the dialog closes.
 */
package com.dranodex.clsdk.dialog;

/**
 * 同意回调
 */
public interface AgreeCallback {
    void onAgree();
}
