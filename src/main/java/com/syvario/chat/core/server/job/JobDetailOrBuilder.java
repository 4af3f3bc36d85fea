/*
 * Marker interface with no members beyond protobuf's MessageOrBuilder contract.
 */
package com.syvario.chat.core.server.job;

import com.google.protobuf.MessageOrBuilder;

public interface JobDetailOrBuilder extends MessageOrBuilder {
}
