/*
 * Wraps one response message and its packet header, using the same layout, validation and
 * builder-backed access as RequestPacket. It offers only getters, so a packet made with the public
 * constructor serializes the default message. Bytes come in through parse and
 * ResponsePacketParser; toBytes builds the message from the builder and writes the header and then
 * the body.
 */
package com.syvario.chat.core.server.job;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;

public class ResponsePacket
  implements PacketSerializable
{
  private PacketHeader header;
  private ResponseMessage message;
  private ResponseMessage.Builder builder;
  private static PacketDecoder parser = new ResponsePacketParser();

  public ResponsePacket()
  {
    this.message = ResponseMessage.getDefaultInstance();
    this.builder = this.message.toBuilder();
  }

  ResponsePacket(byte[] data, int length)
    throws InvalidProtocolBufferException
  {
    this.header = PacketHeader.parse(data, length);
    if (this.header == null) {
      throw new InvalidProtocolBufferException("the packet header is invalid.");
    }
    int size = this.header.getPacketSize();
    // Same bounds as on the request side: the header's size must be at least 8 and within both
    // length and the array, so the copy below stays in range.
    if ((size < 8) || (length < size) || (data.length < size)) {
      throw new InvalidProtocolBufferException("the packet body is invalid.");
    }
    // the body follows the 8-byte header
    int bodySize = size - 8;
    byte[] body = new byte[bodySize];
    System.arraycopy(data, 8, body, 0, bodySize);
    this.message = ResponseMessage.parseFrom(body);
    this.builder = this.message.toBuilder();
  }

  public static ResponsePacket parse(byte[] data, int length)
    throws InvalidProtocolBufferException
  {
    // Returns null for lengths that cannot hold a header or that exceed the array; any other
    // failure throws.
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
    // Uses the same packet type as RequestPacket.toBytes, so the type value alone does not tell a
    // request from a response.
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

  /**
   * The job id is read from the builder's Id field.
   */
  public long getJobId()
  {
    return this.builder.getId();
  }

  public String getTitle()
  {
    return this.builder.getTitle();
  }

  public String getCompanyHeadImg()
  {
    return this.builder.getCompanyheadimg();
  }

  public String getAddress()
  {
    return this.builder.getAddress();
  }

  public int getSalary()
  {
    return this.builder.getSalary();
  }

  public int getPayType()
  {
    return this.builder.getPaytype();
  }

  /**
   * Although the name says create time, this reads the builder's Releasetime field.
   */
  public long getCreateTime()
  {
    return this.builder.getReleasetime();
  }

  public String getCompanyName()
  {
    return this.builder.getCompanyname();
  }

  public long getWorkTime()
  {
    return this.builder.getWorktime();
  }

  public int getRecruitNumber()
  {
    return this.builder.getRecruitnumber();
  }

  /**
   * The category comes from the builder's Type field.
   */
  public int getCategory()
  {
    return this.builder.getType();
  }
}
