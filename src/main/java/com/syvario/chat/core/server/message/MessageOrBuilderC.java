package com.syvario.chat.core.server.message;

import com.a.a.gg;

public interface MessageOrBuilderC extends gg {
}
