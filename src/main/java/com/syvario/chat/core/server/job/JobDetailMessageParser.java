/*
 * Adapts JobDetailMessage's package-private constructor to the PacketDecoder interface for use by
 * that class's static parser. decode treats the whole array as the data length. Neither path
 * applies the null-returning length checks of JobDetailMessage.parseFrom.
 */
package com.syvario.chat.core.server.job;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;

final class JobDetailMessageParser implements PacketDecoder {
	
	@Override
	public Object decode(byte[] bytes) throws InvalidProtocolBufferException{
		return parseFrom(bytes);
	}
	
	@Override
	public Object decodeWithLength(byte[] bytes, int dataLength) throws InvalidProtocolBufferException{
		return parseFrom(bytes, dataLength);
	}
	
	public JobDetailMessage parseFrom(byte[] bytes) throws InvalidProtocolBufferException{
		return new JobDetailMessage(bytes, bytes.length);
	}
	
	public JobDetailMessage parseFrom(byte[] bytes, int dataLength) throws InvalidProtocolBufferException{
		return new JobDetailMessage(bytes, dataLength);
	}
}
