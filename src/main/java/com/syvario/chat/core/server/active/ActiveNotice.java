package com.syvario.chat.core.server.active;

import com.a.a.gg;

/**
 * Marker for active-server notice messages; it adds nothing to gg.
 */
public interface ActiveNotice extends gg {
}
