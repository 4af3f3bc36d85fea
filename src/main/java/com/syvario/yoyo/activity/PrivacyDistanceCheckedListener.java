/*
 * Reacts to the distance-display switch on the privacy screen. It shows a centered short toast
 * saying distance display was turned on or off, using the application context from DisplayUtil.
 * The checked state is not stored or sent anywhere by this listener.
 */
package com.syvario.yoyo.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.util.CommonUtils;

class PrivacyDistanceCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final PrivacySetActivity activity;

    PrivacyDistanceCheckedListener(PrivacySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Toast toast = CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "开启距离显示", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            Toast toast = CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "关闭距离显示", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
