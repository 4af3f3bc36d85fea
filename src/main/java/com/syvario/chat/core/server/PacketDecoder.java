/*
 * Decoder contract that turns raw bytes, the whole array or the first len bytes, into an object;
 * protobuf parse errors propagate to the caller.
 */
package com.syvario.chat.core.server;

import com.google.protobuf.InvalidProtocolBufferException;

public interface PacketDecoder {

	Object decode(byte[] data) throws InvalidProtocolBufferException ;
	Object decodeWithLength(byte[] data, int len) throws InvalidProtocolBufferException ;
}
