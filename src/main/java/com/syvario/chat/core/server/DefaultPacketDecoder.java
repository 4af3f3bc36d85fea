/*
 * Decodes raw packet bytes into a PacketHeader through the PacketDecoder interface, over either
 * the whole array or a given length.
 */
package com.syvario.chat.core.server;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Forwards the shared decoder calls to PacketHeader's package-private constructor.
 */
final class DefaultPacketDecoder implements PacketDecoder {

	@Override
	public Object decode(byte[] data) throws InvalidProtocolBufferException {
		// Same as decodeWithLength(data, data.length).
		return new PacketHeader(data, data.length);
	}

	@Override
	public Object decodeWithLength(byte[] data, int len) throws InvalidProtocolBufferException {
		return new PacketHeader(data, len);
	}
}
