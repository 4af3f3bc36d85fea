/*
 * Group chat model that inherits all state and behaviour from its base.
 */
package com.syvario.chat;

public class YOYOGroup extends YOYOMultiUserChatRoomModelBase {

}
