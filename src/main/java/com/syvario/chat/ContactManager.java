/*
 * Singleton, created on the first getInstance, that keeps a contact cache keyed by user id and a
 * synchronized contact list, and turns full user ids into plain usernames. getContact reads the
 * cache and falls back to a new contact. reset, called from ChatManager2.logout, empties both
 * collections, clears the listener and lowers the loading and initialized flags.
 */
package com.syvario.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactManager {
	private static ContactManager instance = null;

	Map contactCache = new Hashtable(100);

	boolean syncEnabled = true;

	ContactListener listener = null;
	
	Set blockedContacts = null;
	
	List contactList = null;
	
	private boolean loading = false;

	private boolean initialized = false;

	private ContactManager() {
		contactList = Collections.synchronizedList(new ArrayList());
	}

	public static ContactManager getInstance() {
		if (instance == null) {
			instance = new ContactManager();
		}
		return instance;
	}

	// Strips the domain part and the SDK prefix from a full user id
	public static String normalizeUsername(String orgname) {
		String username = orgname;

		if (username.contains("@")) {
			username = username.substring(0, username.indexOf("@"));
		}

		// an empty local part keeps the original id
		if (username == null || "".equals(username)) {
			username = orgname;
		}
		// An id such as "YOYO_CHAT_SDK_bob" loses the SDK name plus its underscore, leaving "bob".
		if (username.startsWith(ChatConfig.getInstance().sdkName)) {
			username = username.substring((ChatConfig.getInstance().sdkName+"_").length());
		}
		return username;
	}

	YOYOContact getContact(String userId) {
		YOYOContact contact = (YOYOContact) contactCache.get(userId);
		// A miss builds a new contact without caching it, so repeated misses return distinct
		// objects.
		if (contact == null) {
			contact = new YOYOContact(userId);
		}
		return contact;
	}


	public void reset() {
		contactCache.clear();
		contactList.clear();
		this.loading = false;
		clearListener();
		this.initialized = false;
	}


    public void clearListener() {
        this.listener = null;
    }
}
