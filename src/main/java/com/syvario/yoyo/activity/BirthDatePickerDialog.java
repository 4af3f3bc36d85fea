/*
 * Date picker dialog for the birth date whose onStop override has an empty body.
 */
package com.syvario.yoyo.activity;

import android.app.DatePickerDialog;
import android.content.Context;

class BirthDatePickerDialog extends DatePickerDialog {

    private final EditPersonalActivity activity;

    BirthDatePickerDialog(EditPersonalActivity activity, Context context,
                          OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.activity = activity;
    }

    /**
     * Empty on purpose: DatePickerDialog's own onStop is not run when this dialog stops.
     */
    @Override
    protected void onStop() {
    }
}
