/*
 * Blurs the cached avatar bitmap off the main thread, then posts 257 so that UserInfoHandler sets
 * the result as the blur layout's background.
 */
package com.syvario.yoyo.activity;

class UserInfoAvatarThread extends Thread {
    final UserInfoHandler handler;

    UserInfoAvatarThread(UserInfoHandler handler){
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        handler.activity.blurredDrawable = handler.activity.blurBitmap(handler.activity.cachedBitmap);
        handler.sendEmptyMessage(257);
    }
}
