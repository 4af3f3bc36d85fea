package com.syvario.yoyo.activity;

import android.view.View;

/**
 * Opens the profile of the owner of the reply at the row position captured when the row was bound.
 */
class ItemAvatarClickListener implements View.OnClickListener {
    final OnlineCommentAdapter adapter;
    final int position;

    ItemAvatarClickListener(OnlineCommentAdapter onlineCommentAdapter, int i) {
        this.adapter = onlineCommentAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        // The reply is looked up again at click time, through the adapter's id list and the cache.
        UserProfileLauncher.openUserOrCompany(this.adapter.activity, Long.valueOf(this.adapter.getReplyAt(this.position).getOwnerid()));
    }
}
