/*
 * Selects the need-verify friend option. Its icon turns blue, the other two turn gray, and
 * verifyCondition becomes needVerify. Together with the auto-accept and refuse-all listeners, this
 * keeps exactly one of the three icons blue.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.chat.core.server.message.FriendVerifyMode;
import com.syvario.yoyo.R;

class PrivacyNeedVerifyClickListener implements View.OnClickListener {

    final PrivacySetActivity activity;

    PrivacyNeedVerifyClickListener(PrivacySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.needCheckIcon.setImageResource(R.mipmap.blue_ok);
        activity.notNeedCheckIcon.setImageResource(R.mipmap.gray_ok);
        activity.rejectIcon.setImageResource(R.mipmap.gray_ok);
        activity.verifyCondition = FriendVerifyMode.needVerify;
    }
}
