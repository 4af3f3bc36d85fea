/*
 * Selects the refuse-all friend option. Its icon turns blue, the other two turn gray, and
 * verifyCondition becomes refuseAll. Together with the other two privacy listeners, this keeps
 * exactly one of the three icons blue.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.chat.core.server.message.FriendVerifyMode;
import com.syvario.yoyo.R;

class PrivacyRefuseAllClickListener implements View.OnClickListener {

    final PrivacySetActivity activity;

    PrivacyRefuseAllClickListener(PrivacySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rejectIcon.setImageResource(R.mipmap.blue_ok);
        activity.needCheckIcon.setImageResource(R.mipmap.gray_ok);
        activity.notNeedCheckIcon.setImageResource(R.mipmap.gray_ok);
        activity.verifyCondition = FriendVerifyMode.refuseAll;
    }

}
