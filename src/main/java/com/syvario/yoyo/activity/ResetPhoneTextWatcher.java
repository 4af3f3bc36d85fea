/*
 * Keeps ResetPwdActivity's cellphone field in step with the phone input after every edit and
 * switches that activity's receive-code button on or off. All work happens in afterTextChanged.
 */
package com.syvario.yoyo.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the receive-code button once the phone field holds 11 or more characters.
 */
class ResetPhoneTextWatcher implements TextWatcher {

    final ResetPwdActivity activity;

    ResetPhoneTextWatcher(final ResetPwdActivity resetPwdActivity)
    {
        activity=resetPwdActivity;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        activity.cellphone=editable.toString();
        // Characters of any kind count, not digits only: 10 characters leave the button off, while
        // 11 or 12 turn it on. Deleting back to 10 turns it off again.
        activity.checkCodeButton.setEnabled(editable.length()>=11);
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
