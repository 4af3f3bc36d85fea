/*
 * Click handler that starts the profile save by calling the editing screen's saveProfile.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    private final EditPersonalActivity activity;

    SaveClickListener(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 保存个人信息
        activity.saveProfile();
    }
}
