package com.syvario.chat.core.server.active;

import com.a.a.gg;

/**
 * Marker for active-server response messages; it adds nothing to gg.
 */
public interface ActiveResponse extends gg {
}
