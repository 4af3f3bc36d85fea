package com.syvario.chat.core.server.job;

import com.a.a.fq;
import com.syvario.chat.core.server.PacketDecoder;

final class JobDetailMessageParser implements PacketDecoder {
	
	@Override
	public Object decode(byte[] bytes) throws fq{
		return parseFrom(bytes);
	}
	
	@Override
	public Object decodeWithLength(byte[] bytes, int dataLength) throws fq{
		return parseFrom(bytes, dataLength);
	}
	
	public JobDetailMessage parseFrom(byte[] bytes) throws fq{
		return new JobDetailMessage(bytes, bytes.length);
	}
	
	public JobDetailMessage parseFrom(byte[] bytes, int dataLength) throws fq{
		return new JobDetailMessage(bytes, dataLength);
	}
}
