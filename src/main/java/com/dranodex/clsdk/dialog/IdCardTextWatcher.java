/*
 * Shows the ID card clear icon while the field holds any text, and sets it GONE when the field is
 * empty, including after the icon clears it.
 */
package com.dranodex.clsdk.dialog;

import android.view.View;

final class IdCardTextWatcher extends TextWatcherAdapter {
    final RealNameDialog dialog;

    IdCardTextWatcher(RealNameDialog realNameDialog) {
        super(realNameDialog);
        dialog = realNameDialog;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.idCardClearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
