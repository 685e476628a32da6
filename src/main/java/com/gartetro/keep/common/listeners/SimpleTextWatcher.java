package com.gartetro.keep.common.listeners;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Empty adapter, so subclasses override only the text callbacks they need.
 */
public class SimpleTextWatcher implements TextWatcher {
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
