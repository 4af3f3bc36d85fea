/*
 * Drives one user's whole profile journey through the real activities under Robolectric, against a
 * YoyoServer started once for the class: register two accounts, log in, edit the profile, save it,
 * read it back on the "me" tab, log out, then view it as the second user. Server replies arrive on
 * background threads and post to the main looper, so every wait (waitFor, Reply.success, settle)
 * runs that looper while it polls. The static lastPhone counter and the server's stored users are
 * shared by every call in the class. The single test relies on its step order: each screen is
 * built from the Intent the screen before it started.
 */
package com.syvario.yoyo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.account.AccountServer;
import com.syvario.chat.core.server.message.SocketThreadManager;
import com.syvario.yoyo.R;
import com.syvario.yoyo.draggrid.DraggableGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.YoyoServer;

/**
 * The profile job against the stand-in server (stubserver.YoyoServer): the own profile is
 * edited from the "me" tab (two photos, birthday, school, major, hobbies), reaches the server, shows
 * on the personal page and to another user, and logging out lands on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFlowTest {

	/**
	 * Bumped on every registration so that two accounts made in the same millisecond still get
	 * different phone numbers.
	 */
	private static int lastPhone = 0;

	@BeforeClass
	public static void startServer() throws Exception {
		// Set before the server starts and before setUp, which applies the server config on each
		// test.
		System.setProperty("yoyo.server.host", "127.0.0.1");
		System.setProperty("yoyo.server.webport", "18084");
		// the class before may have stopped its server a moment ago: its listening sockets close
		// once their accept threads wake, so a bind can fail for a short while
		for (int attempt = 1; ; attempt++) {
			try {
				YoyoServer.start();
				return;
			} catch (BindException e) {
				if (attempt == 50) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void stopServer() {
		// The account client is released before the server stops, and that stop is what leaves the
		// sockets the next class may have to wait for.
		AccountServer.getInstance().release();
		YoyoServer.stop();
	}

	@Before
	public void setUp() {
		ChatServer.getInstance().applyServerConfig();
	}

	private static void idle() {
		// Runs only the tasks already due on the main looper and does not wait; waitFor supplies
		// the waiting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (background replies post to it), 20 s at most. */
	private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// 600 rounds with a 30 ms sleep each comes to about 18 s of sleep, plus the idle passes,
		// which gives the 20 s bound.
		for (int i = 0; i < 600; i++) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(30);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/**
	 * Collects each callback as a pair whose first element is 0 for success or the error code, so
	 * a test thread can block on it with a timeout.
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
			// The message goes into the assertion text, so a failed call reports what the server
			// said.
			assertEquals("error: " + outcome[1], 0, outcome[0]);
			return outcome[1];
		}
	}

	/** A registered account, made with the calls RegisterActivity makes (nickname "nick" + last 4 digits). */
	private static String registered(String password) throws Exception {
		// For example, with the clock's millis ending in 12345 and a counter of 1, the number is
		// 13900000000 + 1234500 + 1 = 13901234501, and substring(7) gives "4501" for the nickname.
		String phone = String.valueOf(13900000000L + System.currentTimeMillis() % 100000 * 100 + (++lastPhone));
		Reply code = new Reply();
		AccountServer.getInstance().sendIdentifyCode(phone, code);
		code.success();
		Reply reply = new Reply();
		// The password-change call registers the account here, using the code the server recorded
		// for the phone. The empty string and the 1 are passed exactly as the registration screen
		// passes them.
		AccountServer.getInstance().changePassword("nick" + phone.substring(7), password, phone,
				YoyoServer.get().smsCode(phone), "", 1, reply);
		reply.success();
		return phone;
	}

	/**
	 * A round trip on the logic connection: replies come in order, so every user-centre query sent
	 * before it (the login's and the "me" tab's own-profile refresh) has had its reply, and none of
	 * them lands in the callback slot a screen sets afterwards.
	 */
	private static void settle() throws Exception {
		Reply settle = new Reply();
		// The search is used only for its reply. Its result is ignored, and an empty name just
		// keeps the query small.
		SocketThreadManager.getInstance().searchByName("", settle);
		settle.success();
		idle();
	}

	/** Logs in on the login screen and opens MainActivity as it asks; returns once the own profile came. */
	private static ActivityController<MainActivity> logIn(LoginActivity login, String phone, String password) throws Exception {
		((EditText) login.findViewById(R.id.et_cellphone)).setText(phone);
		((EditText) login.findViewById(R.id.password_editText)).setText(password);
		shadowOf(login).clearNextStartedActivities();
		login.findViewById(R.id.login_button).performClick();
		// A one-element array lets the lambda hand the Intent it found back to this method.
		Intent[] main = new Intent[1];
		waitFor("MainActivity after logging in", () -> (main[0] = shadowOf(login).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main[0]).setup();
		long id = YoyoServer.get().userByPhone(phone).id;
		// Polls on the session uid, which changes only once the own-profile reply has been
		// handled.
		waitFor("the own profile", () -> UserSession.getInstance().getUid() == id);
		// Without this, a late login reply could fill the callback of the screen the test opens
		// next.
		settle();
		return controller;
	}

	private static File jpeg(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A small real JPEG, so that anything decoding the picked photo gets a valid image.
			Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** A tap on the grid's cell (the grid finds the cell from the touch-down point). */
	private static void tapCell(DraggableGridView grid, int index) {
		// Without a measure and layout pass every child has zero bounds, and the touch point would
		// not fall in any cell. The width is fixed at 300 and the height is left open, so the rows
		// can grow.
		grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		grid.layout(0, 0, 300, grid.getMeasuredHeight());
		View cell = grid.getChildAt(index);
		long now = SystemClock.uptimeMillis();
		// A cell spanning left 100 to right 200 is touched at x = 150. Only the down event is
		// sent, and the click that follows is what acts on the cell it recorded.
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				(cell.getLeft() + cell.getRight()) / 2f, (cell.getTop() + cell.getBottom()) / 2f, 0));
		grid.performClick();
	}

	/** Clicks the row, checks the picker it opens, and hands the picker's result back. */
	private static void pick(Activity activity, int row, Class<?> picker, Intent result) {
		activity.findViewById(row).performClick();
		// This takes the most recent startActivityForResult. receiveResult then delivers it with
		// that request's own code.
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(picker.getName(), started.getComponent().getClassName());
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
	}

	private static String rowValue(Activity activity, int row) {
		return ((TextView) activity.findViewById(row).findViewById(R.id.value_textView)).getText().toString();
	}

	/** The texts of the tag views UserInfoActivity lays out in rows inside the container. */
	private static List<String> tags(ViewGroup container) {
		List<String> texts = new ArrayList<>();
		// Each child of the container is one row, and the tags are read row by row, so the list
		// keeps their on-screen order.
		for (int i = 0; i < container.getChildCount(); i++) {
			ViewGroup line = (ViewGroup) container.getChildAt(i);
			for (int j = 0; j < line.getChildCount(); j++) {
				texts.add(((TextView) line.getChildAt(j)).getText().toString());
			}
		}
		return texts;
	}

	@Test
	public void editedProfileShowsOnThePersonalPageAndToAnotherUserAndLogoutOpensLogin() throws Exception {
		String phone = registered("secret1");
		String otherPhone = registered("secret2");
		YoyoServer.User user = YoyoServer.get().userByPhone(phone);

		ActivityController<MainActivity> mainController =
				logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, "secret1");
		MainActivity main = mainController.get();
		main.findViewById(R.id.re_person).performClick();
		idle();
		settle();
		// Index 3 is the fragment behind the re_person tab that was just clicked.
		View page = main.fragments[3].getView();
		assertTrue(main.fragments[3].isVisible());

		// "编辑资料" on the "me" tab opens the form, which covers the main screen
		shadowOf(main).clearNextStartedActivities();
		page.findViewById(R.id.tv_edit_data).performClick();
		Intent editIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(EditPersonalActivity.class.getName(), editIntent.getComponent().getClassName());
		// Moves the main screen to stopped, as it would be while the form covers it. restart()
		// later relies on this state.
		mainController.pause().stop();
		EditPersonalActivity form = Robolectric.buildActivity(EditPersonalActivity.class, editIntent).setup().get();
		// A count of 1 means only the add cell is in the grid, with no photos yet.
		waitFor("the form's profile", () -> form.currentUser != null && form.photoContainer.getChildCount() == 1);

		// two photos from the image selector (there is no crop screen here, so each is taken as picked)
		for (String name : new String[] {"first.jpg", "second.jpg"}) {
			// The add cell is always the last child, so each pass taps it again after the previous
			// photo has been inserted before it.
			tapCell(form.photoContainer, form.photoContainer.getChildCount() - 1);
			ShadowActivity.IntentForResult selector = shadowOf(form).getNextStartedActivityForResult();
			assertEquals(88, selector.requestCode);
			ArrayList<String> paths = new ArrayList<>();
			paths.add(jpeg(name).getPath());
			shadowOf(form).receiveResult(selector.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
		}
		// Two photo cells plus the add cell.
		assertEquals(3, form.photoContainer.getChildCount());
		assertEquals(2, form.imageCount());

		form.findViewById(R.id.item_birth_day).performClick();
		DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
		birthday.updateDate(1999, Calendar.MARCH, 15);
		// The positive button applies the picked date. The idle pass lets the row's text update.
		birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("15/03/1999", rowValue(form, R.id.item_birth_day));

		pick(form, R.id.school, SelectSchoolActivity.class, new Intent().putExtra("name", "浙江大学").putExtra("collegeCode", "10335"));
		// The major result carries department and professional codes, which the server stores
		// joined with "|", as checked below.
		pick(form, R.id.major, SelectMajorActivity.class, new Intent().putExtra("name", "软件工程")
				.putExtra("departmentCode", "08").putExtra("professionalCode", "080902"));
		pick(form, R.id.item_love_sport, HobbySelectionActivity.class,
				new Intent().putExtra("indexList", "0|1|").putExtra("nameList", new String[] {"篮球", "足球"}));
		pick(form, R.id.item_love_movie, HobbySelectionActivity.class,
				new Intent().putExtra("indexList", "2|").putExtra("nameList", new String[] {"阿甘正传"}));
		assertEquals("浙江大学", rowValue(form, R.id.school));
		assertEquals("软件工程", rowValue(form, R.id.major));
		assertEquals("篮球 足球", rowValue(form, R.id.item_love_sport));

		// save: the record, the two uploads (editpersonimg.php), the photo order, the reload; then it closes
		form.findViewById(R.id.layout_top_bar).findViewById(R.id.right_textView).performClick();
		// The form finishes only after the whole save chain has completed, so isFinishing marks
		// its end.
		waitFor("the uploads and the profile edit", form::isFinishing);

		String avatar;
		// The profile fields are read while holding the server object's monitor, so they are seen
		// together rather than mid-update.
		synchronized (YoyoServer.get()) {
			avatar = user.profile.getHeadimg1();
			// each upload's slot (its tag) keeps the grid order: the first photo is the avatar
			assertTrue(avatar, avatar.endsWith("_first.jpg"));
			assertTrue(user.profile.getHeadimg2().endsWith("_second.jpg"));
			assertEquals("", user.profile.getHeadimg3());
			// The birth date is stored as year*10000 + month*100 + day: 1999*10000 + 3*100 + 15 =
			// 19990315.
			assertEquals(19990315, user.profile.getBorndate());
			assertEquals("浙江大学", user.profile.getSchool());
			assertEquals("08|080902", user.profile.getProfessional());
			assertEquals("0|1|", user.profile.getFavsport());
			assertEquals("2|", user.profile.getFavmovie());
			assertEquals("nick" + phone.substring(7), user.profile.getUsername());
		}

		// back on the "me" tab: nickname, age and the avatar it loads
		mainController.restart().resume();
		idle();
		assertEquals("nick" + phone.substring(7), ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
		// Only the year difference is expected, whatever the current day of the year.
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1999),
				((TextView) page.findViewById(R.id.tv_age_selector)).getText().toString());
		assertEquals(avatar, UserSession.getInstance().getPhoto(0));
		assertEquals(avatar, PreferenceStore.getInstance(main).getString("avatar"));

		// settings, "退出账号", confirm: the main screen opens the login screen and closes
		page.findViewById(R.id.rl_setting).performClick();
		ShadowActivity.IntentForResult settingsIntent = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(PersonalCenterSetActivity.class.getName(), settingsIntent.intent.getComponent().getClassName());
		PersonalCenterSetActivity settings = Robolectric.buildActivity(PersonalCenterSetActivity.class, settingsIntent.intent).setup().get();
		settings.findViewById(R.id.btn_exit_account).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(settings.isFinishing());
		// The settings screen is built by hand, so its result is delivered to main here. Main only
		// reacts to the logout once it has that result.
		shadowOf(main).receiveResult(settingsIntent.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		Intent loginIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
		assertTrue(main.isFinishing());
		// The logout leaves the stored sign flag at "false".
		assertEquals("false", PreferenceStore.getInstance(main).getString("sign"));
		mainController.pause().stop().destroy();

		// the login screen keeps the phone; another user logs in there and opens the first one's profile
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
		// The login screen comes pre-filled with the number that was logged out.
		assertEquals(phone, ((EditText) login.findViewById(R.id.et_cellphone)).getText().toString());
		logIn(login, otherPhone, "secret2");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent(login, UserInfoActivity.class)
				.putExtra("com.syvario.yoyo.activity.UserInfoActivity.userId", user.id)).setup().get();
		// Waits until both stored photos have been turned into URLs. The empty third slot is not
		// expected in the list.
		waitFor("the first user's profile", () -> info.user != null && info.user.getUid() == user.id && info.photoUrls.size() == 2);
		String web = ChatServer.getInstance().getWebBaseUrl();
		// The URLs are the web base joined with the paths the server stored, in slot order.
		assertEquals(web + avatar, info.photoUrls.get(0));
		assertEquals(web + user.profile.getHeadimg2(), info.photoUrls.get(1));
		// Waits until the first photo has actually been downloaded, not just given a URL.
		waitFor("the first photo from the server", () -> info.cachedBitmap != null);
		assertEquals("nick" + phone.substring(7), ((TextView) info.findViewById(R.id.name)).getText().toString());
		assertEquals("浙江大学", ((TextView) info.findViewById(R.id.school)).getText().toString());
		assertEquals("软件工程", ((TextView) info.findViewById(R.id.major)).getText().toString());
		List<String> sports = tags((ViewGroup) info.findViewById(R.id.like_sport_container));
		assertEquals(2, sports.size());
		assertEquals("篮球", sports.get(0));
		assertEquals("足球", sports.get(1));
		assertEquals("阿甘正传", tags((ViewGroup) info.findViewById(R.id.like_movie_container)).get(0));
		// The second user has not added the first as a friend, and the chat button's label is
		// checked for that state.
		assertEquals("加为好友", ((TextView) info.findViewById(R.id.btn_chat)).getText().toString());
	}
}
