/*
 * Receives the file descriptor built in the PacketDescriptors static block and stores it there;
 * returning null supplies no extension registry.
 */
package com.syvario.chat.core.server.job;

import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;

final class DescriptorAssigner
  implements InternalDescriptorAssigner
{
  public ExtensionRegistry assignDescriptors(FileDescriptor fileDescriptor)
  {
    PacketDescriptors.fileDescriptor = fileDescriptor;
    return null;
  }
}
