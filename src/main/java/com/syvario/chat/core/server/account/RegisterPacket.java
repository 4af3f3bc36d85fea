/*
 * Frames a Register protobuf message behind an 8-byte PacketHeader of type Register, and unframes
 * received ones. A new packet starts with Act 1, and the chained setters fill the builder. toBytes
 * builds the message and stores a fresh header in the header field. It then writes the header
 * bytes followed by the body bytes into one array of the header's packet size. Received buffers
 * are read through the static parser, and the builder is rebuilt from the parsed message, so
 * getAct returns the server's result code.
 */
package com.syvario.chat.core.server.account;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.account.AccountProtos.Register;
import com.syvario.chat.core.server.PacketDecoder;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;

public class RegisterPacket implements PacketSerializable {
	
	public static PacketDecoder parser = new RegisterPacketParser();
	
	private PacketHeader header;
	private Register message;
	private Register.Builder builder;
	
	public RegisterPacket(){
		message = Register.getDefaultInstance();
		builder = message.toBuilder();
		builder.setAct(1);
	}
	
	RegisterPacket(byte[] buffer){
		// A buffer that is too short, or below the declared size, leaves all three fields null;
		// with a declared size of 30 the body is bytes 8 to 29.
		if (buffer.length < 8) return;
		PacketHeader h = new PacketHeader(0, PacketType.Register);
		h.parseHeader(buffer);
		if (buffer.length < h.getPacketSize()) return;
		
		header = h;
		byte[] data = new byte[header.getPacketSize()-8];
		System.arraycopy(buffer, 8, data, 0, data.length);
		
		try {			
			message = Register.parseFrom(data);
			builder = message.toBuilder();
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike the one-argument constructor, a bad body throws InvalidProtocolBufferException to the
	 * caller, and the body length comes from length, not from the header.
	 */
	RegisterPacket(byte[] buffer, int length) throws InvalidProtocolBufferException{
		byte[] bufferType = new byte[8];
		System.arraycopy(buffer, 0, bufferType, 0, 8);
		header = new PacketHeader(0, PacketType.Register);
		header.parseHeader(bufferType);
		
		byte[] data = new byte[length-8];
		System.arraycopy(buffer, 8, data, 0, data.length);
		message = Register.parseFrom(data);
		builder = message.toBuilder();
	}
	
	public static RegisterPacket parse(byte[] buffer) throws InvalidProtocolBufferException {
		// Returns null for buffers too short to hold a header, before the parser is reached.
		if (buffer.length < 8) return null;
		return (RegisterPacket)parser.decode(buffer);
	}
	
	public RegisterPacket setIdentifyCode(int identifyCode){
		builder.setIdentifycode(identifyCode);
		return this;
	}
	
	public RegisterPacket setUsername(String username){
		builder.setUsername(username);
		return this;
	}
	
	@Override
	public byte[] toBytes() {
		message = builder.build();
		int bodyLength = message.getSerializedSize();
		header = new PacketHeader(bodyLength, PacketType.Register);
		
		byte[] packetBuffer = new byte[header.getPacketSize()];
		{// 插入头部数据
			byte[] headerBuffer = header.toBytes();
			int index = 0;
			for (int i=0;i<headerBuffer.length;++i,++index)
				packetBuffer[index] = headerBuffer[i];
			
			// 插入主体数据
			byte[] mBuffer = message.toByteArray();
			for (int i=0;i<mBuffer.length;++i,++index)
				packetBuffer[index] = mBuffer[i];
			
			try {
				Register test = Register.parseFrom(mBuffer);
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}
		
		return packetBuffer;
	}

	public int getAct(){
		return builder.getAct();
	}

	public RegisterPacket setIntParam1(int intParam1){
		// Writes the given value to the message's sex field.
		builder.setSex(intParam1);
		return this;
	}
	
	public RegisterPacket setPassword(String password){
		builder.setPassword(password);
		return this;
	}
	
	public RegisterPacket setPhoneNumber(String phonenum){
		builder.setPhonenumber(phonenum);
		return this;
	}
}
