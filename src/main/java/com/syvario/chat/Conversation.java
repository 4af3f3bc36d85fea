package com.syvario.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages exchanged with one party, in the order they were added.
 */
public class Conversation {
	final String id;
	private final boolean isGroup;
	private final ChatType chatType;
	/**
	 * Single calls lock the list themselves; iterating it needs a block on the list, as the loops
	 * here take.
	 */
	private final List<YOYOMessage> messages = Collections.synchronizedList(new ArrayList<YOYOMessage>());

	/**
	 * Received messages added since the last markAsRead.
	 */
	int unreadCount = 0;

	Conversation(String id, boolean isGroup, ChatType chatType) {
		this.id = id;
		this.isGroup = isGroup;
		this.chatType = chatType;
	}

	public String getId() {
		return id;
	}

	public boolean isGroupChat() {
		return isGroup;
	}

	public ChatType getChatType() {
		return chatType;
	}

	/**
	 * Returns the live list; iterate it inside synchronized on the list.
	 */
	public List<YOYOMessage> getMessages() {
		return messages;
	}

	public int getMessageCount() {
		return messages.size();
	}

	public YOYOMessage getMessageAt(int position) {
		// A position outside the list throws IndexOutOfBoundsException.
		return messages.get(position);
	}

	public YOYOMessage getLastMessage() {
		synchronized (messages) {
			return messages.isEmpty() ? null : messages.get(messages.size() - 1);
		}
	}

	public YOYOMessage getMessage(String msgId) {
		synchronized (messages) {
			for (YOYOMessage message : messages) {
				// A null msgId matches no message.
				if (msgId != null && msgId.equals(message.msgId)) {
					return message;
				}
			}
		}
		return null;
	}

	/**
	 * A message already in the list is not added twice, so a sent message shown at once and later
	 * saved by MessageSender stays one row.
	 */
	public void addMessage(YOYOMessage message) {
		synchronized (messages) {
			// YOYOMessage does not override equals, so this finds the same object, not another
			// with the same msgId.
			if (messages.contains(message)) {
				return;
			}
			messages.add(message);
		}
		// Reached only for a newly added message, so a duplicate does not raise the unread count.
		if (message.direct == MessageDirection.RECEIVE) {
			unreadCount++;
		}
	}

	public void removeMessage(String msgId) {
		YOYOMessage message = getMessage(msgId);
		if (message != null) {
			messages.remove(message);
		}
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void markAsRead() {
		unreadCount = 0;
	}
}
