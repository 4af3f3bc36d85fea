/*
 * After the profile is saved, asks the server for the user's company data through a
 * ProfileUpdateCallback linked to this one, then empties imageUrls. Errors have an empty handler.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;

class ProfileSaveCallback implements ResultCallback {

    final EditPersonalActivity activity;

    ProfileSaveCallback(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorString) {

    }

    @Override
    public void onSuccess(Object object) {
        ChatServer.getInstance().queryUserCompany(UserSession.getInstance().getUserId(), new ProfileUpdateCallback(this));
        // Cleared as soon as the query is issued, not when its reply arrives.
        activity.imageUrls.clear();
    }

}
