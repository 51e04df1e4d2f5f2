/*
 * Callback fired when the user confirms the intercept dialog, before it closes.
 */
package com.dranodex.clsdk.dialog;

//确认回调
public interface ExitListener {
    void onInterceptConfirmed();
}
