package com.syvario.chat.core.server.account;

import com.a.a.dq;
import com.a.a.dr;
import com.a.a.eb;

final class DescriptorAssigner implements dr {

	@Override
	public eb a(dq root) {
		ProtocolDescriptors.fileDescriptor = root;
		return null;
	}
	
}
