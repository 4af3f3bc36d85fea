package com.syvario.chat.core.server.job;

import com.a.a.fq;
import com.syvario.chat.core.server.PacketDecoder;

final class ResponsePacketParser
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

  public ResponsePacket parsePacket(byte[] data)
    throws fq
  {
    ResponsePacket packet = new ResponsePacket(data, data.length);
    return packet;
  }

  public ResponsePacket parsePacket(byte[] data, int length)
    throws fq
  {
    ResponsePacket packet = new ResponsePacket(data, length);
    return packet;
  }
}
