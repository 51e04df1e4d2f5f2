package com.dranodex.clsdk;

import com.dranodex.clsdk.dialog.AgreeCallback;
import com.dranodex.clsdk.utils.PreferencesUtil;

/**
 * Runs when the user agrees in the splash activity's privacy dialog. It holds the activity so it
 * can reach that activity's privacyManager.
 */
final class PrivacyAgreeCallback implements AgreeCallback {
    final SplashActivity activity;

    PrivacyAgreeCallback(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the agreement, so later launches skip the dialog, and goes on to the permissions.
     */
    @Override
    public final void onAgree() {
        // The file and key are kept as they stand, because the splash check must read this same
        // flag to skip the dialog.
        PreferencesUtil.putBoolean(activity, "P_F_PRI", "khsp", true);
        activity.privacyManager.checkAndRequestPermissions();
    }
}
