/*
 * Contact record stored in the uers and blacklistuers tables, adding profile fields and a list
 * sort letter to the inherited username. Identity is the username alone: equals and hashCode both
 * use it, so two Users with the same username but a different yid or nickname count as equal in
 * sets and maps. fromContact builds one from a server packet.
 */
package com.syvario.yoyo.db;

import com.syvario.chat.YOYOContact;
import com.syvario.chat.core.server.message.UserCenterPacket;

public class User extends YOYOContact {

    private String nickname;

    /**
     * Stays 0 until set; the DAOs write it on every save.
     */
    private int born = 0;


    public void setBorn(int born) {
        this.born = born;
    }

    /**
     * Filled by the DAOs' loadAll: "" for the two fixed entries, and "#" or one letter A to Z
     * otherwise.
     */
    private String sortLetter; //索引字母

    private String tel;

    private String avatar;

    private String sign;

    private String sex;

    private String yid;

    private String region;

    private String comment;

    /**
     * Copies fields from the packet. Username and yid both become the user id as text, e.g. 1024
     * gives "1024" for both. sex is "female" or "male" from isFemale, the sort letter starts
     * empty, and tel, region and comment stay null.
     */
    public static User fromContact( UserCenterPacket center){
        User user = new User();
        user.setUsername(center.getUserId()+"");
        user.setBorn(center.getBorn());
        user.setAvatar(center.getNickname());
        user.setSign(center.getScope());
        user.setSex(center.isFemale()?"female":"male");
        user.setSortLetter("");
        user.setNickname(center.getProvince());
        user.setYid(center.getUserId()+"");
        return user;
    }


    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public String getSortLetter() {
        return sortLetter;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public String getTel() {
        return tel;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof User && getUsername().equals(((User) o).getUsername());
    }

    public String getSign() {
        return sign;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSex() {
        return sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getYid() {
        return yid;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public int hashCode() {
        // Multiplying the username hash by 17 stays consistent with equals, since equal usernames
        // give equal hashes.
        return 17 * getUsername().hashCode();
    }

    public String getRegion() {
        return region;
    }

    public void setYid(String yid) {
        this.yid = yid;
    }

    public String getComment() {
        return comment;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getBorn() {
        return born;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public String toString() {
        // Plain concatenation, so a null field prints as "null", e.g. no tel and nickname "xy"
        // gives "nullxy".
        return tel + nickname;
    }
}
