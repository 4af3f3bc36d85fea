package com.syvario.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * One chat message with a single body. Attributes are plain strings; a missing one reads as null.
 */
public class YOYOMessage {
	public MessageBodyType type;
	public MessageDirection direct;
	public MessageStatus status = MessageStatus.CREATE;
	public String msgId;
	public String from;
	private String to;
	private long msgTime;
	private MessageBody body;
	/**
	 * Defaults to Chat, so a message never given a category is stored in a one-to-one
	 * conversation.
	 */
	private ChatCategory category = ChatCategory.Chat;
	private Map<String, String> attributes = new HashMap<String, String>();
	public boolean isAcked = false;
	public boolean isDelivered = false;

	/**
	 * Every message gets a fresh id and the current time; callers may overwrite both.
	 */
	YOYOMessage(MessageBodyType type, MessageDirection direct) {
		this.type = type;
		this.direct = direct;
		// A random UUID, so ids are unique without coordination.
		this.msgId = MessageHelper.generateMessageId();
		// The local clock, not ServerClock.
		this.msgTime = System.currentTimeMillis();
	}

	/**
	 * A received message; userId is the local side, its receiver.
	 */
	public static YOYOMessage createMessage(MessageBodyType type, String userId) {
		YOYOMessage message = new YOYOMessage(type, MessageDirection.RECEIVE);
		// from stays null until set; a received message is keyed by from, and the Hashtable store
		// takes no null key.
		message.to = userId;
		return message;
	}

	/**
	 * A message to send; userId is the local side, its sender, until MessageSender sets the
	 * current contact.
	 */
	public static YOYOMessage createSendMessage(MessageBodyType type, String userId) {
		YOYOMessage message = new YOYOMessage(type, MessageDirection.SEND);
		// to stays null until set, and checkMessage refuses a message without a receiver.
		message.from = userId;
		return message;
	}

	public MessageBodyType getType() {
		return type;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public String getMessageId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	/**
	 * The other party: the sender of a received message, the receiver of a sent one. Conversations
	 * are keyed by it.
	 */
	public String getUserId() {
		return direct == MessageDirection.RECEIVE ? from : to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public ChatCategory getChatType() {
		return category;
	}

	public void setCategory(ChatCategory category) {
		this.category = category;
	}

	public void setAttribute(String name, String value) {
		// A null value is stored and then reads as missing.
		attributes.put(name, value);
	}

	public String getStringAttribute(String name) {
		return attributes.get(name);
	}

	/**
	 * A missing attribute gives defaultValue; a present one is true only for "true".
	 */
	public boolean getBooleanAttribute(String name, boolean defaultValue) {
		String value = attributes.get(name);
		// parseBoolean ignores case: "TRUE" gives true, "yes" or "1" gives false.
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}

	public String toString() {
		return "msg{from:" + from + ", to:" + to + ", id:" + msgId + ", body:" + body + "}";
	}
}
