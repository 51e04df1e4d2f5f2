/*
 * Positive-button handler for the retry alert. It asks again for the owner's still-pending
 * permissions under request code 1137, so the result returns to the required-permission branch of
 * onRequestPermissionsResult.
 */
package com.dranodex.clsdk.permission;

import android.app.Activity;
import android.content.DialogInterface;

final class PermissionRetryListener implements DialogInterface.OnClickListener {
    final PrivacyManager owner;
    final Activity activity;

    PermissionRetryListener(PrivacyManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        PrivacyManager.requestPermissions(this.activity, this.owner.pendingPermissions, 1137);
    }
}
