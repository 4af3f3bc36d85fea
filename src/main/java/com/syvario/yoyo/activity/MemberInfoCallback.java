/*
 * Result callback for one member's profile request. On success it turns the server's list of
 * strings into a User, saves it through DataManager, appends it to the screen's members list and
 * posts a message to the screen's handler. Errors are only logged.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;
import com.syvario.yoyo.db.User;

import java.util.List;

class MemberInfoCallback implements ResultCallback {
    final ActivitesMemberActivity activity;
    final int position;

    MemberInfoCallback(ActivitesMemberActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.d(AppUtils.callerLocation(), "get person info failed.error " + errorCode + " msg:" + errorMsg);
    }

    @Override
    public void onSuccess(Object result) {
        Log.d(AppUtils.callerLocation(), "get person info success.");
        List<String> response = (List<String>) result;
        // Pads the list in place with empty strings up to seven entries (indices 0 to 6), so the
        // reads below stay in range. For example, a 5-entry reply gets "" for avatar and sign. The
        // list passed in must accept add.
        for (int i = response.size(); i <= 6; i++) {
            response.add("");
        }
        User user = new User();
        user.setYid(response.get(0));
        user.setTel(response.get(1));
        // Entry 0 is used as both the member id and the username.
        user.setUsername(response.get(0));
        user.setNickname(response.get(2));
        // Integer.valueOf throws NumberFormatException when this entry is empty or not a number,
        // and a padded entry is empty.
        user.setBorn(Integer.valueOf(response.get(3)));
        // Only an entry of exactly "1" maps to "male"; anything else, including padding, maps to
        // "female".
        user.setSex((response.get(4).compareTo("1") == 0 ? "male" : "female"));
        user.setAvatar(response.get(5));
        user.setSign(response.get(6));
        DataManager.getInstance().saveUser(user);
        activity.members.add(user);
        // The position given at construction is sent as the message code.
        activity.handler.sendEmptyMessage(position);
        AppUtils.logDebug((new StringBuilder()).append("get the member:").append(user.getYid()).append("success").toString());
        return;
    }
}
