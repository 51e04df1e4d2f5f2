/*
 * Click handler that empties the dialog's name field; NameTextWatcher then sees an empty text and
 * hides this icon.
 */
package com.dranodex.clsdk.dialog;

import android.view.View;

final class ClearNameClickListener implements View.OnClickListener {
    final RealNameDialog dialog;

    ClearNameClickListener(RealNameDialog realNameDialog) {
        dialog = realNameDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.realNameEdit.setText("");
    }
}
