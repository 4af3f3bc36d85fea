/*
 * Message handler of OfflineCommentActivity, fed by the comment, delete and activity callbacks.
 * Every message first dismisses the progress dialog, and then the code picks the action. Post and
 * delete results show a toast, and a success also refreshes the list; 256 only refreshes, 257
 * fetches user info and 1024 rebinds the activity details.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Handler;
import android.os.Message;

class OfflineCommentHandler extends Handler{
    final OfflineCommentActivity activity;

    OfflineCommentHandler(OfflineCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.progressDialog.dismiss();
        switch (msg.what) {
            // After a successful post the input goes back to a new top-level comment: the text is
            // cleared, the hint reset, the reply target set to 0 and the reply name emptied.
            case 512:
                activity.showToast("发表评论成功");
                activity.refreshCommentList();
                activity.commentEditText.setText("");
                activity.commentEditText.setHint(activity.getString(R.string.publish_comment));
                activity.parentCommentId = 0;
                activity.draftText = "";
                break;
            case 513:
                activity.showToast("发表评论失败");
                break;
            case 768:
                activity.showToast("删除评论成功");
                activity.refreshCommentList();
                break;
            case 769:
                activity.showToast("删除评论失败");
                break;
            case 256:
                activity.refreshCommentList();
                break;
            case 257:
                activity.fetchUserInfo();
                break;
            case 1024:
                activity.bindActivityInfo();
                break;
            default:
                break;
        }
    }
}
