/*
 * Kinds of conversation or notification; MessageSender checks for GroupChat to route group sends.
 */
package com.syvario.chat;

public enum ChatCategory {
    Chat,
    GroupChat,
    ChatRoom,
    FriendInvited, GroupApply,
    OfflineActivity, OnlineActivity,JobNotify, CompanyNotify, UserOffActiveNotify, UserOffActiveCommentNotify, UserOnActiveCommentNotify
}
