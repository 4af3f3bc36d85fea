package com.syvario.chat.core;

import android.content.ContentValues;
import android.text.TextUtils;

import com.syvario.chat.Conversation;
import com.syvario.chat.MessageDirection;
import com.syvario.chat.MessageSender;
import com.syvario.chat.MessageStatus;
import com.syvario.chat.MessageStore;
import com.syvario.chat.YOYOMessage;
import com.syvario.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat core of one login session. getInstance is null until init and again after shutdown.
 */
public class ChatCore {
	/**
	 * Written only under the class lock, in init and shutdown; getInstance reads it without the
	 * lock.
	 */
	private static ChatCore instance = null;

	private final String sessionToken;

	/**
	 * Once set it is never cleared. A stopped core stays stopped, and the next init replaces it.
	 */
	private boolean stopped = false;

	private ChatCore(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	/**
	 * A running core of the same session is kept; a new session or a stopped core is replaced.
	 */
	public static synchronized void init(String sessionToken) {
		// TextUtils.equals treats two nulls as equal, so a null token matches a null token.
		if (instance == null || instance.stopped || !TextUtils.equals(instance.sessionToken, sessionToken)) {
			instance = new ChatCore(sessionToken);
		}
	}

	public static ChatCore getInstance() {
		return instance;
	}

	/**
	 * Applies the stored columns to the message; "status" holds the MessageStatus ordinal as text.
	 */
	public void updateMessage(String msgId, ContentValues values) {
		YOYOMessage message = MessageStore.getInstance().findMessage(msgId);
		if (message != null && values.containsKey("status")) {
			// The ordinal as text, e.g. "2" gives MessageStatus.values()[2]. Non-numeric text
			// throws NumberFormatException; an out-of-range ordinal throws
			// ArrayIndexOutOfBoundsException.
			message.status = MessageStatus.values()[Integer.parseInt(values.getAsString("status"))];
		}
	}

	/**
	 * Sends the conversation's failed outgoing messages again.
	 */
	public void retry(String conversationId, int attempt) {
		Conversation conversation = MessageStore.getInstance().getConversations().get(conversationId);
		if (stopped || conversation == null) {
			return;
		}
		Logger.debug("ChatCore", "retry " + conversationId + " attempt " + attempt);
		// Loops over a copy, so changes sendMessage makes to the conversation's list cannot
		// disturb the iteration.
		List<YOYOMessage> messages = new ArrayList<YOYOMessage>(conversation.getMessages());
		for (YOYOMessage message : messages) {
			if (message.direct == MessageDirection.SEND && message.status == MessageStatus.FAIL) {
				MessageSender.getInstance().sendMessage(message, null);
			}
		}
	}

	public void stop() {
		stopped = true;
	}

	public void shutdown() {
		// Marks this core stopped even if init has already replaced it.
		stop();
		synchronized (ChatCore.class) {
			// A newer core installed by init is left in place.
			if (instance == this) {
				instance = null;
			}
		}
	}
}
