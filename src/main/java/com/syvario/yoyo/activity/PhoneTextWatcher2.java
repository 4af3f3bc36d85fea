/*
 * Enables the code button and marks the phone valid once the registration phone field holds at
 * least eleven characters, storing that text as the activity's phone.
 */
package com.syvario.yoyo.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher2 implements TextWatcher {

    final RegisterActivity activity;

    PhoneTextWatcher2(final RegisterActivity registerActivity)
    {
        activity=registerActivity;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        int phoneLength=editable.length();
        if (phoneLength>=11){
            activity.checkCodeButton.setEnabled(true);
            activity.phoneValid=true;
            activity.phone=editable.toString();
        }else{
            // Shorter input disables the button and clears the flag, but phone keeps the last
            // accepted value.
            activity.checkCodeButton.setEnabled(false);
            activity.phoneValid=false;
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
