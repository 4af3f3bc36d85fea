package com.syvario.chat.core.server.message;

import com.a.a.gg;

/**
 * Marker interface with no members of its own.
 */
public interface FriendMessageType extends gg {
}
