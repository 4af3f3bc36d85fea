/*
 * Closes the recruited member screen by calling finish on the activity when its back view is
 * clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class RecruitedMemberBackClickListener implements View.OnClickListener {

    final RecruitedMemberActivity activity;

    RecruitedMemberBackClickListener(RecruitedMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
