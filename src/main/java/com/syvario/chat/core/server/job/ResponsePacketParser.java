/*
 * Puts ResponsePacket's package-private parsing constructor behind the PacketDecoder interface.
 * decode parses the whole array and decodeWithLength only the first length bytes. The
 * null-returning length guard exists only in ResponsePacket.parse, so a bad header or body reached
 * through these methods comes out as InvalidProtocolBufferException.
 */
package com.syvario.chat.core.server.job;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;

final class ResponsePacketParser
  implements PacketDecoder
{
  public Object decode(byte[] data)
    throws InvalidProtocolBufferException
  {
    return parsePacket(data);
  }

  public Object decodeWithLength(byte[] data, int length)
    throws InvalidProtocolBufferException
  {
    return parsePacket(data, length);
  }

  public ResponsePacket parsePacket(byte[] data)
    throws InvalidProtocolBufferException
  {
    ResponsePacket packet = new ResponsePacket(data, data.length);
    return packet;
  }

  public ResponsePacket parsePacket(byte[] data, int length)
    throws InvalidProtocolBufferException
  {
    ResponsePacket packet = new ResponsePacket(data, length);
    return packet;
  }
}
