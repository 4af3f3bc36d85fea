/*
 * Closes the profile editing screen when the bound view is clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

    private final EditPersonalActivity activity;

    BackClickListener2(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
