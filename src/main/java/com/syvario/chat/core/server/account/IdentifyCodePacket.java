/*
 * Wraps an IdentifyCode protobuf message in the app's packet framing: an 8-byte PacketHeader
 * followed by the serialized body. A new packet starts from the default message with Act 1 and
 * Intparam1 0. The chained setter fills the builder, and toBytes frames the result with type
 * SendIdentifyCode. Received buffers go through the static parser. Its constructors read the
 * header, copy the body that starts at byte 8 and rebuild the builder from the parsed message, so
 * getAct returns the received value.
 */
package com.syvario.chat.core.server.account;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.account.AccountProtos.IdentifyCode;
import com.syvario.chat.core.server.PacketDecoder;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;

public class IdentifyCodePacket implements PacketSerializable {
	
	public static PacketDecoder parser = new IdentifyCodePacketParser();
	
	private PacketHeader header;
	private IdentifyCode message;
	private IdentifyCode.Builder builder;
	
	public IdentifyCodePacket(){
		message = IdentifyCode.getDefaultInstance();
		builder = message.toBuilder();
		builder.setAct(1);
		builder.setIntparam1(0);
	}
	
	IdentifyCodePacket(byte[] buffer){
		// A buffer shorter than the header, or shorter than the size the header declares, leaves
		// header, message and builder null.
		if (buffer.length < 8) return;
		try {
			PacketHeader h = PacketHeader.parse(buffer, buffer.length);
			if (buffer.length < h.getPacketSize()) return;
			header = h;
			// The packet size counts the 8 header bytes, so a declared size of 20 gives a 12-byte
			// body copied from offset 8.
			byte[] data = new byte[header.getPacketSize()-8];
			System.arraycopy(buffer, 8, data, 0, data.length);
			message = IdentifyCode.parseFrom(data);

			builder = message.toBuilder();
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
	}
	
	IdentifyCodePacket(byte[] buffer,int length) {
		byte[] bufferType = new byte[8];
		System.arraycopy(buffer, 0, bufferType, 0, 8);
		try {
			// Here the body length comes from the caller's length, not from the header, so length
			// must be at least 8.
			header = PacketHeader.parse(bufferType, length);
			header.parseHeader(bufferType);
			byte[] data = new byte[length-8];
			System.arraycopy(buffer, 8, data, 0, data.length);
			message = IdentifyCode.parseFrom(data);
			builder = message.toBuilder();
		} catch (InvalidProtocolBufferException e) {
		}
	}
	
	public static IdentifyCodePacket parse(byte[] buffer)throws InvalidProtocolBufferException{
        return (IdentifyCodePacket)parser.decode(buffer);
	}
	
	public IdentifyCodePacket setPhoneNumber(String number){
		builder.setPhonenumber(number);
		return this;
	}
	
	@Override
	public byte[] toBytes() {
		message = builder.build();
		int bodyLength = message.getSerializedSize();
		PacketHeader packetHeader = new PacketHeader(bodyLength, PacketType.SendIdentifyCode);
		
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
				IdentifyCode test = IdentifyCode.parseFrom(mBuffer);
				System.out.println("act="+test.getIntparam1());
				System.out.println("phone="+test.getPhonenumber());
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}
		
		return packetBuffer;
	}

	public int getAct(){
		return builder.getAct();
	}
	
}
