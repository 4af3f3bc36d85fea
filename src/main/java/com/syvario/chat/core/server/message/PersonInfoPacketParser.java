/*
 * Decodes raw bytes into a PersonInfoPacket by calling its package-private byte constructor, using
 * either the whole array length or a length the caller gives. It never returns null, so every
 * decoding failure surfaces as the constructor's InvalidProtocolBufferException.
 */
package com.syvario.chat.core.server.message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;

/**
 * Adapter that lets the generic decoder build PersonInfoPacket; both paths can throw InvalidProtocolBufferException on a bad
 * header or body.
 */
final class PersonInfoPacketParser implements PacketDecoder {
    /**
     * Passes the full array length; bytes beyond the header's packet size are still ignored by the
     * constructor.
     */
    @Override
    public Object decode(byte[] buffer) throws InvalidProtocolBufferException {
        return parsePersonInfo(buffer);
    }

    @Override
    public Object decodeWithLength(byte[] buffer, int length) throws InvalidProtocolBufferException {
        return parsePersonInfo(buffer, length);
    }

    public PersonInfoPacket parsePersonInfo(byte[] packetBuff) throws InvalidProtocolBufferException {

        PersonInfoPacket personInfo = new PersonInfoPacket(packetBuff, packetBuff.length);
        return personInfo;
    }

    public PersonInfoPacket parsePersonInfo(byte[] packetBuff, int packetLength) throws InvalidProtocolBufferException {
        PersonInfoPacket personInfo = new PersonInfoPacket(packetBuff, packetLength);
        return personInfo;
    }
}
