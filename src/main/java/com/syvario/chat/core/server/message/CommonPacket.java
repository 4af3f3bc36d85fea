/*
 * Wraps a CommonMessage protobuf in a packet that can be read from or written to the socket.
 * Received bytes go through parse, the shared parser and the package constructor, which checks the
 * header and decodes the body. Outgoing packets start from the default instance. Setters and
 * getters all act on one builder, and toBytes builds the message from it, stamps a LogicCommon
 * header and returns the header bytes followed by the body bytes.
 */
package com.syvario.chat.core.server.message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;

public class CommonPacket
  implements PacketSerializable
{
  /**
   * One decoder shared by all instances and used only by parse.
   */
  private static PacketDecoder parser = new CommonPacketParser();
  private CommonMessage body;
  private CommonMessage.Builder builder;
  private PacketHeader header;

  public CommonPacket()
  {
    this.body = CommonMessage.getDefaultInstance();
    this.builder = this.body.toBuilder();
  }

  /**
   * Throws instead of returning null when the header is missing, or when its packet size exceeds
   * paramInt or is below 8. For example, a packet size of 20 copies the 12 body bytes that start
   * at index 8.
   */
  CommonPacket(byte[] paramArrayOfByte, int paramInt) throws InvalidProtocolBufferException {
    this.header = PacketHeader.parse(paramArrayOfByte, paramInt);
    if (this.header == null) {
      throw new InvalidProtocolBufferException("the packet header is invalid.");
    }

    int i = this.header.getPacketSize();
    if ((paramInt < i) || (i < 8)) {
      throw new InvalidProtocolBufferException("the packet body is invalid.");
    }
    // the body follows the 8-byte header
    i -= 8;
    byte[] arrayOfByte = new byte[i];
    System.arraycopy(paramArrayOfByte, 8, arrayOfByte, 0, i);
    this.body = CommonMessage.parseFrom(arrayOfByte);
    this.builder = this.body.toBuilder();
  }

  public static CommonPacket parse(byte[] paramArrayOfByte, int paramInt) throws InvalidProtocolBufferException {
    // Returns null without decoding unless paramInt is at least 8 and fits within the array.
    return (paramArrayOfByte.length >= paramInt) && (paramInt >= 8) ? (CommonPacket)parser.decodeWithLength(paramArrayOfByte, paramInt) : null;
  }

  public CommonPacket setAction(int paramInt)
  {
    this.builder.setAct(paramInt);
    return this;
  }

  public CommonPacket setSenderId(long paramLong)
  {
    // The id travels as its decimal string in the token field, so 42 becomes "42".
    this.builder.setToken(String.valueOf(paramLong));
    return this;
  }

  public CommonPacket setContent(String paramString)
  {
    this.builder.setStrparam1(paramString);
    return this;
  }

  @Override
  public byte[] toBytes()
  {
    this.body = this.builder.build();
    int i = this.body.getSerializedSize();
    this.header = new PacketHeader(i, PacketType.LogicCommon);
    byte[] arrayOfByte = new byte[this.header.getPacketSize()];
    byte[] tempArrayOfByte = this.header.toBytes();
    int i2;
    for (i2 = 0; i2 < tempArrayOfByte.length; ++i2) {
      arrayOfByte[i2] = tempArrayOfByte[i2];
    }
    byte[] tmpArrayOfByte = this.body.toByteArray();
    for (int j = 0; j < tmpArrayOfByte.length; ++j) {
      arrayOfByte[(i2++)] = tmpArrayOfByte[j];
    }

    return arrayOfByte;
  }

  /**
   * Reads intparam1, the same field that getTime returns.
   */
  public long getTargetId() {
    return this.builder.getIntparam1();
  }

  public CommonPacket setUserId(long paramLong) {
    this.builder.setUserid(paramLong);
    return this;
  }

  public String getContent() {
    return this.builder.getStrparam1();
  }

  public long getTime() {
    return this.builder.getIntparam1();
  }

  public int getAction() {
    return this.builder.getAct();
  }
}
