/*
 * Frames a LoginMessage protobuf for the login exchange. New packets start with act set to 1 and
 * take the user id and token through chained setters. toBytes builds the message, prefixes a
 * LogicLogin header and returns the combined bytes. Received bytes pass through parse, the public
 * shared decoder and the length-checking constructor, after which getResult and getUserId read the
 * decoded fields.
 */
package com.syvario.chat.core.server.message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;

public class LoginPacket
  implements PacketSerializable
{
  /**
   * Public and static, so one decoder serves every parse call and other code can reach it.
   */
  public static PacketDecoder parser = new LoginPacketParser();
  private LoginMessage body;
  private LoginMessage.Builder builder;
  private PacketHeader header;

  public LoginPacket()
  {
    this.body = LoginMessage.getDefaultInstance();
    this.builder = this.body.toBuilder();

    // A fresh packet therefore reports 1 from getResult until a reply replaces the act field.
    this.builder.setAct(1);
  }
  LoginPacket(byte[] tcpRecvedBytes) throws InvalidProtocolBufferException {
    // Treats the whole array as received data.
    this(tcpRecvedBytes, tcpRecvedBytes.length);
  }

  LoginPacket(byte[] tcpRecvedBytes, int tcpRecvedLen) throws InvalidProtocolBufferException
  {
    this.header = PacketHeader.parse(tcpRecvedBytes, tcpRecvedLen);
    if (this.header == null) {
      throw new InvalidProtocolBufferException("the packet header is invalid.");
    }

    int bodySize = this.header.getPacketSize();
    // A packet size of 40 with only 30 bytes received throws here instead of reading past the
    // data.
    if ((tcpRecvedLen < bodySize) || (bodySize < 8)) {
      throw new InvalidProtocolBufferException("the packet body is invalid.");
    }
    // the body follows the 8-byte header
    int bodyLen = bodySize - 8;
    byte[] bodyBuf = new byte[bodyLen];
    System.arraycopy(tcpRecvedBytes, 8, bodyBuf, 0, bodyLen);
    this.body = LoginMessage.parseFrom(bodyBuf);
    this.builder = this.body.toBuilder();
  }

  public static LoginPacket parse(byte[] tcpRecvedBytes, int tcpRecvedLen) throws InvalidProtocolBufferException {
    return (tcpRecvedLen <= tcpRecvedBytes.length) && (tcpRecvedLen >= 8) ? (LoginPacket)parser.decodeWithLength(tcpRecvedBytes, tcpRecvedLen) : null;
  }

  public LoginPacket setSenderId(long id)
  {
    // The sender id goes into userid, the field that getUserId returns.
    this.builder.setUserid(id);
    return this;
  }

  public LoginPacket setToken(String token) {
    this.builder.setToken(token);
    return this;
  }

  @Override
  public byte[] toBytes()
  {
    this.body = this.builder.build();
    int size = this.body.getSerializedSize();
    this.header = new PacketHeader(size, PacketType.LogicLogin);

    byte[] tcpSendBytes = new byte[this.header.getPacketSize()];

    byte[] tempBuf1 = this.header.toBytes();
    int i;
    for (i = 0; i < tempBuf1.length; i++)
      tcpSendBytes[i] = tempBuf1[i];
    byte[] tempBuf2 = this.body.toByteArray();
    for (int j = 0; j < tempBuf2.length; j++) {
      tcpSendBytes[(i++)] = tempBuf2[j];
    }

    return tcpSendBytes;
  }

  public int getResult() {
    return this.builder.getAct();
  }

  public long getUserId() {
    return this.builder.getUserid();
  }
}
