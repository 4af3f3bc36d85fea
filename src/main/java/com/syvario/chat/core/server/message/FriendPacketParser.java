/*
 * Adapts FriendPacket's package-private constructor to PacketDecoder, so that FriendPacket.parse
 * can decode through one shared instance. decode passes the full array length as the received
 * length, and decodeWithLength passes the caller's length. Both return Object for the caller to
 * cast, and malformed headers or bodies throw from the constructor.
 */
package com.syvario.chat.core.server.message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;

final class FriendPacketParser
  implements PacketDecoder
{
  @Override
  public Object decode(byte[] paramArrayOfByte)
    throws InvalidProtocolBufferException
  {
    return create(paramArrayOfByte);
  }

  @Override
  public Object decodeWithLength(byte[] paramArrayOfByte, int paramInt) throws InvalidProtocolBufferException {
    return create(paramArrayOfByte, paramInt);
  }

  public FriendPacket create(byte[] paramArrayOfByte) throws InvalidProtocolBufferException {
    return new FriendPacket(paramArrayOfByte, paramArrayOfByte.length);
  }

  public FriendPacket create(byte[] paramArrayOfByte, int paramInt) throws InvalidProtocolBufferException {
    return new FriendPacket(paramArrayOfByte, paramInt);
  }
}
