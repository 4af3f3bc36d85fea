/*
 * Runs on the main thread and applies each result that UserInfoActivity's callbacks and worker
 * threads post to its handler. The progress dialog is dismissed for every message before its code
 * is handled.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syvario.yoyo.util.CommonUtils;

class UserInfoHandler extends Handler {
    final UserInfoActivity activity;

    UserInfoHandler(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.progressDialog.dismiss();
        switch (msg.what) {
            case 512:
                activity.bindUser();
                break;

            // 256 follows PhotoLoadThread; a null bitmap skips blurring, so 257 never arrives and
            // the background stays as it was.
            case 256:
                if (activity.cachedBitmap != null) {
                    new UserInfoAvatarThread(this).start();
                }
                break;

            case 257:
                activity.blurLayout.setBackgroundDrawable(activity.blurredDrawable);
                break;

            // 769 and 1024 both rebind the profile, so it reflects the removed blacklist entry or
            // the new friend.
            case 769:
                CommonUtils.makeCenteredToast(activity, activity.getString(R.string.remove_from_black_list_success), Toast.LENGTH_SHORT).show();
                activity.bindUser();
                break;

            case 770:
                CommonUtils.makeCenteredToast(activity, activity.getString(R.string.remove_from_black_list_failed), Toast.LENGTH_SHORT).show();
                break;

            case 1024:
                CommonUtils.makeCenteredToast(activity, activity.getString(R.string.apply_new_friend_success), Toast.LENGTH_SHORT).show();
                activity.bindUser();
                break;

            // 1280 comes from AddFriendResultCallback after the refreshed user has been stored.
            case 1280:
                activity.handleVerify();
                break;

            case 1281:
                CommonUtils.makeCenteredToast(activity, "加好友失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
