package com.syvario.chat.core.server.message;

import com.a.a.dq;
import com.a.a.dr;
import com.a.a.eb;

final class DescriptorAssigner implements dr {
    @Override
    public eb a(final dq root) {
        MessageDescriptors.fileDescriptor = root;
        return null;
    }
}
