/*
 * Callback interface with a single no-argument onAction method.
 */
package com.dranodex.clsdk.dialog;

//取消回调
public interface CancelCallback {
    void onAction();
}
