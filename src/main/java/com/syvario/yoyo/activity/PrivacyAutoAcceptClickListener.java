/*
 * Selects the auto-accept friend verification option. Its icon turns blue, the need-check and
 * reject icons turn gray, and verifyCondition becomes autoAccept. Nothing is sent to the server
 * here; the choice lives only in the activity's field.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.chat.core.server.message.FriendVerifyMode;
import com.syvario.yoyo.R;

class PrivacyAutoAcceptClickListener implements View.OnClickListener {

    final PrivacySetActivity activity;

    PrivacyAutoAcceptClickListener(PrivacySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.notNeedCheckIcon.setImageResource(R.mipmap.blue_ok);
        activity.needCheckIcon.setImageResource(R.mipmap.gray_ok);
        activity.rejectIcon.setImageResource(R.mipmap.gray_ok);
        activity.verifyCondition = FriendVerifyMode.autoAccept;
    }

}
