/*
 * Empty marker interface that adds nothing beyond the protobuf MessageOrBuilder contract.
 */
package com.syvario.chat.core.server.active;

public interface ServerResponse extends com.google.protobuf.MessageOrBuilder {
}
