/*
 * Receives the protobuf file descriptor while it is being built in MessageDescriptors' static
 * block and stores it there; returning null supplies no extension registry.
 */
package com.syvario.chat.core.server.message;

import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;

final class DescriptorAssigner implements InternalDescriptorAssigner {
    @Override
    public ExtensionRegistry assignDescriptors(final FileDescriptor root) {
        MessageDescriptors.fileDescriptor = root;
        return null;
    }
}
