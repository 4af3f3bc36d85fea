/*
 * Adapts CommonPacket's package-private constructor to the PacketDecoder interface, so that
 * CommonPacket.parse can decode through one shared instance. decode uses the whole array as the
 * received length, and decodeWithLength uses the caller's length. Both return Object, so callers
 * cast the result, and invalid input throws from the constructor.
 */
package com.syvario.chat.core.server.message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;

final class CommonPacketParser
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

  public CommonPacket create(byte[] paramArrayOfByte) throws InvalidProtocolBufferException {
    return new CommonPacket(paramArrayOfByte, paramArrayOfByte.length);
  }

  public CommonPacket create(byte[] paramArrayOfByte, int paramInt) throws InvalidProtocolBufferException {
    return new CommonPacket(paramArrayOfByte, paramInt);
  }
}
