/*
 * Tracks whether the reset-password code field holds a six-character number and stores it in
 * checkCode. After every edit it lets the activity refresh the reset button.
 */
package com.syvario.yoyo.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ResetCodeWatcher implements TextWatcher {
    final ResetPwdResendActivity activity;

    ResetCodeWatcher(final ResetPwdResendActivity resetPwdResendActivity){
        activity=resetPwdResendActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int codeLength = s.length();
        if (codeLength == 6){
            activity.checkCodeFilled = true;
            try {
                // A six-character entry that is not a number, such as "12a456", clears the flag
                // again, and checkCode keeps its earlier value.
                activity.checkCode = Integer.valueOf(s.toString());
            }catch (NumberFormatException e){
                e.printStackTrace();
                activity.checkCodeFilled = false;
            }
        }else{
            activity.checkCodeFilled = false;
        }

        // Runs after every change, including invalid lengths, so the button state always follows
        // the field.
        activity.updateResetButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
