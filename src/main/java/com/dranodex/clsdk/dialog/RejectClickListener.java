/*
 * Reject-button handler for PrivacyDialog that only shows a short toast saying agreement is
 * needed; the dialog stays open.
 */
package com.dranodex.clsdk.dialog;

import android.view.View;

import com.dranodex.clsdk.utils.ToastUtil;

final class RejectClickListener implements View.OnClickListener {
    final PrivacyDialog dialog;

    RejectClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        ToastUtil.centerS("需同意才能进入游戏", this.dialog.context);
    }
}
