/*
 * Holds a UserPartTimeJobData protobuf request or reply behind an 8-byte packet header. Callers
 * fill the fields through chained setters that write into builder, then call toBytes, which builds
 * the message and writes the header and body into one array. Incoming packets pass through the
 * static parseFrom, then UserPartTimeJobMessageParser, then the package-private constructor. That
 * constructor validates the header, parses the body and seeds builder so that getters return the
 * received values.
 */
package com.syvario.chat.core.server.job;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;

public class UserPartTimeJobMessage implements PacketSerializable {
	private static PacketDecoder parser = new UserPartTimeJobMessageParser();
	private UserPartTimeJobData data;
	private UserPartTimeJobData.Builder builder;
	private PacketHeader header;

	/**
	 * Begins from the default instance, so unset fields serialize as protobuf defaults.
	 */
	public UserPartTimeJobMessage(){
		data = UserPartTimeJobData.getDefaultInstance();
		builder = data.toBuilder();
	}
	
	UserPartTimeJobMessage(byte[] bytes, int dataLength)throws InvalidProtocolBufferException{
		 header = PacketHeader.parse(bytes, dataLength);
		    
		 if (header == null) {
		      throw new InvalidProtocolBufferException("the packet header is invalid.");
		    }
		    
		    
		    int packetSize = header.getPacketSize();
		    // The header's declared size must not exceed the bytes received; for example, a
		    // declared size of 64 with dataLength 30 throws.
		    if (dataLength < packetSize) {
		      throw new InvalidProtocolBufferException("the packet body is invalid.");
		    }
		    
		    // the body follows the 8-byte packet header
		    int xlen = packetSize - 8;
		    // For packetSize 64, this copies 56 body bytes starting at offset 8.
		    byte[] x = new byte[xlen];
		    System.arraycopy(bytes, 8, x, 0, xlen);
		    
		    data = UserPartTimeJobData.parseFrom(x);
		   this.builder = data.toBuilder();
	}
	
	public static UserPartTimeJobMessage parseFrom(byte[] bytes, int dataLength) throws InvalidProtocolBufferException{
		// Returns null without decoding when dataLength is below the 8-byte header size or beyond
		// the array's length.
		if (!(bytes.length >= dataLength && dataLength >= 8)) {
			return null;
		}
		
		return (UserPartTimeJobMessage) parser.decodeWithLength(bytes, dataLength);
	}
	
	
	/**
	 * Each setter writes straight into builder and returns this, so calls chain; nothing reaches
	 * data until toBytes builds it.
	 */
	public UserPartTimeJobMessage setAct(int act){
		builder.setAct(act);
		return this;
	}
	public int getAct(){
		return builder.getAct();
	}
	
	public UserPartTimeJobMessage setIntparam1(long intparam1){
		builder.setIntparam1(intparam1);
		return this;
	}
	
	public UserPartTimeJobMessage setToken(String token){
		builder.setToken(token);
		return this;
	}
	
	public UserPartTimeJobMessage setIntparam2(long intparam2)
	{
	       builder.setIntparam2(intparam2);
		return this;
	}
	public long getIntparam2() {
	       return builder.getIntparam2();
	}

	public UserPartTimeJobMessage setIntparam3(long intparam3){
		builder.setIntparam3(intparam3);
		return this;
	}
	public long getIntparam3()
	{
		 return builder.getIntparam3();
	}
	public UserPartTimeJobMessage setIntparam4(long intparam4)
	{
		builder.setIntparam4(intparam4);
		return this;
	}
	public long getIntparam4()
	{
		 return builder.getIntparam4();
	}
	public UserPartTimeJobMessage setIntparam5(long intparam5)
    	{
        	builder.setIntparam5(intparam5);
        	return this;
    	}
	public long getIntparam1()
	{
		 return builder.getIntparam1();
	}

	/**
	 * Reads the strparam1 field, the same one that setStrparam1 writes.
	 */
	public String getList()
  	{
       		 return builder.getStrparam1();
  	}
	public UserPartTimeJobMessage setStrparam1(String strparam1){
		builder.setStrparam1(strparam1);
		return this;
	}
	
	@Override
	public byte[] toBytes(){
		 data = builder.build();
		    int x = data.getSerializedSize();
		    // The header is created from the serialized body size and this class's packet type,
		    // and its getPacketSize sizes the output array.
		    header = new PacketHeader(x,PacketType.UserPartTimeJob);
		    byte[] packet = new byte[header.getPacketSize()];
		    
		    byte[] pkt = header.toBytes();
		    // j is shared by both loops, so the body is copied immediately after the header bytes.
		    int j = 0;
		    for(int i = 0; i < pkt.length;i++ ){
		    	packet[j] = pkt[i];
		    	j++;
		    }
		    
		    x = 0;
		    pkt = data.toByteArray();
		    
		    while(x < pkt.length){
		      packet[j] = pkt[x];
		      x++;
		      j++;
		    }
		    
		    return packet;
	}

}
