/*
 * Wraps a PartTimeJobInfoData protobuf message in a packet made of an 8-byte header followed by
 * the serialized body. The static parseFrom checks lengths and delegates to
 * PartTimeJobInfoMessageParser, which calls the package-private constructor to parse the header
 * and then the body. toBytes goes the other way: it builds data from builder, creates a header
 * from the body size, and concatenates the two. The read-only getters expose builder fields under
 * company-oriented names.
 */
package com.syvario.chat.core.server.job;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;

public class PartTimeJobInfoMessage implements PacketSerializable {

	private static PacketDecoder parser = new PartTimeJobInfoMessageParser();
	private PartTimeJobInfoData data;
	private PartTimeJobInfoData.Builder builder;
	private PacketHeader header;

	/**
	 * Getters on a message built this way return protobuf defaults until data is parsed in.
	 */
	public PartTimeJobInfoMessage() {
		data = PartTimeJobInfoData.getDefaultInstance();
		builder = data.toBuilder();
	}

	PartTimeJobInfoMessage(byte[] bytes, int dataLength) throws InvalidProtocolBufferException {
		header = PacketHeader.parse(bytes, dataLength);

		if (header == null) {
			throw new InvalidProtocolBufferException("the packet header is invalid.");
		}

		int packetSize = header.getPacketSize();
		// Rejects packets whose header declares more bytes than were received, e.g. a declared
		// size of 50 with dataLength 20.
		if (dataLength < packetSize) {
			throw new InvalidProtocolBufferException("the packet body is invalid.");
		}

		// the body follows the 8-byte packet header
		int xlen = packetSize - 8;
		// The body spans packetSize minus 8 bytes; for a packetSize of 50, that is 42 bytes
		// starting at offset 8.
		byte[] x = new byte[xlen];
		System.arraycopy(bytes, 8, x, 0, xlen);
		data = PartTimeJobInfoData.parseFrom(x);
		builder = data.toBuilder();

	}

	public static PartTimeJobInfoMessage parseFrom(byte[] bytes, int dataLength) throws InvalidProtocolBufferException {

		// A dataLength under 8 cannot hold the header, and one above bytes.length would read past
		// the array; both cases yield null.
		if (!(bytes.length >= dataLength && dataLength >= 8)) {
			return null;
		}

		return (PartTimeJobInfoMessage) parser.decodeWithLength(bytes, dataLength);

	}

	@Override
	public byte[] toBytes() {
		data = builder.build();
		int x = data.getSerializedSize();
		header = new PacketHeader(x, PacketType.PartTimeJobInfo);
		byte[] packet = new byte[header.getPacketSize()];

		byte[] pkt = header.toBytes();
		// j carries on from the header loop into the body loop, placing the body right after the
		// header.
		int j = 0;
		for (int i = 0; i < pkt.length; i++) {
			packet[j] = pkt[i];
			j++;
		}

		x = 0;
		pkt = data.toByteArray();
		while (x < pkt.length) {
			packet[j] = pkt[x];
			x++;
			j++;
		}

		return packet;
	}

	/**
	 * The company id comes from the data's userid field.
	 */
	public long getCompanyId() {
		return builder.getUserid();
	}

	public String getPhone() {
		return builder.getPhone();
	}

	public String getCompanyName() {
		return builder.getName();
	}

	public String getDescription() {
		return builder.getDesc();
	}

	public String getHeadImg() {
		return builder.getHeadimg();
	}

	public String getAddress() {
		return builder.getAddress();
	}

}
