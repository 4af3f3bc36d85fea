/*
 * Drives the registration, login, password-reset and start screens under Robolectric against a
 * YoyoServer on port 18081. Each test fills the screens' fields and clicks their buttons, then
 * checks the toasts, started intents, PreferenceStore entries and server records they leave.
 * Replies from the server are posted to the main looper, so waitFor keeps idling it until a
 * condition holds, and nextStarted uses it to catch the next activity a screen starts. registered
 * and Reply make an account through AccountServer calls without a screen, for tests that start at
 * login. UserSession, PreferenceStore and the server's users persist between tests, so every test
 * takes a fresh phone from newPhone.
 */
package com.syvario.yoyo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;

import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.ChatService;
import com.syvario.chat.core.server.account.AccountServer;
import com.syvario.yoyo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.YoyoServer;

/**
 * The account screens against the stand-in server (stubserver.YoyoServer): register, log in, reset
 * the password, and the start screen's routing into MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

	/**
	 * Counts newPhone calls, so two numbers drawn in the same millisecond still differ.
	 */
	private static int lastPhone = 0;

	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty("yoyo.server.host", "127.0.0.1");
		System.setProperty("yoyo.server.webport", "18081");
		YoyoServer.start();
	}

	@AfterClass
	public static void stopServer() {
		AccountServer.getInstance().release();
		YoyoServer.stop();
	}

	@Before
	public void setUp() {
		ChatServer.getInstance().applyServerConfig();
	}

	private static String newPhone() {
		// Precedence makes this (ms % 100000) * 100 + counter. With ms ending in 12345 on the
		// first call, the result is 13800000000 + 1234500 + 1 = 13801234501; the counter occupies
		// the last two digits while it is below 100.
		return String.valueOf(13800000000L + System.currentTimeMillis() % 100000 * 100 + (++lastPhone));
	}

	/** Runs the main looper until the condition holds (background replies post to it). */
	private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Runs up to 300 rounds of idling followed by a 30 ms sleep, about 9 s plus the work done,
		// and checks after each idle; the name of what was awaited goes into the failure.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(30);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	private static Intent nextStarted(final Activity activity, String what) throws Exception {
		final Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the one-element array keeps the
		// non-null one found inside the lambda.
		waitFor(what, () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/**
	 * Queues {code, payload} from one callback; success() takes one outcome, waits at most 10 s
	 * and fails on a timeout or a non-zero code.
	 */
	static class Reply implements ResultCallback {
		final LinkedBlockingQueue<Object[]> outcomes = new LinkedBlockingQueue<>();

		@Override
		public void onSuccess(Object result) {
			outcomes.add(new Object[] {0, result});
		}

		@Override
		public void onError(int code, String message) {
			outcomes.add(new Object[] {code, message});
		}

		Object success() throws InterruptedException {
			Object[] outcome = outcomes.poll(10, TimeUnit.SECONDS);
			assertNotNull("no reply from the server", outcome);
			assertEquals("error: " + outcome[1], 0, outcome[0]);
			return outcome[1];
		}
	}

	/** A registered account, made with the calls RegisterActivity makes. */
	private static String registered(String password) throws Exception {
		// Makes the two calls in the order RegisterActivity needs: the code request makes the
		// server hold the SMS code that changePassword then presents. The nickname is "nick" plus
		// the phone's digits from index 7, e.g. nick4501 for 13801234501.
		String phone = newPhone();
		Reply code = new Reply();
		AccountServer.getInstance().sendIdentifyCode(phone, code);
		code.success();
		Reply reply = new Reply();
		AccountServer.getInstance().changePassword("nick" + phone.substring(7), password, phone,
				YoyoServer.get().smsCode(phone), "", 1, reply);
		reply.success();
		return phone;
	}

	private static void writeJpeg(File file) throws Exception {
		// A blank 16 x 16 bitmap saved as JPEG, a file the screens can pick, crop and upload; the
		// parent folder is created first.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void registerWithCodeAndAvatarLogsInAndOpensMain() throws Exception {
		final String phone = newPhone();
		// setup() takes the screen through create, start and resume, so its views are ready to
		// fill.
		final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.username_editText)).setText("小明");
		((EditText) register.findViewById(R.id.cellphone_editText)).setText(phone);
		final Button codeButton = (Button) register.findViewById(R.id.check_code_button);
		codeButton.performClick();
		// The code request counts as done once the server holds a code and the button is disabled
		// for its countdown, whose label ends in 秒后重发.
		waitFor("the SMS code", () -> YoyoServer.get().smsCode(phone) != null && !codeButton.isEnabled());
		assertTrue(codeButton.getText().toString().endsWith("秒后重发"));
		((EditText) register.findViewById(R.id.check_code_editText)).setText(String.valueOf(YoyoServer.get().smsCode(phone)));
		((EditText) register.findViewById(R.id.password_editText)).setText("secret1");

		// the avatar: one image from the selector, then the system crop writes the 640 px square
		register.findViewById(R.id.header_upload_imageView).performClick();
		// Tapping the avatar starts the image selector; its result lists the picked path under
		// select_result, after which the screen asks for a square crop of that file at 640 px.
		Intent selector = shadowOf(register).getNextStartedActivity();
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		writeJpeg(picked);
		ArrayList<String> paths = new ArrayList<>();
		paths.add(picked.getPath());
		shadowOf(register).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
		Intent crop = shadowOf(register).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(picked), crop.getData());
		assertEquals(640, crop.getIntExtra("outputX", 0));
		assertEquals(1, crop.getIntExtra("aspectY", 0));
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// No crop app runs here, so the test writes the cropped JPEG where EXTRA_OUTPUT points
		// before reporting RESULT_OK; the screen then keeps that path as headImagePath.
		writeJpeg(new File(cropped.getPath()));
		shadowOf(register).receiveResult(crop, Activity.RESULT_OK, null);
		assertEquals(cropped.getPath(), register.headImagePath);

		// Registering starts MainActivity with the phone as userName and autoLogin false, and the
		// register screen finishes.
		register.findViewById(R.id.ok_button).performClick();
		Intent main = nextStarted(register, "MainActivity after registering");
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(phone, main.getStringExtra("userName"));
		assertFalse(main.getBooleanExtra("autoLogin", true));
		assertTrue(register.isFinishing());

		YoyoServer.User user = YoyoServer.get().userByPhone(phone);
		assertNotNull(user);
		assertEquals("小明", user.profile.getUsername());
		assertEquals(phone, PreferenceStore.getInstance(register).getUsername());
		// The avatar is uploaded after MainActivity opens, so the profile field is awaited rather
		// than checked at once.
		waitFor("the avatar upload", () -> !user.profile.getHeadimg1().isEmpty());
	}

	@Test
	public void registerRefusesAWrongCode() throws Exception {
		final String phone = newPhone();
		final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.username_editText)).setText("小红");
		((EditText) register.findViewById(R.id.cellphone_editText)).setText(phone);
		register.findViewById(R.id.check_code_button).performClick();
		waitFor("the SMS code", () -> YoyoServer.get().smsCode(phone) != null);
		// Any value other than the real code works here; 999999 + 1 would have seven digits, so
		// that case uses 100000 instead.
		int wrong = YoyoServer.get().smsCode(phone) == 999999 ? 100000 : YoyoServer.get().smsCode(phone) + 1;
		((EditText) register.findViewById(R.id.check_code_editText)).setText(String.valueOf(wrong));
		((EditText) register.findViewById(R.id.password_editText)).setText("secret1");
		// Set directly, so this case skips the selector and crop flow.
		register.headImagePath = "/no/avatar/needed/for/this/case.jpg";
		register.findViewById(R.id.ok_button).performClick();
		// A refused code shows the 验证码错误！ toast, creates no user, and enables the code button and
		// the phone field again.
		waitFor("the refusal", () -> "验证码错误！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals(null, YoyoServer.get().userByPhone(phone));
		assertTrue(register.findViewById(R.id.check_code_button).isEnabled());
		assertTrue(register.findViewById(R.id.cellphone_editText).isEnabled());
	}

	@Test
	public void loginSavesTheAccountAndMainOpensWithTheOwnProfile() throws Exception {
		String phone = registered("secret1");
		long userId = YoyoServer.get().userByPhone(phone).id;

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_cellphone)).setText(phone);
		((EditText) login.findViewById(R.id.password_editText)).setText("secret2");
		// The wrong password goes first: the screen shows the 用户名或密码错误 toast and stays open.
		login.findViewById(R.id.login_button).performClick();
		waitFor("the refusal", () -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertFalse(login.isFinishing());

		((EditText) login.findViewById(R.id.password_editText)).setText("secret1");
		login.findViewById(R.id.login_button).performClick();
		// The right password starts MainActivity and saves the phone and a non-empty password in
		// PreferenceStore, with UserSession holding the server's id.
		Intent main = nextStarted(login, "MainActivity after logging in");
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(phone, main.getStringExtra("userName"));
		assertEquals(phone, PreferenceStore.getInstance(login).getUsername());
		assertFalse(PreferenceStore.getInstance(login).getPassword().isEmpty());
		assertEquals(userId, UserSession.getInstance().getUserId());

		final Application app = RuntimeEnvironment.getApplication();
		// MainActivity, built from the started intent, leaves sign as "true", loads the own
		// profile into UserSession and starts ChatService.
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertFalse(activity.isFinishing());
		assertEquals("true", PreferenceStore.getInstance(activity).getString("sign"));
		waitFor("the own profile", () -> UserSession.getInstance().getUid() == userId);
		Intent service = shadowOf(app).getNextStartedService();
		assertNotNull("the chat service was not started", service);
		assertEquals(ChatService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void startScreenLogsASavedAccountInAutomatically() throws Exception {
		String phone = registered("secret1");
		// what a successful login leaves behind
		Reply login = new Reply();
		ChatServer.getInstance().login(phone, "secret1", null, login);
		login.success();
		Application app = RuntimeEnvironment.getApplication();
		// ChatServer's stored login password, not the plain one, goes into PreferenceStore
		// together with sign "true"; given these, WelcomeActivity routes to MainActivity with
		// autoLogin true.
		PreferenceStore.getInstance(app).saveLogin(phone, ChatServer.getInstance().getLoginPassword());
		PreferenceStore.getInstance(app).putString("sign", "true");

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent main = nextStarted(welcome, "the routing");
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("autoLogin", false));
		assertEquals(phone, main.getStringExtra("userName"));

		final long userId = YoyoServer.get().userByPhone(phone).id;
		// Clearing the uid means the wait below can pass only after MainActivity's own automatic
		// login has loaded the profile.
		UserSession.getInstance().setUid(0);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertFalse(activity.isFinishing());
		waitFor("the automatic login and the own profile", () -> UserSession.getInstance().getUid() == userId);
	}

	@Test
	public void resetPasswordWithTheSmsCode() throws Exception {
		final String phone = registered("secret1");
		// the code used for registering is cooling; the reset asks for a new one
		YoyoServer.get().codeCoolingMillis = 0;

		ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
		((EditText) reset.findViewById(R.id.et_cellphone)).setText(phone);
		// The code button opens ResetPwdResendActivity with the phone under cellphone and asks the
		// server for a code.
		reset.findViewById(R.id.recive_check_code_button).performClick();
		Intent next = nextStarted(reset, "the resend screen");
		assertEquals(ResetPwdResendActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(phone, next.getStringExtra("cellphone"));
		waitFor("the SMS code", () -> YoyoServer.get().smsCode(phone) != null);

		final ResetPwdResendActivity resend = Robolectric.buildActivity(ResetPwdResendActivity.class, next).setup().get();
		// resend opens after a minute, sends a new code, and opens again a minute later
		Button again = (Button) resend.findViewById(R.id.resend_check_code_button);
		// idleFor moves the main looper's clock 60 s ahead, running the countdown to its end
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(again.isEnabled());
		// Cleared so that showedToast can only match the toast of this second request.
		ShadowToast.reset();
		again.performClick();
		waitFor("the new code", () -> ShadowToast.showedToast(resend.getString(R.string.check_code_send_success)));
		// The new request disables the button again for another full minute.
		assertFalse(again.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(again.isEnabled());
		((EditText) resend.findViewById(R.id.check_code_editText)).setText(String.valueOf(YoyoServer.get().smsCode(phone)));
		((EditText) resend.findViewById(R.id.new_password_editText)).setText("secret9");
		resend.findViewById(R.id.reset_passwrod_button).performClick();
		// The screen finishes once the reset succeeds; a login with the new password then returns
		// the user's id as a Long.
		waitFor("the reset", resend::isFinishing);

		Reply login = new Reply();
		ChatServer.getInstance().login(phone, "secret9", null, login);
		assertEquals(YoyoServer.get().userByPhone(phone).id, ((Long) login.success()).longValue());
	}
}
