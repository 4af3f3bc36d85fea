// Logic operations of the stand-in server (see YoyoServer) on the logic port: logic login (2001),
// heartbeat (2003 act 2), short person info (2004), user centre query, edit and friend-verify
// setting (2005), and the push poll (2009 act 2). After the logic login every packet names its
// sender in token (the user id as text); a packet from a user who has not logged in gets a
// TokenError, on which the client logs in again.
package stubserver;

import com.google.protobuf.Descriptors.FieldDescriptor;
import com.syvario.chat.core.server.PacketType;
import com.syvario.chat.core.server.descriptor.ActivePushMessage;
import com.syvario.chat.core.server.message.CommonMessage;
import com.syvario.chat.core.server.message.LoginMessage;
import com.syvario.chat.core.server.message.PersonInfoMessage;
import com.syvario.chat.core.server.message.UserCenterMessage;

import java.io.IOException;
import java.util.Map;

final class LogicOps {

	private final YoyoServer server;

	private LogicOps(YoyoServer server) {
		this.server = server;
	}

	static void register(YoyoServer server) {
		LogicOps ops = new LogicOps(server);
		server.on(2001, ops::login);
		server.on(2003, ops::heartbeat);
		server.on(2004, ops::personInfo);
		server.on(2005, ops::userCenter);
		server.on(2009, ops::pushPoll);
	}

	/** The logged-in sender named by a logic packet's token (the user id as text), see YoyoServer.sender. */
	private YoyoServer.User sender(Conn conn, String token) throws IOException {
		long id;
		try {
			id = Long.parseLong(token);
		} catch (NumberFormatException e) {
			id = 0;
		}
		return server.sender(conn, id);
	}

	/** Reply act: 1 no such user, 0 the login name is not the user's, 3 no account login yet, 4 ok. */
	private boolean login(Conn conn, byte[] body) throws IOException {
		LoginMessage request = LoginMessage.parseFrom(body);
		YoyoServer.User user = server.user(request.getUserid());
		LoginMessage.Builder reply = LoginMessage.newBuilder();
		if (user == null) {
			reply.setAct(1);
		} else if (!user.phone.equals(request.getToken())) {
			reply.setAct(0);
		} else if (!user.loggedIn) {
			reply.setAct(3);
		} else {
			user.online = true;
			conn.userId = user.id;
			reply.setAct(4).setUserid(user.id);
		}
		conn.send(PacketType.LogicLogin, reply.build());
		return true;
	}

	private boolean heartbeat(Conn conn, byte[] body) throws IOException {
		CommonMessage request = CommonMessage.parseFrom(body);
		if (request.getAct() != 2) {
			return false;
		}
		if (sender(conn, request.getToken()) != null) {
			conn.send(PacketType.LogicCommon, CommonMessage.newBuilder().setAct(2).setIntparam1(System.currentTimeMillis()).build());
		}
		return true;
	}

	/**
	 * Act 1, one target id: status 2 with the id, "phone nick born sex headimg " (each field followed
	 * by a space, so the client pads a missing avatar at its place) and the signature; status 1 when
	 * there is no such user. Act 2 (several ids, none sent) gets no answer, as the client ignores it.
	 */
	private boolean personInfo(Conn conn, byte[] body) throws IOException {
		PersonInfoMessage request = PersonInfoMessage.parseFrom(body);
		if (sender(conn, request.getToken()) == null || request.getAct() != 1) {
			return true;
		}
		YoyoServer.User target;
		try {
			target = server.user(Long.parseLong(request.getStrtargetidset().trim()));
		} catch (NumberFormatException e) {
			target = null;
		}
		PersonInfoMessage.Builder reply = PersonInfoMessage.newBuilder().setAct(1).setIntparam1(1);
		if (target != null) {
			UserCenterMessage.Builder p = target.profile;
			reply.setIntparam1(2).setStrparam1(String.valueOf(target.id)).setSignature(p.getSignature())
					.setStrtargetidset(target.phone + " " + p.getUsername().replace(' ', '\u00a0') + " " + p.getBorndate()
							+ " " + p.getSex() + " " + p.getHeadimg1() + " ");
		}
		conn.send(PacketType.LogicPersonInfo, reply.build());
		return true;
	}

	/**
	 * Act 1: the profile of userid (0 = the sender), nothing when there is no such user; act 2: the
	 * sender's edit (every field sent except token, act, userid and phone) and the new profile; act 3:
	 * the friend-verify setting.
	 */
	private boolean userCenter(Conn conn, byte[] body) throws IOException {
		UserCenterMessage request = UserCenterMessage.parseFrom(body);
		YoyoServer.User sender = sender(conn, request.getToken());
		if (sender == null) {
			return true;
		}
		YoyoServer.User user = sender;
		if (request.getAct() == 1 && request.getUserid() != 0) {
			user = server.user(request.getUserid());
		} else if (request.getAct() == 2) {
			for (Map.Entry<FieldDescriptor, Object> field : request.getAllFields().entrySet()) {
				String name = field.getKey().getName();
				if (!name.equals("token") && !name.equals("act") && !name.equals("userid") && !name.equals("phonenumber")) {
					user.profile.setField(field.getKey(), field.getValue());
				}
			}
		} else if (request.getAct() == 3) {
			user.profile.setFriendverifyset(request.getFriendverifyset());
		}
		if (user != null) {
			conn.send(PacketType.LogicUserCenter, user.profile.clone().setAct(request.getAct()).setUserid(user.id).build());
		}
		return true;
	}

	/** Act 2: the sender's queued logic notices, each once. */
	private boolean pushPoll(Conn conn, byte[] body) throws IOException {
		ActivePushMessage request = ActivePushMessage.parseFrom(body);
		if (request.getAct() != 2) {
			return false;
		}
		YoyoServer.User user = server.sender(conn, request.getToken());
		if (user != null) {
			server.sendNotices(conn, PacketType.LogicPushMessage, user.id);
		}
		return true;
	}
}
