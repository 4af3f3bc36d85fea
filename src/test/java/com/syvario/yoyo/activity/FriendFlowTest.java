/*
 * Drives the friend features end to end through the real screens under Robolectric, with the
 * client talking over local sockets to a YoyoServer started once for the whole class. Each test
 * registers fresh accounts, then switches user with logIn, which closes the previous session's
 * connection, database and caches before logging in again and waiting out pending replies. Server
 * replies come on other threads and post to the main looper, so every check that depends on them
 * goes through waitFor, which idles the looper and polls. Screens are opened one after another
 * from the intents the previous screen started, so the navigation path itself is asserted.
 */
package com.syvario.yoyo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.chat.ChatType;
import com.syvario.chat.MessageStore;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.account.AccountServer;
import com.syvario.chat.core.server.message.SocketThreadManager;
import com.syvario.yoyo.R;
import com.syvario.yoyo.db.DatabaseManager;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.YoyoServer;

/**
 * Friends and the friend-verify privacy modes through the screens against the
 * stand-in server: search, request, accept, the friend lists, blacklist and delete from the friend
 * settings, and the privacy screen's modes. One client holds one user at a time, as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendFlowTest {

	/**
	 * Static and never reset, so every Account made in either test gets its own phone and nick,
	 * which matters because the server keeps all accounts for the whole class.
	 */
	private static int count = 0;
	private Context context;

	static class Account {
		final String phone;
		final String nick;
		/**
		 * Zero until register reads it from the server's user record after registration.
		 */
		long id;

		Account(String name) {
			// The counter is incremented once, here, and the nick below uses the new value: the
			// first Account gets phone 13600000001 and, if named "amy", nick "amy10001".
			this.phone = String.valueOf(13600000000L + (++count));
			// letters and digits only (the search screen refuses punctuation), one width so no nick holds another
			this.nick = name + (10000 + count);
		}
	}

	/**
	 * Collects ResultCallback outcomes in a blocking queue so the test thread can wait for a reply
	 * delivered on a network thread; each outcome is a pair whose first element is 0 for success
	 * or the error code otherwise.
	 */
	static class Reply implements ResultCallback {
		final LinkedBlockingQueue<Object[]> outcomes = new LinkedBlockingQueue<>();

		@Override
		public void onSuccess(Object result) {
			// Stored as {0, result}; success() treats a first element of 0 as success.
			outcomes.add(new Object[] {0, result});
		}

		@Override
		public void onError(int code, String message) {
			outcomes.add(new Object[] {code, message});
		}

		Object success() throws InterruptedException {
			// Takes exactly one outcome per call, waiting up to 30 seconds, so each Reply is meant
			// for one request.
			Object[] outcome = outcomes.poll(30, TimeUnit.SECONDS);
			assertNotNull("no reply from the server", outcome);
			// Both sides are compared as Integer objects because the code was boxed when stored;
			// on failure the message shows the error text.
			assertEquals("error: " + outcome[1], 0, outcome[0]);
			return outcome[1];
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		// The properties are set before the server starts and before setUp applies the client
		// configuration, so both sides use the local host and port 18083.
		System.setProperty("yoyo.server.host", "127.0.0.1");
		System.setProperty("yoyo.server.webport", "18083");
		YoyoServer.start();
	}

	@AfterClass
	public static void stopServer() {
		// The client is shut down before the server stops; the properties are then cleared and the
		// configuration reapplied so the client no longer points at this port for later test
		// classes.
		ChatServer.getInstance().shutdown();
		YoyoServer.stop();
		System.clearProperty("yoyo.server.host");
		System.clearProperty("yoyo.server.webport");
		ChatServer.getInstance().applyServerConfig();
	}

	@Before
	public void setUp() {
		// Reapplied before each test so the client's connection settings follow the properties set
		// in startServer.
		ChatServer.getInstance().applyServerConfig();
		context = RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds (replies come on other threads and post to it). */
	private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// 400 rounds with a 25 ms sleep give roughly ten seconds; the looper is idled before each
		// check so replies posted to it have run when the condition is read.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	private static Intent nextStarted(Activity activity, Class<? extends Activity> type) throws Exception {
		final Intent[] started = new Intent[1];
		// The result is kept in an array because a lambda can only capture effectively final
		// locals; getNextStartedActivity consumes each started intent, so repeated calls see later
		// ones.
		waitFor(type.getSimpleName(), () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		// Only the target class is checked; the intent is returned so the caller can open the
		// screen with its extras.
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	private static void waitForToast(Activity activity, int text) throws Exception {
		final String expected = activity.getString(text);
		// String.valueOf turns a missing toast into "null", so the condition stays false until a
		// toast with the expected text is the latest one.
		waitFor("the toast " + expected, () -> expected.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() takes the activity through its creation lifecycle; idling afterwards runs
		// whatever onCreate posted to the main looper.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(context, type));
	}

	private static View row(ListView list, int position) {
		// Builds a new row with no recycled view, so it reflects the adapter's current data each
		// time it is called.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** An account made with the registration screen's calls. */
	private static Account register(String name) throws Exception {
		Account account = new Account(name);
		Reply code = new Reply();
		// The identify code request makes the server hold an SMS code for the phone, which
		// changePassword then sends back to complete the registration.
		AccountServer.getInstance().sendIdentifyCode(account.phone, code);
		code.success();
		Reply reply = new Reply();
		AccountServer.getInstance().changePassword(account.nick, "secret", account.phone,
				YoyoServer.get().smsCode(account.phone), "", 1, reply);
		reply.success();
		// The id is read from the server's record, since the registration reply is not used for
		// it.
		account.id = YoyoServer.get().userByPhone(account.phone).id;
		return account;
	}

	/**
	 * Three round trips: the requests the app sent on its own before (the login's own profile and
	 * blacklist, a screen's syncs and the requests their replies start) have had their replies.
	 */
	private static void settle() throws Exception {
		for (int i = 0; i < 3; i++) {
			Reply reply = new Reply();
			// An empty name is used only to get a reply; the result itself is not checked.
			SocketThreadManager.getInstance().searchByName("", reply);
			reply.success();
		}
	}

	/**
	 * Logs the last user out as MainActivity.onDestroy does, then in as the login screen and
	 * MainActivity do, and opens the user's own store as MainHandler does after the login.
	 */
	private void logIn(Account account) throws Exception {
		// Connection, database, caches and message store are all closed or cleared before the next
		// login, so nothing from the previous user is visible to the next one.
		ChatServer.getInstance().shutdown();
		DatabaseManager.close();
		MyApplication.clearCaches();
		MessageStore.getInstance().clear();
		Reply login = new Reply();
		ChatServer.getInstance().login(account.phone, "secret", null, login);
		login.success();
		Reply logic = new Reply();
		ChatServer.getInstance().reconnectAccount(logic);
		// The reconnect reply carries the logged-in user's id, which must match the account just
		// registered.
		assertEquals(account.id, logic.success());
		settle();
		DatabaseManager.init(ChatServer.getInstance().getSessionToken(), context);
	}

	/**
	 * The contact sync (MainActivity.initAfterLogin starts it through the blacklist sync), until the
	 * friends it loads from the server are the given ones and their contacts are stored and listed
	 * (the store may hold them from the last session).
	 */
	private static void syncContacts(Account... friends) throws Exception {
		MyApplication.startContactSync();
		waitFor("the contact sync", () -> {
			// Counts are checked first; MyApplication.contacts only has to be at least as large as
			// the friend list, while the id list and user map must match it exactly.
			if (ActivityCache.getInstance().getContactIds().length != friends.length
					|| MyApplication.getUserMap().size() != friends.length || MyApplication.contacts.size() < friends.length) {
				return false;
			}
			for (Account friend : friends) {
				if (!ActivityCache.getInstance().isFriend(friend.id)
						|| !MyApplication.getUserMap().containsKey(String.valueOf(friend.id))) {
					return false;
				}
			}
			return true;
		});
	}

	/** The friend list screen, checked to show just these nicknames. */
	private FriendsActivity friendList(Account... friends) {
		FriendsActivity activity = open(FriendsActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.contact_listView);
		// Rows are compared in the order the friends are passed, so callers must pass them in the
		// list's display order.
		assertEquals(friends.length, list.getAdapter().getCount());
		for (int i = 0; i < friends.length; i++) {
			assertEquals(friends[i].nick, text(row(list, i), R.id.name));
		}
		return activity;
	}

	/** A user's profile as the friend list or the search opens it, once loaded from the server. */
	private UserInfoActivity profile(Intent intent, Account user, int button) throws Exception {
		final UserInfoActivity activity = open(UserInfoActivity.class, intent);
		final String label = activity.getString(button);
		// Both the nick and the button label are awaited because the profile loads from the server
		// and the button text follows the relation, e.g. "add friend" for a stranger and "make a
		// chat" for a friend.
		waitFor("the profile of " + user.nick, () -> user.nick.equals(text(activity, R.id.name))
				&& label.equals(text(activity, R.id.btn_chat)));
		return activity;
	}

	private UserInfoActivity profile(Account user, int button) throws Exception {
		return profile(new Intent(context, UserInfoActivity.class)
				.putExtra("com.syvario.yoyo.activity.UserInfoActivity.userId", user.id), user, button);
	}

	/** From a friend's profile, "设置" opens the friend settings. */
	private FriendSetActivity friendSettings(UserInfoActivity profile, Account friend) throws Exception {
		profile.findViewById(R.id.right_textView).performClick();
		Intent intent = nextStarted(profile, FriendSetActivity.class);
		// The settings screen receives the friend's id under an extra keyed by its own class name.
		assertEquals(friend.id, intent.getLongExtra(FriendSetActivity.class.getName() + ".userId", 0));
		return open(FriendSetActivity.class, intent);
	}

	private static Switch blacklistSwitch(FriendSetActivity activity) {
		return (Switch) activity.findViewById(R.id.add_black_list).findViewById(R.id.toggle_set);
	}

	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void requestAcceptBlockUnblockAndDelete() throws Exception {
		Account amy = register("amy");
		Account bob = register("bob");

		// amy finds bob by nickname and sends a request with a reason
		logIn(amy);
		final NewFriendsActivity search = open(NewFriendsActivity.class);
		View bar = search.findViewById(R.id.new_friends_search_bar);
		((EditText) bar.findViewById(R.id.content_editText)).setText(bob.nick);
		bar.findViewById(R.id.search_imageView).performClick();
		final ListView found = (ListView) search.findViewById(R.id.new_friends_listView);
		// The search is known to be finished only when its toast appears; the result count is read
		// after that.
		waitFor("the search", () -> "查询结束！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, found.getAdapter().getCount());
		View bobRow = row(found, 0);
		assertEquals(bob.nick, text(bobRow, R.id.name));
		found.performItemClick(bobRow, 0, 0);
		Intent opened = nextStarted(search, UserInfoActivity.class);
		UserInfoActivity bobProfile = profile(opened, bob, R.string.apply_friend_text);
		bobProfile.findViewById(R.id.btn_chat).performClick();
		Intent applyIntent = nextStarted(bobProfile, ApplyFriendActivity.class);
		// The profile finishes itself when it opens the request screen.
		assertTrue(bobProfile.isFinishing());
		ApplyFriendActivity apply = open(ApplyFriendActivity.class, applyIntent);
		((EditText) apply.findViewById(R.id.content_editText)).setText("我是amy");
		apply.findViewById(R.id.layout_top_bar).findViewById(R.id.right_textView).performClick();
		// The request screen closes once the server has answered; the success toast follows.
		waitFor("the request", apply::isFinishing);
		waitForToast(apply, R.string.apply_text_send_success);

		// bob's poll (the chat service's) brings the request; he accepts it in the request list
		logIn(bob);
		// Starts the invite query directly, then waits until the invite is stored as a
		// FriendInvited conversation.
		ChatServer.getInstance().queryFriendInvites();
		waitFor("the request", () -> !MessageStore.getInstance().getConversations(ChatType.FriendInvited).isEmpty());
		final FriendApplicationManageActivity requests = open(FriendApplicationManageActivity.class);
		ListView list = (ListView) requests.findViewById(R.id.lv_friend_application);
		assertEquals(1, list.getAdapter().getCount());
		// This first row is thrown away; the test then waits until amy's user record is cached and
		// builds the row again so it shows her nick.
		row(list, 0);
		waitFor("the requester's profile", () -> ActivityCache.getInstance().getUser(amy.id) != null);
		View amyRow = row(list, 0);
		assertEquals(amy.nick, text(amyRow, R.id.tv_user_name));
		assertEquals("我是amy", text(amyRow, R.id.tv_apply_comment));
		amyRow.findViewById(R.id.tv_accept).performClick();
		waitFor("the acceptance", requests::isFinishing);
		// The acceptance toast is a literal string, not a resource, so it is compared as text.
		assertEquals("添加好友成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
		waitFor("amy among bob's contacts", () -> MyApplication.getUserMap().containsKey(String.valueOf(amy.id)));
		friendList(amy);

		// amy's contact sync after her login lists bob; she blocks him from the friend settings
		logIn(amy);
		syncContacts(bob);
		FriendsActivity friends = friendList(bob);
		ListView friendRows = (ListView) friends.findViewById(R.id.contact_listView);
		friendRows.performItemClick(row(friendRows, 0), 0, 0);
		bobProfile = profile(nextStarted(friends, UserInfoActivity.class), bob, R.string.make_a_chat_text);
		FriendSetActivity settings = friendSettings(bobProfile, bob);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.add_black_list).getVisibility());
		assertFalse(blacklistSwitch(settings).isChecked());
		// Turning the switch on shows a confirmation dialog, which confirm accepts.
		blacklistSwitch(settings).setChecked(true);
		confirm();
		waitForToast(settings, R.string.add_into_black_list_success);
		assertTrue(blacklistSwitch(settings).isChecked());
		// Blocking removes bob from the local friend set and the user map at once.
		assertFalse(ActivityCache.getInstance().isFriend(bob.id));
		assertFalse(MyApplication.getUserMap().containsKey(String.valueOf(bob.id)));
		// Lets the blacklist request's reply arrive before the next logIn closes the connection.
		settle();

		// the blacklist is amy's on the server: her next session loads it and the blacklist screen shows bob
		logIn(amy);
		MyApplication.startMessageSync();
		// logIn cleared the caches, so finding bob blacklisted here shows the blacklist came back
		// from the server in the new session.
		waitFor("the blacklist sync", () -> ActivityCache.getInstance().isBlacklisted(bob.id)
				&& MyApplication.getUserIndex().containsKey(String.valueOf(bob.id)));
		BlackListActivity blacklist = open(BlackListActivity.class);
		ListView blocked = (ListView) blacklist.findViewById(R.id.contact_listView);
		assertEquals(1, blocked.getAdapter().getCount());
		assertEquals(bob.nick, text(row(blocked, 0), R.id.name));

		// unblocking from the friend settings takes him out
		bobProfile = profile(bob, R.string.remove_from_black_list);
		settings = friendSettings(bobProfile, bob);
		assertTrue(blacklistSwitch(settings).isChecked());
		// Unblocking shows no dialog here, unlike blocking, so no confirm is needed.
		blacklistSwitch(settings).setChecked(false);
		waitForToast(settings, R.string.remove_from_black_list_success);
		assertFalse(ActivityCache.getInstance().isBlacklisted(bob.id));
		settle();
		blacklist = open(BlackListActivity.class);
		assertEquals(0, ((ListView) blacklist.findViewById(R.id.contact_listView)).getAdapter().getCount());

		// the friendship outlived the blacklist; deleting the friend ends it
		logIn(amy);
		syncContacts(bob);
		bobProfile = profile(bob, R.string.make_a_chat_text);
		settings = friendSettings(bobProfile, bob);
		settings.findViewById(R.id.btn_delete_friend).performClick();
		confirm();
		waitForToast(settings, R.string.delete_friend_success);
		assertTrue(settings.isFinishing());
		ShadowActivity shadow = shadowOf(settings);
		// The result intent tells the caller that the friend was deleted.
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertTrue(shadow.getResultIntent().getBooleanExtra("com.syvario.yoyo.activity.FriendSetActivity.delete", false));
		assertFalse(ActivityCache.getInstance().isFriend(bob.id));
		waitFor("bob out of amy's contacts", () -> !MyApplication.getUserMap().containsKey(String.valueOf(bob.id)));
		// No arguments: the friend list must now be empty.
		friendList();
		// With the friendship gone, bob's profile offers the add-friend button again.
		profile(bob, R.string.apply_friend_text);
		settle();

		// on bob's side too: his contact sync finds no friend and clears his contacts
		logIn(bob);
		// Right after login bob's user map still holds amy from his earlier session's store; only
		// the sync removes her.
		assertTrue(MyApplication.getUserMap().containsKey(String.valueOf(amy.id)));
		MyApplication.startContactSync();
		waitFor("bob's contacts emptied", () -> MyApplication.getUserMap().isEmpty());
		friendList();
	}

	/** The privacy screen opened from the settings, as the settings screen gets its result. */
	private void setVerifyMode(Account account, int item, int mode) throws Exception {
		PersonalCenterSetActivity settings = open(PersonalCenterSetActivity.class);
		settings.findViewById(R.id.item_private_set).performClick();
		// The settings screen starts the privacy screen for a result, and Robolectric does not
		// pass results between separately built activities, so the result is handed back by hand
		// with receiveResult.
		ShadowActivity.IntentForResult forResult = shadowOf(settings).getNextStartedActivityForResult();
		PrivacySetActivity privacy = open(PrivacySetActivity.class, forResult.intent);
		privacy.findViewById(item).performClick();
		// The back arrow finishes the privacy screen with the chosen mode as its result.
		privacy.findViewById(R.id.layout_top_bar).findViewById(R.id.left_imageView).performClick();
		assertTrue(privacy.isFinishing());
		shadowOf(settings).receiveResult(forResult.intent, shadowOf(privacy).getResultCode(), shadowOf(privacy).getResultIntent());
		final YoyoServer.User user = YoyoServer.get().user(account.id);
		// Waits until both the server's profile and the local session hold the new mode; in these
		// tests rl_notneed_check gives 1 and rl_reject_add gives 2.
		waitFor("the verify mode on the server", () -> user.profile.getFriendverifyset() == mode
				&& UserSession.getInstance().getFriendVerifyCondition() == mode);
	}

	@Test
	public void autoAcceptMakesFriendsAtOnceAndRefuseAllRefuses() throws Exception {
		Account amy = register("amy");
		Account bob = register("bob");
		Account cat = register("cat");
		Account dan = register("dan");
		logIn(bob);
		// Each user sets a mode in their own session, so each needs a login first.
		setVerifyMode(bob, R.id.rl_notneed_check, 1);
		logIn(dan);
		setVerifyMode(dan, R.id.rl_notneed_check, 1);
		logIn(cat);
		setVerifyMode(cat, R.id.rl_reject_add, 2);

		// bob accepts anyone: amy's "加为好友" makes him her friend at once
		logIn(amy);
		UserInfoActivity bobProfile = profile(bob, R.string.apply_friend_text);
		// With mode 1 a single tap makes the friendship: the success toast, the label turning to
		// "make a chat", and the profile staying open, unlike the request path where it finished.
		bobProfile.findViewById(R.id.btn_chat).performClick();
		waitForToast(bobProfile, R.string.apply_new_friend_success);
		assertEquals(bobProfile.getString(R.string.make_a_chat_text), text(bobProfile, R.id.btn_chat));
		assertTrue(ActivityCache.getInstance().isFriend(bob.id));
		assertFalse(bobProfile.isFinishing());
		UserInfoActivity danProfile = profile(dan, R.string.apply_friend_text);
		danProfile.findViewById(R.id.btn_chat).performClick();
		// For dan only the label change is awaited.
		waitFor("dan as a friend", () -> danProfile.getString(R.string.make_a_chat_text).equals(text(danProfile, R.id.btn_chat)));

		// cat refuses everyone: the request is refused on the profile, no request screen opens
		UserInfoActivity catProfile = profile(cat, R.string.apply_friend_text);
		catProfile.findViewById(R.id.btn_chat).performClick();
		// With mode 2 the request is refused right on the profile; it stays open and cat is not a
		// friend.
		waitForToast(catProfile, R.string.user_refuse_apply);
		assertFalse(catProfile.isFinishing());
		assertFalse(ActivityCache.getInstance().isFriend(cat.id));
		friendList(bob, dan);

		// after her next login, searching her two friends finds by a part of the nickname
		logIn(amy);
		syncContacts(bob, dan);
		FriendsActivity friends = friendList(bob, dan);
		ListView rows = (ListView) friends.findViewById(R.id.contact_listView);
		View bar = friends.findViewById(R.id.contact_list_searchbar);
		((EditText) bar.findViewById(R.id.content_editText)).setText("bob");
		bar.findViewById(R.id.search_imageView).performClick();
		// Filtering the local list happens at once on the click, so the count is checked without
		// waiting; "bob" matches only bob's nick and "zzz" matches nothing.
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(bob.nick, text(row(rows, 0), R.id.name));
		((EditText) bar.findViewById(R.id.content_editText)).setText("zzz");
		bar.findViewById(R.id.search_imageView).performClick();
		assertEquals(0, rows.getAdapter().getCount());

		// the friendship is on the server: bob's contact sync lists amy
		logIn(bob);
		syncContacts(amy);
		friendList(amy);
	}
}
