/*
 * Adds no members; it only extends protobuf's MessageOrBuilder interface.
 */
package com.syvario.chat.core.server.job;

import com.google.protobuf.MessageOrBuilder;

public abstract interface ParamsOrBuilder
  extends MessageOrBuilder
{
}
