/*
 * Runs one online activity from creation to invitation against a local server that is started once
 * for the class. Three accounts are registered, and then the test signs them in one after another
 * on the single client, so each ChatServer call runs as whoever signed in last. Every asynchronous
 * call gets a fresh Reply and blocks on it. Steps therefore run strictly in order, and ids
 * returned early (activity, entries, comments) feed the later calls. Notices arrive
 * asynchronously, so the notice helper starts a fetch and then polls MessageStore until the
 * expected message appears.
 */
package com.syvario.chat.core.server.active;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.chat.ChatCategory;
import com.syvario.chat.Conversation;
import com.syvario.chat.MessageStore;
import com.syvario.chat.TextMessageBody;
import com.syvario.chat.YOYOMessage;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.NetworkManager;
import com.syvario.chat.core.server.account.AccountServer;
import com.syvario.chat.core.server.descriptor.ActivePushMessage;
import com.syvario.log.DatePattern;
import com.syvario.log.DateUtils2;
import com.syvario.log.FileUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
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
 * An online activity against the stand-in server (stubserver.OnlineOps), through the ChatServer
 * calls its screens make, with three users taking turns on the one client.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineActiveServerTest {

	/**
	 * Turns the callback into a blocking result: each outcome is queued as {code, value} with 0
	 * marking success, so the test thread can wait for an answer delivered on another thread.
	 * Every call here uses its own Reply, so each success() reads the outcome of exactly one
	 * request.
	 */
	static class Reply implements ResultCallback {
		private final LinkedBlockingQueue<Object[]> outcomes = new LinkedBlockingQueue<>();

		@Override
		public void onSuccess(Object o) {
			outcomes.add(new Object[] {0, o});
		}

		@Override
		public void onError(int code, String message) {
			outcomes.add(new Object[] {code, message});
		}

		Object success() throws InterruptedException {
			// Waits at most ten seconds; poll returns null on timeout, which the next assertion
			// turns into a failure instead of a hang.
			Object[] outcome = outcomes.poll(10, TimeUnit.SECONDS);
			assertNotNull("no reply from the server", outcome);
			// Any nonzero code fails the test, and the server's message is put into the failure
			// text.
			assertEquals("error: " + outcome[1], 0, outcome[0]);
			return outcome[1];
		}

		@SuppressWarnings("unchecked")
		HashMap<String, Object> map() throws InterruptedException {
			// A value that is not a HashMap fails here with ClassCastException.
			return (HashMap<String, Object>) success();
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		// Set before the server starts and before any client setup reads the server configuration.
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
		Application app = RuntimeEnvironment.getApplication();
		app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkManager.getInstance().init2(app);
		ChatServer.getInstance().setAppContext(app);
		// Runs before every test, so ChatServer holds the application context and the server
		// settings before any call is made.
		ChatServer.getInstance().applyServerConfig();
	}

	/** Registers, signs in and uploads the avatar as RegisterActivity does: the client is now this user. */
	private static long user(String phone) throws Exception {
		Reply code = new Reply();
		AccountServer.getInstance().sendIdentifyCode(phone, code);
		code.success();
		Reply registered = new Reply();
		// Completes registration with the code the server recorded for this phone; the nickname
		// takes the digits from index 7, so 13900000001 becomes nick0001, which later assertions
		// compare against.
		AccountServer.getInstance().changePassword("nick" + phone.substring(7), "secret1", phone, YoyoServer.get().smsCode(phone), "", 1, registered);
		registered.success();
		// Signing in right away makes the new account the session, so the avatar is uploaded under
		// its session id.
		long id = signIn(phone);
		// The photo is marked with the low byte of the user id, so each user's avatar file
		// differs.
		String avatar = new FileUtil(UserSession.getInstance().getSessionId(), 3001)
				.uploadFile(ChatServer.getInstance().getUploadImgUrl(), photo((byte) id).getPath());
		assertTrue(new JSONObject(avatar).has("filepath"));
		return id;
	}

	private static long signIn(String phone) throws Exception {
		Reply login = new Reply();
		// Sign-in takes two steps: the account login returns the user id, and reconnectAccount
		// must then return the same id, so both connections belong to one user before the helper
		// returns.
		ChatServer.getInstance().login(phone, "secret1", null, login);
		long id = (Long) login.success();
		Reply logic = new Reply();
		ChatServer.getInstance().reconnectAccount(logic);
		assertEquals(id, logic.success());
		return id;
	}

	private static File photo(byte mark) throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		// Writes three bytes: the JPEG start-of-image marker followed by the mark byte, which
		// keeps the files apart.
		Files.write(file.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, mark});
		return file;
	}

	/** Polls the activity notices as PushPollTask does until the notice with that text or "reviewer>replied" arrives. */
	private static void notice(long activeId, ChatCategory category, String text) throws Exception {
		// Asks for notices once; the loop then waits for them to land, up to 100 rounds of 100 ms,
		// about ten seconds.
		ActiveManager.getInstance().pushActiveNotice();
		for (int i = 0; i < 100; i++) {
			// Conversations are keyed as activityId_categoryOrdinal; a missing one is treated as
			// empty and polled again.
			Conversation conversation = MessageStore.getInstance().getConversations().get(activeId + "_" + category.ordinal());
			// Iterates over a snapshot array, so notices added meanwhile do not disturb the loop.
			for (YOYOMessage message : conversation == null ? new YOYOMessage[0] : conversation.getMessages().toArray(new YOYOMessage[0])) {
				// A message matches either by its text or by reviewerId>replyId built from its
				// attributes; for a comment whose reviewerId is 7 and whose replyId is 0, the text
				// to pass is 7>0.
				if (((TextMessageBody) message.getBody()).getText().equals(text)
						|| text.equals(message.getStringAttribute("reviewerId") + ">" + message.getStringAttribute("replyId"))) {
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no notice " + text);
	}

	/** An entry as JoinSelectActivity.publish posts it (then its photo, as PublishCallback uploads it). */
	private static long join(long id, String text, File photo) throws Exception {
		Reply joined = new Reply();
		// setNickname is the call that posts the entry here; its reply map echoes the activity id
		// and carries the new selectId.
		ChatServer.getInstance().setNickname(id, text, joined);
		HashMap<String, Object> entry = joined.map();
		assertEquals(id, entry.get("activeId"));
		long selectId = (Long) entry.get("selectId");
		if (photo != null) {
			Reply uploaded = new Reply();
			// The photo is attached by selectId, so it can only be uploaded once the entry exists.
			ChatServer.getInstance().uploadImageForId(photo.getPath(), selectId, uploaded);
			uploaded.success();
		}
		return selectId;
	}

	private static ActivityComment entry(long id, long selectId) throws Exception {
		Reply entry = new Reply();
		ChatServer.getInstance().queryActivityDetail(id, selectId, entry);
		return (ActivityComment) entry.success();
	}

	@Test
	public void anOnlineActivityWithEntriesPraiseAndComments() throws Exception {
		ChatServer chat = ChatServer.getInstance();
		// Registered in the order C, B, A, so A is the signed-in user when creation starts.
		long c = user("13900000003");
		long b = user("13900000002");
		long a = user("13900000001");

		// A creates it (ActivitesCreateOnlineActivity.submitForm), uploads its cover and edits the content
		ActiveRecord form = ActiveRecord.newBuilder().setAct(ActivityCreateType.Create.ordinal()).setTitle("最美校园风景照")
				.setEndtime((int) DateUtils2.toDateNumber(DatePattern.YYYYMMDD, System.currentTimeMillis() + 86400000L))
				.setDesignation("精美相册奖").setRanknumber(3).setOfficial(0).setContent("拍下你身边的校园").setTaglist("0|")
				.setCreatorid(a).setCreatorheadimg("").setCreatorname("nick0001").build();
		Reply created = new Reply();
		// With the Create act, queryUserInfo creates the activity; the reply is the stored record
		// carrying the new id.
		chat.queryUserInfo(form, created);
		long id = ((ActiveRecord) created.success()).getId();
		assertTrue(id > 0);
		Reply cover = new Reply();
		// The cover is attached by activity id, and its path is kept to compare with what B sees.
		chat.uploadPathForId(photo((byte) 1).getPath(), id, cover);
		String coverPath = (String) cover.success();
		Reply updated = new Reply();
		// The Update act needs the id set on the builder; B's detail view checks the changed
		// content later.
		chat.queryUserList(form.toBuilder().setAct(ActivityCreateType.Update.ordinal()).setId(id).setContent("拍下你身边的校园，限一张").build(), updated);
		assertEquals(id, ((ActiveRecord) updated.success()).getId());

		// B finds it (ActivityFragment, list item), opens it and joins with a text and a photo
		signIn("13900000002");
		Reply list = new Reply();
		chat.queryFriendList(ActiveCondition.QueryAll, list);
		HashMap<String, Object> all = list.map();
		assertEquals(1L, all.get("condition"));
		// The list holds activity ids as strings; only this activity exists.
		assertArrayEquals(new String[] {String.valueOf(id)}, (String[]) all.get("list"));
		Reply item = new Reply();
		chat.queryCompanyDetail(id, item);
		ActiveDetail brief = (ActiveDetail) item.success();
		assertEquals(coverPath, brief.getContentimg1());
		// The list item carries A's avatar as the server stored it, read directly from the server
		// object.
		assertEquals(YoyoServer.get().user(a).profile.getHeadimg1(), brief.getHeadimg());
		Reply detail = new Reply();
		chat.queryApplicants(id, detail);
		ActiveRecord info = (ActiveRecord) detail.success();
		assertEquals("拍下你身边的校园，限一张", info.getContent());
		assertEquals("nick0001", info.getCreatorname());
		assertEquals(3, info.getRanknumber());
		long entryB = join(id, "图书馆前的樱花", photo((byte) 2));
		Reply mine = new Reply();
		// The activities B has joined now include this one.
		chat.queryJobList(mine);
		assertArrayEquals(new String[] {String.valueOf(id)}, (String[]) mine.map().get("list"));

		// A takes part too; C praises B's entry (PraiseClickListener), once only, and it leads the ranking
		signIn("13900000001");
		long entryA = join(id, "操场的夕阳", null);
		signIn("13900000003");
		Reply praise = new Reply();
		// queryActivityRecords praises the entry: it answers 1 the first time and 0 when the same
		// user praises again, so a praise counts once per user.
		chat.queryActivityRecords(id, entryB, praise);
		assertEquals(1L, praise.map().get("result"));
		Reply again = new Reply();
		chat.queryActivityRecords(id, entryB, again);
		assertEquals(0L, again.map().get("result"));
		Reply ranking = new Reply();
		chat.sendCommandRequest(id, CommandRequest.ByRanking, ranking);
		HashMap<String, Object> ranked = ranking.map();
		assertEquals(2L, ranked.get("condition"));
		// Ranking items are selectId#userId, so B's praised entry comes before A's entry, which
		// has no praise.
		assertArrayEquals(new String[] {entryB + "#" + b, entryA + "#" + a}, (String[]) ranked.get("list"));
		Reply results = new Reply();
		chat.queryTopics(id, results);
		// The results list holds ContentValues rows; the first row is B, with ranking 1.
		ContentValues first = (ContentValues) ((Object[]) results.map().get("list"))[0];
		assertEquals(String.valueOf(b), first.getAsString("id"));
		assertEquals("1", first.getAsString("ranking"));
		assertEquals("nick0002", first.getAsString("name"));

		// C comments on B's entry (OnlineCommentActivity.sendReply); B, told of it, replies to C
		Reply comment = new Reply();
		// A first argument of 0 posts a new comment; passing a user id, as B does below with c,
		// makes it a reply to that user.
		chat.submitActivityImage(0, id, entryB, "真好看", comment);
		HashMap<String, Object> posted = comment.map();
		assertEquals(entryB, posted.get("selectId"));
		long commentC = (Long) posted.get("commentId");
		signIn("13900000002");
		// The expected text c>0 matches the notice through its reviewerId and replyId attributes.
		notice(id, ChatCategory.UserOnActiveCommentNotify, c + ">0");
		Reply reply = new Reply();
		chat.submitActivityImage(c, id, entryB, "谢谢", reply);
		long replyB = (Long) reply.map().get("commentId");

		// the entry page (OnlineCommentActivity) shows the photo, the praise and both comments
		ActivityComment shown = entry(id, entryB);
		assertEquals("图书馆前的樱花", shown.getContent());
		assertTrue(shown.getContentimg1().startsWith("img/"));
		assertEquals(1, shown.getPraisenumber());
		// creatorid equals A, the activity's creator, not B, who posted the entry.
		assertEquals(a, shown.getCreatorid());
		// commentlist joins the comment ids in posting order, each followed by a bar.
		assertEquals(commentC + "|" + replyB + "|", shown.getCommentlist());
		Reply one = new Reply();
		chat.queryJobDetail(id, entryB, replyB, one);
		Comment answer = (Comment) one.success();
		assertEquals("谢谢", answer.getContent());
		assertEquals("nick0002", answer.getOwnername());
		assertEquals("nick0003", answer.getReplyername());

		// B deletes the own reply (OwnerMenuItemClickListener); C's comment stays
		Reply deleted = new Reply();
		// loadJobApplications deletes the reply by id here; afterwards only C's comment remains,
		// still followed by its bar.
		chat.loadJobApplications(id, entryB, replyB, deleted);
		assertEquals(1L, deleted.map().get("result"));
		assertEquals(commentC + "|", entry(id, entryB).getCommentlist());

		// A invites C (InviteFriendsActivity, JoinOnline): the echo reaches the invite callback and C gets the notice
		signIn("13900000001");
		Reply invite = new Reply();
		// queryLikeList(c, id) sends A's invitation to C; the reply is the echoed push message,
		// whose intparam3 must equal 211.
		chat.queryLikeList(c, id, invite);
		assertEquals(211L, ((ActivePushMessage) invite.success()).getIntparam3());
		signIn("13900000003");
		// C, now signed in, waits for the invitation in this activity's OnlineActivity
		// conversation.
		notice(id, ChatCategory.OnlineActivity, "你的好友 nick0001 邀请你参加新的线上活动");
	}
}
