package com.syvario.chat.core.server.active;

import com.google.protobuf.MessageOrBuilder;

/**
 * Marker for active-server response messages; it adds nothing to MessageOrBuilder.
 */
public interface ActiveResponse extends MessageOrBuilder {
}
