package com.syvario.yoyo.activity;

import android.text.TextUtils;
import android.view.View;

import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DataManager;

/**
 * Checks the offline comment input and sends it through the offline activity. Empty text and text
 * with a sensitive word only show a toast, and there is no progress dialog or saved flag here,
 * unlike the online path.
 */
class SendClickListener implements View.OnClickListener {
    final OfflineCommentActivity activity;

    SendClickListener(OfflineCommentActivity offlineCommentActivity) {
        this.activity = offlineCommentActivity;
    }

    public void onClick(View view) {
        // Trimming makes whitespace-only input count as empty.
        String trim = this.activity.commentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "评论不能为空", 0).show();
        } else if (DataManager.getInstance(this.activity.getApplicationContext()).containsSensitiveWord(trim)) {
            CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "输入内容包含敏感词【" + trim + "】，请重新输入", 0).show();
        } else {
            this.activity.sendComment(trim);
        }
    }
}
