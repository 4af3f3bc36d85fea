// Offline-activity operations of the stand-in server (see YoyoServer) on the activity port:
// OffActiveCtrl (3001) acts 1 detail (3003 act 3, then act 5 with the members when there are any),
// 2 list by filter (1 all, newest first; 2 recommended: official first, then by size; 3 nearby:
// within NEARBY_METRES of intparam2/intparam3 = longitude/latitude x 1e6, nearest first), 3 join,
// 4 exit, 5 kick out, 8 short info (3003 act 4), 9 comment ids, 11 join count, 12 the sender's
// activities, 13 cancel; ActivityInfo (3003) acts 1 create, 2 update; CommentInfo (3004) acts 1 post,
// 2 fetch, 3 delete; ActivePushMessage (3009) act 1 invitations and reminders (203, 204, 212) and
// act 2, the push poll. The cover uploads (offactiveloadimg.php) fill the creator's activity's next
// image slot; editoffactiveimg.php answers a slot's upload and then sets all six slots from the
// file names the client sends. Comments reach the activity's creator and the replied user as push
// notices 201. Online activities (OnlineOps) share the activity id sequence and the 3009 handling
// through of(server), nextActivityId() and relay().
package stubserver;

import com.google.protobuf.Descriptors.FieldDescriptor;
import com.syvario.chat.core.server.PacketType;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.chat.core.server.active.CommentInfo;
import com.syvario.chat.core.server.active.OffActiveCtrl;
import com.syvario.chat.core.server.descriptor.ActivePushMessage;
import com.syvario.chat.core.server.message.UserCenterMessage;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class ActiveOps {

	/** How far "nearby" (list filter 3) reaches. */
	static final double NEARBY_METRES = 50000;
	/** The most ids one list reply carries (a packet holds at most 65535 bytes). */
	static final int LIST_LIMIT = 500;
	private static final Pattern SLOT = Pattern.compile("\"([1-6])\"\\s*:\\s*\"([^\"]*)\"");

	static class Activity {
		/** The stored fields; the creator's name and avatar are read from the profile when sent. */
		final ActivityInfo.Builder info;
		/** The members in joining order, the creator not among them. */
		final Set<Long> members = new LinkedHashSet<>();
		final List<Long> commentIds = new ArrayList<>();

		Activity(ActivityInfo.Builder info) {
			this.info = info;
		}

		boolean takesPart(long userId) {
			return info.getCreatorid() == userId || members.contains(userId);
		}
	}

	private static volatile ActiveOps current;

	private final YoyoServer server;
	private long lastActivityId = 0;
	private long lastCommentId = 0;
	final Map<Long, Activity> activities = new LinkedHashMap<>();
	/** Every comment (id, activeid, ownerid, replyid, content) by its id. */
	final Map<Long, CommentInfo> comments = new LinkedHashMap<>();

	private ActiveOps(YoyoServer server) {
		this.server = server;
	}

	static void register(YoyoServer server) {
		ActiveOps ops = new ActiveOps(server);
		current = ops;
		server.on(3001, ops::control);
		server.on(3003, ops::save);
		server.on(3004, ops::comment);
		server.on(3009, ops::push);
		server.onUpload("offactiveloadimg.php", ops::coverUpload);
		server.onUpload("editoffactiveimg.php", ops::editUpload);
	}

	/** The activity area registered on the server (for the online ops). */
	static ActiveOps of(YoyoServer server) {
		return current != null && current.server == server ? current : null;
	}

	/** The next activity id; offline and online activities draw from this one sequence. */
	long nextActivityId() {
		return ++lastActivityId;
	}

	/**
	 * Answers a 3009 act 1 from the sender: when deliver, queues for its target (intparam1) the
	 * notice act 2, intparam1 1, intparam3 the code, intparam4 the activity (and strparam1 the
	 * sender's nickname for the invitations 211/212), polled through 3009 act 2; then echoes act 1
	 * with the code, which the client's invite and reminder callbacks count.
	 */
	void relay(Conn conn, YoyoServer.User sender, ActivePushMessage request, boolean deliver) throws IOException {
		int code = (int) request.getIntparam3();
		YoyoServer.User target = server.user(request.getIntparam1());
		if (deliver && target != null && target.id != sender.id) {
			ActivePushMessage.Builder notice = ActivePushMessage.newBuilder().setAct(2).setIntparam1(1)
					.setIntparam3(code).setIntparam4(request.getIntparam4());
			if (code == 211 || code == 212) {
				notice.setStrparam1(sender.profile.getUsername());
			}
			server.notice(target.id, PacketType.ActivePushMessage, notice.build());
		} else {
			YoyoServer.log("push " + code + " from " + sender.id + " to " + request.getIntparam1() + " not delivered");
		}
		conn.send(PacketType.ActivePushMessage, ActivePushMessage.newBuilder().setAct(1).setIntparam3(code).build());
	}

	private boolean control(Conn conn, byte[] body) throws IOException {
		OffActiveCtrl request = OffActiveCtrl.parseFrom(body);
		int act = request.getAct();
		if (act == 6 || act == 7 || act == 10 || act < 1 || act > 13) {
			return false;
		}
		YoyoServer.User sender = server.sender(conn, request.getUserId());
		if (sender == null) {
			return true;
		}
		long id = request.getIntparam1();
		Activity activity = activities.get(id);
		OffActiveCtrl.Builder reply = OffActiveCtrl.newBuilder().setAct(act);
		switch (act) {
			case 1:
				if (activity == null) {
					YoyoServer.log("no offline activity " + id);
					return true;
				}
				conn.send(PacketType.OffActiveInfo, detail(activity).setAct(3).build());
				if (!activity.members.isEmpty()) {
					conn.send(PacketType.OffActiveInfo, detail(activity).setAct(5).setMember(memberList(activity)).build());
				}
				return true;
			case 2:
				reply.setIntparam1(id).setStrparam1(list((int) id, request.getIntparam2(), request.getIntparam3()));
				break;
			case 3:
				reply.setIntparam1(id).setIntparam2(join(activity, sender) ? 1 : 0);
				break;
			case 4:
				reply.setIntparam1(id).setIntparam2(activity != null && activity.members.remove(sender.id) ? 1 : 0);
				break;
			case 5:
				boolean kicked = activity != null && activity.info.getCreatorid() == sender.id
						&& activity.members.remove(request.getIntparam2());
				reply.setIntparam1(id).setIntparam2(request.getIntparam2()).setIntparam3(kicked ? 1 : 0);
				break;
			case 8:
				if (activity == null) {
					YoyoServer.log("no offline activity " + id);
					return true;
				}
				conn.send(PacketType.OffActiveInfo, brief(activity).setAct(4).build());
				return true;
			case 9:
				reply.setIntparam1(id).setStrparam1(activity == null ? "" : join(activity.commentIds));
				break;
			case 11:
				reply.setIntparam1(activity != null ? activity.members.size() + 1 : taking(sender.id).size());
				break;
			case 12:
				reply.setStrparam1(join(taking(sender.id)));
				break;
			case 13:
				boolean cancelled = activity != null && activity.info.getCreatorid() == sender.id;
				if (cancelled) {
					activities.remove(id);
					comments.keySet().removeAll(activity.commentIds);
				}
				reply.setIntparam1(id).setIntparam2(cancelled ? 1 : 0);
				break;
		}
		conn.send(PacketType.OffActiveCtrl, reply.build());
		return true;
	}

	/** Joins while the activity has not begun and has room (the creator counts towards joinlimitmax). */
	private boolean join(Activity activity, YoyoServer.User sender) {
		if (activity == null || activity.info.getCreatorid() == sender.id) {
			return false;
		}
		if (activity.members.contains(sender.id)) {
			return true;
		}
		if (activity.info.getBegintime() <= now() || activity.members.size() + 1 >= activity.info.getJoinlimitmax()) {
			return false;
		}
		return activity.members.add(sender.id);
	}

	/** "id|id" of the activities for list filter type around (longitude, latitude) x 1e6. */
	private String list(int type, long longitude, long latitude) {
		List<Activity> found = new ArrayList<>(activities.values());
		if (type == 3) {
			found.removeIf(a -> metres(a, longitude, latitude) > NEARBY_METRES);
			found.sort(Comparator.comparingDouble(a -> metres(a, longitude, latitude)));
		} else {
			found.sort(Comparator.comparingLong((Activity a) -> -a.info.getId()));
			if (type == 2) {
				found.sort(Comparator.comparingInt((Activity a) -> a.info.getOfficial() == 1 ? 0 : 1)
						.thenComparingInt(a -> -a.members.size()));
			}
		}
		return found.stream().limit(LIST_LIMIT).map(a -> String.valueOf(a.info.getId())).collect(Collectors.joining("|"));
	}

	private static double metres(Activity activity, long longitude, long latitude) {
		double lat1 = Math.toRadians(latitude / 1e6);
		double lat2 = Math.toRadians(activity.info.getLatitude() / 1e6);
		double dLon = Math.toRadians(activity.info.getLongitude() / 1e6 - longitude / 1e6);
		double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	/** The ids of the activities the user created or joined. */
	private List<Long> taking(long userId) {
		return activities.values().stream().filter(a -> a.takesPart(userId)).map(a -> a.info.getId()).collect(Collectors.toList());
	}

	/** Act 1 create (reply id = the new id; none when refused), act 2 update by the creator (reply: id and the list fields). */
	private boolean save(Conn conn, byte[] body) throws IOException {
		ActivityInfo request = ActivityInfo.parseFrom(body);
		if (request.getAct() != 1 && request.getAct() != 2) {
			return false;
		}
		YoyoServer.User sender = server.sender(conn, request.getUserId());
		if (sender == null) {
			return true;
		}
		if (request.getAct() == 1) {
			ActivityInfo.Builder reply = ActivityInfo.newBuilder().setAct(1);
			if (!request.getTitle().isEmpty() && request.getEndtime() > request.getBegintime()) {
				Activity activity = new Activity(ActivityInfo.newBuilder());
				copy(request, activity.info, sender);
				activity.info.setId(nextActivityId()).setCreatorid(sender.id);
				activities.put(activity.info.getId(), activity);
				reply.setId(activity.info.getId());
			}
			conn.send(PacketType.OffActiveInfo, reply.build());
		} else {
			Activity activity = activities.get(request.getId());
			if (activity != null && activity.info.getCreatorid() == sender.id) {
				copy(request, activity.info, sender);
				conn.send(PacketType.OffActiveInfo, brief(activity).setAct(2).build());
			} else {
				conn.send(PacketType.OffActiveInfo, ActivityInfo.newBuilder().setAct(2).build());
			}
		}
		return true;
	}

	/** Copies the sent fields the creator decides; official 1 is an application (2) unless the creator has a level. */
	private static void copy(ActivityInfo request, ActivityInfo.Builder info, YoyoServer.User sender) {
		for (Map.Entry<FieldDescriptor, Object> field : request.getAllFields().entrySet()) {
			String name = field.getKey().getName();
			if (!name.equals("user_id") && !name.equals("act") && !name.equals("id") && !name.equals("creatorid")
					&& !name.equals("creatorheadimg") && !name.equals("user_name") && !name.equals("member")
					&& !name.equals("joinflag")) {
				info.setField(field.getKey(), field.getValue());
			}
		}
		if (info.getOfficial() == 1 && sender.profile.getLevel() <= 0) {
			info.setOfficial(2);
		}
	}

	/** All stored fields with the creator's current name and avatar (no members). */
	private ActivityInfo.Builder detail(Activity activity) {
		UserCenterMessage.Builder creator = profile(activity.info.getCreatorid());
		return activity.info.clone().setCreatorheadimg(creator.getHeadimg1()).setUserName(creator.getUsername());
	}

	/** The fields of a list item. */
	private ActivityInfo.Builder brief(Activity activity) {
		ActivityInfo.Builder info = activity.info;
		return ActivityInfo.newBuilder().setId(info.getId()).setTitle(info.getTitle()).setContentimg1(info.getContentimg1())
				.setTaglist(info.getTaglist()).setLongitude(info.getLongitude()).setLatitude(info.getLatitude())
				.setOfficial(info.getOfficial()).setCreatorid(info.getCreatorid())
				.setCreatorheadimg(profile(info.getCreatorid()).getHeadimg1());
	}

	/** "uid#avatar|uid|...": the avatar part only where the member has one (the client drops empty parts). */
	private String memberList(Activity activity) {
		return activity.members.stream().map(id -> {
			String avatar = profile(id).getHeadimg1();
			return avatar.isEmpty() ? String.valueOf(id) : id + "#" + avatar;
		}).collect(Collectors.joining("|"));
	}

	private UserCenterMessage.Builder profile(long userId) {
		YoyoServer.User user = server.user(userId);
		return user != null ? user.profile : UserCenterMessage.newBuilder();
	}

	/**
	 * Act 1: a creator's or member's comment (replyid = the user replied to, 0 none); reply: the new
	 * id, and notices 201 to the creator and the replied user. Act 2: one comment by id. Act 3: the
	 * comment's owner or the activity's creator deletes it; reply: the id. A refused post or delete
	 * gets no reply (any reply counts as success in the client).
	 */
	private boolean comment(Conn conn, byte[] body) throws IOException {
		CommentInfo request = CommentInfo.parseFrom(body);
		if (request.getAct() < 1 || request.getAct() > 3) {
			return false;
		}
		YoyoServer.User sender = server.sender(conn, request.getUserId());
		if (sender == null) {
			return true;
		}
		if (request.getAct() == 1) {
			Activity activity = activities.get(request.getActiveid());
			if (activity == null || !activity.takesPart(sender.id) || request.getContent().trim().isEmpty()) {
				YoyoServer.log("comment of " + sender.id + " on " + request.getActiveid() + " refused");
				return true;
			}
			CommentInfo comment = CommentInfo.newBuilder().setId(++lastCommentId).setActiveid(request.getActiveid())
					.setOwnerid(sender.id).setReplyid(request.getReplyid()).setContent(request.getContent()).build();
			comments.put(comment.getId(), comment);
			activity.commentIds.add(comment.getId());
			conn.send(PacketType.OffActiveComment, CommentInfo.newBuilder().setAct(1).setId(comment.getId()).build());
			for (long to : new LinkedHashSet<>(List.of(activity.info.getCreatorid(), request.getReplyid()))) {
				if (to != 0 && to != sender.id) {
					server.notice(to, PacketType.ActivePushMessage, ActivePushMessage.newBuilder().setAct(2).setIntparam1(201)
							.setIntparam2(sender.id).setIntparam3(request.getReplyid()).setIntparam4(request.getActiveid())
							.setIntparam5(comment.getId()).build());
				}
			}
		} else if (request.getAct() == 2) {
			CommentInfo comment = comments.get(request.getId());
			if (comment == null) {
				YoyoServer.log("no comment " + request.getId());
				return true;
			}
			UserCenterMessage.Builder owner = profile(comment.getOwnerid());
			CommentInfo.Builder reply = comment.toBuilder().setAct(2).setOwnername(owner.getUsername())
					.setOwnerheadimg(owner.getHeadimg1());
			if (comment.getReplyid() != 0) {
				reply.setReplyername(profile(comment.getReplyid()).getUsername());
			}
			conn.send(PacketType.OffActiveComment, reply.build());
		} else {
			CommentInfo comment = comments.get(request.getId());
			Activity activity = comment == null ? null : activities.get(comment.getActiveid());
			if (activity == null || (comment.getOwnerid() != sender.id && activity.info.getCreatorid() != sender.id)) {
				YoyoServer.log("delete of comment " + request.getId() + " by " + sender.id + " refused");
				return true;
			}
			comments.remove(comment.getId());
			activity.commentIds.remove(comment.getId());
			conn.send(PacketType.OffActiveComment, CommentInfo.newBuilder().setAct(3).setId(comment.getId()).build());
		}
		return true;
	}

	/**
	 * Act 2 (any poll code): the sender's queued activity notices, each once. Act 1 with 203 (the
	 * creator tells a friend of a new activity), 204 (the creator reminds a member), 212 (a creator or
	 * member invites someone): see relay. Other codes (the online 211) are left to the next op.
	 */
	private boolean push(Conn conn, byte[] body) throws IOException {
		ActivePushMessage request = ActivePushMessage.parseFrom(body);
		int code = (int) request.getIntparam3();
		if (request.getAct() != 2 && (request.getAct() != 1 || (code != 203 && code != 204 && code != 212))) {
			return false;
		}
		YoyoServer.User sender = server.sender(conn, request.getToken());
		if (sender == null) {
			return true;
		}
		if (request.getAct() == 2) {
			server.sendNotices(conn, PacketType.ActivePushMessage, sender.id);
			return true;
		}
		Activity activity = activities.get(request.getIntparam4());
		boolean allowed = activity != null && (code == 212 ? activity.takesPart(sender.id)
				: activity.info.getCreatorid() == sender.id && (code == 203 || activity.members.contains(request.getIntparam1())));
		relay(conn, sender, request, allowed);
		return true;
	}

	/** The creator's activity named by the form's activeid, the creator named by token; null otherwise. */
	private Activity owned(Map<String, String> fields) {
		try {
			Activity activity = activities.get(Long.parseLong(fields.getOrDefault("activeid", "0")));
			long userId = Long.parseLong(fields.getOrDefault("token", "0"));
			return activity != null && activity.info.getCreatorid() == userId && server.user(userId) != null ? activity : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A cover image of a new activity: stored into its first empty image slot. */
	private String coverUpload(Map<String, String> fields, String path) {
		Activity activity = owned(fields);
		for (int slot = 1; activity != null && path != null && slot <= 6; slot++) {
			FieldDescriptor field = ActivityInfo.getDescriptor().findFieldByName("contentimg" + slot);
			if (((String) activity.info.getField(field)).isEmpty()) {
				activity.info.setField(field, path);
				return "{\"filepath\":\"" + path + "\"}";
			}
		}
		return "{\"result\":\"false\"}";
	}

	/**
	 * With tag: one new image of an edited activity, answered with its slot and path. With
	 * offactiveimg ({"1":"name",...,"6":""}): the activity's six images by stored file name, an
	 * empty or unknown name clearing its slot.
	 */
	private String editUpload(Map<String, String> fields, String path) {
		Activity activity = owned(fields);
		if (activity != null && fields.containsKey("tag") && path != null) {
			return "{\"tag\":" + Integer.parseInt(fields.get("tag")) + ",\"filepath\":\"" + path + "\"}";
		}
		if (activity == null || !fields.containsKey("offactiveimg")) {
			return "{\"result\":\"false\"}";
		}
		for (int slot = 1; slot <= 6; slot++) {
			activity.info.setField(ActivityInfo.getDescriptor().findFieldByName("contentimg" + slot), "");
		}
		Matcher names = SLOT.matcher(fields.get("offactiveimg"));
		while (names.find()) {
			String name = names.group(2);
			activity.info.setField(ActivityInfo.getDescriptor().findFieldByName("contentimg" + names.group(1)),
					!name.isEmpty() && server.file(name) != null ? "img/" + name : "");
		}
		return "{\"result\":\"true\"}";
	}

	private static String join(List<Long> ids) {
		return ids.stream().map(String::valueOf).collect(Collectors.joining("|"));
	}

	/** Now as the client writes activity times: yyyyMMddHHmm. */
	private static long now() {
		return Long.parseLong(new SimpleDateFormat("yyyyMMddHHmm").format(new Date()));
	}
}
