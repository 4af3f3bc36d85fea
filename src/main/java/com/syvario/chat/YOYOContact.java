package com.syvario.chat;

/**
 * A chat party known by its user name; the nick is only for display.
 */
public class YOYOContact {
	protected String name;
	protected String nick;

	public YOYOContact() {
	}

	public YOYOContact(String username) {
		this.name = username;
	}

	public YOYOContact(String username, String nick) {
		this.name = username;
		this.nick = nick;
	}

	public String getUsername() {
		return name;
	}

	public void setUsername(String username) {
		this.name = username;
	}

	/**
	 * Null unless given by the constructor or setNickname; only the user name identifies the
	 * contact.
	 */
	public String getNickname() {
		return nick;
	}

	public void setNickname(String nick) {
		this.nick = nick;
	}
}
