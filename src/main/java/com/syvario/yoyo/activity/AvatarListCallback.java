package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.message.UserCenterPacket;

class AvatarListCallback implements ResultCallback {

    final EditPersonalActivity activity;

    AvatarListCallback(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorString) {
        activity.handler.sendEmptyMessage(257);
    }

    @Override
    public void onSuccess(Object object) {
        // 图片上传，列表
        if (object instanceof UserCenterPacket) {
            activity.showUploadProgress();
            boolean allUpdated = true;
            // One shared instance so the uploads are counted in one place.
            AvatarUploadCallback uploadCallback = new AvatarUploadCallback(this);
            for (int i = 0; i < activity.imagePaths.size(); i++) {
                // 文件未更新
                String path = activity.imagePaths.get(i);
                if (path.contains("http://")) {
                    // Example: a path ending in /a/b/x.jpg stores x.jpg at index i.
                    activity.imageUrls.add(i, path.substring(path.lastIndexOf("/") + 1));
                } else {
                    activity.imageUrls.add(i, "");
                    allUpdated = false;
                    // 文件上传
                    ChatServer.getInstance().uploadFileByType(path, i, uploadCallback);
                }
            }

            // 图片列表没有新增
            if (allUpdated) {
                activity.submitProfile();
            }
        }
    }

}
