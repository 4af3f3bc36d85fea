/*
 * Carries a FriendMessage protobuf between client and server, framed by a packet header. Incoming
 * bytes are validated and decoded by the package constructor, reached through parse and the shared
 * FriendPacketParser. Outgoing packets start from the default message. All accessors act on one
 * builder, and toBytes builds it, writes a LogicFriend header and appends the serialized body.
 */
package com.syvario.chat.core.server.message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;

public class FriendPacket
  implements PacketSerializable
{
  private static PacketDecoder parser = new FriendPacketParser();
  private FriendMessage body;
  private FriendMessage.Builder builder;
  private PacketHeader header;

  public FriendPacket()
  {
    this.body = FriendMessage.getDefaultInstance();
    this.builder = this.body.toBuilder();
  }

  /**
   * Throws when the header cannot be parsed, or when its packet size is above paramInt or below 8.
   * A packet size of 30 yields a 22-byte body copied from offset 8.
   */
  FriendPacket(byte[] paramArrayOfByte, int paramInt) throws InvalidProtocolBufferException {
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
    this.body = FriendMessage.parseFrom(arrayOfByte);
    this.builder = this.body.toBuilder();
  }

  public static FriendPacket parse(byte[] paramArrayOfByte, int paramInt) throws InvalidProtocolBufferException {
    // Returns null before any decoding for lengths under 8 or beyond the array.
    return (paramArrayOfByte.length >= paramInt) && (paramInt >= 8) ? (FriendPacket)parser.decodeWithLength(paramArrayOfByte, paramInt) : null;
  }

  public FriendPacket setAction(int paramInt)
  {
    this.builder.setAct(paramInt);
    return this;
  }

  public FriendPacket setTargetId(long paramLong)
  {
    this.builder.setTargetid(paramLong);
    return this;
  }

  /**
   * Returns void, unlike setAction and setTargetId, so it cannot be chained.
   */
  public void setContent(String paramString)
  {
    this.builder.setStrparam1(paramString);
  }

  @Override
  public byte[] toBytes() {
    // Rebuilding here makes the bytes reflect every setter called before this point.
    this.body = this.builder.build();
    int i = this.body.getSerializedSize();
    this.header = new PacketHeader(i, PacketType.LogicFriend);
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
   * Reads intparam1, the field that setAnswer writes.
   */
  public int getResult() {
    return this.builder.getIntparam1();
  }

  public FriendPacket setSenderId(long paramLong) {
    // Stored as the decimal string of the id, so 7 becomes "7".
    this.builder.setToken(String.valueOf(paramLong));
    return this;
  }

  public void setAnswer(int paramInt) {
    this.builder.setIntparam1(paramInt);
  }

  public FriendPacket setUserId(long paramLong) {
    this.builder.setUserid(paramLong);
    return this;
  }

  public String getContent() {
    return this.builder.getStrparam1();
  }

  public int getAction() {
    return this.builder.getAct();
  }

  public long getTimeTag() {
    return this.builder.getIntparam2();
  }

  public long getFriendId() {
    return this.builder.getTargetid();
  }
}
