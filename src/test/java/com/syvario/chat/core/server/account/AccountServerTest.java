package com.syvario.chat.core.server.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.NetworkManager;
import com.syvario.chat.core.server.message.SocketThreadManager;
import com.syvario.chat.core.server.message.UserCenterPacket;
import com.syvario.log.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.YoyoServer;

/**
 * Account and logic login against the stand-in server (stubserver.YoyoServer), through the calls the
 * app's screens make.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServerTest {

	/**
	 * Shared by all tests of the class and only ever incremented, so newPhone() never hands out
	 * the same number twice in one run.
	 */
	private static int lastPhone = 0;

	/** Collects one callback's outcomes; take() waits a bounded time for the next. */
	static class Reply implements ResultCallback {
		/**
		 * Each entry is {code, payload}: {0, result} for a success, {error code, message} for a
		 * failure.
		 */
		private final LinkedBlockingQueue<Object[]> outcomes = new LinkedBlockingQueue<>();

		@Override
		public void onSuccess(Object o) {
			outcomes.add(new Object[] {0, o});
		}

		@Override
		public void onError(int code, String message) {
			outcomes.add(new Object[] {code, message});
		}

		Object[] take() throws InterruptedException {
			// A reply that never comes fails the test here after ten seconds instead of hanging
			// it.
			Object[] outcome = outcomes.poll(10, TimeUnit.SECONDS);
			assertNotNull("no reply from the server", outcome);
			return outcome;
		}

		Object success() throws InterruptedException {
			Object[] outcome = take();
			// A failure's message is in outcome[1], so it shows in the assertion text.
			assertEquals("error: " + outcome[1], 0, outcome[0]);
			return outcome[1];
		}

		int error() throws InterruptedException {
			// Returns 0 if the outcome was a success, because successes are stored with code 0.
			return (Integer) take()[0];
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		// Set before YoyoServer.start() and before any setUp; the avatar test later expects
		// getWebBaseUrl() to begin with this host and port.
		System.setProperty("yoyo.server.host", "127.0.0.1");
		System.setProperty("yoyo.server.webport", "18080");
		YoyoServer.start();
	}

	@AfterClass
	public static void stopServer() {
		YoyoServer.stop();
	}

	@Before
	public void setUp() {
		// what the app's Application does on start (its ConnectivityManager made here first, not by
		// the client's reader threads at once)
		Application app = RuntimeEnvironment.getApplication();
		app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkManager.getInstance().init2(app);
		ChatServer.getInstance().setAppContext(app);
		// Reapplied before every test, so ChatServer's addresses come from its configuration
		// rather than from whatever an earlier test left behind.
		ChatServer.getInstance().applyServerConfig();
	}

	private static String newPhone() {
		// The first call gives 13900000001, the next 13900000002, and so on.
		return String.valueOf(13900000000L + (++lastPhone));
	}

	/** The registration screen's steps: SMS code, then the account. */
	private static void register(String phone, String password) throws InterruptedException {
		Reply code = new Reply();
		AccountServer.getInstance().sendIdentifyCode(phone, code);
		// The SMS-code request succeeds with the value 1.
		assertEquals(1, code.success());
		Reply reply = new Reply();
		// The code is read back from the server rather than from an SMS; the nickname is built
		// from the phone, which logicLoginThenOwnProfile later expects in the profile.
		AccountServer.getInstance().changePassword("nick" + phone, password, phone, YoyoServer.get().smsCode(phone), "", 1, reply);
		reply.success();
	}

	private static long login(String phone, String password) throws InterruptedException {
		Reply reply = new Reply();
		ChatServer.getInstance().login(phone, password, null, reply);
		// The success payload is the user id as a Long; a failure fails the assertion inside
		// success().
		return (Long) reply.success();
	}

	@Test
	public void registerChecksTheCodeAndRefusesATakenPhone() throws Exception {
		String phone = newPhone();
		Reply code = new Reply();
		AccountServer.getInstance().sendIdentifyCode(phone, code);
		assertEquals(1, code.success());
		int sent = YoyoServer.get().smsCode(phone);

		Reply wrong = new Reply();
		// Picks a code that differs from the sent one: 123456 becomes 123457, and 999999 becomes
		// 100000 rather than 1000000.
		AccountServer.getInstance().changePassword("amy", "secret1", phone, sent == 999999 ? 100000 : sent + 1, "", 2, wrong);
		assertEquals(-2004, wrong.error());
		Reply right = new Reply();
		AccountServer.getInstance().changePassword("amy", "secret1", phone, sent, "", 2, right);
		right.success();
		Reply again = new Reply();
		// The code is the one just accepted, so the refusal comes from the phone already being
		// registered, not from the code.
		AccountServer.getInstance().changePassword("bob", "secret2", phone, sent, "", 1, again);
		assertEquals(-1015, again.error());
	}

	@Test
	public void loginChecksThePassword() throws Exception {
		String phone = newPhone();
		register(phone, "secret1");
		Reply wrong = new Reply();
		ChatServer.getInstance().login(phone, "secret2", null, wrong);
		// A wrong password fails with -1005; the right one then succeeds.
		assertEquals(-1005, wrong.error());
		long userId = login(phone, "secret1");
		assertEquals(YoyoServer.get().userByPhone(phone).id, userId);
		// Login also stores the id in the process-wide UserSession.
		assertEquals(userId, UserSession.getInstance().getUserId());
	}

	@Test
	public void logicLoginThenOwnProfile() throws Exception {
		String phone = newPhone();
		register(phone, "secret1");
		long userId = login(phone, "secret1");
		Reply logic = new Reply();
		// The logic login reuses the account just logged in; its success payload is that same user
		// id.
		ChatServer.getInstance().reconnectAccount(logic);
		assertEquals(userId, logic.success());

		Reply profile = new Reply();
		// Uid 0 asks for the logged-in user's own profile, as the assertion on getUid() shows.
		SocketThreadManager.getInstance().queryUserCenter(0L, profile);
		UserCenterPacket own = (UserCenterPacket) profile.success();
		assertEquals(userId, own.getUid());
		// The registered nickname comes back in getProvince() and the phone in getLocale().
		assertEquals("nick" + phone, own.getProvince());
		assertEquals(phone, own.getLocale());
	}

	@Test
	public void uploadedAvatarIsServedBack() throws Exception {
		String phone = newPhone();
		register(phone, "secret1");
		login(phone, "secret1");
		File image = File.createTempFile("head", ".jpg");
		// Includes a zero byte, CR LF and two dashes, so the comparison catches any byte changed
		// by the upload or the download.
		byte[] data = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, 0, '\r', '\n', '-', '-', 4};
		Files.write(image.toPath(), data);

		// as RegisterActivity.downloadHeadImage uploads the chosen avatar
		String answer = new FileUtil(UserSession.getInstance().getSessionId(), 3001)
				.uploadFile(ChatServer.getInstance().getUploadImgUrl(), image.getPath());
		// The upload's JSON answer names the stored path, which must also be what the server saved
		// as the user's head image.
		String path = new JSONObject(answer).getString("filepath");
		assertEquals(path, YoyoServer.get().userByPhone(phone).profile.getHeadimg1());

		ByteArrayOutputStream served = new ByteArrayOutputStream();
		try (InputStream in = new URL(ChatServer.getInstance().getWebBaseUrl() + path).openStream()) {
			byte[] buffer = new byte[1024];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0; ) {
				served.write(buffer, 0, n);
			}
		}
		// The served bytes must equal the uploaded ones exactly.
		assertArrayEquals(data, served.toByteArray());
		assertTrue(ChatServer.getInstance().getWebBaseUrl().startsWith("http://127.0.0.1:18080/"));
	}
}
