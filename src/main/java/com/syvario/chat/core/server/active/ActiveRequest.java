package com.syvario.chat.core.server.active;

import com.google.protobuf.MessageOrBuilder;

/**
 * Marker for active-server request messages; it adds nothing to MessageOrBuilder.
 */
public interface ActiveRequest extends MessageOrBuilder {
}
