package com.syvario.chat.core.server.job;

import com.a.a.gg;

public abstract interface SignupOrBuilder
  extends gg
{
}
