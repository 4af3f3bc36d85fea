/*
 * Handles picks from the member-management popup menu, reaching the screen and the row through the
 * MemberMenuClickListener that created it. Kick-out asks for confirmation first and runs
 * DeleteFriendClickListener only when the user presses OK. Send-remind calls queryInbox with the
 * member's id and the activity id, and RemindCallback reports success back to the screen.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.syvario.chat.core.server.ChatServer;
import com.syvario.yoyo.db.User;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final MemberMenuClickListener parent;

    MenuItemClickListener(MemberMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.kick_out: // 逐出,剔除
                AlertDialog.Builder builder = new AlertDialog.Builder(parent.adapter.activity);
                builder.setMessage(parent.adapter.activity.getResources().getString(R.string.confirm_kick_the_member_out));
                // The cancel button has no listener, so it only dismisses the dialog.
                builder.setNegativeButton(parent.adapter.activity.getResources().getString(R.string.cancel_button), null);
                builder.setPositiveButton(parent.adapter.activity.getResources().getString(R.string.ok_button), new DeleteFriendClickListener(this));
                builder.create().show();
                break;

            case R.id.send_activity_remind:
                User member = (User)parent.adapter.getItem(parent.position);
                // The member's id string is parsed with Long.valueOf, which throws if it is not
                // numeric.
                ChatServer.getInstance().queryInbox(Long.valueOf(member.getYid()), parent.adapter.activity.activeId, new RemindCallback(this));
                break;
        }
        // Returns true for every item, including ids that match no case, so each click counts as
        // handled.
        return true;
    }
}
