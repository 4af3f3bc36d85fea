/*
 * Builds RegisterPacket objects from received bytes for the PacketDecoder interface.
 */
package com.syvario.chat.core.server.account;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;

final class RegisterPacketParser implements PacketDecoder {
	
	@Override
	public Object decode(byte[] buffer) {
		return parse(buffer);
	}
	
	@Override
	public Object decodeWithLength(byte[] buffer, int length) throws InvalidProtocolBufferException {
		// Only this path declares InvalidProtocolBufferException; decode and parse use the
		// one-argument constructor, which declares none.
		return new RegisterPacket(buffer, length);
	}
	
	public RegisterPacket parse(byte[] buffer){
		return new RegisterPacket(buffer);
	}
}
