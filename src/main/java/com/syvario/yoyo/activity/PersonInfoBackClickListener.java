/*
 * Closes the person info screen by calling finish on its activity when the back view is clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class PersonInfoBackClickListener implements View.OnClickListener {

    final PersonInfoActivity activity;

    PersonInfoBackClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
