package com.syvario.chat.core.server.job;

import com.a.a.gg;

public interface JobDetailOrBuilder extends gg {
}
