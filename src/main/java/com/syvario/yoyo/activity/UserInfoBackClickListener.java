/*
 * Finishes UserInfoActivity on click; nothing is passed back to the activity that opened it.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class UserInfoBackClickListener implements View.OnClickListener{
    final UserInfoActivity activity;

    UserInfoBackClickListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
