/*
 * Protobuf calls this with the freshly built file descriptor, and it stores the descriptor in
 * ChatDescriptors' static field for that class's initializer to read.
 */
package com.syvario.chat.core.server.descriptor;

import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;

final class DescriptorAssigner implements InternalDescriptorAssigner {

	@Override
	public ExtensionRegistry assignDescriptors(FileDescriptor root) {
		ChatDescriptors.fileDescriptor = root;
		// Returning null tells protobuf that no extension registry is needed to re-parse the
		// descriptor.
		return null;
	}

}
