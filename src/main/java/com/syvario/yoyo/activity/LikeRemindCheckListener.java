/*
 * Reacts to the like reminder switch by showing a short centered toast for the on or off state
 * just selected; no other state changes.
 */
package com.syvario.yoyo.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.syvario.yoyo.util.CommonUtils;

class LikeRemindCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FeatureRemindActivity activity;

    LikeRemindCheckListener(FeatureRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked carries the switch's new value, so each toggle shows the matching message
        // once.
        if (isChecked) {
            CommonUtils.makeCenteredToast(this.activity.getApplicationContext(), "开启点赞提醒", Toast.LENGTH_SHORT).show();
        } else {
            CommonUtils.makeCenteredToast(this.activity.getApplicationContext(), "关闭点赞提醒", Toast.LENGTH_SHORT).show();
        }
    }
}
