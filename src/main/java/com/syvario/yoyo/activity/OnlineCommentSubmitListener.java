package com.syvario.yoyo.activity;

import android.text.TextUtils;
import android.view.View;

import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DataManager;
import com.syvario.yoyo.util.SharedPrefs;

/**
 * Checks and sends a new online comment or reply from the input box. Empty text and text with a
 * sensitive word stop with a toast; otherwise a flag is saved, the progress dialog opens and the
 * activity sends the text.
 */
class OnlineCommentSubmitListener implements View.OnClickListener {
    final OnlineCommentActivity activity;

    OnlineCommentSubmitListener(OnlineCommentActivity onlineCommentActivity) {
        this.activity = onlineCommentActivity;
    }

    public void onClick(View view) {
        // Trimming makes whitespace-only input count as empty.
        String trim = this.activity.commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "评论不能为空", 0).show();
        } else if (DataManager.getInstance(this.activity.getApplicationContext()).containsSensitiveWord(trim)) {
            // The toast quotes the whole trimmed input, not the matched word.
            CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "输入内容包含敏感词【" + trim + "】，请重新输入", 0).show();
        } else {
            // Saved before sending, so the flag is true even if the send later fails.
            SharedPrefs.putBoolean(this.activity.getApplicationContext(), "haspublish_online", true);
            // Opened here and closed by OnlineCommentHandler when any result message arrives.
            this.activity.progressDialog.show();
            this.activity.sendReply(trim);
        }
    }
}
