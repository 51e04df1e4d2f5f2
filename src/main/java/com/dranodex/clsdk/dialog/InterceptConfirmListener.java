/*
 * Confirm-button handler for ExitDialog: it calls the dialog's ExitListener when one is present,
 * then always dismisses the dialog.
 */
package com.dranodex.clsdk.dialog;

import android.view.View;

final class InterceptConfirmListener implements View.OnClickListener {
    final ExitDialog dialog;

    InterceptConfirmListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if (this.dialog.callback != null) {
            this.dialog.callback.onInterceptConfirmed();
        }

        this.dialog.dismiss();
    }
}
