/*
 * Plays the whole online-activity story through the real screens under Robolectric, against a
 * YoyoServer on port 18080. Each user is made by user (registration, sign-in and an avatar upload)
 * and becomes the client's user again through signIn, which empties ActivityCache and waits for
 * the own profile. The single test keeps the activity id and the intents opened, open and page,
 * and rebuilds screens from them after each switch of user. detail, entry and rows build and read
 * those screens' ListView adapters, and join carries an entry through JoinSelectActivity and back.
 * Screen work finishes on the main looper, so every check after a click goes through waitFor.
 */
package com.syvario.yoyo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.NetworkManager;
import com.syvario.chat.core.server.account.AccountServer;
import com.syvario.chat.core.server.active.ActivityComment;
import com.syvario.file.FileRecord;
import com.syvario.log.FileUtil;
import com.syvario.yoyo.R;
import com.syvario.yoyo.fragment.ActivityFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.YoyoServer;

/**
 * End to end: the online activity screens against the stand-in server, with three users
 * taking turns on the one client (each turn a fresh login and an empty cache, as on another phone).
 * A creates an activity and joins it, B finds it in the list and joins with a photo, C praises B's
 * entry (B leads the ranking) and comments, B replies, and C sees the reply in the thread; C's own
 * join then fails on its photo upload.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineActivityFlowTest {

	/**
	 * Package prefix of the intent extra keys, which join it with the screen's class name and
	 * field, e.g. A + "ActivitesDetailOnlineActivity.activeId".
	 */
	private static final String A = "com.syvario.yoyo.activity.";

	/**
	 * Queues {code, payload} per callback; success() waits up to 10 s for one outcome and fails on
	 * a timeout or a non-zero code.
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

	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty("yoyo.server.host", "127.0.0.1");
		System.setProperty("yoyo.server.webport", "18080");
		YoyoServer.start();
	}

	@AfterClass
	public static void stopServer() {
		// AccountServer is released before the server stops.
		AccountServer.getInstance().release();
		YoyoServer.stop();
	}

	@Before
	public void setUp() {
		// The test starts with the Robolectric application handed to NetworkManager and
		// ChatServer, and with the server config applied from the properties.
		Application app = RuntimeEnvironment.getApplication();
		app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkManager.getInstance().init2(app);
		ChatServer.getInstance().setAppContext(app);
		ChatServer.getInstance().applyServerConfig();
	}

	/** Runs the main looper until the condition holds (background replies post to it). */
	private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Runs up to 300 rounds of idling and a 30 ms sleep; the timeout message adds the latest
		// toast, which is where these screens report errors.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(30);
		}
		throw new AssertionError("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
	}

	/**
	 * A blank 16 x 16 JPEG in the cache folder under the given name.
	 */
	private static File jpeg(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** What the image selector hands back for one picked photo. */
	private static Intent picked(File photo) {
		// The path sits in a one-element list under select_result, the key the screens read the
		// selector's result from.
		ArrayList<String> paths = new ArrayList<>();
		paths.add(photo.getPath());
		return new Intent().putStringArrayListExtra("select_result", paths);
	}

	/** Registers with an avatar (ranking results list only owners with avatar and name). */
	private static long user(String phone) throws Exception {
		// Uses the same registration calls as RegisterActivity, then signIn, because the upload
		// below is tied to the session id; the upload reply is JSON that must name a filepath.
		Reply code = new Reply();
		AccountServer.getInstance().sendIdentifyCode(phone, code);
		code.success();
		Reply registered = new Reply();
		AccountServer.getInstance().changePassword("nick" + phone.substring(7), "secret1", phone,
				YoyoServer.get().smsCode(phone), "", 1, registered);
		registered.success();
		signIn(phone);
		String avatar = new FileUtil(UserSession.getInstance().getSessionId(), 3001)
				.uploadFile(ChatServer.getInstance().getUploadImgUrl(), jpeg("avatar" + phone + ".jpg").getPath());
		assertTrue(new JSONObject(avatar).has("filepath"));
		return YoyoServer.get().userByPhone(phone).id;
	}

	/** The client becomes this user as after a start with an empty cache: both logins and the own profile. */
	private static void signIn(String phone) throws Exception {
		// Clearing ActivityCache first keeps what the previous user loaded from showing up for
		// this one.
		ActivityCache.getInstance().clear();
		Reply login = new Reply();
		ChatServer.getInstance().login(phone, "secret1", null, login);
		// The web login's reply is the user id; the logic login must answer with the same id, and
		// the own profile arrives later on the main looper.
		final long id = (Long) login.success();
		Reply logic = new Reply();
		ChatServer.getInstance().reconnectAccount(logic);
		assertEquals(id, logic.success());
		waitFor("the own profile", () -> UserSession.getInstance().getUid() == id);
	}

	private static ActivitesDetailOnlineActivity detail(Intent open) {
		// Builds a fresh screen from the intent each time, so it loads its data anew for the
		// current user.
		return Robolectric.buildActivity(ActivitesDetailOnlineActivity.class, open).setup().get();
	}

	private static ActivityComment entry(ActivitesDetailOnlineActivity detail, int row) {
		// Row 0 of info_listview is the activity's header, so entries start at row 1; the waits
		// below check items for null before reading them.
		return (ActivityComment) ((ListView) detail.findViewById(R.id.info_listview)).getAdapter().getItem(row);
	}

	private static int rows(Activity screen, int list) {
		// Counts every adapter row, the header included.
		return ((ListView) screen.findViewById(list)).getAdapter().getCount();
	}

	/** Joins through the detail's join button and JoinSelectActivity; the result goes back to the detail. */
	private static void join(ActivitesDetailOnlineActivity detail, String text, File photo) throws Exception {
		// The join button starts JoinSelectActivity for a result; the test builds that screen from
		// the same intent, since Robolectric does not run it.
		detail.joinButton.performClick();
		IntentForResult form = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(JoinSelectActivity.class.getName(), form.intent.getComponent().getClassName());
		JoinSelectActivity join = Robolectric.buildActivity(JoinSelectActivity.class, form.intent).setup().get();
		join.contentEdit.setText(text);
		if (photo != null) {
			join.findViewById(R.id.add_one).performClick();
			// A photo is added by tapping add_one and answering the selector it starts with the
			// picked path.
			shadowOf(join).receiveResult(shadowOf(join).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(photo));
		}
		join.findViewById(R.id.btn_publish).performClick();
		// Publishing ends with the form finishing with RESULT_OK. The detail receives that result
		// intent as the framework would hand it back, then shows the joined state with the
		// have_already_joined label.
		waitFor("the entry", join::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
		shadowOf(detail).receiveResult(form.intent, Activity.RESULT_OK, shadowOf(join).getResultIntent());
		waitFor("the own entry in the list", () -> detail.joined
				&& detail.getString(R.string.have_already_joined).equals(detail.joinButton.getText().toString()));
	}

	@Test
	public void createJoinPraiseRankAndCommentThroughTheScreens() throws Exception {
		// C, B and A are registered in that order, each with a fixed phone; the ids are the
		// server's.
		long c = user("13700000003");
		long b = user("13700000002");
		long a = user("13700000001");
		// Nicknames come from the server's profiles, to compare with the names the screens show.
		String nickB = YoyoServer.get().user(b).profile.getUsername();
		String nickC = YoyoServer.get().user(c).profile.getUsername();

		// A fills in the create form: the cover from the selector and the 4:3 crop, tags, subject,
		// deadline from the date picker, reward, winners and the description.
		signIn("13700000001");
		ActivitesCreateOnlineActivity create = Robolectric.buildActivity(ActivitesCreateOnlineActivity.class).setup().get();
		// The cover is picked through the selector. The screen then starts a crop, whose output
		// file the test fills with a 1080 x 810 image, the 4:3 ratio the form asks for.
		create.findViewById(R.id.iv_activity_photo).performClick();
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				picked(jpeg("cover.jpg")));
		Intent crop = shadowOf(create).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
			Bitmap.createBitmap(1080, 810, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		shadowOf(create).receiveResult(crop, Activity.RESULT_OK, null);
		create.findViewById(R.id.rl_tags_bar).performClick();
		// The tag screen answers with index positions joined by '|' under indexList and their
		// names under nameList.
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("indexList", "0|").putExtra("nameList", new String[] {"校园"}));
		((EditText) create.findViewById(R.id.layout_subject).findViewById(R.id.value_editText)).setText("最美校园风景照");
		// The deadline row opens a DatePickerDialog; setting it a week ahead and pressing its
		// positive button fills deadlineText in the MM月dd日 E format of the default locale.
		create.findViewById(R.id.layout_deadline_time).findViewById(R.id.setting_textView).performClick();
		Calendar deadline = Calendar.getInstance();
		deadline.add(Calendar.DAY_OF_MONTH, 7);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(deadline.get(Calendar.YEAR), deadline.get(Calendar.MONTH), deadline.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(new SimpleDateFormat("MM月dd日 E").format(deadline.getTime()), create.deadlineText.getText().toString());
		((EditText) create.findViewById(R.id.layout_activity_reward).findViewById(R.id.value_editText)).setText("精美相册奖");
		((EditText) create.findViewById(R.id.layout_ranking_count).findViewById(R.id.value_editText)).setText("3");
		((EditText) create.findViewById(R.id.et_activity_content)).setText("拍下你身边的校园");
		// Publishing creates the activity on the server, finishes the form and opens its detail
		// with the new id, which must be positive and equal to create.activityId.
		create.findViewById(R.id.right_textView).performClick();
		waitFor("the created activity", create::isFinishing);
		Intent opened = shadowOf(create).getNextStartedActivity();
		assertEquals(ActivitesDetailOnlineActivity.class.getName(), opened.getComponent().getClassName());
		final long id = opened.getLongExtra(A + "ActivitesDetailOnlineActivity.activeId", 0);
		assertTrue(id > 0);
		assertEquals(id, create.activityId);

		// A joins the own activity from the detail page create opened (an entry without praise).
		join(detail(opened), "操场的夕阳", null);

		// B finds it in the online list ("all"), opens it and joins with a text and a photo.
		signIn("13700000002");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ActivityFragment fragment = new ActivityFragment();
		// commitNow attaches the fragment at once, so its view and list exist right away.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		final ListView list = (ListView) fragment.getView().findViewById(R.id.lv_activity);
		// what MainActivity does once logged in (and the list's pull to refresh)
		fragment.refresh();
		// Once loaded, the list shows two rows with the new activity at position 1, and
		// ActivityCache must also know its owner.
		waitFor("the online list", () -> list.getAdapter().getCount() == 2
				&& ActivityCache.getInstance().getOnActiveOwner(id) != null);
		FileRecord item = (FileRecord) list.getAdapter().getItem(1);
		// In this list's FileRecord items, the file path holds the subject and the checksum holds
		// the cover's server path, beginning with img/.
		assertEquals("最美校园风景照", item.getFilePath());
		assertTrue("the cover: " + item.getChecksum(), item.getChecksum().startsWith("img/"));
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(host).getNextStartedActivity();
		assertEquals(id, open.getLongExtra(A + "ActivitesDetailOnlineActivity.activeId", 0));
		final ActivitesDetailOnlineActivity detailB = detail(open);
		// Two rows means the header and A's entry; ended must be false because the deadline is a
		// week ahead.
		waitFor("the detail and A's entry", () -> rows(detailB, R.id.info_listview) == 2 && !detailB.ended);
		View header = ((ListView) detailB.findViewById(R.id.info_listview)).getAdapter().getView(0, null, null);
		assertEquals(YoyoServer.get().user(a).profile.getUsername(), ((TextView) header.findViewById(R.id.tv_sponsor_name)).getText().toString());
		assertEquals("拍下你身边的校园", ((TextView) header.findViewById(R.id.online_activites_content)).getText().toString());
		assertEquals(a, entry(detailB, 1).getOwnerid());
		// B's join adds a third row.
		join(detailB, "图书馆前的樱花", jpeg("entry.jpg"));
		assertEquals(3, rows(detailB, R.id.info_listview));

		// C opens it, sees both entries (newest first) and praises B's.
		signIn("13700000003");
		// The same intent B used opens the detail for C.
		final ActivitesDetailOnlineActivity detailC = detail(open);
		final ListView entries = (ListView) detailC.findViewById(R.id.info_listview);
		waitFor("both entries", () -> rows(detailC, R.id.info_listview) == 3 && entry(detailC, 2) != null);
		// Entries are newest first: B's entry is row 1 and A's row 2, and B's photo has a server
		// path under img/.
		assertEquals(b, entry(detailC, 1).getOwnerid());
		assertTrue("B's photo: " + entry(detailC, 1).getContentimg1(), entry(detailC, 1).getContentimg1().startsWith("img/"));
		// getView with no view to reuse builds a new row for the item; tapping its praise box
		// sends the praise, and a row built after the toast shows the count 1.
		entries.getAdapter().getView(1, null, entries).findViewById(R.id.cb_praise).performClick();
		waitFor("the praise", () -> detailC.getString(R.string.praise_success_tip).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", ((TextView) entries.getAdapter().getView(1, null, entries).findViewById(R.id.tv_lovecount)).getText().toString());

		// The ranking tab puts B's praised entry before A's older one; the results screen ranks B first.
		header = entries.getAdapter().getView(0, null, entries);
		// tv_condition_two switches to the ranking tab: selectedIds becomes the very rankingItems
		// list, which holds B's praised entry before A's.
		header.findViewById(R.id.tv_condition_two).performClick();
		waitFor("the ranking tab", () -> detailC.selectedIds == detailC.rankingItems && detailC.rankingItems.size() == 2
				&& entry(detailC, 1).getOwnerid() == b && entry(detailC, 2).getOwnerid() == a);
		header.findViewById(R.id.click_rl_show_result).performClick();
		// The results screen lists both owners, B first with rank 1.
		Intent results = shadowOf(detailC).getNextStartedActivity();
		final RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class, results).setup().get();
		waitFor("the results", () -> rows(ranking, R.id.lv_ranking) == 2);
		ListView ranked = (ListView) ranking.findViewById(R.id.lv_ranking);
		View first = ranked.getAdapter().getView(0, null, ranked);
		assertEquals(nickB, ((TextView) first.findViewById(R.id.tv_user_name)).getText().toString());
		assertEquals("1", ((TextView) first.findViewById(R.id.tv_user_ranking)).getText().toString());

		// C comments on B's entry in its page.
		entries.getAdapter().getView(1, null, entries).findViewById(R.id.tv_recommend).performClick();
		// The tap on tv_recommend in B's row opens OnlineCommentActivity on B's entry; after C's
		// comment its list holds two rows, with the comment at row 1.
		Intent page = shadowOf(detailC).getNextStartedActivity();
		assertEquals(OnlineCommentActivity.class.getName(), page.getComponent().getClassName());
		final OnlineCommentActivity commentC = Robolectric.buildActivity(OnlineCommentActivity.class, page).setup().get();
		commentC.commentInput.setText("真好看");
		commentC.findViewById(R.id.send_message).performClick();
		waitFor("C's comment", () -> rows(commentC, R.id.lv_listview) == 2);

		// B opens the own entry from the detail's join button, sees C's comment and replies to C.
		signIn("13700000002");
		final ActivitesDetailOnlineActivity again = detail(open);
		// Once B's joined state has loaded, the click listener is no longer the join-select one,
		// so the join button opens B's own entry page instead of the form.
		waitFor("B's joined state", () -> again.joined && !(again.clickListener instanceof OnlineJoinSelectClickListener));
		again.joinButton.performClick();
		Intent own = shadowOf(again).getNextStartedActivity();
		assertEquals(OnlineCommentActivity.class.getName(), own.getComponent().getClassName());
		final OnlineCommentActivity commentB = Robolectric.buildActivity(OnlineCommentActivity.class, own).setup().get();
		final ListView thread = (ListView) commentB.findViewById(R.id.lv_listview);
		waitFor("C's comment on B's page", () -> thread.getAdapter().getCount() == 2 && thread.getAdapter().getItem(1) != null);
		View comment = thread.getAdapter().getView(1, null, thread);
		assertEquals("真好看", ((TextView) comment.findViewById(R.id.item_tv_comment)).getText().toString());
		// Tapping C's comment sets replyToId to C's id; sending resets it to 0 and adds the reply
		// as a third row.
		thread.performItemClick(comment, 1, 1);
		assertEquals(c, commentB.replyToId);
		commentB.commentInput.setText("谢谢");
		commentB.findViewById(R.id.send_message).performClick();
		waitFor("B's reply", () -> thread.getAdapter().getCount() == 3 && commentB.replyToId == 0);

		// C, opening the page afresh, reads the reply to C in the thread from the server.
		signIn("13700000003");
		final OnlineCommentActivity reread = Robolectric.buildActivity(OnlineCommentActivity.class, page).setup().get();
		final ListView shown = (ListView) reread.findViewById(R.id.lv_listview);
		waitFor("the thread", () -> shown.getAdapter().getCount() == 3 && shown.getAdapter().getItem(2) != null);
		// A reply is shown as 回复, the replied-to nickname, a colon and the text, under the
		// replier's name.
		assertEquals("回复 " + nickC + ": 谢谢",
				((TextView) shown.getAdapter().getView(2, null, shown).findViewById(R.id.item_tv_comment)).getText().toString());
		assertEquals(nickB, ((TextView) shown.getAdapter().getView(2, null, shown).findViewById(R.id.item_tv_username)).getText().toString());

		// Under B's entry in the detail, C taps C's own comment, above B's reply: the page opens to reply to C.
		final ActivitesDetailOnlineActivity last = detail(open);
		final ListView listed = (ListView) last.findViewById(R.id.info_listview);
		// In the detail, B's row shows its comments on two lines; the second must name B, the
		// reply, so the first is C's comment. Tapping it opens the comment page with C's id under
		// commentId.
		waitFor("B's entry with both replies", () -> rows(last, R.id.info_listview) == 3 && entry(last, 1) != null
				&& (nickB + ":").equals(((TextView) listed.getAdapter().getView(1, null, listed)
						.findViewById(R.id.layout_comment_text_2).findViewById(R.id.tv_user_name)).getText().toString()));
		listed.getAdapter().getView(1, null, listed).findViewById(R.id.layout_comment_text_1).performClick();
		assertEquals(c, shadowOf(last).getNextStartedActivity().getLongExtra(A + "OnlineCommentActivity.commentId", 0));

		// C joins with a photo while the network fails: the publish ends with its failure.
		JoinSelectActivity failing = Robolectric.buildActivity(JoinSelectActivity.class,
				new Intent().putExtra(A + "JoinSelectActivity.activeId", id)).setup().get();
		// C's join screen, started directly with the activity id extra, gets a text and a photo
		// before the port changes.
		failing.contentEdit.setText("初雪");
		failing.findViewById(R.id.add_one).performClick();
		shadowOf(failing).receiveResult(shadowOf(failing).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(jpeg("snow.jpg")));
		// Binding port 0 picks a free port, and the socket closes when the try ends, so the web
		// port then points where no server listens; applyServerConfig makes the client use it.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("yoyo.server.webport", String.valueOf(closed.getLocalPort()));
		}
		ChatServer.getInstance().applyServerConfig();
		try {
			failing.findViewById(R.id.btn_publish).performClick();
			waitFor("the failure", () -> "发布失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Restores port 18080 and the config even if the wait times out, so later calls reach
			// the server again.
			System.setProperty("yoyo.server.webport", "18080");
			ChatServer.getInstance().applyServerConfig();
		}
		// After the failure the loading dialog is gone and the screen stays open for another try.
		assertFalse(failing.loadingDialog.isShowing());
		assertFalse(failing.isFinishing());
	}
}
