/*
 * Handles the privacy dialog's agree button by running the dialog's agree callback, if one is set,
 * and then dismissing the dialog.
 */
package com.dranodex.clsdk.dialog;

import android.view.View;

final class AgreeClickListener implements View.OnClickListener {
    final PrivacyDialog dialog;

    AgreeClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if (this.dialog.agreeCallback != null) {
            this.dialog.agreeCallback.onAgree();
        }

        this.dialog.dismiss();
    }
}
