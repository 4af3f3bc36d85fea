package com.syvario.yoyo.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Takes the password from the login or the register screen; it counts as valid with 6 or more
 * characters. On the login screen the login button follows both fields.
 */
class PasswordTextWatcher implements TextWatcher {

    /**
     * Exactly one of the two is set, by whichever constructor ran; the other stays null and
     * decides the branch below.
     */
    final LoginActivity loginActivity;
    final RegisterActivity registerActivity;

    PasswordTextWatcher(final LoginActivity activity)
    {
        loginActivity=activity;
        registerActivity=null;
    }

    PasswordTextWatcher(final RegisterActivity activity)
    {
        loginActivity=null;
        registerActivity=activity;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Only the length counts: "abcde" is invalid and "abcdef" valid, whatever the characters.
        boolean valid=editable.length()>=6;
        if (loginActivity!=null){
            loginActivity.password=editable.toString();
            loginActivity.passwordValid=valid;
            // Called after both fields are stored so the button sees this edit. The register
            // screen gets no refresh here.
            loginActivity.isLoginEnabled();
        }else{
            registerActivity.password=editable.toString();
            registerActivity.passwordValid=valid;
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
