/*
 * Click listener that forwards each click, with the clicked view, to the owning
 * ConversationFragment's showManageMenu.
 */
package com.syvario.yoyo.fragment;

import android.view.View;

class ConversationClickListener implements View.OnClickListener {
    final ConversationFragment conversationFragment;

    ConversationClickListener(ConversationFragment conversationFragment) {
        this.conversationFragment = conversationFragment;
    }

    @Override
    public void onClick(View v) {
        this.conversationFragment.showManageMenu(v);
    }
}
