// The HTTP side of the stand-in server (see YoyoServer): GET serverconfig.php and serverlist.json as
// ServerConfigFetchThread reads them, the multipart image uploads (FileUtil's form: parts "token",
// "code", the endpoint's fields and the file), and GET of every stored file at the path the upload
// answered.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.syvario.chat.core.server.message.UserCenterMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Binds one HttpServer handler on the server's host and web port for every path, stripping the
 * leading slash. Fixed paths come first: serverconfig.php answers the MD5 hex of the
 * serverlist.json text, which puts all four TCP ports and the web port at the one host, and the
 * fav paths read the assets file. A POST to an endpoint in the server's uploads map goes through
 * readForm, which stores the first file part and collects text parts, and the answer is then
 * computed under the server's lock. Any other path is looked up as a stored file, giving 404 when
 * absent; a RuntimeException gives 500.
 */
class WebServer {

	private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

	private final YoyoServer server;
	private final HttpServer http;

	WebServer(YoyoServer server) throws IOException {
		this.server = server;
		http = HttpServer.create(new InetSocketAddress(server.host, server.webPort), 0);
		http.createContext("/", this::handle);
	}

	void start() {
		http.start();
	}

	void stop() {
		http.stop(0);
	}

	/** The plain answers of the six upload endpoints; the activity ops replace their own four. */
	static void registerUploads(YoyoServer server) {
		server.onUpload("uploadimg.php", (fields, path) -> setHeadImage(server, fields, 1, path)
				? "{\"filepath\":\"" + path + "\"}" : "{\"result\":\"false\"}");
		server.onUpload("editpersonimg.php", (fields, path) -> {
			if (fields.containsKey("tag")) {
				int tag = Integer.parseInt(fields.get("tag"));
				return setHeadImage(server, fields, tag + 1, path)
						? "{\"tag\":" + tag + ",\"filepath\":\"" + path + "\"}" : "{\"result\":\"false\"}";
			}
			return "{\"result\":\"" + setHeadImage(server, fields, 1, path) + "\"}";
		});
		for (String endpoint : new String[] {"onactiveloadimg.php", "onselectionloadimg.php", "offactiveloadimg.php"}) {
			server.onUpload(endpoint, (fields, path) -> "{\"filepath\":\"" + path + "\"}");
		}
		server.onUpload("editoffactiveimg.php", (fields, path) -> fields.containsKey("tag")
				? "{\"tag\":" + fields.get("tag") + ",\"filepath\":\"" + path + "\"}" : "{\"result\":\"true\"}");
		// crash logs and reports: the file is kept like any upload
		server.onUpload("androiderrorinfo.php", (fields, path) -> String.valueOf(path != null));
	}

	/** (Under the server's lock, as every upload answer.) Puts the path into the profile photo slot (1 = avatar) of the logged-in user the token names. */
	private static boolean setHeadImage(YoyoServer server, Map<String, String> fields, int slot, String path) {
		YoyoServer.User user;
		try {
			user = server.user(Long.parseLong(fields.getOrDefault("token", "0")));
		} catch (NumberFormatException e) {
			return false;
		}
		if (user == null || !user.loggedIn || path == null || slot < 1 || slot > 6) {
			return false;
		}
		FieldDescriptor field = UserCenterMessage.getDescriptor().findFieldByName("headimg" + slot);
		user.profile.setField(field, path);
		return true;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			YoyoServer.Upload upload = server.uploads.get(path);
			if (path.equals("serverconfig.php")) {
				reply(exchange, 200, ("{\"result\":\"" + md5(serverList()) + "\"}").getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("serverlist.json")) {
				reply(exchange, 200, serverList().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("favoriteconfig.php") || path.equals("fav.json")) {
				// the hobby and tag lists: the same file the app ships in its assets
				byte[] fav = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/fav.json"));
				reply(exchange, 200, path.equals("fav.json") ? fav
						: ("{\"result\":\"" + md5(new String(fav, StandardCharsets.UTF_8)) + "\"}").getBytes(StandardCharsets.UTF_8));
			} else if (upload != null && exchange.getRequestMethod().equals("POST")) {
				Map<String, String> fields = new HashMap<>();
				String stored = readForm(exchange, fields);
				String answer;
				synchronized (server) {
					answer = upload.answer(fields, stored);
				}
				YoyoServer.log("upload " + path + " " + fields + " -> " + answer);
				reply(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
			} else {
				byte[] data = server.file(path);
				reply(exchange, data == null ? 404 : 200, data == null ? new byte[0] : data);
			}
		} catch (RuntimeException e) {
			YoyoServer.log("http " + exchange.getRequestURI() + ": " + e);
			reply(exchange, 500, new byte[0]);
		}
	}

	private String serverList() {
		return "{\"loginserver\":" + address(YoyoServer.ACCOUNT_PORT) + ",\"logicserver\":" + address(YoyoServer.LOGIC_PORT)
				+ ",\"activeserver\":" + address(YoyoServer.ACTIVE_PORT) + ",\"ptjobserver\":" + address(YoyoServer.JOB_PORT)
				+ ",\"resourceserver\":" + address(server.webPort) + "}";
	}

	private String address(int port) {
		return "{\"ip\":\"" + server.host + "\",\"port\":" + port + "}";
	}

	/**
	 * Reads a multipart form leniently (any part names, a missing closing "--" allowed): text parts
	 * go into fields, the first file part is stored; returns its path, or null when no file came.
	 */
	private String readForm(HttpExchange exchange, Map<String, String> fields) throws IOException {
		byte[] body = readAll(exchange.getRequestBody());
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		int at = type.indexOf("boundary=");
		if (at < 0) {
			return null;
		}
		byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		String stored = null;
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int headStart = pos + delimiter.length;
			int headEnd = indexOf(body, blank, headStart);
			if (headEnd < 0) {
				break;
			}
			String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
			int next = indexOf(body, delimiter, headEnd + 4);
			int end = next < 0 ? body.length : next;
			if (end - 2 >= headEnd + 4 && body[end - 2] == '\r' && body[end - 1] == '\n') {
				end -= 2;
			}
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(end, headEnd + 4));
			Matcher name = NAME.matcher(head);
			Matcher fileName = FILENAME.matcher(head);
			if (fileName.find()) {
				if (stored == null) {
					stored = server.storeFile(fileName.group(1), content);
				}
			} else if (name.find()) {
				fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
		return stored;
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		for (int i = Math.max(from, 0); i + part.length <= data.length; i++) {
			int j = 0;
			while (j < part.length && data[i + j] == part[j]) {
				j++;
			}
			if (j == part.length) {
				return i;
			}
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int length;
		while ((length = in.read(buffer)) != -1) {
			out.write(buffer, 0, length);
		}
		return out.toByteArray();
	}

	private static void reply(HttpExchange exchange, int status, byte[] data) throws IOException {
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
