package com.syvario.chat.core.server.account;

import com.a.a.df;
import com.a.a.dq;
import com.a.a.ex;

public final class ProtocolDescriptors {
	static dq fileDescriptor;

	public static dq getFileDescriptor() {
		return fileDescriptor;
	}

	static final df loginDescriptor;
	static ex loginAccessor;

	static final df resetPasswordDescriptor;
	static ex resetPasswordAccessor;

	static final df identifyCodeDescriptor;
	static ex identifyCodeAccessor;
	
	static final df versionQueryDescriptor;
	static ex versionQueryAccessor;

	static {
		String[] descriptorData = {
			"",
			""
		};
		DescriptorAssigner assigner = new DescriptorAssigner();
		dq.a(descriptorData, new dq[0], assigner);
		loginDescriptor = (df)getFileDescriptor().g().get(0);
		loginAccessor = new ex(loginDescriptor,new String[]{
			"Act", "Username", "Password", "Phonenumber", "Identifycode", "Email", "", 
				});
		
		resetPasswordDescriptor = (df)getFileDescriptor().g().get(1);
		resetPasswordAccessor = new ex(resetPasswordDescriptor,new String[]{
			"Act", "Phonenumber", "Password", "Token"	
		});
		
		identifyCodeDescriptor = (df)getFileDescriptor().g().get(2);
		identifyCodeAccessor = new ex(identifyCodeDescriptor,new String[]{
			"Act", "Phonenumber", "", "Identifycode",
			"Intparam1", "Intparam2", "U64Param1", "Strparam1"
		});
		
		versionQueryDescriptor = (df)getFileDescriptor().g().get(3);
		versionQueryAccessor = new ex(versionQueryDescriptor, new String[]{
			"Phonenumber", "Identifycode","Intparam1"	
		});
	}
	
}
