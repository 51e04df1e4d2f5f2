package com.dranodex.clsdk.dialog;

import android.view.View;

final class ProtocolClickListener implements View.OnClickListener {
    final RealNameDialog dialog;

    ProtocolClickListener(RealNameDialog realNameDialog) {
        dialog = realNameDialog;
    }

    /**
     * Only forwards the click; with no protocol listener the protocol link does nothing.
     */
    @Override
    public final void onClick(View v) {
        if (dialog.protocolListener != null) {
            dialog.protocolListener.onAction();
        }
    }
}
