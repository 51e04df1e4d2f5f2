/*
 * Callback run when the user confirms the underage policy tip dialog.
 */
package com.dranodex.clsdk.dialog;

//防沉迷政策提示确认回调
public interface PolicyConfirmCallback {
    void onPolicyConfirmed();
}
