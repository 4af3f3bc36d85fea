/*
 * Closes the school picker without setting a result, so the caller receives the default canceled
 * result.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class SchoolBackClickListener implements View.OnClickListener{
    final SelectSchoolActivity activity;
    SchoolBackClickListener(SelectSchoolActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
