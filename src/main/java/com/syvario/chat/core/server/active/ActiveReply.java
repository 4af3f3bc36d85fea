package com.syvario.chat.core.server.active;

import com.google.protobuf.MessageOrBuilder;

/**
 * Marker for active-server reply messages; it adds nothing to MessageOrBuilder.
 */
public interface ActiveReply extends MessageOrBuilder {
}
