package com.syvario.chat.core.server.job;

import com.a.a.fq;
import com.syvario.chat.core.server.PacketDecoder;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;

public class JobDetailMessage implements PacketSerializable {

	private static PacketDecoder parser = new JobDetailMessageParser();
	private JobDetailData data;
	private JobDetailBuilder builder;
	private PacketHeader header;

	public JobDetailMessage() {
		data = JobDetailData.getDefaultInstance();
		builder = data.toBuilder();
	}

	JobDetailMessage(byte[] bytes, int dataLength) throws fq {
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

		data = JobDetailData.parseFrom(x);
		this.builder = data.toBuilder();

	}

	public static JobDetailMessage parseFrom(byte[] bytes, int dataLength) throws fq {

		if (!(bytes.length >= dataLength && dataLength >= 8)) {
			return null;
		}

		return (JobDetailMessage) parser.decodeWithLength(bytes, dataLength);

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

	public long getCreatedAt() {
		return builder.getCreatedAt();
	}

	public long getUpdatedAt() {
		return builder.getUpdatedAt();
	}

	public String getTitle() {
		return builder.getTitle();
	}

	public String getCompany() {
		return builder.getCompany();
	}

	public long getSalary() {
		return builder.getSalary();
	}

}
