/*
 * Marks the registration verification code as entered once the field holds at least six
 * characters, and parses that text into the activity's code field.
 */
package com.syvario.yoyo.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CheckCodeTextWatcher implements TextWatcher {

    final RegisterActivity activity;

    CheckCodeTextWatcher(final RegisterActivity registerActivity)
    {
        activity=registerActivity;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        if (editable.length()>=6){
            activity.verifyCodeValid=true;
            try {
                // A failed parse, such as non-digits or "12345678901" beyond int range, is only
                // logged. verifyCodeValid stays true and checkCodeSerial keeps its previous value.
                activity.checkCodeSerial=Integer.valueOf(editable.toString());
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }else{
            // Deleting below six characters clears the flag again.
            activity.verifyCodeValid=false;
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
