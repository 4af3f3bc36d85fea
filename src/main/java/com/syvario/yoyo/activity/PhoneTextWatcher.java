package com.syvario.yoyo.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Takes the phone number from the login field; it counts as valid with 11 or more characters,
 * and the login button follows both fields.
 */
class PhoneTextWatcher implements TextWatcher {

    final LoginActivity activity;

    PhoneTextWatcher(final LoginActivity loginActivity)
    {
        activity=loginActivity;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        activity.phoneNumber=editable.toString();
        // Only the length is checked, so any eleven characters pass, spaces or dashes included.
        activity.phoneValid=editable.length()>=11;
        // Runs after both assignments so the button reflects this edit and the password field's
        // last state.
        activity.isLoginEnabled();
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
