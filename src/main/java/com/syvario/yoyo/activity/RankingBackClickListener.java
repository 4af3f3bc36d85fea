/*
 * Closes the ranking screen by calling finish on the activity when its back view is clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class RankingBackClickListener implements View.OnClickListener {

    final RankingActivity activity;

    RankingBackClickListener(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
