/*
 * Adapts LoginPacket to the PacketDecoder interface: decode and parse build a packet from a whole
 * buffer, and decodeWithLength builds one from a length the caller supplies.
 */
package com.syvario.chat.core.server.account;

import com.syvario.chat.core.server.PacketDecoder;

final class LoginPacketParser implements PacketDecoder {
	
	@Override
	public Object decode(byte[] buffer) {
		return parse(buffer);
	}
	
	@Override
	public Object decodeWithLength(byte[] buffer, int length){
		return new LoginPacket(buffer, length);
	}
	
	public LoginPacket parse(byte[] buffer){
		return new LoginPacket(buffer);
	}
}
