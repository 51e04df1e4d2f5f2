/*
 * Click listener for a dialog button: whichever button it is set on, a click starts the
 * app-details screen of the system settings from the stored activity, ignoring the button index.
 */
package com.dranodex.clsdk.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

final class PermissionSettingsListener implements DialogInterface.OnClickListener {
    final PrivacyManager owner;
    final Activity activity;

    PermissionSettingsListener(PrivacyManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Opens this app's page in the system settings, where the denied permissions can be
        // turned on.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI carrying this app's package name tells the details screen which app to
        // show.
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        this.activity.startActivity(intent);
    }
}
