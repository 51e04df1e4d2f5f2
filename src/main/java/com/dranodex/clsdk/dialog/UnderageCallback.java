/*
 * Policy-confirm callback that passes the owner RealNameDialog's stored name and ID number to its
 * notifyCallback.
 */
package com.dranodex.clsdk.dialog;

//确认回调
final class UnderageCallback implements PolicyConfirmCallback {
    final RealNameDialog owner;
    UnderageCallback(RealNameDialog owner) {
        this.owner = owner;
    }

    public final void onPolicyConfirmed() {
        this.owner.notifyCallback(this.owner.realName, this.owner.idCard);
    }
}
