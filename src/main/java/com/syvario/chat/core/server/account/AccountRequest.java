/*
 * Builds and parses account packets, which are a PacketHeader tagged PacketType.ResetPwd followed
 * by a protobuf AccountMessage payload. Outgoing requests start from the no-argument constructor,
 * are filled through the chainable setters on the builder, and are serialized by toBytes, which
 * writes the header and then the payload. Incoming bytes go through either byte constructor or
 * through the static parser, which is an AccountRequestFactory. Every getter reads the builder, so
 * it reflects the parsed message plus any setters called since.
 */
package com.syvario.chat.core.server.account;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.account.AccountProtos.AccountMessage;
import com.syvario.chat.core.server.PacketDecoder;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;

public class AccountRequest implements PacketSerializable {

    /**
     * Set only by the byte constructors; toBytes builds its own header and never assigns this
     * field.
     */
    private PacketHeader header;
    private AccountMessage message;
    /**
     * Holds all pending edits; message is refreshed from it only when toBytes runs.
     */
    private AccountMessage.Builder builder;
    public static PacketDecoder parser = new AccountRequestFactory();

    /**
     * Starts from the default message with action 1 (Query), so a request sent without setAction
     * still carries a valid action.
     */
    public AccountRequest() {
        this.message = AccountMessage.getDefaultInstance();
        this.builder = this.message.toBuilder();
        this.builder.setAction(1);
    }

    // The packet starts with an 8-byte header followed by the message payload.
    public AccountRequest(byte[] data) {
        // If any length check fails, header, message and builder all stay null.
        if (data.length >= 8) {
            PacketHeader header = new PacketHeader(0, PacketType.ResetPwd);
            header.parseHeader(data);
            // The header's declared size governs the copy, so trailing bytes beyond it are
            // ignored; for example, a size of 20 copies the 12 payload bytes at offsets 8 to 19.
            if (header.getPacketSize() >= 8
                    && data.length >= header.getPacketSize()) {
                this.header = header;
                byte[] messageBytes = new byte[this.header.getPacketSize()
                        - 8];
                System.arraycopy(data, 8, messageBytes,
                        0, messageBytes.length);
                try {
                    this.message = AccountMessage.parseFrom(messageBytes);
                    this.builder = this.message.toBuilder();
                } catch (InvalidProtocolBufferException e) {
                    // On a parse failure the header is kept but message and builder stay null.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the caller's size instead of the header's declared size to bound the payload, and
     * parses the header from its own 8-byte copy.
     */
    public AccountRequest(byte[] data, int size) {
        // Returns with every field null when the size cannot hold a header or exceeds the array.
        if (size < 8 || data.length < size) {
            return;
        }
        byte[] headerData = new byte[8];
        System.arraycopy(data, 0, headerData, 0, 8);
        this.header = new PacketHeader(0, PacketType.ResetPwd);
        this.header.parseHeader(headerData);
        byte[] messageBytes = new byte[size - 8];
        System.arraycopy(data, 8, messageBytes, 0,
                messageBytes.length);
        try {
            // Parse failures are swallowed silently here, leaving message and builder null.
            this.message = AccountMessage.parseFrom(messageBytes);
            this.builder = this.message.toBuilder();
        } catch (InvalidProtocolBufferException e) {
        }
    }

    /**
     * Delegates to the AccountRequestFactory in parser, which calls the single-array constructor.
     */
    public static AccountRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (AccountRequest) AccountRequest.parser.decode(data);
    }

    public AccountRequest setIntValue(int retryCount) {
        this.builder.setIntValue(retryCount);
        return this;
    }

    /**
     * Keeps the numbering used by AccountAction.valueOf, so Query is 1, Set is 2 and
     * QueryAppVersion is 3; Holder takes the default branch and is sent as 1.
     */
    public AccountRequest setAction(AccountAction action) {
        switch (action) {
            case Query:
                this.builder.setAction(1);
                break;
            case Set:
                this.builder.setAction(2);
                break;
            case QueryAppVersion:
                this.builder.setAction(3);
                break;
            default:
                this.builder.setAction(1);
                break;
        }
        return this;
    }

    public AccountRequest setStrValue(String password) {
        this.builder.setStrValue(password);
        return this;
    }

    @Override
    public byte[] toBytes() {
        // Freezes the builder's current state into message, so later getters and toBytes calls
        // still see the builder's state.
        this.message = this.builder.build();
        int messageSize = message.getSerializedSize();
        PacketHeader header = new PacketHeader(messageSize, PacketType.ResetPwd);
        // The buffer is sized from the header's packet size; header bytes are written first and
        // the payload follows at the next index v.
        byte[] data = new byte[header.getPacketSize()];
        byte[] headerBytes = header.toBytes();
        int i, v;
        for (i = 0, v = 0; i < headerBytes.length; i++)
            data[v++] = headerBytes[i];
        byte[] messageBytes = message.toByteArray();
        for (i = 0; i < messageBytes.length; i++)
            data[v++] = messageBytes[i];
        // Test-parses the payload; the result is discarded.
        try {
            AccountMessage.parseFrom(messageBytes);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Reads the header from a byte constructor, so it needs a request built from bytes with a
     * successful length check.
     */
    public int getPacketSize() {
        return this.header.getPacketSize();
    }

    public AccountRequest setStrValueB(String phonenumber) {
        this.builder.setStrValueB(phonenumber);
        return this;
    }

    public int getIntValue() {
        return this.builder.getIntValue();
    }

    public int getIntValueB() {
        return this.builder.getIntValueB();
    }

    public void setStrValueC(String uuid) {
        this.builder.setStrValueC(uuid);
    }

    public int getIntValueC() {
        return this.builder.getIntValueC();
    }

    public String getStrValue() {
        return this.builder.getStrValue();
    }
}
