package com.syvario.chat.core.server.job;

import com.a.a.dq;
import com.a.a.dr;
import com.a.a.eb;

final class DescriptorAssigner
  implements dr
{
  public eb a(dq fileDescriptor)
  {
    PacketDescriptors.fileDescriptor = fileDescriptor;
    return null;
  }
}
