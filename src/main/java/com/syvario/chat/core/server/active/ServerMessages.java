package com.syvario.chat.core.server.active;

public final class ServerMessages {
	public static com.a.a.dq getDescriptorPool() {
		return descriptorPool;
	}

	static com.a.a.dq descriptorPool;

	static final com.a.a.df paramDescriptor;

	static com.a.a.ex paramFieldTable;

	static final com.a.a.df activeDetailDescriptor;

	static com.a.a.ex activeDetailFieldTable;

	static final com.a.a.df replyDescriptor;

	static com.a.a.ex replyFieldTable;

	static final com.a.a.df extendedParamDescriptor;

	static com.a.a.ex extendedParamFieldTable;

	static final com.a.a.df activeSummaryDescriptor;

	static com.a.a.ex activeSummaryFieldTable;

	static final com.a.a.df activeBriefDescriptor;

	static com.a.a.ex activeBriefFieldTable;

	static final com.a.a.df commentListDescriptor;

	static com.a.a.ex commentListFieldTable;

	static final com.a.a.df commentDescriptor;

	static com.a.a.ex commentFieldTable;

	static {
		final String[] descriptorData = {
				"",
				"",
				"",
				"",
				"",
				"" };
		final com.a.a.dr assigner = new DescriptorPoolCallback();
		// Builds the descriptor pool; the callback stores it in descriptorPool
		com.a.a.dq.a(descriptorData, new com.a.a.dq[0], assigner);
		paramDescriptor = (com.a.a.df) getDescriptorPool()
				.g().get(0);
		paramFieldTable = new com.a.a.ex(
				paramDescriptor,
				new String[] { "Token", "Act", "Intparam1", "Intparam2",
						"Intparam3", "Strparam1", });
		activeDetailDescriptor = (com.a.a.df) getDescriptorPool()
				.g().get(1);
		activeDetailFieldTable = new com.a.a.ex(
				activeDetailDescriptor,
				new String[] { "Token", "Act", "", "Title", "Contentimg1",
						"Contentimg2", "Contentimg3", "Contentimg4",
						"Contentimg5", "Contentimg6", "Content", "Taglist",
						"Longitude", "Latitude", "Begintime", "Address",
						"Endtime", "Official", "Creatorid", "Creatorheadimg",
						"Creatorname", "Joinflag", "Joinlimitmin",
						"Joinlimitmax", "Member" });
		replyDescriptor = (com.a.a.df) getDescriptorPool()
				.g().get(2);
		replyFieldTable = new com.a.a.ex(
				replyDescriptor,
				new String[] { "Token", "Act", "", "Offactiveid", "Ownerid",
						"Ownerheadimg", "Ownername", "Replyerid", "Comment",
						"Replyername", });
		extendedParamDescriptor = (com.a.a.df) getDescriptorPool()
				.g().get(3);
		extendedParamFieldTable = new com.a.a.ex(
				extendedParamDescriptor,
				new String[] { "Token", "Act", "Intparam1", "Intparam2",
						"Intparam3", "Strparam1", "Strparam2", "Strparam3",
						"Strparam4", });
		activeSummaryDescriptor = (com.a.a.df) getDescriptorPool()
				.g().get(4);
		activeSummaryFieldTable = new com.a.a.ex(
				activeSummaryDescriptor,
				new String[] { "Token", "Act", "", "Title", "Contentimg1",
						"Content", "Endtime", "Taglist", "Designation",
						"Ranknumber", "Official", "Joinflag", "Contentflag",
						"Commentflag", "Joinnumber", "Creatorid",
						"Creatorheadimg", "Creatorname", "Creatorsex",
						"Creatorborndate", "Selectionlist" });
		activeBriefDescriptor = (com.a.a.df) getDescriptorPool()
				.g().get(5);
		activeBriefFieldTable = new com.a.a.ex(
				activeBriefDescriptor,
				new String[] { "Activeid", "Creatorid", "Headimg", "Title",
						"Contentimg1", "Content", "Official", "Taglist",
						"Joinnumber" });
		commentListDescriptor = (com.a.a.df) getDescriptorPool()
				.g().get(6);
		commentListFieldTable = new com.a.a.ex(
				commentListDescriptor,
				new String[] { "Act", "", "Creatorid", "Ownerid", "Ownername",
						"Ownerheadimg", "Ownerborndate", "Ownersex",
						"Contentimg1", "Contentimg2", "Contentimg3",
						"Content", "Praisenumber", "Ispraise", "Commentlist" });
		commentDescriptor = (com.a.a.df) getDescriptorPool()
				.g().get(7);
		commentFieldTable = new com.a.a.ex(
				commentDescriptor,
				new String[] { "Act", "Commentid", "Ownerid", "Ownerheadimg",
						"Ownername", "Replayerid", "Replyername",
						"Createtime", "Content", "Praisenumber", "Ispraise", });
	}
}
