/*
 * A date picker dialog whose stop hook does nothing, so DatePickerDialog's own stop handling is
 * skipped; it also keeps a reference to the online create screen.
 */
package com.syvario.yoyo.activity;

import android.app.DatePickerDialog;
import android.content.Context;

class QuietDatePickerDialog extends DatePickerDialog {

    final ActivitesCreateOnlineActivity activity;
    QuietDatePickerDialog(ActivitesCreateOnlineActivity activity, Context context, OnDateSetListener listener, int year, int month, int day) {
        super(context, listener, year, month, day);
        this.activity = activity;
    }

    @Override
    protected void onStop()
    {
        // intentionally does not call super.onStop()
    }
}
