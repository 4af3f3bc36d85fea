/*
 * Wraps one request message and its packet header, converting between the wire form (an 8-byte
 * header followed by a protobuf body) and access to individual fields. Incoming bytes go through
 * parse, the shared RequestPacketParser and the package-private constructor, which validates the
 * header and then parses the body. Outgoing packets are made by calling setters and then toBytes.
 * Every getter and setter works on the mutable builder, so reads include changes not yet sent, and
 * message is refreshed only when toBytes builds it.
 */
package com.syvario.chat.core.server.job;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;

public class RequestPacket
  implements PacketSerializable
{
  /**
   * Null for a packet made with the public constructor until toBytes runs; set from the input
   * bytes when the packet is parsed.
   */
  private PacketHeader header;
  private RequestMessage message;
  private RequestMessage.Builder builder;
  /**
   * A single field-less decoder shared by all instances; parse delegates to it.
   */
  private static PacketDecoder parser = new RequestPacketParser();

  public RequestPacket()
  {
    // Starts from the default message, so every field reads as its protobuf default until it is
    // set.
    this.message = RequestMessage.getDefaultInstance();
    this.builder = this.message.toBuilder();
  }

  RequestPacket(byte[] data, int length) throws InvalidProtocolBufferException
  {
    this.header = PacketHeader.parse(data, length);
    
    // A null header means PacketHeader.parse rejected the bytes; it is reported with the same
    // exception type as body errors.
    if (this.header == null) {
      throw new InvalidProtocolBufferException("the packet header is invalid.");
    }
    int size = this.header.getPacketSize();
    // The declared size must cover at least the header and fit within both the given length and
    // the array, or the copy below would read past the data. Bytes beyond size are ignored: with
    // length 30 and size 20, only bytes 8 to 19 form the body.
    if ((size < 8) || (length < size) || (data.length < size)) {
      throw new InvalidProtocolBufferException("the packet body is invalid.");
    }
			// the body follows the 8-byte header
			int bodySize = size - 8;
			byte[] body = new byte[bodySize];
			System.arraycopy(data, 8, body, 0, bodySize);
			// parseFrom throws InvalidProtocolBufferException if the body bytes are not a valid
			// message; a size of exactly 8 gives an empty body, which parses to the default
			// message.
			this.message = RequestMessage.parseFrom(body);
			// Copying into a builder lets the setters change a parsed packet before it is
			// serialized again.
			this.builder = this.message.toBuilder();
  }

  public static RequestPacket parse(byte[] data, int length)
    throws InvalidProtocolBufferException
  {
    // Lengths that are too short or larger than the array give null instead of an exception; past
    // this check, header and body problems throw from the constructor.
    if ((data.length < length) || (length < 8))
    {
      return null;
    }
    // The cast holds because this parser's decodeWithLength always constructs a RequestPacket.
    return (RequestPacket)parser.decodeWithLength(data, length);
  }

  public long getAct()
  {
    return this.builder.getAct();
  }

  public long getId()
  {
    return this.builder.getId();
  }

  /**
   * The command is carried in Intparam1; setIntparam1 is the matching setter.
   */
  public int getCommand()
  {
    return this.builder.getIntparam1();
  }

  public int getIntparam2()
  {
    return this.builder.getIntparam2();
  }

  public int getIntparam3()
  {
    return this.builder.getIntparam3();
  }

  public int getIntparam4()
  {
    return this.builder.getIntparam4();
  }

  public String getStrparam1()
  {
    return this.builder.getStrparam1();
  }

  public String getStrparam2()
  {
    return this.builder.getStrparam2();
  }

  public String getStrparam3()
  {
    return this.builder.getStrparam3();
  }

  /**
   * Each setter returns this, so calls can be chained before toBytes.
   */
  public RequestPacket setAct(long value)
  {
    this.builder.setAct(value);
    return this;
  }

  public RequestPacket setIntparam1(int value)
  {
    this.builder.setIntparam1(value);
    return this;
  }

  public RequestPacket setIntparam2(int value)
  {
    this.builder.setIntparam2(value);
    return this;
  }

  public RequestPacket setIntparam3(int value)
  {
    this.builder.setIntparam3(value);
    return this;
  }

  public RequestPacket setIntparam4(int value)
  {
    this.builder.setIntparam4(value);
    return this;
  }

  public RequestPacket setStrparam1(String value)
  {
    this.builder.setStrparam1(value);
    return this;
  }

  public RequestPacket setStrparam2(String value)
  {
    this.builder.setStrparam2(value);
    return this;
  }

  public long getToken()
  {
    return this.builder.getToken();
  }

  public RequestPacket setToken(long value)
  {
    this.builder.setToken(value);
    return this;
  }

  public int getType()
  {
    return this.builder.getType();
  }

  public String getTitle()
  {
    return this.builder.getTitle();
  }

  public int getReleasetime()
  {
    return this.builder.getReleasetime();
  }

  public int getJobtype()
  {
    return this.builder.getJobtype();
  }

  public int getPaytype()
  {
    return this.builder.getPaytype();
  }

  public int getSalary()
  {
    return this.builder.getSalary();
  }

  public String getAddress()
  {
    return this.builder.getAddress();
  }

  public String getDesc()
  {
    return this.builder.getDesc();
  }

  public String getCompanyname()
  {
    return this.builder.getCompanyname();
  }

  public String getContact()
  {
    return this.builder.getContact();
  }

  public RequestPacket setType(int value)
  {
    this.builder.setType(value);
    return this;
  }

  public RequestPacket setTitle(String value)
  {
    this.builder.setTitle(value);
    return this;
  }

  public RequestPacket setJobtype(int value)
  {
    this.builder.setJobtype(value);
    return this;
  }

  public RequestPacket setPaytype(int value)
  {
    this.builder.setPaytype(value);
    return this;
  }

  public RequestPacket setSalary(int value)
  {
    this.builder.setSalary(value);
    return this;
  }

  public RequestPacket setAddress(String value)
  {
    this.builder.setAddress(value);
    return this;
  }

  public RequestPacket setDesc(String value)
  {
    this.builder.setDesc(value);
    return this;
  }

  public RequestPacket setContact(String value)
  {
    this.builder.setContact(value);
    return this;
  }

  public String getContactway()
  {
    return this.builder.getContactway();
  }

  public int getEndjobtime()
  {
    return this.builder.getEndjobtime();
  }

  public int getApplyendtime()
  {
    return this.builder.getApplyendtime();
  }

  public int getRecruitnumber()
  {
    return this.builder.getRecruitnumber();
  }

  public int getRequeducation()
  {
    return this.builder.getRequeducation();
  }

  public int getVacationtype()
  {
    return this.builder.getVacationtype();
  }

  public int getRequsex()
  {
    return this.builder.getRequsex();
  }

  public int getCreatorid()
  {
    return this.builder.getCreatorid();
  }

  public String getCity()
  {
    return this.builder.getCity();
  }

  public RequestPacket setCity(String value)
  {
    this.builder.setCity(value);
    return this;
  }

  public RequestPacket setReleasetime(int value)
  {
    this.builder.setReleasetime(value);
    return this;
  }

  public RequestPacket setBeginjobtime(int value)
  {
    this.builder.setBeginjobtime(value);
    return this;
  }

  public RequestPacket setRecruitnumber(int value)
  {
    this.builder.setRecruitnumber(value);
    return this;
  }

  public RequestPacket setRequeducation(int value)
  {
    this.builder.setRequeducation(value);
    return this;
  }

  public RequestPacket setVacationtype(int value)
  {
    this.builder.setVacationtype(value);
    return this;
  }

  public RequestPacket setRequsex(int value)
  {
    this.builder.setRequsex(value);
    return this;
  }

  public RequestPacket setCreatorid(int value)
  {
    this.builder.setCreatorid(value);
    return this;
  }

  public byte[] toBytes()
  {
    // Building here captures the current builder state; later setter calls affect only the next
    // toBytes.
    this.message = this.builder.build();
    int packetSize = this.message.getSerializedSize();
    // The header stores the body's serialized size, and getPacketSize is read back as the full
    // packet length, the same value the parsing constructor treats as header plus body.
    this.header = new PacketHeader(packetSize, PacketType.PartTimeJobInfo);
    byte[] packet = new byte[this.header.getPacketSize()];
    byte[] tempHeader = this.header.toBytes();
    int pos = 0;
    // Header bytes go first, and the body starts at the pos where they end.
    for (int i = 0; i < tempHeader.length; i++) {
      packet[pos] = tempHeader[i];
      pos++;
    }
    byte[] tempMessage = this.message.toByteArray();
    for (int i = 0; i < tempMessage.length; i++) {
      packet[pos] = tempMessage[i];
      pos++;
    }
    return packet;
  }
}
