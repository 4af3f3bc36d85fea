// Friend and chat operations of the stand-in server (see YoyoServer) on the logic port:
// FriendMessage (2002) acts 1-10 (friend list, request by id, answer, delete, chat send, chat poll,
// friend-request poll, blacklist query/add/remove) and CommonMessage (2003) acts 4 and 5 (search by
// phone, search by nickname). The sender is named by token (the user id as text), as in LogicOps.
// A request follows the target's friend-verify setting (UserCenterMessage friendverifyset, set by
// 2005 act 3 in LogicOps): 1 friends at once, 2 refused, else (0) it waits for the target's answer.
// Friendship is mutual; a blacklist is one user's list: it holds back the listed users' requests and
// chat to its owner and hides them from the owner's friend list (the friendship stays for unblocking).
// New friendships and deletions reach the other side as logic push notices 101 / 103 (intparam2 =
// the other user), polled through 2009 act 2.
package stubserver;

import com.syvario.chat.core.server.PacketType;
import com.syvario.chat.core.server.descriptor.ActivePushMessage;
import com.syvario.chat.core.server.message.CommonMessage;
import com.syvario.chat.core.server.message.FriendMessage;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

final class FriendOps {

	/** A friend request (waiting for the target's answer) or a chat text, with its time tag yyyyMMddHHmm. */
	static class Note {
		final long from;
		final long timeTag;
		final String text;
		boolean delivered;

		Note(long from, String text) {
			this.from = from;
			this.timeTag = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmm").format(new Date()));
			this.text = text;
		}
	}

	private final YoyoServer server;
	private final Map<Long, Set<Long>> friends = new HashMap<>();
	private final Map<Long, Set<Long>> blacklists = new HashMap<>();
	/** Per target: the pending requests by requester. */
	private final Map<Long, Map<Long, Note>> requests = new HashMap<>();
	/** Per receiver: the chat texts not yet polled. */
	private final Map<Long, Deque<Note>> chats = new HashMap<>();

	private FriendOps(YoyoServer server) {
		this.server = server;
	}

	static void register(YoyoServer server) {
		FriendOps ops = new FriendOps(server);
		server.on(2002, ops::friend);
		server.on(2003, ops::search);
	}

	private YoyoServer.User sender(Conn conn, String token) throws IOException {
		long id;
		try {
			id = Long.parseLong(token);
		} catch (NumberFormatException e) {
			id = 0;
		}
		return server.sender(conn, id);
	}

	private Set<Long> friends(long id) {
		return friends.computeIfAbsent(id, k -> new TreeSet<>());
	}

	private Set<Long> blacklist(long id) {
		return blacklists.computeIfAbsent(id, k -> new TreeSet<>());
	}

	private static String join(Set<Long> ids) {
		StringBuilder list = new StringBuilder();
		for (long id : ids) {
			list.append(list.length() == 0 ? "" : "|").append(id);
		}
		return list.toString();
	}

	/** Queues a logic push notice (101 new friend, 103 friend removed) about other for user. */
	private void push(long user, int notice, long other) {
		server.notice(user, PacketType.LogicPushMessage,
				ActivePushMessage.newBuilder().setAct(2).setIntparam1(notice).setIntparam2(other).build());
	}

	private void befriend(long a, long b) {
		friends(a).add(b);
		friends(b).add(a);
		Map<Long, Note> pending = requests.get(a);
		if (pending != null) {
			pending.remove(b);
		}
		pending = requests.get(b);
		if (pending != null) {
			pending.remove(a);
		}
	}

	/**
	 * Replies (act echoed): 1 strparam1 = friend ids "id|id" (those on the sender's blacklist left
	 * out, as the client drops them from its friends when it blocks them); 2 nothing more; 3
	 * intparam1 = 1 when a pending request was answered (intparam1 2 accepts, 1 refuses), else 0; 4
	 * intparam1 = 1 when a friend was removed, else 0; 5 nothing more; 6 and 7 one packet per new
	 * chat text / request (targetid = its sender, intparam2 = time tag, strparam1 = text / reason),
	 * none when there is nothing new; 8 strparam1 = blacklisted ids; 9 and 10 intparam1 = 1 done, 0
	 * not (no such user, oneself, not listed). Act 11 (which the client ignores) gets no answer.
	 */
	private boolean friend(Conn conn, byte[] body) throws IOException {
		FriendMessage request = FriendMessage.parseFrom(body);
		YoyoServer.User user = sender(conn, request.getToken());
		if (user == null) {
			return true;
		}
		long me = user.id;
		long target = request.getTargetid();
		boolean known = target != me && server.user(target) != null;
		int act = request.getAct();
		FriendMessage.Builder reply = FriendMessage.newBuilder().setAct(act);
		switch (act) {
		case 1: {
			Set<Long> shown = new TreeSet<>(friends(me));
			shown.removeAll(blacklist(me));
			reply.setStrparam1(join(shown));
			break;
		}
		case 2:
			if (known && !friends(me).contains(target) && !blacklist(target).contains(me)) {
				int mode = server.user(target).profile.getFriendverifyset();
				if (mode == 1) {
					befriend(me, target);
					push(target, 101, me);
					push(me, 101, target);
				} else if (mode != 2) {
					requests.computeIfAbsent(target, k -> new LinkedHashMap<>()).put(me, new Note(me, request.getStrparam1()));
				}
			}
			break;
		case 3: {
			Map<Long, Note> pending = requests.get(me);
			boolean answered = pending != null && pending.remove(target) != null;
			if (answered && request.getIntparam1() == 2 && server.user(target) != null) {
				befriend(me, target);
				push(target, 101, me);
			}
			reply.setIntparam1(answered ? 1 : 0);
			break;
		}
		case 4: {
			boolean removed = friends(me).remove(target);
			friends(target).remove(me);
			if (removed) {
				push(target, 103, me);
			}
			reply.setIntparam1(removed ? 1 : 0);
			break;
		}
		case 5:
			if (known && !blacklist(target).contains(me)) {
				chats.computeIfAbsent(target, k -> new ArrayDeque<>()).add(new Note(me, request.getStrparam1()));
			}
			break;
		case 6: {
			Deque<Note> queue = chats.get(me);
			while (queue != null && !queue.isEmpty()) {
				Note chat = queue.poll();
				conn.send(PacketType.LogicFriend, FriendMessage.newBuilder().setAct(6).setTargetid(chat.from)
						.setIntparam2(chat.timeTag).setStrparam1(chat.text).build());
			}
			return true;
		}
		case 7:
			for (Note invite : requests.getOrDefault(me, new HashMap<>()).values()) {
				if (!invite.delivered) {
					invite.delivered = true;
					conn.send(PacketType.LogicFriend, FriendMessage.newBuilder().setAct(7).setTargetid(invite.from)
							.setIntparam2(invite.timeTag).setStrparam1(invite.text).build());
				}
			}
			return true;
		case 8:
			reply.setStrparam1(join(blacklist(me)));
			break;
		case 9:
			reply.setIntparam1(known && blacklist(me).add(target) ? 1 : 0);
			break;
		case 10:
			reply.setIntparam1(blacklist(me).remove(target) ? 1 : 0);
			break;
		default:
			return true;
		}
		conn.send(PacketType.LogicFriend, reply.build());
		return true;
	}

	/**
	 * Act 5: strparam1 = the ids "id|id" of the other users whose nickname holds the text (case
	 * ignored, at most 50); act 4: intparam1 = the id of the user with the phone in strparam1, 0 if
	 * none. Other acts are not this op's.
	 */
	private boolean search(Conn conn, byte[] body) throws IOException {
		CommonMessage request = CommonMessage.parseFrom(body);
		int act = request.getAct();
		if (act != 4 && act != 5) {
			return false;
		}
		YoyoServer.User user = sender(conn, request.getToken());
		if (user == null) {
			return true;
		}
		String text = request.getStrparam1().trim();
		CommonMessage.Builder reply = CommonMessage.newBuilder().setAct(act);
		if (act == 4) {
			YoyoServer.User found = server.userByPhone(text);
			reply.setIntparam1(found == null ? 0 : found.id);
		} else {
			Set<Long> found = new TreeSet<>();
			for (YoyoServer.User other : new TreeMap<>(server.users).values()) {
				if (!text.isEmpty() && other.id != user.id && found.size() < 50
						&& other.profile.getUsername().toLowerCase().contains(text.toLowerCase())) {
					found.add(other.id);
				}
			}
			reply.setStrparam1(join(found));
		}
		conn.send(PacketType.LogicCommon, reply.build());
		return true;
	}
}
