/*
 * Stores the requested condition in UserSession only after the server confirms it, and logs the
 * success at error level. On failure nothing is stored, so the session keeps its old value.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.UserSession;
import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

class SetConditionCallback implements ResultCallback {

    final PersonalCenterSetActivity activity;
    final int condition;

    SetConditionCallback(PersonalCenterSetActivity activity, int condition) {
        this.activity = activity;
        this.condition = condition;
    }

    @Override
    public void onError(int err, String msg) {

    }

    @Override
    public void onSuccess(Object data) {
        Log.e(AppUtils.callerLocation(), "set condition success");
        UserSession.getInstance().setCondition(condition);
    }
}
