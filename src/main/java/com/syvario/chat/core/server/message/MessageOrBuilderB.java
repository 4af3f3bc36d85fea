/*
 * Marker interface that adds nothing to protobuf's MessageOrBuilder.
 */
package com.syvario.chat.core.server.message;

import com.google.protobuf.MessageOrBuilder;

public interface MessageOrBuilderB extends MessageOrBuilder {
}
