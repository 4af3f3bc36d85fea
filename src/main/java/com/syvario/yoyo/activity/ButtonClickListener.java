/*
 * Click handler for OfflineCommentActivity that shows a short centered toast with fixed text
 * through CommonUtils, using the application context from DisplayUtil.
 */
package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.Toast;

import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.util.CommonUtils;

class ButtonClickListener implements View.OnClickListener {
    final OfflineCommentActivity activity;

    ButtonClickListener(OfflineCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "按钮被点击了", Toast.LENGTH_SHORT).show();
    }
}
