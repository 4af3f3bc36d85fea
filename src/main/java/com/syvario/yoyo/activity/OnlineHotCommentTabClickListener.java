/*
 * Switches the online activity screen to its hot comment tab by calling selectHotCommentTab when
 * the bound view is clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class OnlineHotCommentTabClickListener implements View.OnClickListener {
    final ActivitesDetailOnlineActivity activity;

    OnlineHotCommentTabClickListener(ActivitesDetailOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectHotCommentTab();

    }

}
