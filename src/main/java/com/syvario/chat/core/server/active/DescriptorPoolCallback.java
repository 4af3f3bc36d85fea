/*
 * Receives the built file descriptor during class loading and stores it in ServerMessages. Returns
 * no extension registry.
 */
package com.syvario.chat.core.server.active;

final class DescriptorPoolCallback implements com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner {
	@Override
	public com.google.protobuf.ExtensionRegistry assignDescriptors(
			final com.google.protobuf.Descriptors.FileDescriptor root) {
		ServerMessages.descriptorPool = root;
		return null;
	}
}
