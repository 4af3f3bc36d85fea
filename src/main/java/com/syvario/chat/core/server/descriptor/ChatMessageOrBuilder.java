package com.syvario.chat.core.server.descriptor;

import com.a.a.gg;

public interface ChatMessageOrBuilder extends gg {
}
