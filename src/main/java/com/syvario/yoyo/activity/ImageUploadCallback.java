/*
 * Handles the second step of publishing: the image upload started by CreateOfflineCallback,
 * reaching the screen through that callback's activity field. A String result is taken as the
 * image URL.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;

class ImageUploadCallback implements ResultCallback {

    final CreateOfflineCallback callback;
    ImageUploadCallback(CreateOfflineCallback createCallback) {
        callback = createCallback;
    }

    @Override
    public void onError(int code, String errorMsg) {
        // An upload error is reported as a publish failure.
        callback.activity.handler.sendEmptyMessage(CreateActivityHandler.MSG_PUBLISH_FAILED);
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof String) {
            String imageUrl = (String) data;
            // The URL is stored before the message is sent because the handler builds the record
            // from the builder.
            callback.activity.builder.setContentimg1(imageUrl);
            callback.activity.handler.sendEmptyMessage(CreateActivityHandler.MSG_PUBLISH_SUCCESS);
        } else {
            // This path shows a toast directly and posts no handler message.
            callback.activity.showToast("上传图片失败");
        }
    }
}
