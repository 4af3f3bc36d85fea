/*
 * Puts RequestPacket's package-private parsing constructor behind the PacketDecoder interface.
 * decode treats the whole array as the packet, while decodeWithLength parses only the first length
 * bytes. Both throw InvalidProtocolBufferException on a bad header or body; neither returns null.
 */
package com.syvario.chat.core.server.job;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;

final class RequestPacketParser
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

  public RequestPacket parsePacket(byte[] data)
    throws InvalidProtocolBufferException
  {
    RequestPacket packet = new RequestPacket(data, data.length);
    return packet;
  }

  public RequestPacket parsePacket(byte[] data, int length)
    throws InvalidProtocolBufferException
  {
    RequestPacket packet = new RequestPacket(data, length);
    return packet;
  }
}
