/*
 * Holds the protobuf file descriptor together with the descriptor and field accessor table of each
 * account message. The static initializer builds the file descriptor, and DescriptorAssigner
 * stores it into fileDescriptor during that build. Message types 0 to 3 are then read from it, and
 * each is paired with a FieldAccessorTable naming its fields. The lookups after the build call
 * depend on the assigner having run first.
 */
package com.syvario.chat.core.server.account;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;

public final class ProtocolDescriptors {
	static FileDescriptor fileDescriptor;

	public static FileDescriptor getFileDescriptor() {
		return fileDescriptor;
	}

	static final Descriptor loginDescriptor;
	static FieldAccessorTable loginAccessor;

	static final Descriptor resetPasswordDescriptor;
	static FieldAccessorTable resetPasswordAccessor;

	static final Descriptor identifyCodeDescriptor;
	static FieldAccessorTable identifyCodeAccessor;
	
	static final Descriptor versionQueryDescriptor;
	static FieldAccessorTable versionQueryAccessor;

	static {
		String[] descriptorData = {
			"",
			""
		};
		DescriptorAssigner assigner = new DescriptorAssigner();
		FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], assigner);
		// Message types are taken by index, so their order in the descriptor decides which one is
		// login, reset password, identify code and version query.
		loginDescriptor = (Descriptor)getFileDescriptor().getMessageTypes().get(0);
		loginAccessor = new FieldAccessorTable(loginDescriptor,new String[]{
			"Act", "Username", "Password", "Phonenumber", "Identifycode", "Email", "", 
				});
		
		resetPasswordDescriptor = (Descriptor)getFileDescriptor().getMessageTypes().get(1);
		resetPasswordAccessor = new FieldAccessorTable(resetPasswordDescriptor,new String[]{
			"Act", "Phonenumber", "Password", "Token"	
		});
		
		identifyCodeDescriptor = (Descriptor)getFileDescriptor().getMessageTypes().get(2);
		identifyCodeAccessor = new FieldAccessorTable(identifyCodeDescriptor,new String[]{
			"Act", "Phonenumber", "", "Identifycode",
			"Intparam1", "Intparam2", "U64Param1", "Strparam1"
		});
		
		versionQueryDescriptor = (Descriptor)getFileDescriptor().getMessageTypes().get(3);
		versionQueryAccessor = new FieldAccessorTable(versionQueryDescriptor, new String[]{
			"Phonenumber", "Identifycode","Intparam1"	
		});
	}
	
}
