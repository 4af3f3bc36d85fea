/*
 * Frames a protobuf PersonInfoMessage behind a PacketHeader for the chat socket. Outgoing packets
 * fill the builder through the chained setters, and toBytes serializes them. Incoming bytes pass
 * through parse, the shared PersonInfoPacketParser and the package-private constructor, which
 * checks the header and decodes the body. Getters read the builder, so they show either parsed
 * values or values set locally but not yet sent.
 */
package com.syvario.chat.core.server.message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;

import org.apache.commons.lang3.StringUtils;

public class PersonInfoPacket implements PacketSerializable{
    /**
     * Shared decoder used by parse; it calls the byte-array constructor below.
     */
    private static PacketDecoder PARSER = new PersonInfoPacketParser();

    private PacketHeader header;
    private PersonInfoMessage message;
    private PersonInfoMessage.Builder builder;

    /**
     * Joins names for setNames, so {"a","b"} becomes "a b".
     */
    private char separator = ' ';

    /**
     * Starts from the default message, so every field holds its protobuf default, and the header
     * stays null until toBytes builds it.
     */
    public PersonInfoPacket() {
        this.message = PersonInfoMessage.getDefaultInstance();
        this.builder = this.message.toBuilder();

        return;
    }

    /**
     * Construct a packet instance from bytes
     * @param buffer byte array that must longer than 8
     * @param length buffer's real length
     * @throws InvalidProtocolBufferException construct failed
     */
    PersonInfoPacket(byte[] buffer, int length) throws InvalidProtocolBufferException {
        this.header = PacketHeader.parse(buffer, length);
        if (this.header == null) {
            throw new InvalidProtocolBufferException("the packet header is invalid.");
        }

        int packetSize = this.header.getPacketSize();
        // Rejects a size below the 8-byte header or beyond the readable bytes, e.g. packetSize 20
        // with length 16.
        if (packetSize < 8 || length < packetSize || buffer.length < packetSize) {
            throw new InvalidProtocolBufferException("the packet body is invalid.");
        }

        // the body follows the 8-byte packet header
        byte[] content = new byte[packetSize - 8];
        // Copies bytes 8 through packetSize-1, so packetSize 20 gives a 12-byte body; any bytes
        // after packetSize are ignored.
        System.arraycopy(buffer, 8, content, 0, packetSize - 8);
        this.message = PersonInfoMessage.parseFrom(content);
        this.builder = this.message.toBuilder();
    }

    /**
     * parse a personInfo packet from byte array
     */
    public static PersonInfoPacket parse(byte[] buffer, int length) throws InvalidProtocolBufferException {
        // Too-short or inconsistent lengths return null here, while a bad header or body throws
        // from the constructor.
        if (buffer.length < length || length < 8) {
            return null;
        }

        return (PersonInfoPacket) PARSER.decodeWithLength(buffer, length);
    }

    public PersonInfoPacket setType(int type) {
        this.builder.setAct(type);
        return this;
    }

    public PersonInfoPacket setSenderId(long senderId) {
        // The sender id travels as its decimal string in the token field, e.g. 42 becomes "42".
        this.builder.setToken(String.valueOf(senderId));
        return this;
    }

    public PersonInfoPacket setNames(String[] userNames) {
        String userNameString = StringUtils.join(userNames, separator);
        builder.setStrtargetidset(userNameString);
        return this;
    }


    @Override
    public byte[] toBytes() {
        // The message is built first so the header is sized from the bytes appended below.
        this.message = this.builder.build();
        int messageSize = this.message.getSerializedSize();

        // The result array is sized from the header's packet size; header bytes go first and the
        // body starts right after them.
        this.header = new PacketHeader(messageSize, PacketType.LogicPersonInfo);
        byte[] result = new byte[this.header.getPacketSize()];

        byte[] headerBytes = this.header.toBytes();
        for (int si = 0, ti = 0; si<headerBytes.length; si++, ti++) {
            result[ti] = headerBytes[si];
        }

        byte[] messageBytes = this.message.toByteArray();

        for (int si=0, ti=headerBytes.length; si<messageBytes.length; si++, ti++) {
            result[ti] = messageBytes[si];
        }


        return result;
    }

    public PersonInfoPacket setTargetId(long targetId) {
        this.builder.setUserid(targetId);
        return this;
    }

    //------getter-----------------------------
    public String getName() {
        return this.builder.getStrparam1();
    }

    public int getStatus() {
        return this.builder.getIntparam1();
    }

    public int getAction() {
        return this.builder.getAct();
    }

    public String getNames() {
        return this.builder.getStrtargetidset();
    }

    public String getExtra() {
        return this.builder.getSignature();
    }
}
