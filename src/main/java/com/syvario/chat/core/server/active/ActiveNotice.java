package com.syvario.chat.core.server.active;

import com.google.protobuf.MessageOrBuilder;

/**
 * Marker for active-server notice messages; it adds nothing to MessageOrBuilder.
 */
public interface ActiveNotice extends MessageOrBuilder {
}
