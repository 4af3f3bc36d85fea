/*
 * Frames a Login protobuf message behind an 8-byte PacketHeader of type Login for sending, and
 * unframes received Login packets. The no-arg constructor starts a builder with Act 1, and the
 * setters fill it in chained calls. toBytes then builds the message and writes the header bytes
 * followed by the body bytes into one array sized by the header. The buffer constructors parse the
 * header, take the body from byte 8 onward and rebuild the builder from it, so getAct and
 * getUserId report the received values.
 */
package com.syvario.chat.core.server.account;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.account.AccountProtos.Login;
import com.syvario.chat.core.server.PacketDecoder;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;

public class LoginPacket implements PacketSerializable {
	
	public static PacketDecoder parser = new LoginPacketParser();
	
	private PacketHeader header;
	private Login message;
	private Login.Builder builder;
	
	public LoginPacket(){
		message = Login.getDefaultInstance();
		builder = message.toBuilder();
		builder.setAct(1);
	}
	
	public LoginPacket(byte[] buffer){
		// If the buffer is too short for a header, or shorter than the declared packet size,
		// header, message and builder stay null.
		if (buffer.length < 8) return;
		PacketHeader h = new PacketHeader(0, PacketType.Login);
		h.parseHeader(buffer);
		if (buffer.length < h.getPacketSize()) return;
		
		header = h;
		byte[] data = new byte[header.getPacketSize()-8];
		System.arraycopy(buffer, 8, data, 0, data.length);
		
		try {
			message = Login.parseFrom(data);
			builder = message.toBuilder();
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Used by LoginPacketParser.decodeWithLength; the body is length minus 8 bytes, taken from the
	 * caller's length rather than the header's size.
	 */
	LoginPacket(byte[] buffer, int length){
		byte[] bufferType = new byte[8];
		System.arraycopy(buffer, 0, bufferType, 0, 8);
		header = new PacketHeader(0, PacketType.Login);
		header.parseHeader(bufferType);
		
		byte[] data = new byte[length-8];
		System.arraycopy(buffer, 8, data, 0, data.length);
		
		try {
			message = Login.parseFrom(data);
			builder = message.toBuilder();
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
	}
	
	public static LoginPacket parse(byte[] buffer) throws InvalidProtocolBufferException {
		return (LoginPacket)parser.decode(buffer);
	}
	
	public LoginPacket setUsername(String username){
		// Stores the given value in the message's phonenumber field.
		builder.setPhonenumber(username);
		return this;
	}
	
	@Override
	public byte[] toBytes() {
		message = builder.build();
		int bodyLength = message.getSerializedSize();
		PacketHeader packetHeader = new PacketHeader(bodyLength, PacketType.Login);
		
		byte[] packetBuffer = new byte[packetHeader.getPacketSize()];
		{// 插入头部数据
			byte[] headerBuffer = packetHeader.toBytes();
			int index = 0;
			for (int i=0;i<headerBuffer.length;++i,++index)
				packetBuffer[index] = headerBuffer[i];
			
			// 插入主体数据
			byte[] mBuffer = message.toByteArray();
			for (int i=0;i<mBuffer.length;++i,++index)
				packetBuffer[index] = mBuffer[i];
			
			try {
				Login test = Login.parseFrom(mBuffer);
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}
		
		return packetBuffer;
	}

	public int getAct(){
		return builder.getAct();
	}

	public LoginPacket setPassword(String password){
		builder.setPassword(password);
		return this;
	}
	
	/**
	 * Returns the message's token field as the user id.
	 */
	public long getUserId(){
		return builder.getToken();
	}
}
