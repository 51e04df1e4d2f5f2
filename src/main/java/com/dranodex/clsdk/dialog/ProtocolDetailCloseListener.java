/*
 * Back-button handler for ProtocolDetailDialog that only dismisses the dialog and runs no
 * callback.
 */
package com.dranodex.clsdk.dialog;

import android.view.View;

final class ProtocolDetailCloseListener implements View.OnClickListener {
    final ProtocolDetailDialog dialog;

    ProtocolDetailCloseListener(ProtocolDetailDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
