/*
 * Builds IdentifyCodePacket objects from received bytes for the PacketDecoder interface; decode
 * goes through parse, which uses the constructor without a length.
 */
package com.syvario.chat.core.server.account;

import com.syvario.chat.core.server.PacketDecoder;

final class IdentifyCodePacketParser implements PacketDecoder {
	
	@Override
	public Object decode(byte[] buffer) {
		return parse(buffer);
	}
	
	@Override
	public Object decodeWithLength(byte[] buffer, int length){
		return new IdentifyCodePacket(buffer, length);
	}
	
	public IdentifyCodePacket parse(byte[] buffer){
		return new IdentifyCodePacket(buffer);
	}
}
