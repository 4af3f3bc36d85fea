package com.syvario.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the conversations in memory, keyed by the other party's id (YOYOMessage.getUserId).
 */
public class MessageStore {
	private static MessageStore instance = null;

	/**
	 * Hashtable locks single calls; iterating its values needs a block on the table, as the loops
	 * here take.
	 */
	private final Hashtable<String, Conversation> conversations = new Hashtable<String, Conversation>();

	/**
	 * Messages imported without being added to their conversation; refresh moves them in.
	 */
	private final List<YOYOMessage> importedMessages = Collections.synchronizedList(new ArrayList<YOYOMessage>());

	private MessageStore() {
	}

	/**
	 * Lazy and synchronized, so every caller shares one store.
	 */
	public static synchronized MessageStore getInstance() {
		if (instance == null) {
			instance = new MessageStore();
		}
		return instance;
	}

	/**
	 * ChatCategory and ChatType share constant names, not ordinals. UserOffActiveNotify has no
	 * ChatType of its own: its conversation opens the offline activity.
	 */
	private static ChatType toChatType(ChatCategory category) {
		// Checked before valueOf, which throws IllegalArgumentException for a name ChatType does
		// not have.
		if (category == ChatCategory.UserOffActiveNotify) {
			return ChatType.OfflineActivity;
		}
		return ChatType.valueOf(category.name());
	}

	private Conversation conversationOf(YOYOMessage message) {
		// Only the GroupChat category opens a group conversation.
		return openConversation(message.getUserId(), message.getChatType() == ChatCategory.GroupChat,
				toChatType(message.getChatType()));
	}

	public void importMessage(YOYOMessage message, boolean addToConversation) {
		if (addToConversation) {
			conversationOf(message).addMessage(message);
		} else {
			importedMessages.add(message);
		}
	}

	public void saveMessage(YOYOMessage message) {
		importMessage(message, true);
	}

	/**
	 * Moves the messages imported without a conversation into theirs.
	 */
	public void refresh() {
		// Imports made while this runs wait for the lock, so clearing afterwards loses none.
		synchronized (importedMessages) {
			for (YOYOMessage message : importedMessages) {
				conversationOf(message).addMessage(message);
			}
			importedMessages.clear();
		}
	}

	public YOYOMessage findMessage(String msgId) {
		// Locks the table, then each conversation's list through getMessage; other code taking
		// both locks should take them in this order.
		synchronized (conversations) {
			for (Conversation conversation : conversations.values()) {
				YOYOMessage message = conversation.getMessage(msgId);
				if (message != null) {
					return message;
				}
			}
		}
		synchronized (importedMessages) {
			for (YOYOMessage message : importedMessages) {
				if (msgId != null && msgId.equals(message.msgId)) {
					return message;
				}
			}
		}
		return null;
	}

	/**
	 * A party with no conversation yet gets an empty one-to-one chat.
	 */
	public Conversation getConversation(String id) {
		// Always returns a conversation; use hasConversation to test without creating one.
		return openConversation(id, false, ChatType.Chat);
	}

	/**
	 * isGroup and type only apply when the conversation is created here.
	 */
	public synchronized Conversation openConversation(String id, boolean isGroup, ChatType type) {
		Conversation conversation = conversations.get(id);
		if (conversation == null) {
			conversation = new Conversation(id, isGroup, type);
			conversations.put(id, conversation);
		}
		return conversation;
	}

	/**
	 * False as well when the conversation exists with the other group flag.
	 */
	public boolean hasConversation(String id, boolean isGroup) {
		Conversation conversation = conversations.get(id);
		return conversation != null && conversation.isGroupChat() == isGroup;
	}

	/**
	 * The live table, not a copy.
	 */
	public Hashtable<String, Conversation> getConversations() {
		return conversations;
	}

	public List<Conversation> getConversations(ChatType type) {
		List<Conversation> result = new ArrayList<Conversation>();
		synchronized (conversations) {
			for (Conversation conversation : conversations.values()) {
				if (conversation.getChatType() == type) {
					result.add(conversation);
				}
			}
		}
		return result;
	}

	/**
	 * A conversation exists through its messages, so one left with none is not kept.
	 */
	public void saveConversation(String id) {
		Conversation conversation = conversations.get(id);
		// Only removes; a conversation that has messages stays as it is.
		if (conversation != null && conversation.getMessageCount() == 0) {
			conversations.remove(id);
		}
	}

	public void deleteConversation(String id) {
		// id must not be null: Hashtable.remove and id.equals both throw on null.
		conversations.remove(id);
		synchronized (importedMessages) {
			Iterator<YOYOMessage> iterator = importedMessages.iterator();
			while (iterator.hasNext()) {
				// Its imported messages go too, so refresh does not bring the conversation back.
				if (id.equals(iterator.next().getUserId())) {
					iterator.remove();
				}
			}
		}
	}

	public void clear() {
		conversations.clear();
		importedMessages.clear();
	}

	public void markAllRead() {
		synchronized (conversations) {
			for (Conversation conversation : conversations.values()) {
				conversation.markAsRead();
			}
		}
	}

	public int getUnreadCount() {
		int count = 0;
		synchronized (conversations) {
			for (Conversation conversation : conversations.values()) {
				count += conversation.unreadCount;
			}
		}
		return count;
	}
}
