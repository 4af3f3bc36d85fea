/*
 * Opens SelectMajorActivity with no extras and waits for its result under REQUEST_MAJOR, so the
 * picker is not told the current major.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class MajorSelectClickListener implements View.OnClickListener {

    private final EditPersonalActivity activity;

    MajorSelectClickListener(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SelectMajorActivity.class);
        activity.startActivityForResult(intent, EditPersonalActivity.REQUEST_MAJOR);
    }
}
