package com.dranodex.clsdk.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher of a RealNameDialog field whose methods do nothing, so a subclass overrides only
 * the ones it needs.
 */
abstract class TextWatcherAdapter implements TextWatcher {
    /**
     * Kept for subclasses, which act on the dialog when the text of a field changes.
     */
    final RealNameDialog realNameDialog;

    TextWatcherAdapter(RealNameDialog realNameDialog) {
        this.realNameDialog = realNameDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
