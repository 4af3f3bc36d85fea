/*
 * Routes a tap on a conversation row to the screen for that conversation's chat type. Plain chats
 * open ChatActivity as a group or one-to-one chat depending on isGroup, and friend invitations
 * open the application manager. Notification types strip a suffix from the conversation id, parse
 * it as a long and pass it to the matching detail or comment screen. Most branches mark the
 * conversation read after starting the screen, and a chat type matching no branch does nothing.
 */
package com.syvario.yoyo.adapter;

import android.content.Intent;
import android.view.View;

import com.syvario.chat.ChatType;
import com.syvario.chat.Conversation;
import com.syvario.chat.YOYOMessage;
import com.syvario.log.AppUtils;
import com.syvario.yoyo.activity.ActivitesDetailActivity;
import com.syvario.yoyo.activity.ActivitesDetailOnlineActivity;
import com.syvario.yoyo.activity.ApplicationManageActivity;
import com.syvario.yoyo.activity.ApplyStatusActivity;
import com.syvario.yoyo.activity.ChatActivity;
import com.syvario.yoyo.activity.FriendApplicationManageActivity;
import com.syvario.yoyo.activity.OfflineCommentActivity;
import com.syvario.yoyo.activity.OnlineCommentActivity;

class ConversationClickListener implements android.view.View.OnClickListener {
    final ConversationAdapter adapter;
    /**
     * Chooses between the group and one-to-one extras. id holds the group id or the user id to
     * match, name is read only for groups and nick only for users.
     */
    final boolean isGroup;
    final String id;
    final String name;
    final String nick;
    final Conversation session;

    ConversationClickListener(ConversationAdapter conversationAdapter, Conversation session,
                              boolean isGroup,
                              String id,
                              String name, String nick) {
        this.adapter = conversationAdapter;
        this.session = session;
        this.isGroup = isGroup;
        this.id = id;
        this.name = name;
        this.nick = nick;
    }

    @Override
    public void onClick(View view) {
        ChatType chatType = this.session.getChatType();
        if (chatType == ChatType.Chat) {
            Intent intent = new Intent(this.adapter.context, ChatActivity.class);
            // The chatType extra is 2 for a group chat and 1 for a one-to-one chat. The avatar
            // extra is an empty string here.
            if (isGroup) {
                intent.putExtra("chatType", 2);
                intent.putExtra("groupId", id);
                intent.putExtra("groupName", name);
            } else {
                intent.putExtra("chatType", 1);
                intent.putExtra("userId", this.id);
                intent.putExtra("userNick", this.nick);
                intent.putExtra("userAvatar", "");
            }
            this.adapter.context.startActivity(intent);
            // The conversation is marked read only after startActivity returns, so an exception
            // while starting leaves it unread.
            this.session.markAsRead();
        } else if (chatType == ChatType.FriendInvited) {
            // Opens the friend application list with no extras and without marking the
            // conversation read.
            this.adapter.context.startActivity(new Intent(this.adapter.context, FriendApplicationManageActivity.class));
        } else {
            // Notification conversations carry the target id inside the conversation id. After
            // trimming, every matching branch below needs it to parse as a long, or Long.valueOf
            // throws NumberFormatException.
            String idValue = AppUtils.trimSuffix(this.session.getId());
            if (chatType == ChatType.JobNotify) {
                Intent intent = new Intent(this.adapter.context, ApplyStatusActivity.class);
                intent.putExtra("com.syvario.yoyo.activity.ApplyStatusActivity.jobid", Long.valueOf(idValue));
                this.adapter.context.startActivity(intent);
                this.session.markAsRead();
            } else if (chatType == ChatType.CompanyNotify) {
                Intent intent = new Intent(this.adapter.context, ApplicationManageActivity.class);
                intent.putExtra("com.syvario.yoyo.activity.ApplicationManageActivity.jobid", Long.valueOf(idValue));
                this.adapter.context.startActivity(intent);
                this.session.markAsRead();
            } else if (chatType == ChatType.OfflineActivity) {
                Intent intent = new Intent(this.adapter.context, ActivitesDetailActivity.class);
                intent.putExtra("com.syvario.yoyo.activity.ActivitesDetailActivity.activeId", Long.valueOf(idValue));
                this.adapter.context.startActivity(intent);
                this.session.markAsRead();
            } else if (chatType == ChatType.UserOffActiveCommentNotify) {
                Intent intent = new Intent(this.adapter.context, OfflineCommentActivity.class);
                intent.putExtra("com.syvario.yoyo.activity.OfflineCommentActivity.activeId", Long.valueOf(idValue));
                this.adapter.context.startActivity(intent);
                this.session.markAsRead();
            } else if (chatType == ChatType.UserOnActiveCommentNotify) {
                // The selected item's id comes from the selectionId attribute of the
                // conversation's last message. That message must exist and the attribute must hold
                // a numeric string.
                YOYOMessage yoyoMessage = this.session.getLastMessage();
                Intent intent = new Intent(this.adapter.context, OnlineCommentActivity.class);
                intent.putExtra("com.syvario.yoyo.activity.OnlineCommentActivity.activeId", Long.valueOf(idValue));
                intent.putExtra("com.syvario.yoyo.activity.OnlineCommentActivity.selectId", Long.valueOf(yoyoMessage.getStringAttribute("selectionId")));
                this.adapter.context.startActivity(intent);
                this.session.markAsRead();
            } else if (chatType == ChatType.OnlineActivity) {
                // Online activity details open without marking the conversation read.
                Intent intent = new Intent(this.adapter.context, ActivitesDetailOnlineActivity.class);
                intent.putExtra("com.syvario.yoyo.activity.ActivitesDetailOnlineActivity.activeId", Long.valueOf(idValue));
                this.adapter.context.startActivity(intent);
            }
        }
    }
}
