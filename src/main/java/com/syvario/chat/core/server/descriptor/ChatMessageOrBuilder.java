/*
 * Marker interface with no members beyond protobuf's MessageOrBuilder contract.
 */
package com.syvario.chat.core.server.descriptor;

import com.google.protobuf.MessageOrBuilder;

public interface ChatMessageOrBuilder extends MessageOrBuilder {
}
