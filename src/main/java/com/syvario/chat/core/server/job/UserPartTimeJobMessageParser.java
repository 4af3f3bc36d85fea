/*
 * Adapts UserPartTimeJobMessage's package-private constructor to PacketDecoder, which lets the
 * message class decode through one static instance. decode passes the whole array length as
 * dataLength. The length checks in UserPartTimeJobMessage.parseFrom are not applied here.
 */
package com.syvario.chat.core.server.job;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;

final class UserPartTimeJobMessageParser implements PacketDecoder {
	@Override
	public Object decode(byte[] bytes) throws InvalidProtocolBufferException{
		return parseFrom(bytes);
	}
	
	@Override
	public Object decodeWithLength(byte[] bytes, int dataLength) throws InvalidProtocolBufferException{
		return parseFrom(bytes,dataLength);
	}
	
	
	public UserPartTimeJobMessage parseFrom(byte[] bytes) throws InvalidProtocolBufferException{
		return new UserPartTimeJobMessage(bytes, bytes.length);
	}
	
	public UserPartTimeJobMessage parseFrom(byte[] bytes, int dataLength) throws InvalidProtocolBufferException{
		return new UserPartTimeJobMessage(bytes, dataLength);
	}
	
}
