package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.util.CommonUtils;

/**
 * Shows a centered short toast with a fixed message when clicked; the held activity isn't used in
 * the click.
 */
class DebugButtonClickListener implements View.OnClickListener {
    final OnlineCommentActivity activity;

    DebugButtonClickListener(OnlineCommentActivity onlineCommentActivity) {
        this.activity = onlineCommentActivity;
    }

    public void onClick(View view) {
        CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "按钮被点击了", 0).show();
    }
}
