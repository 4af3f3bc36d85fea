/*
 * Handles the friend-request reminder switch by showing a short centered toast for whichever
 * state, on or off, the user just selected; no other state is touched.
 */
package com.syvario.yoyo.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.syvario.yoyo.util.CommonUtils;

class FriendRequestRemindCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FeatureRemindActivity activity;

    FriendRequestRemindCheckListener(FeatureRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The toast text is picked from the new checked value passed in by the switch.
        if (isChecked) {
            CommonUtils.makeCenteredToast(this.activity.getApplicationContext(), "开启申请好友提醒", Toast.LENGTH_SHORT).show();
        } else {
            CommonUtils.makeCenteredToast(this.activity.getApplicationContext(), "关闭申请好友提醒", Toast.LENGTH_SHORT).show();
        }
    }
}
