/*
 * Exercises friend search, friend requests under each verify mode, deletion, the blacklist and one
 * text chat against a YoyoServer that startServer runs once for the class, by calling
 * SocketThreadManager, AppClient and ChatServer directly. Every test registers fresh accounts with
 * register, then makes the one client act as a user through logIn. That call has to come before
 * the user's requests, because each request goes out under the current login. Replies arrive on
 * other threads into Reply queues, which success() and none() read in arrival order. pollPushUntil
 * repeats the push poll until ActivityCache reflects a server notice.
 */
package com.syvario.chat.core.server.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import com.syvario.ActivityCache;
import com.syvario.MessageCallback;
import com.syvario.ResultCallback;
import com.syvario.chat.MessageBodyType;
import com.syvario.chat.TextMessageBody;
import com.syvario.chat.YOYOMessage;
import com.syvario.chat.core.server.AppClient;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.NetworkManager;
import com.syvario.chat.core.server.account.AccountServer;
import com.syvario.log.DateUtils;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.YoyoServer;

/**
 * Friends and chat against the stand-in server (stubserver.FriendOps), through the
 * calls the app's screens and scheduled polls make. One client plays both users by logging in as each.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendChatServerTest {

	/**
	 * Shared by every Account made in this JVM and never reset, so phones and nicknames stay
	 * unique across tests; the first Account("amy") gets phone 13700000001 and nick amy_1_.
	 */
	private static int count = 0;

	/** Collects one callback's outcomes; success() waits a bounded time, none() checks nothing comes. */
	static class Reply implements ResultCallback, MessageCallback {
		/**
		 * Each callback appends {code, payload}: code 0 with the result on success, or the
		 * server's code and message on error; success() and none() take from this queue in arrival
		 * order.
		 */
		private final LinkedBlockingQueue<Object[]> outcomes = new LinkedBlockingQueue<>();

		@Override
		public void onSuccess(Object o) {
			outcomes.add(new Object[] {0, o});
		}

		@Override
		public void onSuccess() {
			// The no-argument success of a sent message records the literal "sent", which the chat
			// test asserts.
			outcomes.add(new Object[] {0, "sent"});
		}

		@Override
		public void onError(int code, String message) {
			outcomes.add(new Object[] {code, message});
		}

		/**
		 * Progress is ignored; only final outcomes are queued.
		 */
		@Override
		public void onProgress(int progress, String status) {
		}

		/**
		 * Takes exactly one outcome, so a Reply reused for several requests hands out their
		 * replies one per call; it waits up to 30 s and fails on a timeout or a non-zero code,
		 * showing the error message.
		 */
		Object success() throws InterruptedException {
			// generous: other test runs may load the machine
			Object[] outcome = outcomes.poll(30, TimeUnit.SECONDS);
			assertNotNull("no reply from the server", outcome);
			assertEquals("error: " + outcome[1], 0, outcome[0]);
			return outcome[1];
		}

		/**
		 * Passes only if nothing arrives within one second, so it shows that no late or duplicate
		 * reply came in that window, not that none ever will.
		 */
		void none() throws InterruptedException {
			assertNull(outcomes.poll(1, TimeUnit.SECONDS));
		}
	}

	/**
	 * phone and nick are fixed at construction; id stays 0 until register reads it back from the
	 * server by phone.
	 */
	static class Account {
		final String phone;
		final String nick;
		long id;

		Account(String nick) {
			this.phone = String.valueOf(13700000000L + (++count));
			// The trailing underscore keeps one account's nick from being contained in another's:
			// bob_1_ does not occur in bob_12_, while bob_1 would.
			this.nick = nick + "_" + count + "_";
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		// Set before the server starts and before any setUp, whose applyServerConfig points the
		// client at this host and port.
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
		// Every test begins with the Robolectric application handed to NetworkManager and
		// ChatServer, then reapplies the server config, so the client targets the port set in
		// startServer.
		Application app = RuntimeEnvironment.getApplication();
		app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkManager.getInstance().init2(app);
		ChatServer.getInstance().setAppContext(app);
		ChatServer.getInstance().applyServerConfig();
	}

	private static SocketThreadManager stm() {
		return SocketThreadManager.getInstance();
	}

	/** The registration screen's steps; the nickname gets the account's number so a search finds only its own. */
	private static Account register(String nick) throws InterruptedException {
		// Registration is two round trips that run in this order: the identify-code request makes
		// the server hold an SMS code for the phone, and changePassword with that code creates the
		// user; the id then comes from the server's own record.
		Account account = new Account(nick);
		Reply code = new Reply();
		AccountServer.getInstance().sendIdentifyCode(account.phone, code);
		code.success();
		Reply reply = new Reply();
		AccountServer.getInstance().changePassword(account.nick, "secret", account.phone,
				YoyoServer.get().smsCode(account.phone), "", 1, reply);
		reply.success();
		account.id = YoyoServer.get().userByPhone(account.phone).id;
		return account;
	}

	/**
	 * Account and logic login as the login screen makes them, then two round trips, after which the
	 * requests LoginCallback sends on its own (own profile, blacklist) have had their replies, so
	 * they can't take the test's replies in the one callback slot each kind has.
	 */
	private static void logIn(Account account) throws InterruptedException {
		Reply login = new Reply();
		ChatServer.getInstance().login(account.phone, "secret", null, login);
		login.success();
		Reply logic = new Reply();
		ChatServer.getInstance().reconnectAccount(logic);
		// The logic login's reply is the user id, which proves the client now acts as this
		// account.
		assertEquals(account.id, logic.success());
		for (int i = 0; i < 2; i++) {
			Reply settle = new Reply();
			// The search result is ignored; each call only waits out one full round trip.
			stm().searchByName("", settle);
			settle.success();
		}
	}

	/** The verify mode as PersonalCenterSetActivity sets it, and as UserInfoActivity then reads it. */
	private static void setVerifyMode(Account account, int mode) throws InterruptedException {
		// Logs in as the account itself, since the mode applies to the current user; callers log
		// in as someone else afterwards. The tests use 1 to make friends at once and 2 to refuse,
		// and an account that never set a mode reads 0.
		logIn(account);
		Reply set = new Reply();
		stm().setFriendVerify(mode, set);
		assertEquals("ok", set.success());
	}

	private static String[] friendList() throws InterruptedException {
		Reply list = new Reply();
		stm().queryFriendList(list);
		// The current user's friends as id strings, empty when there are none.
		return (String[]) list.success();
	}

	/** The target's profile as AddFriendThread loads it, then the request as ApplyFriendClickListener sends it. */
	private static int requestFriend(Account target, String reason) throws InterruptedException {
		Reply profile = new Reply();
		stm().queryUserCenter(target.id, profile);
		// The verify flag is read from the target's profile before the request, so it is the mode
		// the request met; the request itself answers "ok" in every mode, refusal included.
		int mode = ((UserCenterPacket) profile.success()).getFlag();
		Reply request = new Reply();
		AppClient.getInstance().requestByLongKey(target.id, reason, request);
		assertEquals("ok", request.success());
		return mode;
	}

	/** The push poll PushPollTask sends every 30 s, until the notice has had its effect on the client. */
	private static void pollPushUntil(BooleanSupplier done) throws InterruptedException {
		// Checks the condition before each poll, so a condition that is already true sends
		// nothing; there are at most 50 polls 200 ms apart, about 10 s, before the final assert
		// fails.
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
			stm().sendLogicPush();
			Thread.sleep(200);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void requestFoundByNicknameIsAcceptedAndBothListEachOther() throws Exception {
		Account amy = register("amy");
		Account bob = register("bob");
		// bobby's nick begins with bob's (e.g. bob_2_by_3_ after bob_2_), so searching for bob's
		// nick finds both accounts and no others.
		Account bobby = register(bob.nick + "by");
		logIn(amy);

		// NewFriendsActivity: the search, then one person-info query per id found
		Reply search = new Reply();
		stm().searchByName(bob.nick.toUpperCase(), search);
		// The search answers with ids joined by '|', bob first, and matches the upper-cased query
		// regardless of case.
		String[] found = ((String) search.success()).split("\\|");
		assertArrayEquals(new String[] {String.valueOf(bob.id), String.valueOf(bobby.id)}, found);
		for (int i = 0; i < found.length; i++) {
			Reply info = new Reply();
			stm().queryPersonInfo(new String[] {found[i]}, info);
			List<?> person = (List<?>) info.success();
			assertEquals(found[i], person.get(0));
			// In each person-info list, element 0 is the id and element 2 the nickname.
			assertEquals(i == 0 ? bob.nick : bobby.nick, person.get(2));
		}
		// Bob never set a mode, so the flag is 0 and the request waits for his answer.
		assertEquals(0, requestFriend(bob, "I am amy"));

		logIn(bob);
		Reply invites = new Reply();
		stm().queryFriendRequests(invites);
		ContentValues invite = (ContentValues) invites.success();
		assertEquals(Long.valueOf(amy.id), invite.getAsLong("id"));
		assertEquals("I am amy", invite.getAsString("reason"));
		// Exactly one invite came back, and a second query gets nothing, so a fetched request is
		// not handed out again.
		invites.none();
		stm().queryFriendRequests(invites);
		invites.none();

		// FriendApplicationManageActivity's accept button
		Reply accept = new Reply();
		// Accepting goes through setOnlineStatus with amy's id and true; it answers "ok", and
		// bob's list then holds amy.
		ChatServer.getInstance().setOnlineStatus(amy.id, true, accept);
		assertEquals("ok", accept.success());
		assertArrayEquals(new String[] {String.valueOf(amy.id)}, friendList());

		logIn(amy);
		assertArrayEquals(new String[] {String.valueOf(bob.id)}, friendList());
		// Amy's cache learns of the friendship only from a push, hence the polling.
		pollPushUntil(() -> ActivityCache.getInstance().isFriend(bob.id));
	}

	/** Two profile queries out at once, as the own profile's and UserInfoActivity's: each gets its own user. */
	@Test
	public void profileQueriesInFlightTogetherEachGetTheirOwnUser() throws Exception {
		Account amy = register("amy");
		Account bob = register("bob");
		logIn(amy);
		Reply own = new Reply();
		Reply other = new Reply();
		// Id 0 asks for the own profile; both queries are in flight before either reply is read,
		// and each Reply must get the matching uid.
		stm().queryUserCenter(0L, own);
		stm().queryUserCenter(bob.id, other);
		assertEquals(amy.id, ((UserCenterPacket) own.success()).getUid());
		assertEquals(bob.id, ((UserCenterPacket) other.success()).getUid());
		// No second reply reaches the other query's callback.
		other.none();
	}

	@Test
	public void autoAcceptMakesFriendsAtOnce() throws Exception {
		Account amy = register("amy");
		Account bob = register("bob");
		setVerifyMode(bob, 1);
		logIn(amy);
		// With mode 1 the flag reads 1, and the friendship exists before bob does anything.
		assertEquals(1, requestFriend(bob, ""));
		assertArrayEquals(new String[] {String.valueOf(bob.id)}, friendList());
	}

	@Test
	public void refuseAllRefuses() throws Exception {
		Account amy = register("amy");
		Account bob = register("bob");
		setVerifyMode(bob, 2);
		logIn(amy);
		assertEquals(2, requestFriend(bob, "hello"));
		// With mode 2 the request is answered "ok", yet it adds no friend and leaves bob no
		// invite.
		assertEquals(0, friendList().length);
		logIn(bob);
		Reply invites = new Reply();
		stm().queryFriendRequests(invites);
		invites.none();
	}

	@Test
	public void deletedFriendIsGoneOnBothSides() throws Exception {
		Account amy = register("amy");
		Account bob = register("bob");
		setVerifyMode(bob, 1);
		logIn(amy);
		requestFriend(bob, "");

		// FriendSetActivity's delete button (DeleteFriendThread)
		Reply delete = new Reply();
		stm().deleteFriend(bob.id, delete);
		// The delete answers 1; amy's list is empty at once, and bob's is empty after he logs in.
		assertEquals(1, delete.success());
		assertEquals(0, friendList().length);

		logIn(bob);
		assertEquals(0, friendList().length);
		// Seeds amy as a friend in bob's cache, so only a deletion notice from the push poll can
		// make the condition true.
		ActivityCache.getInstance().addFriend(amy.id);
		pollPushUntil(() -> !ActivityCache.getInstance().isFriend(amy.id));
	}

	@Test
	public void blacklistHoldsBackChatAndRequestsUntilRemoved() throws Exception {
		Account amy = register("amy");
		Account bob = register("bob");
		logIn(amy);
		Reply add = new Reply();
		stm().addToBlacklist(bob.id, add);
		// Blacklist changes answer 1, and the blacklist query lists the blocked ids as strings.
		assertEquals(1, add.success());
		Reply list = new Reply();
		stm().queryBlacklist(list);
		assertArrayEquals(new String[] {String.valueOf(bob.id)}, (String[]) list.success());

		logIn(bob);
		Reply chat = new Reply();
		// The server accepts bob's chat and friend request with "ok" even though amy blocked him.
		stm().createChat(amy.id, "spam", chat);
		assertEquals("ok", chat.success());
		requestFriend(amy, "spam");

		logIn(amy);
		Reply poll = new Reply();
		// One Reply serves both queries; none() after each shows that neither the chat nor the
		// request reached amy.
		stm().getChatMessage(poll);
		poll.none();
		stm().queryFriendRequests(poll);
		poll.none();
		Reply remove = new Reply();
		stm().removeFromBlacklist(bob.id, remove);
		assertEquals(1, remove.success());
		// The list Reply's earlier outcome was already consumed, so this success() returns the
		// new, now empty, blacklist.
		stm().queryBlacklist(list);
		assertEquals(0, ((String[]) list.success()).length);
	}

	@Test
	public void chatTextReachesTheOtherUsersPollOnce() throws Exception {
		Account amy = register("amy");
		Account bob = register("bob");
		logIn(amy);
		// ChatActivity.sendTextMessage, once MainHandler has started the chat core
		ChatServer.getInstance().initChatCore();
		// The message carries the session token and the receiver's id as a string; the chat core
		// was started just before, as in the app.
		YOYOMessage message = YOYOMessage.createSendMessage(MessageBodyType.TXT, ChatServer.getInstance().getSessionToken());
		message.addBody(new TextMessageBody("你好 bob"));
		message.setTo(String.valueOf(bob.id));
		Reply sent = new Reply();
		ChatServer.getInstance().sendMessage(message, sent);
		assertEquals("sent", sent.success());

		logIn(bob);
		// QueryNewMessagesTask's poll
		Reply poll = new Reply();
		stm().getChatMessage(poll);
		ContentValues chat = (ContentValues) poll.success();
		assertEquals(Long.valueOf(amy.id), chat.getAsLong("id"));
		assertEquals("你好 bob", chat.getAsString("message"));
		// timetag is a compact date-time number that parseCompactDateTime turns into milliseconds;
		// it must lie within two minutes of now.
		long time = DateUtils.parseCompactDateTime(chat.getAsLong("timetag"));
		assertTrue(Math.abs(System.currentTimeMillis() - time) < 120000);
		// Only one message arrives, and a second poll gets nothing, so a polled message is not
		// delivered twice.
		poll.none();
		stm().getChatMessage(poll);
		poll.none();
	}
}
