/*
 * Turns a server reply for one person, a list of strings in fixed positions, into a User. It
 * stores the user through DataManager and then posts the caller's chosen message code to the
 * detail screen's handler. Errors are only logged and post nothing.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;
import com.syvario.yoyo.db.User;

import java.util.List;

class PersonInfoCallback implements ResultCallback {

    final ActivitesDetailActivity activity;
    final int messageWhat;
    PersonInfoCallback(ActivitesDetailActivity activity, int msgWhat) {

        this.activity = activity;
        messageWhat = msgWhat;
    }

    @Override
    public void onError(int error, String errorMsg) {
        Log.d(AppUtils.callerLocation(), "get person info failed.error "+error+" msg:"+errorMsg);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object data) {
        Log.d(AppUtils.callerLocation(), "get person info success.");
        List<String> list = (List<String>)data;
            // pad the list so that indexes 0..6 exist
            int pos = list.size();
            // With 3 items, pos runs from 3 to 6 and adds four empty strings, reaching size 7; a
            // list that already has 7 or more items is left unchanged.
            while (pos++ <= 6) {
                list.add("");
            }

            User member = new User();
            member.setYid(list.get(0));
            member.setTel(list.get(1));
            // The username reuses index 0, the same value as the yid.
            member.setUsername(list.get(0));
            member.setNickname(list.get(2));
            // Index 3 must hold a decimal integer string, because Integer.valueOf throws
            // NumberFormatException for anything else, including an empty padded entry.
            member.setBorn(Integer.valueOf(list.get(3)));
            // Only the exact string "1" maps to male; every other value, including an empty entry,
            // maps to female.
            member.setSex(list.get(4).compareTo("1") == 0 ? "male" : "female");
            member.setAvatar(list.get(5));
            member.setSign(list.get(6));

            DataManager.getInstance().saveUser(member);
            // The message is posted after saveUser, so the handler can read the stored user.
            activity.handler.sendEmptyMessage(this.messageWhat);

            AppUtils.logDebug("get the member:" + member.getYid() + "success");
    }
}
