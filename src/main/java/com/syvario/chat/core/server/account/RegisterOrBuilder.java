/*
 * Marker interface over MessageOrBuilder with no members of its own.
 */
package com.syvario.chat.core.server.account;

import com.google.protobuf.MessageOrBuilder;

public interface RegisterOrBuilder extends MessageOrBuilder {

}
