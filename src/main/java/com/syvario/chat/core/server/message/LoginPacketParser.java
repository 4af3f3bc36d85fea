/*
 * Decodes login packets: both PacketDecoder entry points go through the two create overloads, and
 * each overload builds a LoginPacket from the bytes.
 */
package com.syvario.chat.core.server.message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;

/**
 * Forwards the shared decoder calls to LoginPacket's package-private constructor.
 */
final class LoginPacketParser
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

  public LoginPacket create(byte[] paramArrayOfByte) throws InvalidProtocolBufferException {
    // Treats the whole array as the packet, so this equals create(bytes, bytes.length).
    return new LoginPacket(paramArrayOfByte, paramArrayOfByte.length);
  }

  public LoginPacket create(byte[] paramArrayOfByte, int paramInt) throws InvalidProtocolBufferException {
    // paramInt goes to the constructor unchanged, and any InvalidProtocolBufferException it throws
    // passes straight up to the caller.
    return new LoginPacket(paramArrayOfByte, paramInt);
  }
}
