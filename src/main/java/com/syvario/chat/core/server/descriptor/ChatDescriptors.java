package com.syvario.chat.core.server.descriptor;

import com.a.a.df;
import com.a.a.dq;
import com.a.a.ex;

public final class ChatDescriptors {

	public static dq getDescriptor(){
		return fileDescriptor;
	}
	
	static dq fileDescriptor;
	static final df messageDescriptor;
	static ex fieldAccessorTable;
	
	static {
		
		final String[] descriptorData = { "" };
		// the assigner stores the built file descriptor in fileDescriptor
		dq.a(descriptorData, new dq[0], new DescriptorAssigner());
		
		messageDescriptor = getDescriptor().g().get(0);
		fieldAccessorTable = new ex(messageDescriptor, new String[] { "Token", "Act", "Intparam1", "Intparam2", "Intparam3", "Intparam4", "Intparam5", "Intparam6", "Strparam1", "Strparam2", "Strparam3", "Strparam4" });
	}
}
