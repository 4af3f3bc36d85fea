package com.syvario.chat.core.server.active;

import com.a.a.gg;

/**
 * Marker for active-server request messages; it adds nothing to gg.
 */
public interface ActiveRequest extends gg {
}
