package com.syvario.chat.core.server.job;

import com.a.a.fq;
import com.syvario.chat.core.server.PacketDecoder;

final class UserPartTimeJobMessageParser implements PacketDecoder {
	@Override
	public Object decode(byte[] bytes) throws fq{
		return parseFrom(bytes);
	}
	
	@Override
	public Object decodeWithLength(byte[] bytes, int dataLength) throws fq{
		return parseFrom(bytes,dataLength);
	}
	
	
	public UserPartTimeJobMessage parseFrom(byte[] bytes) throws fq{
		return new UserPartTimeJobMessage(bytes, bytes.length);
	}
	
	public UserPartTimeJobMessage parseFrom(byte[] bytes, int dataLength) throws fq{
		return new UserPartTimeJobMessage(bytes, dataLength);
	}
	
}
