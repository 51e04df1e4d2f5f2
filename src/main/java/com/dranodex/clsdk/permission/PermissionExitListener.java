/*
 * Negative-button handler for PrivacyManager's missing-permission alert; any click finishes the
 * stored activity and ignores the dialog and button arguments.
 */
package com.dranodex.clsdk.permission;

import android.app.Activity;
import android.content.DialogInterface;

final class PermissionExitListener implements DialogInterface.OnClickListener {
    final PrivacyManager owner;
    final Activity activity;

    PermissionExitListener(PrivacyManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
