package com.syvario.chat.core.server.active;

import com.google.protobuf.MessageOrBuilder;

/**
 * Marker for active-server event messages; it adds nothing to MessageOrBuilder.
 */
public interface ActiveEvent extends MessageOrBuilder {
}
