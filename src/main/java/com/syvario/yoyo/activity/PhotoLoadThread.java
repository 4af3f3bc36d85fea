/*
 * Downloads the first of the profile's photo URLs as a 640x480 bitmap and posts 256, which makes
 * UserInfoHandler start the blur step.
 */
package com.syvario.yoyo.activity;

import com.squareup.picasso.Picasso;

import java.io.IOException;

class PhotoLoadThread extends Thread {
    final UserInfoActivity activity;

    PhotoLoadThread(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        try {
            // Picasso's get() blocks, so it runs on this background thread; on IOException nothing
            // is posted.
            activity.cachedBitmap = Picasso.with(activity).load(activity.photoUrls.get(0)).resize(640, 480).get();
            activity.messageHandler.sendEmptyMessage(256);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
