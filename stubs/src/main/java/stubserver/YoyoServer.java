// A working stand-in for the app's server, which can't be had here: one process that answers the
// client on the four TCP ports its code names (account 6173, logic 4173, activity 5236, job 3788;
// frames of the client's own 8-byte PacketHeader around the same generated protobuf messages) and
// on HTTP (serverconfig.php, serverlist.json, the image uploads and the stored images), doing the
// work in memory: accounts, SMS codes, profiles, queued push notices and stored files.
// It listens on the host of the system property yoyo.server.host (default 127.0.0.1) and serves HTTP
// on yoyo.server.webport (default 8080); the client reads the same two properties
// (ChatServer.applyHostOverride), so nothing contacts the addresses written in the client.
// Each area's operations are a class of this package with a static register(YoyoServer) that calls
// on(packetId, op) (and onUpload for its upload endpoints); the classes named in AREAS are
// registered when present, each with fresh state on start and on reset.
package stubserver;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.PacketType;
import com.syvario.chat.core.server.descriptor.ActivePushMessage;
import com.syvario.chat.core.server.message.UserCenterMessage;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YoyoServer {

	public static final int ACCOUNT_PORT = 6173;
	public static final int LOGIC_PORT = 4173;
	public static final int ACTIVE_PORT = 5236;
	public static final int JOB_PORT = 3788;
	/** A phone beginning with this registers a company account (an id in the company range; see JobOps). */
	public static final String COMPANY_PHONE_PREFIX = "170";

	/** The areas' op classes in this package; a missing one is skipped. */
	static final String[] AREAS = {"AccountOps", "LogicOps", "FriendOps", "ActiveOps", "OnlineOps", "JobOps"};

	/** Answers one packet; false when the packet is not this op's (the next op for the id is tried). */
	public interface Op {
		boolean handle(Conn conn, byte[] body) throws IOException;
	}

	/** The JSON answer of an upload endpoint, given the form fields and the stored file's path (null if none came). */
	public interface Upload {
		String answer(Map<String, String> fields, String path);
	}

	public static class User {
		public final long id;
		public final String phone;
		public String password;
		/** The account login passed. */
		public boolean loggedIn;
		/** The logic login passed: the id is accepted as the sender of logic, activity and job packets. */
		public boolean online;
		/** Everything the user centre shows (the owner id and act are set per reply). */
		public final UserCenterMessage.Builder profile = UserCenterMessage.newBuilder();

		User(long id, String phone) {
			this.id = id;
			this.phone = phone;
		}
	}

	static class SmsCode {
		final int code;
		final long sentAt;

		SmsCode(int code, long sentAt) {
			this.code = code;
			this.sentAt = sentAt;
		}
	}

	private static YoyoServer instance;

	public final String host;
	public final int webPort;
	public int appVersion = 1;
	public String apkPath = "yoyo.apk";
	public long codeLifetimeMillis = 10 * 60 * 1000;
	public long codeCoolingMillis = 60 * 1000;

	final Map<Long, User> users = new HashMap<>();
	final Map<String, User> usersByPhone = new HashMap<>();
	final Map<String, SmsCode> smsCodes = new HashMap<>();
	final Map<Long, Map<PacketType, Deque<ActivePushMessage>>> notices = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final Map<Integer, List<Op>> ops = new HashMap<>();
	final Map<String, Upload> uploads = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private long lastUserId = 10000;
	/** Company ids are those of com.syvario.log.AppUtils.isInIdRange, 100000000 to 199999999. */
	private long lastCompanyId = 100000000 - 1;
	private long lastFileId = 0;
	private final List<PacketListener> listeners = new ArrayList<>();
	private WebServer web;

	private YoyoServer(String host, int webPort) {
		this.host = host;
		this.webPort = webPort;
	}

	public static synchronized YoyoServer start() throws IOException {
		if (instance != null) {
			return instance;
		}
		YoyoServer server = new YoyoServer(System.getProperty("yoyo.server.host", "127.0.0.1"),
				Integer.getInteger("yoyo.server.webport", 8080));
		try {
			for (int port : new int[] {ACCOUNT_PORT, LOGIC_PORT, ACTIVE_PORT, JOB_PORT}) {
				server.listeners.add(new PacketListener(server, port));
			}
			server.web = new WebServer(server);
		} catch (IOException e) {
			server.close();
			throw e;
		}
		server.registerAreas();
		for (PacketListener listener : server.listeners) {
			listener.start();
		}
		server.web.start();
		log("listening on " + server.host + " ports " + ACCOUNT_PORT + ", " + LOGIC_PORT + ", " + ACTIVE_PORT
				+ ", " + JOB_PORT + ", http " + server.webPort);
		instance = server;
		return server;
	}

	public static synchronized void stop() {
		if (instance != null) {
			instance.close();
			instance = null;
		}
	}

	public static synchronized YoyoServer get() {
		return instance;
	}

	public static void main(String[] args) throws Exception {
		start();
		Thread.currentThread().join();
	}

	private void close() {
		for (PacketListener listener : listeners) {
			listener.close();
		}
		if (web != null) {
			web.stop();
		}
	}

	/** Forgets all users, codes, notices and files and registers every area anew. */
	public synchronized void reset() {
		users.clear();
		usersByPhone.clear();
		smsCodes.clear();
		notices.clear();
		files.clear();
		registerAreas();
	}

	private void registerAreas() {
		ops.clear();
		uploads.clear();
		WebServer.registerUploads(this);
		for (String area : AREAS) {
			try {
				Class.forName("stubserver." + area).getDeclaredMethod("register", YoyoServer.class).invoke(null, this);
			} catch (ClassNotFoundException e) {
				// that area is not written yet
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(area, e);
			}
		}
	}

	public void on(int packetId, Op op) {
		ops.computeIfAbsent(packetId, id -> new ArrayList<>()).add(op);
	}

	/** Sets the answer of an upload endpoint such as "offactiveloadimg.php" (replacing the plain one). */
	public void onUpload(String endpoint, Upload upload) {
		uploads.put(endpoint, upload);
	}

	synchronized void dispatch(Conn conn, int packetId, byte[] body) throws IOException {
		List<Op> list = ops.get(packetId);
		try {
			if (list != null) {
				for (Op op : list) {
					if (op.handle(conn, body)) {
						return;
					}
				}
			}
			log("no operation for packet " + packetId + " on port " + conn.port);
		} catch (InvalidProtocolBufferException | RuntimeException e) {
			log("packet " + packetId + " on port " + conn.port + ": " + e);
		}
	}

	public synchronized User user(long id) {
		return users.get(id);
	}

	public synchronized User userByPhone(String phone) {
		return usersByPhone.get(phone);
	}

	/**
	 * The logic-logged-in user that sent a packet: the given id (the sender id every packet after the
	 * logic login carries), or when it is 0 the user last seen on the connection. When that user has
	 * not logged in, answers TokenError (the client then logs in again) and returns null.
	 */
	public synchronized User sender(Conn conn, long id) throws IOException {
		User user = users.get(id != 0 ? id : conn.userId);
		if (user == null || !user.online) {
			conn.sendEmpty(PacketType.TokenError, 20001);
			return null;
		}
		conn.userId = user.id;
		return user;
	}

	synchronized User addUser(String phone, String password) {
		User user = new User(phone.startsWith(COMPANY_PHONE_PREFIX) ? ++lastCompanyId : ++lastUserId, phone);
		user.password = password;
		user.profile.setPhonenumber(phone);
		users.put(user.id, user);
		usersByPhone.put(phone, user);
		return user;
	}

	/** The SMS code last made for the phone, or null (what the phone's owner would read in the SMS). */
	public synchronized Integer smsCode(String phone) {
		SmsCode code = smsCodes.get(phone);
		return code == null ? null : code.code;
	}

	/** Makes and "sends" (logs) a new code; false while the last one for the phone is still cooling. */
	synchronized boolean sendSmsCode(String phone) {
		SmsCode last = smsCodes.get(phone);
		long now = System.currentTimeMillis();
		if (last != null && now - last.sentAt < codeCoolingMillis) {
			return false;
		}
		SmsCode code = new SmsCode(100000 + random.nextInt(900000), now);
		smsCodes.put(phone, code);
		log("SMS code for " + phone + ": " + code.code);
		return true;
	}

	/** 0 when the typed code is the phone's valid code (it is then used up), 2 when wrong, 3 when expired. */
	synchronized int useSmsCode(String phone, int typed) {
		SmsCode code = smsCodes.get(phone);
		if (code == null || code.code != typed) {
			return 2;
		}
		if (System.currentTimeMillis() - code.sentAt > codeLifetimeMillis) {
			return 3;
		}
		smsCodes.remove(phone);
		return 0;
	}

	/** Queues a notice for the user's next push poll of that packet type (LogicPushMessage, ActivePushMessage, PartTimePushMessage). */
	public synchronized void notice(long userId, PacketType type, ActivePushMessage notice) {
		notices.computeIfAbsent(userId, id -> new HashMap<>()).computeIfAbsent(type, t -> new ArrayDeque<>()).add(notice);
	}

	/** Answers a push poll: each queued notice once, one packet each; nothing when there is none. */
	public synchronized void sendNotices(Conn conn, PacketType type, long userId) throws IOException {
		Deque<ActivePushMessage> queue = notices.getOrDefault(userId, new HashMap<>()).get(type);
		while (queue != null && !queue.isEmpty()) {
			conn.send(type, queue.poll());
		}
	}

	/** Keeps an uploaded file; the returned path (relative to the web root) serves it back. */
	synchronized String storeFile(String name, byte[] data) {
		String safe = name == null ? "" : name.replaceAll("[^A-Za-z0-9._-]", "");
		String file = (++lastFileId) + "_" + (safe.isEmpty() ? "upload.jpg" : safe);
		files.put(file, data);
		return "img/" + file;
	}

	/** A stored file by its path or by its bare name (the client keeps either). */
	synchronized byte[] file(String path) {
		return files.get(path.substring(path.lastIndexOf('/') + 1));
	}

	public static void log(String text) {
		System.out.println("[yoyo-server] " + text);
	}
}
