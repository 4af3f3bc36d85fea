/*
 * Holds a UserCenterMessage protobuf for profile queries and edits, framed with a LogicUserCenter
 * header. Incoming packets are checked and decoded by the package constructor through parse and
 * the shared UserCenterPacketParser. Outgoing packets begin from the default message. Every getter
 * and setter works on the same builder, but many of them touch protobuf fields with a different
 * name, and some share a field. toBytes builds the message from whatever the builder holds at that
 * moment.
 */
package com.syvario.chat.core.server.message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketDecoder;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;

public class UserCenterPacket
  implements PacketSerializable
{
  private static PacketDecoder parser = new UserCenterPacketParser();
  private UserCenterMessage body;
  private UserCenterMessage.Builder builder;
  private PacketHeader header;

  public UserCenterPacket() {
    this.body = UserCenterMessage.getDefaultInstance();
    this.builder = this.body.toBuilder();
  }

  /**
   * Throws when the header is missing, or when the packet size is above paramInt or below 8.
   * Otherwise the bytes from offset 8 up to the packet size become the message.
   */
  UserCenterPacket(byte[] paramArrayOfByte, int paramInt)
    throws InvalidProtocolBufferException
  {
    this.header = PacketHeader.parse(paramArrayOfByte, paramInt);
    if (this.header == null) {
      throw new InvalidProtocolBufferException("the packet header is invalid.");
    }

    int i = this.header.getPacketSize();
    if ((paramInt < i) || (i < 8)) {
      throw new InvalidProtocolBufferException("the packet body is invalid.");
    }
    // the body follows the 8-byte header
    i -= 8;
    byte[] arrayOfByte = new byte[i];
    System.arraycopy(paramArrayOfByte, 8, arrayOfByte, 0, i);
    this.body = UserCenterMessage.parseFrom(arrayOfByte);
    this.builder = this.body.toBuilder();
  }

  public static UserCenterPacket parse(byte[] paramArrayOfByte, int paramInt) throws InvalidProtocolBufferException {
    // Returns null, not an exception, when paramInt is under 8 or exceeds the array length.
    return (paramArrayOfByte.length >= paramInt) && (paramInt >= 8) ? (UserCenterPacket)parser.decodeWithLength(paramArrayOfByte, paramInt) : null;
  }

  public int getFlag()
  {
    // Reads friendverifyset, the field that setVerifyType writes.
    return this.builder.getFriendverifyset();
  }

  public boolean isEditData()
  {
    // 2 is the ordinal of USERCENTER_EDITDATA.
    return getAct() == 2;
  }

  public void setAction(int paramInt)
  {
    // Writes the sex field, which getAction and isFemale also read, so setAction(2) makes isFemale
    // return true.
    this.builder.setSex(paramInt);
  }

  public void setSenderId(long paramLong)
  {
    // The id is stored as its decimal string in token, the same field that setToken overwrites, so
    // the later call wins.
    this.builder.setToken(String.valueOf(paramLong));
  }

  public void setToken(String paramString)
  {
    this.builder.setToken(paramString);
  }

  @Override
  public byte[] toBytes()
  {
    this.body = this.builder.build();
    int i = this.body.getSerializedSize();
    this.header = new PacketHeader(i, PacketType.LogicUserCenter);
    byte[] arrayOfByte = new byte[this.header.getPacketSize()];
    byte[] tempArrayOfByte1 = this.header.toBytes();
    int i2;
      for (i2 = 0; i2 < tempArrayOfByte1.length; ++i2) {
        arrayOfByte[i2] = tempArrayOfByte1[i2];
      }
    byte[] tempArrayOfByte2 = this.body.toByteArray();
    for (int j = 0; j < tempArrayOfByte2.length; ++j) {
      arrayOfByte[(i2++)] = tempArrayOfByte2[j];
    }

    return arrayOfByte;
  }

  public int getAct()
  {
    return this.builder.getAct();
  }

  public void setAct(int paramInt)
  {
    this.builder.setAct(paramInt);
  }

  public void setTargetId(long paramLong)
  {
    // Writes userid, which getUid and getUserId both return.
    this.builder.setUserid(paramLong);
  }

  public void setName(String paramString)
  {
    this.builder.setUsername(paramString);
  }

  public String getNickname() {
    // Reads headimg1, the field that setProvince writes.
    return this.builder.getHeadimg1();
  }
  public void setLevel(int paramInt) {
    this.builder.setLevel(paramInt);
  }

  public void setPhone(String paramString)
  {
    this.builder.setPhonenumber(paramString);
  }

  public String getEmail() {
    // Reads headimg2, which both setEmail and setCountry write, so whichever ran last decides the
    // value.
    return this.builder.getHeadimg2();
  }

  public void setEmail(String paramString) {
    this.builder.setHeadimg2(paramString);
  }

  public String getAvatar() {
    // Reads headimg3, the field that setImage writes.
    return this.builder.getHeadimg3();
  }

  public void setAddress(String paramString) {
    this.builder.setAddress(paramString);
  }

  public String getSign() {
    // Reads headimg4, which setSign and setCover both write.
    return this.builder.getHeadimg4();
  }
  public void setSign(String paramString) {
    this.builder.setHeadimg4(paramString);
  }

  public String getBirthday() {
    // Reads headimg5, which setBirthday and setTag share.
    return this.builder.getHeadimg5();
  }

  public void setBirthday(String paramString) {
    this.builder.setHeadimg5(paramString);
  }

  public String getGender() {
    // Reads headimg6, which setGender and setNote share.
    return this.builder.getHeadimg6();
  }

  public void setGender(String paramString) {
    this.builder.setHeadimg6(paramString);
  }

  public long getUid() {
    return this.builder.getUserid();
  }

  public void setRemark(String paramString) {
    this.builder.setRemark(paramString);
  }

  public int getAction() {
    return this.builder.getSex();
  }

  public void setExtra(String paramString) {
    this.builder.setExtra(paramString);
  }

  public int getVersion() {
    // Reads the same borndate field as getBorn and setBorn.
    return this.builder.getBorndate();
  }

  public void setCity(String paramString) {
    this.builder.setComefrom(paramString);
  }

  public String getCity() {
    return this.builder.getComefrom();
  }

  public void setProvince(String paramString) {
    this.builder.setHeadimg1(paramString);
  }

  public String getProvince() {
    // Reads username, the field that setName writes.
    return this.builder.getUsername();
  }

  public void setCountry(String paramString) {
    this.builder.setHeadimg2(paramString);
  }

  public int getResult() {
    // Reads level, which setLevel sets.
    return this.builder.getLevel();
  }

  public void setImage(String paramString) {
    this.builder.setHeadimg3(paramString);
  }

  public int getSize() {
    return this.builder.getExp();
  }

  public void setCover(String paramString) {
    this.builder.setHeadimg4(paramString);
  }

  public String getTitle() {
    // getTitle, getLink, getHash, getKey, getTarget and getSource read favactor, favbook, favgame,
    // favmovie, favmusic and favsport, the fields that setFavorites fills.
    return this.builder.getFavactor();
  }

  public void setTag(String paramString) {
    this.builder.setHeadimg5(paramString);
  }

  public String getLink() {
    return this.builder.getFavbook();
  }

  public void setNote(String paramString) {
    this.builder.setHeadimg6(paramString);
  }

  public String getHash() {
    return this.builder.getFavgame();
  }

  public String getKey() {
    return this.builder.getFavmovie();
  }

  public String getTarget() {
    return this.builder.getFavmusic();
  }

  public String getSource() {
    return this.builder.getFavsport();
  }

  public String getDevice() {
    return this.builder.getProfessional();
  }

  public String getLocale() {
    // Reads phonenumber, which setPhone writes.
    return this.builder.getPhonenumber();
  }

  public String getScope() {
    // Reads signature, which setSignature writes.
    return this.builder.getSignature();
  }

  public String getKind() {
    // Reads school, which setSchool writes.
    return this.builder.getSchool();
  }

  public int getStatus() {
    return this.builder.getFriendnum();
  }

  public void setVerifyType(int paramInt) {
    this.builder.setFriendverifyset(paramInt);
  }

  public long getUserId() {
    return this.builder.getUserid();
  }

  public int getBorn() {
    return this.builder.getBorndate();
  }

  public void setBorn(int paramInt) {
    this.builder.setBorndate(paramInt);
  }

  public void setSchool(String paramString) {
    this.builder.setSchool(paramString);
  }

  public void setProfessional(String paramString) {
    this.builder.setProfessional(paramString);
  }

  public void setSignature(String paramString) {
    this.builder.setSignature(paramString);
  }

  public void setFavorites(String movie, String game, String book, String music, String actor, String sport) {
    // Each favorite goes to the protobuf field matching its parameter name. The builder returned
    // by the chain is discarded because protobuf builder setters change the builder in place.
    this.builder.setFavmovie(movie).setFavgame(game).setFavbook(book).setFavmusic(music).setFavactor(actor).setFavsport(sport);
  }

  public boolean isFemale() {
    // True only when the sex field equals 2, the same field that setAction and getAction use.
    return this.builder.getSex() == 2;
  }
}
