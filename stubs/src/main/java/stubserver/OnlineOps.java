// Online-activity operations of the stand-in server (see YoyoServer) on the activity port. An online
// activity (ActiveRecord, ids from ActiveOps' one sequence) collects entries ("selections": a text
// and up to three photos per user), which others praise and comment on; when it ends (the whole end
// day, yyyyMMdd, is still open) its first ranknumber entries by praise are the results.
// OnActiveInfo (3006) act 1 create (reply: the new id; official 1 is an application (2) unless the
// creator has a level), act 2 update of the content by the creator (reply: the id), sent as act 3 by
// OnActiveCtrl act 2. OnActiveCtrl (3005), each reply echoing the act: 1 list "id|id" for condition
// intparam1 (1 all, newest first; 2 recommended: open ones, official first, then by entries; 3
// finished), 2 detail (3006 act 3), 3 join with an entry of text strparam1 (one per user while open;
// reply intparam1 = activity, intparam2 = entry, nothing in them when refused), 4 exit (the sender's
// entry is removed; intparam1 = 1 done, 0 not), 5 entries "entry#owner|..." by sort intparam2 (1
// newest first, 2 most praised, 3 most commented; echoed in intparam1), 6 one entry (3007), 7 praise
// an entry (intparam1 1 done, 0 already praised, ended or unknown), 8 one comment (3008), 9 comment
// intparam2's entry, replying to user intparam3 (reply: activity, entry, comment ids; zeros when
// refused; notices 208 to the entry's owner and the replied user), 10 praise a comment, 11 delete a
// comment (its owner or the activity's creator), 12 the sender's entry count (in activity
// intparam1, else the activities the sender has an entry in), 13 short info (3010), 14 results
// "owner#rank#avatar#nickname|...", 15 the activities the sender created or has an entry in, 16
// delete an entry (its owner or the activity's creator). ActivePushMessage (3009) act 1 code 211:
// an invitation to an open online activity, relayed by ActiveOps. The uploads onactiveloadimg.php
// (activeid, the creator's cover) and onselectionloadimg.php (selectionid, the owner's next photo)
// attach the stored file.
package stubserver;

import com.syvario.chat.core.server.PacketType;
import com.syvario.chat.core.server.active.ActiveDetail;
import com.syvario.chat.core.server.active.ActiveRecord;
import com.syvario.chat.core.server.active.ActivityComment;
import com.syvario.chat.core.server.active.Comment;
import com.syvario.chat.core.server.active.OnActiveCtrl;
import com.syvario.chat.core.server.descriptor.ActivePushMessage;
import com.syvario.chat.core.server.message.UserCenterMessage;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class OnlineOps {

	static class Online {
		/** The stored fields; the creator's name, avatar and the entry count are filled in when sent. */
		final ActiveRecord.Builder info;
		/** The entry ids in posting order. */
		final List<Long> entries = new ArrayList<>();

		Online(ActiveRecord.Builder info) {
			this.info = info;
		}
	}

	static class Entry {
		final long activeId;
		/** id, ownerid, content and the photos; the rest is filled in when sent. */
		final ActivityComment.Builder info;
		final Set<Long> praisers = new HashSet<>();
		final List<Long> comments = new ArrayList<>();

		Entry(long activeId, ActivityComment.Builder info) {
			this.activeId = activeId;
			this.info = info;
		}
	}

	static class Note {
		final long entryId;
		/** commentid, ownerid, replyerid, content and createtime. */
		final Comment.Builder info;
		final Set<Long> praisers = new HashSet<>();

		Note(long entryId, Comment.Builder info) {
			this.entryId = entryId;
			this.info = info;
		}
	}

	private final YoyoServer server;
	private long lastEntryId = 0;
	private long lastNoteId = 0;
	final Map<Long, Online> activities = new LinkedHashMap<>();
	final Map<Long, Entry> entries = new LinkedHashMap<>();
	final Map<Long, Note> notes = new LinkedHashMap<>();

	private OnlineOps(YoyoServer server) {
		this.server = server;
	}

	static void register(YoyoServer server) {
		OnlineOps ops = new OnlineOps(server);
		server.on(3005, ops::control);
		server.on(3006, ops::save);
		server.on(3009, ops::invite);
		server.onUpload("onactiveloadimg.php", ops::coverUpload);
		server.onUpload("onselectionloadimg.php", ops::photoUpload);
	}

	private boolean control(Conn conn, byte[] body) throws IOException {
		OnActiveCtrl request = OnActiveCtrl.parseFrom(body);
		int act = request.getAct();
		if (act < 1 || act > 16) {
			return false;
		}
		YoyoServer.User sender = server.sender(conn, request.getUserId());
		if (sender == null) {
			return true;
		}
		long id = request.getIntparam1();
		Online activity = activities.get(id);
		Entry entry = entries.get(request.getIntparam2());
		if (entry != null && entry.activeId != id) {
			entry = null;
		}
		Note note = entry == null ? null : notes.get(request.getIntparam3());
		if (note != null && note.entryId != entry.info.getId()) {
			note = null;
		}
		OnActiveCtrl.Builder reply = OnActiveCtrl.newBuilder().setAct(act);
		switch (act) {
			case 1:
				reply.setIntparam1(id).setStrparam1(list((int) id));
				break;
			case 2:
			case 13:
				if (activity == null) {
					YoyoServer.log("no online activity " + id);
				} else if (act == 2) {
					conn.send(PacketType.OnActiveInfo, detail(activity).setAct(3).build());
				} else {
					conn.send(PacketType.OnActiveSimpleInfo, brief(activity));
				}
				return true;
			case 3:
				long joined = join(activity, sender, request.getStrparam1());
				if (joined > 0) {
					reply.setIntparam1(id).setIntparam2(joined);
				}
				break;
			case 4:
				Entry own = activity == null ? null : own(activity, sender.id);
				if (own != null) {
					remove(own);
				}
				reply.setIntparam1(own != null ? 1 : 0);
				break;
			case 5:
				int sort = request.getIntparam2() == 0 ? 1 : (int) request.getIntparam2();
				reply.setIntparam1(sort).setStrparam1(activity == null ? "" : entryList(activity, sort));
				break;
			case 6:
				if (entry == null) {
					YoyoServer.log("no entry " + request.getIntparam2() + " in " + id);
				} else {
					conn.send(PacketType.OnActiveSelection, entry(entry, activity, sender.id));
				}
				return true;
			case 7:
				reply.setIntparam1(entry != null && !ended(activity) && entry.praisers.add(sender.id) ? 1 : 0);
				break;
			case 8:
				if (note == null) {
					YoyoServer.log("no comment " + request.getIntparam3() + " on entry " + request.getIntparam2());
				} else {
					conn.send(PacketType.OnActiveComment, note(note, sender.id));
				}
				return true;
			case 9:
				long posted = comment(entry, sender, request.getIntparam3(), request.getStrparam1());
				if (posted > 0) {
					reply.setIntparam1(id).setIntparam2(entry.info.getId()).setIntparam3(posted);
				}
				break;
			case 10:
				reply.setIntparam1(note != null && note.praisers.add(sender.id) ? 1 : 0);
				break;
			case 11:
				boolean deleted = note != null && (note.info.getOwnerid() == sender.id || activity.info.getCreatorid() == sender.id);
				if (deleted) {
					notes.remove(note.info.getCommentid());
					entry.comments.remove(note.info.getCommentid());
				}
				reply.setIntparam1(deleted ? 1 : 0);
				break;
			case 12:
				reply.setIntparam1(activity != null ? (own(activity, sender.id) != null ? 1 : 0)
						: activities.values().stream().filter(a -> own(a, sender.id) != null).count());
				break;
			case 14:
				reply.setIntparam1(id).setStrparam1(activity == null ? "" : results(activity));
				break;
			case 15:
				reply.setStrparam1(ids(activities.values().stream().filter(a -> a.info.getCreatorid() == sender.id
						|| own(a, sender.id) != null)));
				break;
			case 16:
				boolean removed = entry != null && (entry.info.getOwnerid() == sender.id || activity.info.getCreatorid() == sender.id);
				if (removed) {
					remove(entry);
				}
				reply.setIntparam1(removed ? 1 : 0);
				break;
		}
		conn.send(PacketType.OnActiveCtrl, reply.build());
		return true;
	}

	/** "id|id" of the activities for list condition 1, 2 or 3. */
	private String list(int condition) {
		List<Online> found = new ArrayList<>(activities.values());
		found.sort(Comparator.comparingLong((Online a) -> -a.info.getId()));
		if (condition == 2) {
			found.removeIf(this::ended);
			found.sort(Comparator.comparingInt((Online a) -> a.info.getOfficial() == 1 ? 0 : 1)
					.thenComparingInt(a -> -a.entries.size()));
		} else if (condition == 3) {
			found.removeIf(((Predicate<Online>) this::ended).negate());
		}
		return ids(found.stream().limit(ActiveOps.LIST_LIMIT));
	}

	private static String ids(Stream<Online> activities) {
		return activities.map(a -> String.valueOf(a.info.getId())).collect(Collectors.joining("|"));
	}

	/** The sender's entry: the new entry's id, or 0 when the activity is unknown or ended or the sender has one. */
	private long join(Online activity, YoyoServer.User sender, String text) {
		if (activity == null || ended(activity) || own(activity, sender.id) != null) {
			YoyoServer.log("entry of " + sender.id + " refused");
			return 0;
		}
		Entry entry = new Entry(activity.info.getId(), ActivityComment.newBuilder().setId(++lastEntryId)
				.setOwnerid(sender.id).setContent(text));
		entries.put(entry.info.getId(), entry);
		activity.entries.add(entry.info.getId());
		return entry.info.getId();
	}

	private Entry own(Online activity, long userId) {
		return activity.entries.stream().map(entries::get).filter(e -> e.info.getOwnerid() == userId).findFirst().orElse(null);
	}

	private void remove(Entry entry) {
		entries.remove(entry.info.getId());
		activities.get(entry.activeId).entries.remove(entry.info.getId());
		notes.keySet().removeAll(entry.comments);
	}

	/** The activity's entries in the order of sort (1 newest first, 2 most praised, 3 most commented). */
	private List<Entry> sorted(Online activity, int sort) {
		List<Entry> list = activity.entries.stream().map(entries::get).collect(Collectors.toList());
		Comparator<Entry> newest = Comparator.comparingLong(e -> -e.info.getId());
		if (sort == 2) {
			list.sort(Comparator.comparingInt((Entry e) -> -e.praisers.size()).thenComparingLong(e -> e.info.getId()));
		} else if (sort == 3) {
			list.sort(Comparator.comparingInt((Entry e) -> -e.comments.size()).thenComparing(newest));
		} else {
			list.sort(newest);
		}
		return list;
	}

	private String entryList(Online activity, int sort) {
		return sorted(activity, sort).stream().map(e -> e.info.getId() + "#" + e.info.getOwnerid()).collect(Collectors.joining("|"));
	}

	/** "owner#rank#avatar#nickname" of the first ranknumber entries by praise; an owner without avatar or name is left out (the client splits on '#' dropping empty parts). */
	private String results(Online activity) {
		List<String> ranked = new ArrayList<>();
		for (Entry entry : sorted(activity, 2)) {
			UserCenterMessage.Builder owner = profile(entry.info.getOwnerid());
			if (ranked.size() < activity.info.getRanknumber() && !owner.getHeadimg1().isEmpty() && !owner.getUsername().isEmpty()) {
				ranked.add(entry.info.getOwnerid() + "#" + (ranked.size() + 1) + "#" + owner.getHeadimg1() + "#" + owner.getUsername());
			}
		}
		return String.join("|", ranked);
	}

	/** The comment's id, or 0 when the entry is unknown or the text empty; notices 208 to the entry's owner and the replied user. */
	private long comment(Entry entry, YoyoServer.User sender, long replyTo, String text) {
		if (entry == null || text.trim().isEmpty()) {
			YoyoServer.log("comment of " + sender.id + " refused");
			return 0;
		}
		Note note = new Note(entry.info.getId(), Comment.newBuilder().setCommentid(++lastNoteId).setOwnerid(sender.id)
				.setReplyerid(replyTo).setContent(text).setCreatetime(System.currentTimeMillis()));
		notes.put(note.info.getCommentid(), note);
		entry.comments.add(note.info.getCommentid());
		for (long to : new HashSet<>(List.of(entry.info.getOwnerid(), replyTo))) {
			if (to != sender.id && server.user(to) != null) {
				server.notice(to, PacketType.ActivePushMessage, ActivePushMessage.newBuilder().setAct(2).setIntparam1(208)
						.setIntparam2(sender.id).setIntparam3(replyTo).setIntparam4(entry.activeId)
						.setIntparam5(entry.info.getId()).setIntparam6(note.info.getCommentid()).build());
			}
		}
		return note.info.getCommentid();
	}

	/**
	 * Act 1 create, act 2 update of the content by the creator (the edit screen locks the other
	 * fields); both answered with act and id (none when refused).
	 */
	private boolean save(Conn conn, byte[] body) throws IOException {
		ActiveRecord request = ActiveRecord.parseFrom(body);
		if (request.getAct() != 1 && request.getAct() != 2) {
			return false;
		}
		YoyoServer.User sender = server.sender(conn, request.getUserId());
		if (sender == null) {
			return true;
		}
		ActiveRecord.Builder reply = ActiveRecord.newBuilder().setAct(request.getAct());
		Online activity = activities.get(request.getId());
		if (request.getAct() == 1 && !request.getTitle().trim().isEmpty() && request.getEndtime() > 0) {
			activity = new Online(ActiveRecord.newBuilder().setId(ActiveOps.of(server).nextActivityId()).setCreatorid(sender.id));
			activities.put(activity.info.getId(), activity);
			reply.setId(copy(request, activity.info, sender).getId());
		} else if (request.getAct() == 2 && activity != null && activity.info.getCreatorid() == sender.id) {
			reply.setId(activity.info.setContent(request.getContent()).getId());
		} else {
			YoyoServer.log("online activity " + request.getId() + " of " + sender.id + " refused");
		}
		conn.send(PacketType.OnActiveInfo, reply.build());
		return true;
	}

	/** Copies the fields the creator decides at creation. */
	private static ActiveRecord.Builder copy(ActiveRecord request, ActiveRecord.Builder info, YoyoServer.User sender) {
		info.setTitle(request.getTitle()).setContent(request.getContent()).setEndtime(request.getEndtime())
				.setTaglist(request.getTaglist()).setDesignation(request.getDesignation())
				.setRanknumber(request.getRanknumber()).setOfficial(request.getOfficial());
		if (info.getOfficial() == 1 && sender.profile.getLevel() <= 0) {
			info.setOfficial(2);
		}
		return info;
	}

	/** The stored fields with the creator's current name and avatar and the entry count. */
	private ActiveRecord.Builder detail(Online activity) {
		UserCenterMessage.Builder creator = profile(activity.info.getCreatorid());
		return activity.info.clone().setCreatorname(creator.getUsername()).setCreatorheadimg(creator.getHeadimg1())
				.setJoinnumber(activity.entries.size());
	}

	private ActiveDetail brief(Online activity) {
		ActiveRecord.Builder info = activity.info;
		return ActiveDetail.newBuilder().setActiveid(info.getId()).setCreatorid(info.getCreatorid())
				.setHeadimg(profile(info.getCreatorid()).getHeadimg1()).setTitle(info.getTitle())
				.setContentimg1(info.getContentimg1()).setContent(info.getContent()).setOfficial(info.getOfficial())
				.setTaglist(info.getTaglist()).setJoinnumber(activity.entries.size()).build();
	}

	/** An entry as the viewer sees it; commentlist is "id|id|" (the client appends "id|"). */
	private ActivityComment entry(Entry entry, Online activity, long viewer) {
		UserCenterMessage.Builder owner = profile(entry.info.getOwnerid());
		return entry.info.clone().setCreatorid(activity.info.getCreatorid()).setOwnername(owner.getUsername())
				.setOwnerheadimg(owner.getHeadimg1()).setOwnerborndate(owner.getBorndate()).setOwnersex(owner.getSex())
				.setPraisenumber(entry.praisers.size()).setIspraise(entry.praisers.contains(viewer) ? 1 : 0)
				.setCommentlist(entry.comments.stream().map(c -> c + "|").collect(Collectors.joining())).build();
	}

	private Comment note(Note note, long viewer) {
		UserCenterMessage.Builder owner = profile(note.info.getOwnerid());
		Comment.Builder reply = note.info.clone().setOwnername(owner.getUsername()).setOwnerheadimg(owner.getHeadimg1())
				.setPraisenumber(note.praisers.size()).setIspraise(note.praisers.contains(viewer) ? 1 : 0);
		if (note.info.getReplyerid() != 0) {
			reply.setReplyername(profile(note.info.getReplyerid()).getUsername());
		}
		return reply.build();
	}

	private UserCenterMessage.Builder profile(long userId) {
		YoyoServer.User user = server.user(userId);
		return user != null ? user.profile : UserCenterMessage.newBuilder();
	}

	/** Open until the end of its end day (yyyyMMdd); an unknown activity counts as ended. */
	private boolean ended(Online activity) {
		return activity == null || activity.info.getEndtime() < Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
	}

	/** 3009 act 1 code 211: an invitation to an open online activity (see ActiveOps.relay); other pushes are not this op's. */
	private boolean invite(Conn conn, byte[] body) throws IOException {
		ActivePushMessage request = ActivePushMessage.parseFrom(body);
		if (request.getAct() != 1 || request.getIntparam3() != 211) {
			return false;
		}
		YoyoServer.User sender = server.sender(conn, request.getToken());
		if (sender != null) {
			ActiveOps.of(server).relay(conn, sender, request, !ended(activities.get(request.getIntparam4())));
		}
		return true;
	}

	/** The uploading user (form field token) when it is the given one; null otherwise. */
	private YoyoServer.User uploader(Map<String, String> fields, long owner) {
		try {
			return Long.parseLong(fields.getOrDefault("token", "0")) == owner ? server.user(owner) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static long id(Map<String, String> fields, String name) {
		try {
			return Long.parseLong(fields.getOrDefault(name, "0"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The cover of the creator's activity (activeid). */
	private String coverUpload(Map<String, String> fields, String path) {
		Online activity = activities.get(id(fields, "activeid"));
		if (activity == null || path == null || uploader(fields, activity.info.getCreatorid()) == null) {
			return "{\"result\":\"false\"}";
		}
		activity.info.setContentimg1(path);
		return "{\"filepath\":\"" + path + "\"}";
	}

	/** The next of the three photos of the owner's entry (selectionid). */
	private String photoUpload(Map<String, String> fields, String path) {
		Entry entry = entries.get(id(fields, "selectionid"));
		if (entry != null && path != null && uploader(fields, entry.info.getOwnerid()) != null) {
			if (entry.info.getContentimg1().isEmpty()) {
				entry.info.setContentimg1(path);
			} else if (entry.info.getContentimg2().isEmpty()) {
				entry.info.setContentimg2(path);
			} else if (entry.info.getContentimg3().isEmpty()) {
				entry.info.setContentimg3(path);
			} else {
				return "{\"result\":\"false\"}";
			}
			return "{\"filepath\":\"" + path + "\"}";
		}
		return "{\"result\":\"false\"}";
	}
}
