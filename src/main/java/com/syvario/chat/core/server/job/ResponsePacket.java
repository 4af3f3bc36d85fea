package com.syvario.chat.core.server.job;

import com.a.a.fq;
import com.syvario.chat.core.server.PacketDecoder;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;

public class ResponsePacket
  implements PacketSerializable
{
  private PacketHeader header;
  private ResponseMessage message;
  private ResponseMessageBuilder builder;
  private static PacketDecoder parser = new ResponsePacketParser();

  public ResponsePacket()
  {
    this.message = ResponseMessage.getDefaultInstance();
    this.builder = this.message.toBuilder();
  }

  ResponsePacket(byte[] data, int length)
    throws fq
  {
    this.header = PacketHeader.parse(data, length);
    if (this.header == null) {
      throw new fq("the packet header is invalid.");
    }
    int size = this.header.getPacketSize();
    if ((size < 8) || (length < size) || (data.length < size)) {
      throw new fq("the packet body is invalid.");
    }
    // the body follows the 8-byte header
    int bodySize = size - 8;
    byte[] body = new byte[bodySize];
    System.arraycopy(data, 8, body, 0, bodySize);
    this.message = ResponseMessage.parseFrom(body);
    this.builder = this.message.toBuilder();
  }

  public static ResponsePacket parse(byte[] data, int length)
    throws fq
  {
    if ((data.length < length) || (length < 8))
    {
      return null;
    }
    return (ResponsePacket)parser.decodeWithLength(data, length);
  }

  public byte[] toBytes()
  {
    this.message = this.builder.build();
    int packetSize = this.message.getSerializedSize();
    this.header = new PacketHeader(packetSize, PacketType.PartTimeJobInfo);
    byte[] packet = new byte[this.header.getPacketSize()];
    byte[] tempHeader = this.header.toBytes();
    int pos = 0;
    for (int i = 0; i < tempHeader.length; i++) {
      packet[pos] = tempHeader[i];
      pos++;
    }
    byte[] tempMessage = this.message.toByteArray();
    for (int i = 0; i < tempMessage.length; i++) {
      packet[pos] = tempMessage[i];
      pos++;
    }
    return packet;
  }

  public long getUserid()
  {
    return this.builder.getUserid();
  }

  public String getName()
  {
    return this.builder.getName();
  }

  public String getHeadimg()
  {
    return this.builder.getHeadimg();
  }

  public int getSex()
  {
    return this.builder.getSex();
  }

  public int getLevel()
  {
    return this.builder.getLevel();
  }

  public long getTime()
  {
    return this.builder.getTime();
  }

  public String getDesc()
  {
    return this.builder.getDesc();
  }

  public long getCount()
  {
    return this.builder.getCount();
  }

  public int getStatus()
  {
    return this.builder.getStatus();
  }

  public int getAge()
  {
    return this.builder.getAge();
  }
}
