// Account operations of the stand-in server (see YoyoServer), packets 1001-1004 on the account port,
// answered with the result codes account/PacketReceiver maps: register checked against the SMS code
// the server made for the phone, login, reset password by code, app-version query, SMS code request.
// Passwords arrive already hashed by the client (CipherUtil.encode) and are compared as they are.
package stubserver;

import com.syvario.chat.core.server.PacketType;
import com.syvario.chat.core.server.account.AccountProtos.AccountMessage;
import com.syvario.chat.core.server.account.AccountProtos.IdentifyCode;
import com.syvario.chat.core.server.account.AccountProtos.Login;
import com.syvario.chat.core.server.account.AccountProtos.Register;

import java.io.IOException;

final class AccountOps {

	private final YoyoServer server;

	private AccountOps(YoyoServer server) {
		this.server = server;
	}

	static void register(YoyoServer server) {
		AccountOps ops = new AccountOps(server);
		server.on(1001, ops::register);
		server.on(1002, ops::login);
		server.on(1003, ops::account);
		server.on(1004, ops::identifyCode);
	}

	/** Reply act: 1 phone taken, 2 wrong code, 3 code expired, 4 registered. */
	private boolean register(Conn conn, byte[] body) throws IOException {
		Register request = Register.parseFrom(body);
		String phone = request.getPhonenumber();
		int result = server.userByPhone(phone) != null ? 1 : server.useSmsCode(phone, request.getIdentifycode());
		if (result == 0) {
			YoyoServer.User user = server.addUser(phone, request.getPassword());
			user.profile.setUsername(request.getUsername()).setSex(request.getSex());
			YoyoServer.log("registered " + user.id + " " + phone);
			result = 4;
		}
		conn.send(PacketType.Register, Register.newBuilder().setAct(result).build());
		return true;
	}

	/** Reply act: 1 no such user, 2 wrong password, 3 logged in (token = user id). */
	private boolean login(Conn conn, byte[] body) throws IOException {
		Login request = Login.parseFrom(body);
		YoyoServer.User user = server.userByPhone(request.getPhonenumber());
		Login.Builder reply = Login.newBuilder();
		if (user == null) {
			reply.setAct(1);
		} else if (!user.password.equals(request.getPassword())) {
			reply.setAct(2);
		} else {
			user.loggedIn = true;
			reply.setAct(3).setToken(user.id);
		}
		conn.send(PacketType.Login, reply.build());
		return true;
	}

	/**
	 * Action 1: does the phone's user exist (result 2) or not (1); action 2: set the password by SMS
	 * code (1 no user, 2 wrong code, 3 code expired, 4 done); action 3: the app version and its apk.
	 * The client reads the action back from int_value, so the reply carries it there too.
	 */
	private boolean account(Conn conn, byte[] body) throws IOException {
		AccountMessage request = AccountMessage.parseFrom(body);
		int action = request.getAction();
		AccountMessage.Builder reply = AccountMessage.newBuilder().setAction(action).setIntValue(action);
		YoyoServer.User user = server.userByPhone(request.getStrValueB());
		if (action == 1) {
			reply.setIntValueC(user == null ? 1 : 2);
		} else if (action == 2) {
			int result = user == null ? 1 : server.useSmsCode(user.phone, request.getIntValue());
			if (result == 0) {
				user.password = request.getStrValue();
				result = 4;
			}
			reply.setIntValueC(result);
		} else if (action == 3) {
			reply.setIntValueB(server.appVersion).setStrValue("http://" + server.host + ":" + server.webPort + "/" + server.apkPath);
		}
		conn.send(PacketType.ResetPwd, reply.build());
		return true;
	}

	/** Reply act: 1 the last code is still cooling, 2 a new code was sent (to the server's log). */
	private boolean identifyCode(Conn conn, byte[] body) throws IOException {
		IdentifyCode request = IdentifyCode.parseFrom(body);
		boolean sent = !request.getPhonenumber().isEmpty() && server.sendSmsCode(request.getPhonenumber());
		conn.send(PacketType.SendIdentifyCode, IdentifyCode.newBuilder().setAct(sent ? 2 : 1).build());
		return true;
	}
}
