package com.syvario.chat.core.server.account;

import com.a.a.gg;

public interface LoginOrBuilder extends gg {

}
