/*
 * Confirm-button handler for UnderageDialog: it invokes the PolicyConfirmCallback if one is set,
 * then dismisses the dialog whether or not a callback exists.
 */
package com.dranodex.clsdk.dialog;

import android.view.View;

final class PolicyTipConfirmListener implements View.OnClickListener {
    final UnderageDialog dialog;

    PolicyTipConfirmListener(UnderageDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if (this.dialog.confirmCallback != null) {
            this.dialog.confirmCallback.onPolicyConfirmed();
        }

        this.dialog.dismiss();
    }
}
