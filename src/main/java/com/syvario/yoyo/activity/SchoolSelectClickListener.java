/*
 * Opens SelectSchoolActivity with no extras and waits for its result under REQUEST_SCHOOL, so the
 * current school is not passed to the picker.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class SchoolSelectClickListener implements View.OnClickListener {

    private final EditPersonalActivity activity;

    SchoolSelectClickListener(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SelectSchoolActivity.class);
        activity.startActivityForResult(intent, EditPersonalActivity.REQUEST_SCHOOL);
    }
}
