/*
 * Runs member-screen UI work by message code. 257 redraws the member list, 513 shows a centered
 * toast confirming that a join reminder was sent, and 769 makes the screen add its cached members.
 * Any other code does nothing.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syvario.yoyo.util.CommonUtils;

class MemberHandler extends Handler {
    final ActivitesMemberActivity activity;
    
    MemberHandler(ActivitesMemberActivity activity) { this.activity = activity; }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 257:
                activity.memberAdapter.notifyDataSetChanged();
                return;

            case 513:
                CommonUtils.makeCenteredToast(activity, activity.getString(R.string.send_join_remind_success), Toast.LENGTH_SHORT).show();
                return;

            case 769:
                activity.addCachedMembers();
                return;
        }
    }
}
