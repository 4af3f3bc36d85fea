package com.syvario.chat.core.server.job;

import com.a.a.fq;
import com.syvario.chat.core.server.PacketDecoder;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;

public class PartTimeJobInfoMessage implements PacketSerializable {

	private static PacketDecoder parser = new PartTimeJobInfoMessageParser();
	private PartTimeJobInfoData data;
	private PartTimeJobInfoBuilder builder;
	private PacketHeader header;

	public PartTimeJobInfoMessage() {
		data = PartTimeJobInfoData.getDefaultInstance();
		builder = data.toBuilder();
	}

	PartTimeJobInfoMessage(byte[] bytes, int dataLength) throws fq {
		header = PacketHeader.parse(bytes, dataLength);

		if (header == null) {
			throw new fq("the packet header is invalid.");
		}

		int packetSize = header.getPacketSize();
		if (dataLength < packetSize) {
			throw new fq("the packet body is invalid.");
		}

		// the body follows the 8-byte packet header
		int xlen = packetSize - 8;
		byte[] x = new byte[xlen];
		System.arraycopy(bytes, 8, x, 0, xlen);
		data = PartTimeJobInfoData.parseFrom(x);
		builder = data.toBuilder();

	}

	public static PartTimeJobInfoMessage parseFrom(byte[] bytes, int dataLength) throws fq {

		if (!(bytes.length >= dataLength && dataLength >= 8)) {
			return null;
		}

		return (PartTimeJobInfoMessage) parser.decodeWithLength(bytes, dataLength);

	}

	@Override
	public byte[] toBytes() {
		data = builder.f();
		int x = data.getSerializedSize();
		header = new PacketHeader(x, PacketType.PartTimeJobInfo);
		byte[] packet = new byte[header.getPacketSize()];

		byte[] pkt = header.toBytes();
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
		return builder.getId();
	}

	public String getPosition() {
		return builder.getPosition();
	}

	public String getCompany() {
		return builder.getCompany();
	}

	public String getTitle() {
		return builder.getTitle();
	}

	public String getLocation() {
		return builder.getLocation();
	}

}
