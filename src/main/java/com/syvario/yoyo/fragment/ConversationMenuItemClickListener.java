/*
 * Handles the conversation manage menu. One item marks every message read. The other asks for
 * confirmation before deleting all conversations through ConversationDeleteDialogListener. Both
 * paths end by refreshing the fragment and the host activity's unread badge, and the delete path
 * does so only after the user confirms.
 */
package com.syvario.yoyo.fragment;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.syvario.chat.MessageStore;
import com.syvario.yoyo.activity.MainActivity;
import com.syvario.yoyo.R;

class ConversationMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final ConversationFragment conversationFragment;
    ConversationMenuItemClickListener(ConversationFragment conversationFragment) {
        this.conversationFragment = conversationFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.make_all_read:
                MessageStore.getInstance().markAllRead();
                conversationFragment.refresh();
                // 更新面板numberBadge
                ((MainActivity) conversationFragment.getActivity()).updateUnreadBadge();
                break;
            case R.id.delete_all:
                // Nothing is deleted here. Deletion happens only in the positive button's
                // listener, and the negative button has no listener, so cancelling just closes the
                // dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(conversationFragment.context);
                dialog.setMessage(conversationFragment.context.getResources().getString
                        (R.string.should_delete_all_conversation));
                dialog.setPositiveButton(R.string.ok_button, new
                        ConversationDeleteDialogListener(this));
                dialog.setNegativeButton(R.string.cancel_button, null);
                dialog.create().show();
                break;
        }
        // Returning true for every item, handled or not, marks the click as consumed.
        return true;
    }
}
