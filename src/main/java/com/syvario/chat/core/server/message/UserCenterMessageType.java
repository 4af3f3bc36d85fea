/*
 * Empty interface extending protobuf MessageOrBuilder, adding no members of its own.
 */
package com.syvario.chat.core.server.message;

import com.google.protobuf.MessageOrBuilder;

public interface UserCenterMessageType extends MessageOrBuilder{

}
