package com.syvario.chat.core.server.active;

public interface ServerEvent extends com.a.a.gg {
}
