/*
 * On the done click, starts the photo upload, then writes the hasedit_photo flag to SharedPrefs.
 * The flag is written without waiting for any upload reply.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.yoyo.util.SharedPrefs;

class PhotoEditDoneListener implements View.OnClickListener {

    private final EditPersonalActivity activity;

    PhotoEditDoneListener(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 图片上传
        activity.uploadPhotos();
        // 已经更新头像的标志
        SharedPrefs.putBoolean(activity.getApplicationContext(), "hasedit_photo", true);
    }
}
