/*
 * Drives one offline activity through the real screens under Robolectric, with a local YoyoServer
 * started once for the class on fixed host, port and location system properties. Each step signs a
 * user in through ChatServer and builds the next screen from the Intent the previous screen
 * started. waitFor pumps the main looper until the server's reply has reached the views. The steps
 * must run in order: both phones are registered before any sign-in, and the signed-in user is
 * global client state that each signIn replaces. The location properties, which the expected
 * distances depend on, are changed mid-test and restored before the creator signs back in.
 */
package com.syvario.yoyo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.NetworkManager;
import com.syvario.chat.core.server.account.AccountServer;
import com.syvario.chat.core.server.message.SocketThreadManager;
import com.syvario.file.FileRecord;
import com.syvario.yoyo.R;
import com.syvario.yoyo.fragment.ActivityFragment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.YoyoServer;

/**
 * An offline activity's life through its screens against the stand-in server: A fills the create
 * form and submits, B finds it in the offline list, joins and posts on the wall, A reads the post
 * and cancels the activity, and the list no longer shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineActivityFlowTest {

	/**
	 * Package prefix of the extra keys the screens read, as in A +
	 * "ActivitesDetailActivity.activeId"; a key that does not match exactly makes getLongExtra
	 * return its default of 0.
	 */
	private static final String A = "com.syvario.yoyo.activity.";

	/**
	 * Sets the address and location properties before the server starts, so they are already in
	 * place when setUp runs applyServerConfig for the test.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty("yoyo.server.host", "127.0.0.1");
		System.setProperty("yoyo.server.webport", "18082");
		// the users stand where the activity is made (the map picker's place below)
		System.setProperty("yoyo.location.latitude", "39.992");
		System.setProperty("yoyo.location.longitude", "116.188");
		YoyoServer.start();
	}

	/**
	 * Releases the account client before stopping the server. It clears the location properties so
	 * that later test classes do not inherit this place; host and port stay set.
	 */
	@AfterClass
	public static void stopServer() {
		AccountServer.getInstance().release();
		YoyoServer.stop();
		System.clearProperty("yoyo.location.latitude");
		System.clearProperty("yoyo.location.longitude");
	}

	/**
	 * Wires the client to the Robolectric application before each test; applyServerConfig runs
	 * last, after the context it may need has been set.
	 */
	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		// The returned service is not used; only the lookup happens, before init2 receives the
		// application.
		app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkManager.getInstance().init2(app);
		ChatServer.getInstance().setAppContext(app);
		ChatServer.getInstance().applyServerConfig();
	}

	/** Runs the main looper until the condition holds (background replies post to it). */
	private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// At most 300 rounds, each an idle followed by a 30 ms sleep: about 9 seconds of sleeping
		// before it fails. Idling before the check lets callbacks posted since the last round run
		// first.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(30);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	private static Intent nextStarted(Activity activity, String what) throws Exception {
		// The lambda cannot assign a local, so each poll is stored in this one-element array.
		// getNextStartedActivity removes the intent it returns, so the non-null value must be kept
		// from the round that succeeds.
		final Intent[] started = new Intent[1];
		waitFor(what, () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/**
	 * Records each callback as {code, payload}, with 0 as the code for success; the blocking queue
	 * lets the test thread wait for a reply that arrives on another thread.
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
			// Takes the oldest outcome, waiting up to 10 seconds; the test fails if none came or
			// if the code is not 0, and an error's message is shown in the failure text.
			Object[] outcome = outcomes.poll(10, TimeUnit.SECONDS);
			assertNotNull("no reply from the server", outcome);
			assertEquals("error: " + outcome[1], 0, outcome[0]);
			return outcome[1];
		}
	}

	/** Registers the phone with the calls RegisterActivity makes. */
	private static void register(String phone) throws Exception {
		// Registration takes two calls: request an identify code, then changePassword with the
		// code the server recorded for this phone. The nickname is "nick" plus the digits from
		// index 7, so 13700000002 gives nick0002.
		Reply code = new Reply();
		AccountServer.getInstance().sendIdentifyCode(phone, code);
		code.success();
		Reply registered = new Reply();
		AccountServer.getInstance().changePassword("nick" + phone.substring(7), "secret1", phone,
				YoyoServer.get().smsCode(phone), "", 1, registered);
		registered.success();
	}

	/** The client becomes this user: account and logic login, then the own profile as MainActivity loads it. */
	private static long signIn(String phone) throws Exception {
		Reply login = new Reply();
		ChatServer.getInstance().login(phone, "secret1", null, login);
		// The login reply's payload is the user's id as a Long; reconnectAccount must also succeed
		// before the profile is requested.
		long id = (Long) login.success();
		Reply logic = new Reply();
		ChatServer.getInstance().reconnectAccount(logic);
		logic.success();
		// Passes no callback, so the profile arrives asynchronously; the wait below polls
		// UserSession until its uid matches the login id.
		SocketThreadManager.getInstance().queryUserCenter(0L, null);
		waitFor("the own profile", () -> UserSession.getInstance().getUid() == id);
		return id;
	}

	/** Sets the date, then the time, in the pickers the create form opens from that view. */
	private static void pickTime(Activity form, int view, Calendar at) throws Exception {
		// The click opens the date picker. Confirming the date and idling comes first, so that the
		// latest dialog read next is the time picker.
		form.findViewById(view).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the grid's add tile, picks one image and crops it; returns the cropped file's bytes. */
	private static String addPhoto(ActivitesCreateActivity form, int mark) throws Exception {
		// Idles first so the grid has laid out its tiles; the add tile is its last child.
		shadowOf(Looper.getMainLooper()).idle();
		View add = form.imageGrid.getChildAt(form.imageGrid.getChildCount() - 1);
		// Taps the centre of the tile in the grid's coordinates: a down and an up event 50 ms
		// apart at the same point.
		float x = add.getLeft() + add.getWidth() / 2f, y = add.getTop() + add.getHeight() / 2f;
		form.imageGrid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		form.imageGrid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		Intent selector = nextStarted(form, "the image selector");
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + mark + ".jpg");
		// A three-byte file whose last byte is mark, so the files picked by different calls
		// differ.
		Files.write(picked.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, (byte) mark});
		ArrayList<String> paths = new ArrayList<>(Arrays.asList(picked.getPath()));
		// Answers the selector under the same intent, with the picked paths in the select_result
		// extra.
		shadowOf(form).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
		Intent crop = nextStarted(form, "the crop");
		// The crop must be started on the picked file itself.
		assertEquals(Uri.fromFile(picked), crop.getData());
		byte[] cropped = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) (10 + mark)};
		// Writes the cropped bytes where the crop intent's EXTRA_OUTPUT points, then reports
		// RESULT_OK with no data. The last byte, 10 + mark, keeps crops from different calls
		// distinct.
		Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), cropped);
		shadowOf(form).receiveResult(crop, Activity.RESULT_OK, null);
		// ISO-8859-1 maps each byte to one char, so this string compares byte for byte with what
		// fetch returns.
		return new String(cropped, StandardCharsets.ISO_8859_1);
	}

	private static String fetch(String path) throws Exception {
		// Reads a server-relative path under the web base URL; it is decoded as ISO-8859-1 for the
		// same byte-for-byte comparison with addPhoto's result.
		try (InputStream in = new URL(ChatServer.getInstance().getWebBaseUrl() + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		}
	}

	/** The activity tab's list switched to offline activities. */
	private static ActivityFragment offlineList() {
		// Hosts a new ActivityFragment in a bare FragmentActivity. commitNow makes the fragment's
		// view exist before the tab click below.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ActivityFragment fragment = new ActivityFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		// The tab bar's center-right tab switches the list to offline activities.
		fragment.getView().findViewById(R.id.ll_tab_bar).findViewById(R.id.center_right_textView).performClick();
		return fragment;
	}

	private static ListView rows(ActivityFragment list) {
		return (ListView) list.getView().findViewById(R.id.lv_activity);
	}

	private static String distance(ActivityFragment list) {
		ListView rows = rows(list);
		// Row 1 is the first activity, after the header at row 0. getView with no convertView
		// builds a new row from the adapter's current data.
		return ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_distance)).getText().toString();
	}

	/** Waits for the list to show only the activity (row 0 is the header), and opens its detail. */
	private static Intent openTheOnlyRow(ActivityFragment list, long id) throws Exception {
		ListView rows = rows(list);
		// A count of 2 is the header plus exactly one activity.
		waitFor("the offline list", () -> rows.getAdapter().getCount() == 2);
		// The list's items are FileRecords, and the activity id is expected in the record's start
		// time.
		assertEquals(id, ((FileRecord) rows.getAdapter().getItem(1)).getStartTime());
		rows.performItemClick(null, 1, 1);
		// Read once without waiting: the item click is expected to have started the detail
		// already.
		Intent detail = shadowOf(list.getActivity()).getNextStartedActivity();
		assertEquals(ActivitesDetailActivity.class.getName(), detail.getComponent().getClassName());
		return detail;
	}

	@Test
	public void createJoinPostAndCancelThroughTheScreens() throws Exception {
		// Both users must exist before either signs in. A's id is kept so the creator can be
		// checked later.
		register("13700000001");
		register("13700000002");
		long a = signIn("13700000001");

		// A fills the create form: a tag from the hobby picker, title, times, place, people, two photos
		ActivitesCreateActivity form = Robolectric.buildActivity(ActivitesCreateActivity.class).setup().get();
		form.findViewById(R.id.rl_tags_bar).performClick();
		// The tag picker is built from the form's own request intent. Its result is fed back under
		// that same intent, which is how receiveResult finds the request.
		Intent pick = nextStarted(form, "the tag picker");
		HobbySelectionActivity tags = Robolectric.buildActivity(HobbySelectionActivity.class, pick).setup().get();
		// Picks the first hobby, index 0; the stored taglist is later expected to be "0|".
		tags.hobbyList.performItemClick(null, 0, 0);
		tags.findViewById(R.id.right_textView).performClick();
		shadowOf(form).receiveResult(pick, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
		((EditText) form.findViewById(R.id.create_activites_subject).findViewById(R.id.value_editText)).setText("周末一起去爬山吧");
		// Start is tomorrow at 10:00. The same Calendar is then moved on one day to 18:00 for the
		// end, with minutes left at 0.
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, 1);
		start.set(Calendar.HOUR_OF_DAY, 10);
		start.set(Calendar.MINUTE, 0);
		pickTime(form, R.id.setting_starttime, start);
		start.add(Calendar.DAY_OF_MONTH, 1);
		start.set(Calendar.HOUR_OF_DAY, 18);
		pickTime(form, R.id.setting_overtime, start);
		form.findViewById(R.id.select_activites_place).performClick();
		Intent map = nextStarted(form, "the map");
		// The map's answer gives a place name and coordinates equal to the location properties, so
		// distances read 0M later.
		shadowOf(form).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("activites_place", "香山公园")
				.putExtra("longitude_value", 116.188).putExtra("latitude_value", 39.992));
		((EditText) form.findViewById(R.id.write_activites_content)).setText("山顶见");
		// Minimum 2 and maximum 5; the 5 comes back in the member header as the denominator.
		form.minPersonEdit.setText("2");
		form.maxPersonEdit.setText("5");
		String first = addPhoto(form, 1);
		// the crops are named by the second (CommonUtils.createImageFileName): the user takes longer than that
		Thread.sleep(1000 - System.currentTimeMillis() % 1000);
		// The set collapses equal contents, so a size of 2 proves the two crops differ.
		HashSet<String> photos = new HashSet<>(Arrays.asList(first, addPhoto(form, 2)));
		assertEquals(2, photos.size());

		// Submitting must start the new activity's detail and finish the form; the id arrives as
		// the detail's activeId extra and must be positive.
		form.findViewById(R.id.right_textView).performClick();
		Intent created = nextStarted(form, "the new activity's detail");
		assertEquals(ActivitesDetailActivity.class.getName(), created.getComponent().getClassName());
		assertTrue(form.isFinishing());
		long id = created.getLongExtra(A + "ActivitesDetailActivity.activeId", 0);
		assertTrue(id > 0);

		// B finds it in the offline list and opens it: the server's copy has both photos
		String phoneB = "13700000002";
		// Switching users is just signing B in; the activity A created stays on the server.
		signIn(phoneB);
		ActivityFragment listB = offlineList();
		ActivitesDetailActivity detail = Robolectric.buildActivity(ActivitesDetailActivity.class,
				openTheOnlyRow(listB, id)).setup().get();
		// B stands at the activity's place, so the row's distance reads 0M.
		waitFor("the row's distance at the place", () -> "0M".equals(distance(listB)));
		View join = detail.findViewById(R.id.detail_btn_applyjoin);
		// The join button becomes visible only once the detail has loaded, so the later checks
		// wait on it.
		waitFor("the detail", () -> join.getVisibility() == View.VISIBLE);
		TextView kilometers = (TextView) detail.findViewById(R.id.detail_tv_kilometer);
		waitFor("the detail's distance at the place", () -> "0M".equals(kilometers.getText().toString()));
		assertEquals("周末一起去爬山吧", ((TextView) detail.findViewById(R.id.detail_tv_publish)).getText().toString());
		assertEquals(a, detail.activity.getCreatorid());
		assertEquals("香山公园", detail.activity.getAddress());
		assertEquals("0|", detail.activity.getTaglist());
		// Two photos fill slots 1 and 2 and leave slot 3 empty. Fetching both URLs returns exactly
		// the two cropped contents, in either order.
		assertEquals(2, detail.photoCount);
		assertEquals("", detail.activity.getContentimg3());
		assertEquals(photos, new HashSet<>(Arrays.asList(fetch(detail.activity.getContentimg1()), fetch(detail.activity.getContentimg2()))));

		// B joins: the detail makes way for the wall, where B posts
		join.performClick();
		Intent wallIntent = nextStarted(detail, "the wall after joining");
		assertEquals(OfflineCommentActivity.class.getName(), wallIntent.getComponent().getClassName());
		assertTrue(detail.isFinishing());
		OfflineCommentActivity wall = Robolectric.buildActivity(OfflineCommentActivity.class, wallIntent).setup().get();
		waitFor("the wall's distance at the place", () -> "0M".equals(wall.distanceView.getText().toString()));
		((EditText) wall.findViewById(R.id.publish_comment)).setText("我来了");
		wall.findViewById(R.id.send_message).performClick();
		// The post counts as accepted once its success toast has been shown.
		waitFor("the post", () -> "发表评论成功".equals(ShadowToast.getTextOfLatestToast()));

		// about 1,000 km north, "nearby" (the server's radius is 50 km) lists nothing; about 1 km north, it and 1.0KM
		System.setProperty("yoyo.location.latitude", "48.992");
		ActivityFragment nearby = offlineList();
		// Waits for the unfiltered list first, so that the row count read after the filter click
		// reflects the filter.
		waitFor("the offline list", () -> rows(nearby).getAdapter().getCount() == 2);
		nearby.getView().findViewById(R.id.tv_condition_three).performClick();
		waitFor("nothing nearby", () -> rows(nearby).getAdapter().getCount() == 1);
		// 40.000985 is 0.008985 degrees north of 39.992; at about 111 km per degree that is 0.999
		// km, shown as 1.0KM.
		System.setProperty("yoyo.location.latitude", "40.000985");
		// refresh reruns the query, which now uses the new latitude property.
		nearby.refresh();
		waitFor("the activity 1 km away", () -> rows(nearby).getAdapter().getCount() == 2 && "1.0KM".equals(distance(nearby)));
		assertEquals(id, ((FileRecord) rows(nearby).getAdapter().getItem(1)).getStartTime());
		// Restores the place from startServer before A's part runs.
		System.setProperty("yoyo.location.latitude", "39.992");

		// A opens it from the list as its creator, reads B's post on the wall and cancels it in the settings
		signIn("13700000001");
		ActivityFragment list = offlineList();
		ActivitesDetailActivity own = Robolectric.buildActivity(ActivitesDetailActivity.class, openTheOnlyRow(list, id)).setup().get();
		TextView members = (TextView) own.findViewById(R.id.detail_activites_member).findViewById(R.id.tv_header_desc);
		// The header shows its label, a newline, then the member count over the maximum of 5 set
		// on the form.
		waitFor("the creator's detail with B as member", () -> "活动成员\n2/5".equals(members.getText().toString()));
		// The creator is offered no join button.
		assertEquals(View.GONE, own.findViewById(R.id.detail_btn_applyjoin).getVisibility());
		own.findViewById(R.id.btn_open_comment_activity).performClick();
		OfflineCommentActivity ownWall = Robolectric.buildActivity(OfflineCommentActivity.class,
				nextStarted(own, "the wall")).setup().get();
		ListView comments = (ListView) ownWall.findViewById(R.id.offline_listview);
		waitFor("B's post", () -> comments.getAdapter().getCount() == 1);
		View post = comments.getAdapter().getView(0, null, comments);
		// The poster's name is the nickname that register gave phone B.
		assertEquals("nick" + phoneB.substring(7), ((TextView) post.findViewById(R.id.item_tv_username)).getText().toString());
		assertEquals("我来了", ((TextView) post.findViewById(R.id.item_tv_comment)).getText().toString());

		// The wall's top-bar right button opens the settings screen.
		ownWall.findViewById(R.id.layout_top_bar).findViewById(R.id.right_textView).performClick();
		ActivitesSettingActivity settings = Robolectric.buildActivity(ActivitesSettingActivity.class,
				nextStarted(ownWall, "the settings")).setup().get();
		TextView cancel = (TextView) settings.findViewById(R.id.detail_btn_gameover);
		assertEquals(View.VISIBLE, cancel.getVisibility());
		assertEquals("取消活动", cancel.getText().toString());
		cancel.performClick();
		// Cancelling asks for confirmation; the positive button confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent main = nextStarted(settings, "the main screen after cancelling");
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(settings.isFinishing());

		// the refreshed list no longer shows it
		list.refresh();
		// Only the header row remains once the cancelled activity drops out of the list.
		waitFor("the list without it", () -> rows(list).getAdapter().getCount() == 1);
	}
}
