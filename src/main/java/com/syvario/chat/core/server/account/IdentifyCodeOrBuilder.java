/*
 * Marker interface extending protobuf's MessageOrBuilder; it declares no members itself.
 */
package com.syvario.chat.core.server.account;

import com.google.protobuf.MessageOrBuilder;

public interface IdentifyCodeOrBuilder extends MessageOrBuilder {

}
