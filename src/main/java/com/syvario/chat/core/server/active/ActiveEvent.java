package com.syvario.chat.core.server.active;

import com.a.a.gg;

/**
 * Marker for active-server event messages; it adds nothing to gg.
 */
public interface ActiveEvent extends gg {
}
