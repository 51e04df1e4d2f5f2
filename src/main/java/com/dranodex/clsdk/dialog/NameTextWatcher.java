/*
 * Shows the name clear icon while the field holds any text, and sets it GONE when the field is
 * empty, including after the icon clears it.
 */
package com.dranodex.clsdk.dialog;

import android.view.View;

final class NameTextWatcher extends TextWatcherAdapter {
    final RealNameDialog dialog;

    NameTextWatcher(RealNameDialog realNameDialog) {
        super(realNameDialog);
        dialog = realNameDialog;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.realNameClearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
