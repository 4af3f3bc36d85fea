/*
 * Builds one protobuf file descriptor from serialized data when the class first loads, then
 * exposes the message descriptors and reflection field tables taken from it. The static block runs
 * the build, which hands the finished descriptor to DescriptorPoolCallback. That callback writes
 * descriptorPool, and only afterwards are the eight message descriptors pulled out by position and
 * paired with accessor name tables. All members are static, so the first use of any of them runs
 * this sequence once.
 */
package com.syvario.chat.core.server.active;

public final class ServerMessages {
	/**
	 * An outside call first triggers class initialization, so outside callers see the built
	 * descriptor. Inside the static block it stays null until the build call returns.
	 */
	public static com.google.protobuf.Descriptors.FileDescriptor getDescriptorPool() {
		return descriptorPool;
	}

	/**
	 * Written by DescriptorPoolCallback rather than by this class, so it cannot be final.
	 */
	static com.google.protobuf.Descriptors.FileDescriptor descriptorPool;

	/**
	 * Each descriptor field is final and set exactly once in the static block, and its paired
	 * table is built from it.
	 */
	static final com.google.protobuf.Descriptors.Descriptor paramDescriptor;

	static com.google.protobuf.GeneratedMessageV3.FieldAccessorTable paramFieldTable;

	static final com.google.protobuf.Descriptors.Descriptor activeDetailDescriptor;

	static com.google.protobuf.GeneratedMessageV3.FieldAccessorTable activeDetailFieldTable;

	static final com.google.protobuf.Descriptors.Descriptor replyDescriptor;

	static com.google.protobuf.GeneratedMessageV3.FieldAccessorTable replyFieldTable;

	static final com.google.protobuf.Descriptors.Descriptor extendedParamDescriptor;

	static com.google.protobuf.GeneratedMessageV3.FieldAccessorTable extendedParamFieldTable;

	static final com.google.protobuf.Descriptors.Descriptor activeSummaryDescriptor;

	static com.google.protobuf.GeneratedMessageV3.FieldAccessorTable activeSummaryFieldTable;

	static final com.google.protobuf.Descriptors.Descriptor activeBriefDescriptor;

	static com.google.protobuf.GeneratedMessageV3.FieldAccessorTable activeBriefFieldTable;

	static final com.google.protobuf.Descriptors.Descriptor commentListDescriptor;

	static com.google.protobuf.GeneratedMessageV3.FieldAccessorTable commentListFieldTable;

	static final com.google.protobuf.Descriptors.Descriptor commentDescriptor;

	static com.google.protobuf.GeneratedMessageV3.FieldAccessorTable commentFieldTable;

	static {
		// Serialized descriptor pieces, passed as they are to the protobuf runtime, which joins
		// and parses them.
		final String[] descriptorData = {
				"",
				"",
				"",
				"",
				"",
				"" };
		// The build below is given no dependency descriptors, so the file cannot import other
		// proto files.
		final com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new DescriptorPoolCallback();
		// Builds the descriptor pool; the callback stores it in descriptorPool
		com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[0], assigner);
		// Message types come back in declaration order, so indexes 0 through 7 must follow the
		// order of messages in the serialized file. Reordering either side pairs descriptors with
		// the wrong tables.
		paramDescriptor = (com.google.protobuf.Descriptors.Descriptor) getDescriptorPool()
				.getMessageTypes().get(0);
		// One name per field, in field order. The runtime later uses each name to find accessors
		// such as getToken on the generated classes, so renaming an entry breaks reflection for
		// that field.
		paramFieldTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
				paramDescriptor,
				new String[] { "Token", "Act", "Intparam1", "Intparam2",
						"Intparam3", "Strparam1", });
		activeDetailDescriptor = (com.google.protobuf.Descriptors.Descriptor) getDescriptorPool()
				.getMessageTypes().get(1);
		activeDetailFieldTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
				activeDetailDescriptor,
				new String[] { "Token", "Act", "", "Title", "Contentimg1",
						"Contentimg2", "Contentimg3", "Contentimg4",
						"Contentimg5", "Contentimg6", "Content", "Taglist",
						"Longitude", "Latitude", "Begintime", "Address",
						"Endtime", "Official", "Creatorid", "Creatorheadimg",
						"Creatorname", "Joinflag", "Joinlimitmin",
						"Joinlimitmax", "Member" });
		replyDescriptor = (com.google.protobuf.Descriptors.Descriptor) getDescriptorPool()
				.getMessageTypes().get(2);
		replyFieldTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
				replyDescriptor,
				new String[] { "Token", "Act", "", "Offactiveid", "Ownerid",
						"Ownerheadimg", "Ownername", "Replyerid", "Comment",
						"Replyername", });
		// Repeats the param table's six names, then adds Strparam2 to Strparam4.
		extendedParamDescriptor = (com.google.protobuf.Descriptors.Descriptor) getDescriptorPool()
				.getMessageTypes().get(3);
		extendedParamFieldTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
				extendedParamDescriptor,
				new String[] { "Token", "Act", "Intparam1", "Intparam2",
						"Intparam3", "Strparam1", "Strparam2", "Strparam3",
						"Strparam4", });
		activeSummaryDescriptor = (com.google.protobuf.Descriptors.Descriptor) getDescriptorPool()
				.getMessageTypes().get(4);
		activeSummaryFieldTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
				activeSummaryDescriptor,
				new String[] { "Token", "Act", "", "Title", "Contentimg1",
						"Content", "Endtime", "Taglist", "Designation",
						"Ranknumber", "Official", "Joinflag", "Contentflag",
						"Commentflag", "Joinnumber", "Creatorid",
						"Creatorheadimg", "Creatorname", "Creatorsex",
						"Creatorborndate", "Selectionlist" });
		activeBriefDescriptor = (com.google.protobuf.Descriptors.Descriptor) getDescriptorPool()
				.getMessageTypes().get(5);
		// Unlike the five tables that begin with Token and Act, this one begins with Activeid.
		activeBriefFieldTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
				activeBriefDescriptor,
				new String[] { "Activeid", "Creatorid", "Headimg", "Title",
						"Contentimg1", "Content", "Official", "Taglist",
						"Joinnumber" });
		commentListDescriptor = (com.google.protobuf.Descriptors.Descriptor) getDescriptorPool()
				.getMessageTypes().get(6);
		commentListFieldTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
				commentListDescriptor,
				new String[] { "Act", "", "Creatorid", "Ownerid", "Ownername",
						"Ownerheadimg", "Ownerborndate", "Ownersex",
						"Contentimg1", "Contentimg2", "Contentimg3",
						"Content", "Praisenumber", "Ispraise", "Commentlist" });
		commentDescriptor = (com.google.protobuf.Descriptors.Descriptor) getDescriptorPool()
				.getMessageTypes().get(7);
		// Last of the eight message types. If the file declares fewer, get(7) throws and class
		// initialization fails.
		commentFieldTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
				commentDescriptor,
				new String[] { "Act", "Commentid", "Ownerid", "Ownerheadimg",
						"Ownername", "Replayerid", "Replyername",
						"Createtime", "Content", "Praisenumber", "Ispraise", });
	}
}
