package com.syvario.yoyo.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The new password counts as filled with 6 or more characters; the reset button is refreshed
 * after every edit.
 */
class ResetPasswordWatcher implements TextWatcher {
    final ResetPwdResendActivity activity;

    ResetPasswordWatcher(final ResetPwdResendActivity resetPwdResendActivity){
        activity=resetPwdResendActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.newPassword = s.toString();
        // "abcdef" counts as filled and "abcde" does not; only the length is checked.
        activity.passwordFilled = s.length() >= 6;

        // Refreshed after both fields change so the button reflects this edit.
        activity.updateResetButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
