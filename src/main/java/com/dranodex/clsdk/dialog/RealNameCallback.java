/*
 * Callback that carries a name, an ID number, and the isOnline and isForce flags.
 */
package com.dranodex.clsdk.dialog;

//确认回调
public interface RealNameCallback {
    void onVerifyResult(String realname, String idCard, boolean isOnline, boolean isForce);
}
