/*
 * Wraps a JobDetailData protobuf message in a packet made of an 8-byte header followed by the
 * serialized body. Incoming bytes go through the static parseFrom, which checks lengths and hands
 * off to the shared JobDetailMessageParser. That parser calls the package-private constructor,
 * which splits off the header and parses the body. For output, toBytes rebuilds data from builder
 * and writes a fresh header sized to the body. Getters read builder, so they see either parsed or
 * default values.
 */
package com.syvario.chat.core.server.job;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;

public class JobDetailMessage implements PacketSerializable {

	private static PacketDecoder parser = new JobDetailMessageParser();
	private JobDetailData data;
	private JobDetailData.Builder builder;
	private PacketHeader header;

	/**
	 * Starts from the default instance, so every getter returns protobuf defaults (0 or empty
	 * string).
	 */
	public JobDetailMessage() {
		data = JobDetailData.getDefaultInstance();
		builder = data.toBuilder();
	}

	JobDetailMessage(byte[] bytes, int dataLength) throws InvalidProtocolBufferException {
		header = PacketHeader.parse(bytes, dataLength);

		if (header == null) {
			throw new InvalidProtocolBufferException("the packet header is invalid.");
		}

		int packetSize = header.getPacketSize();

		// The header's declared size must fit in the received length; for example, a header
		// claiming 40 bytes with dataLength 32 is rejected.
		if (dataLength < packetSize) {
			throw new InvalidProtocolBufferException("the packet body is invalid.");
		}

		// the body follows the 8-byte packet header
		int xlen = packetSize - 8;
		// With packetSize 40, this copies the 32 body bytes at offsets 8 through 39.
		byte[] x = new byte[xlen];
		System.arraycopy(bytes, 8, x, 0, xlen);

		data = JobDetailData.parseFrom(x);
		this.builder = data.toBuilder();

	}

	public static JobDetailMessage parseFrom(byte[] bytes, int dataLength) throws InvalidProtocolBufferException {

		// Returns null rather than throwing when dataLength exceeds the array or cannot hold the
		// 8-byte header.
		if (!(bytes.length >= dataLength && dataLength >= 8)) {
			return null;
		}

		return (JobDetailMessage) parser.decodeWithLength(bytes, dataLength);

	}

	@Override
	public byte[] toBytes() {
		data = builder.build();
		int x = data.getSerializedSize();
		header = new PacketHeader(x, PacketType.PartTimeJobInfo);

		byte[] packet = new byte[header.getPacketSize()];
		byte[] pkt = header.toBytes();

		// j is the write position shared by both copy loops, so the body bytes land directly after
		// the header bytes.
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

	public long getId() {
		return builder.getSignupid();
	}

	public long getSignUpTime() {
		return builder.getCreatetime();
	}

	public long getUserId() {
		return builder.getApplyerid();
	}

	public String getUserName() {
		return builder.getApplyername();
	}

	public String getPhone() {
		return builder.getContactway();
	}

	public String getComment() {
		return builder.getDesc();
	}

	public long getJobId() {
		return builder.getPtjobid();
	}

	public int getStatus() {
		return builder.getStatus();
	}

}
