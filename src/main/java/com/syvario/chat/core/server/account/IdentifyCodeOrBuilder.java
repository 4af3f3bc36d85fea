package com.syvario.chat.core.server.account;

import com.a.a.gg;

public interface IdentifyCodeOrBuilder extends gg {

}
