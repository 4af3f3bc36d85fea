package com.syvario.chat.core.server.message;

import com.a.a.fq;
import com.syvario.chat.core.server.PacketDecoder;

/**
 * Adapter that lets the generic decoder build PersonInfoPacket; both paths can throw fq on a bad
 * header or body.
 */
final class PersonInfoPacketParser implements PacketDecoder {
    @Override
    public Object decode(byte[] buffer) throws fq {
        return parsePersonInfo(buffer);
    }

    @Override
    public Object decodeWithLength(byte[] buffer, int length) throws fq {
        return parsePersonInfo(buffer, length);
    }

    public PersonInfoPacket parsePersonInfo(byte[] packetBuff) throws fq {

        // Treats the whole array as one packet.
        PersonInfoPacket personInfo = new PersonInfoPacket(packetBuff, packetBuff.length);
        return personInfo;
    }

    public PersonInfoPacket parsePersonInfo(byte[] packetBuff, int packetLength) throws fq {
        PersonInfoPacket personInfo = new PersonInfoPacket(packetBuff, packetLength);
        return personInfo;
    }
}
