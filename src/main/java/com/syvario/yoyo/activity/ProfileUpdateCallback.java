/*
 * Last step of the save chain. It refreshes the cached user info from the session's photos, then
 * sends 256 to the activity's handler.
 */
package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.chat.core.server.message.UserCenterPacket;

class ProfileUpdateCallback implements ResultCallback {

    private final ProfileSaveCallback parent;

    ProfileUpdateCallback(ProfileSaveCallback profileSaveCallback) {
        parent = profileSaveCallback;
    }

    /**
     * Empty: an error here sends nothing to the handler.
     */
    @Override
    public void onError(int errorCode, String errorString) {

    }

    @Override
    public void onSuccess(Object object) {
        // 获取缓存
        UserCenterPacket packet = ActivityCache.getInstance().getUserInfo(parent.activity.currentUser.getUid());
        // Photo slots 0 to 5 from UserSession are copied into six packet fields and the packet is
        // saved back. When nothing is cached this part is skipped, but 256 is still sent.
        if (packet != null) { // 更新缓存
            packet.setProvince(UserSession.getInstance().getPhoto(0));
            packet.setCountry(UserSession.getInstance().getPhoto(1));
            packet.setImage(UserSession.getInstance().getPhoto(2));
            packet.setCover(UserSession.getInstance().getPhoto(3));
            packet.setTag(UserSession.getInstance().getPhoto(4));
            packet.setNote(UserSession.getInstance().getPhoto(5));
            // 保存缓存
            ActivityCache.getInstance().saveUserInfo(packet);
        }
        parent.activity.handler.sendEmptyMessage(256);
    }
}
