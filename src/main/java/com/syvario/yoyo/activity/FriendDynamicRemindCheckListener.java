/*
 * Handles the friend activity reminder switch by showing a short centered toast that names the
 * state just chosen, on or off; nothing else is changed.
 */
package com.syvario.yoyo.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.syvario.yoyo.util.CommonUtils;

class FriendDynamicRemindCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FeatureRemindActivity activity;

    FriendDynamicRemindCheckListener(FeatureRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each change of the switch fires this once, so the toast always matches the new position.
        if (isChecked) {
            CommonUtils.makeCenteredToast(this.activity.getApplicationContext(), "开启好友动态提醒", Toast.LENGTH_SHORT).show();
        } else {
            CommonUtils.makeCenteredToast(this.activity.getApplicationContext(), "关闭好友动态提醒", Toast.LENGTH_SHORT).show();
        }
    }
}
