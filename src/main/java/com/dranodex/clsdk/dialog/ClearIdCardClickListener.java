/*
 * Click handler that empties the dialog's ID card field; IdCardTextWatcher then sees an empty text
 * and hides this icon.
 */
package com.dranodex.clsdk.dialog;

import android.view.View;

final class ClearIdCardClickListener implements View.OnClickListener {
    final RealNameDialog dialog;

    ClearIdCardClickListener(RealNameDialog realNameDialog) {
        dialog = realNameDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.idCardEdit.setText("");
    }
}
