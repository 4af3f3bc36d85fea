package com.syvario.chat.core.server.job;

import com.a.a.fq;
import com.syvario.chat.core.server.PacketDecoder;

final class RequestPacketParser
  implements PacketDecoder
{
  public Object decode(byte[] data)
    throws fq
  {
    return parsePacket(data);
  }

  public Object decodeWithLength(byte[] data, int length)
    throws fq
  {
    return parsePacket(data, length);
  }

  public RequestPacket parsePacket(byte[] data)
    throws fq
  {
    RequestPacket packet = new RequestPacket(data, data.length);
    return packet;
  }

  public RequestPacket parsePacket(byte[] data, int length)
    throws fq
  {
    RequestPacket packet = new RequestPacket(data, length);
    return packet;
  }
}
