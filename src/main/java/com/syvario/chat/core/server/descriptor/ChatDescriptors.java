/*
 * Builds a protobuf file descriptor once, in a static initializer, and exposes it together with
 * its first message type and a reflection accessor table. During the build call, the
 * DescriptorAssigner callback writes the result into fileDescriptor. Everything after that call in
 * the initializer depends on the assignment having already happened.
 */
package com.syvario.chat.core.server.descriptor;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;

public final class ChatDescriptors {

	public static FileDescriptor getDescriptor(){
		return fileDescriptor;
	}
	
	static FileDescriptor fileDescriptor;
	static final Descriptor messageDescriptor;
	static FieldAccessorTable fieldAccessorTable;
	
	static {
		
		final String[] descriptorData = { "" };
		// the assigner stores the built file descriptor in fileDescriptor
		FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], new DescriptorAssigner());
		
		// This lookup only works because the build call above has already run the assigner; before
		// that, the static fileDescriptor is still null.
		messageDescriptor = getDescriptor().getMessageTypes().get(0);
		// The twelve camel-case names are matched by position to the message's fields, and
		// protobuf reflection derives accessor names from them, such as getToken or getStrparam4.
		fieldAccessorTable = new FieldAccessorTable(messageDescriptor, new String[] { "Token", "Act", "Intparam1", "Intparam2", "Intparam3", "Intparam4", "Intparam5", "Intparam6", "Strparam1", "Strparam2", "Strparam3", "Strparam4" });
	}
}
