package com.syvario.chat.core.server.active;

final class DescriptorPoolCallback implements com.a.a.dr {
	@Override
	public com.a.a.eb a(
			final com.a.a.dq root) {
		ServerMessages.descriptorPool = root;
		return null;
	}
}
