package com.syvario.chat.core.server.active;

import com.a.a.gg;

/**
 * Marker for active-server reply messages; it adds nothing to gg.
 */
public interface ActiveReply extends gg {
}
