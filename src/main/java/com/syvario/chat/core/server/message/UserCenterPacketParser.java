/*
 * Adapts UserCenterPacket's package-private constructor to PacketDecoder, so that
 * UserCenterPacket.parse can decode through one shared instance. decode treats the whole array as
 * received data, and decodeWithLength uses the caller's length. Both return Object for the caller
 * to cast, and header or body problems surface as InvalidProtocolBufferException.
 */
package com.syvario.chat.core.server.message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;

final class UserCenterPacketParser
  implements PacketDecoder
{
  @Override
  public Object decode(byte[] paramArrayOfByte)
    throws InvalidProtocolBufferException
  {
    return create(paramArrayOfByte);
  }

  @Override
  public Object decodeWithLength(byte[] paramArrayOfByte, int paramInt) throws InvalidProtocolBufferException
  {
    return create(paramArrayOfByte, paramInt);
  }

  public UserCenterPacket create(byte[] paramArrayOfByte) throws InvalidProtocolBufferException {
    return new UserCenterPacket(paramArrayOfByte, paramArrayOfByte.length);
  }

  public UserCenterPacket create(byte[] paramArrayOfByte, int paramInt) throws InvalidProtocolBufferException {
    return new UserCenterPacket(paramArrayOfByte, paramInt);
  }
}
