/*
 * Conversation and notification types, plus an int lookup that returns the constant whose ordinal
 * equals the given number.
 */
package com.syvario.chat;

/**
 * Reordering or inserting constants shifts the ordinals that valueOf(int) relies on.
 */
public enum ChatType {
    Chat,
    GroupChat,
    ChatRoom,
    DiscussionGroup,
    HelpDesk, FriendInvited, GroupApply,
    OfflineActivity, OnlineActivity,JobNotify, CompanyNotify, UserOffActiveCommentNotify, UserOnActiveCommentNotify;

    /**
     * Matches chatCategory against this enum's own ordinals, so 5 gives FriendInvited and 12 gives
     * UserOnActiveCommentNotify. All 13 constants have a branch, so only values outside 0..12,
     * such as -1 or 13, fall through to the Chat default.
     */
    public static ChatType valueOf(int chatCategory){
        ChatType chatType = Chat;
        if(chatCategory == Chat.ordinal()){
            chatType =  Chat;
        }else if(chatCategory == CompanyNotify.ordinal()){
            chatType = CompanyNotify;
        }else if(chatCategory == JobNotify.ordinal()){
            chatType = JobNotify;
        }else if(chatCategory == ChatRoom.ordinal()){
            chatType = ChatRoom;
        }else if(chatCategory == DiscussionGroup.ordinal()){
            chatType = DiscussionGroup;
        }else if(chatCategory == FriendInvited.ordinal()){
            chatType = FriendInvited;
        }else if(chatCategory == GroupApply.ordinal()){
            chatType = GroupApply;
        }else if(chatCategory == GroupChat.ordinal()){
            chatType = GroupChat;
        }else if(chatCategory == OfflineActivity.ordinal()){
            chatType = OfflineActivity;
        }else if(chatCategory == OnlineActivity.ordinal()){
            chatType = OnlineActivity;
        }else if(chatCategory == HelpDesk.ordinal()){
            chatType = HelpDesk;
        }else if(chatCategory == UserOffActiveCommentNotify.ordinal()){
            chatType = UserOffActiveCommentNotify;
        }else if(chatCategory == UserOnActiveCommentNotify.ordinal()){
            chatType = UserOnActiveCommentNotify;
        }

        return chatType;
    }
}
