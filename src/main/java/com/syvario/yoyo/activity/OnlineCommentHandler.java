package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Handler;
import android.os.Message;

/**
 * Carries the results of network callbacks to the online comment screen as message codes. Every
 * message first dismisses the progress dialog, then the code picks the screen update: 256 and 257
 * for praising the main comment, 258 and 259 for praising a list item, 512 and 513 for publishing,
 * 769 and 770 for loading, 1025 for an added reply, and 1280 and 1281 for deleting. Unknown codes
 * only close the dialog.
 */
class OnlineCommentHandler extends Handler {
    final OnlineCommentActivity activity;

    OnlineCommentHandler(OnlineCommentActivity onlineCommentActivity) {
        this.activity = onlineCommentActivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.activity.progressDialog.dismiss();
        switch (message.what) {
            case 256:
                // currentComment still holds the old count, because PraiseCallback2 writes the
                // increased copy only to the cache, so one is added for display; e.g. 4 shows as
                // 5.
                this.activity.praiseCountView.setText("" + (this.activity.currentComment.getPraisenumber() + 1));
                this.activity.showToast(this.activity.getString(R.string.praise_success_tip));
                return;
            case 257:
                // Unchecks and re-enables the box so the user can try the praise again.
                this.activity.praiseCheck.setChecked(false);
                this.activity.praiseCheck.setEnabled(true);
                this.activity.showToast("点赞失败,请重试");
                return;
            case 258:
                this.activity.showToast(this.activity.getString(R.string.praise_success_tip));
                this.activity.commentAdapter.notifyDataSetChanged();
                return;
            case 259:
                this.activity.showToast("点赞失败,请重试");
                return;
            case 512:
                // Clears the input and the reply target after publishing, so the next comment
                // starts without a reply name.
                this.activity.commentInput.setText("");
                this.activity.commentInput.setHint(this.activity.getString(R.string.publish_comment));
                this.activity.replyToId = 0;
                this.activity.replyToName = "";
                this.activity.commentAdapter.notifyDataSetChanged();
                return;
            case 513:
                this.activity.showToast("发送评论失败,请重试");
                return;
            case 769:
                this.activity.showDetail();
                this.activity.showCommentList();
                return;
            case 770:
                this.activity.showToast("获取参与信息失败");
                return;
            case 1025:
                this.activity.commentAdapter.notifyDataSetChanged();
                return;
            case 1280:
                this.activity.showToast("删除评论成功");
                this.activity.commentAdapter.notifyDataSetChanged();
                // Marks the cache as changed after a deletion.
                this.activity.cacheDirty = true;
                return;
            case 1281:
                this.activity.showToast("删除评论失败");
                return;
            default:
                return;
        }
    }
}
