/*
 * End-to-end test of an offline activity against a local stub server. It is driven through
 * ChatServer and AccountServer calls, and their results are collected from ResultCallbacks. The
 * stub server starts once per class on a local host and web port set as system properties, and
 * each test then sets up networking and the server config. The client holds one signed-in user at
 * a time, so the scenario switches users with signIn and reads pushed notices from MessageStore
 * after each switch.
 */
package com.syvario.chat.core.server.active;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.syvario.ActivityCache;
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
import com.syvario.log.DateUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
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
 * An offline activity's life against the stand-in server (stubserver.ActiveOps), through the
 * ChatServer calls its screens make, with three users taking turns on the one client.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineActiveServerTest {

	/**
	 * Turns asynchronous callbacks into blocking waits: each outcome is queued as {code, value},
	 * and success uses code 0.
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

		/**
		 * Takes the next outcome and waits up to 10 seconds for it. A timeout or any nonzero code
		 * fails the test, and outcomes are consumed one per call in arrival order.
		 */
		Object success() throws InterruptedException {
			Object[] outcome = outcomes.poll(10, TimeUnit.SECONDS);
			assertNotNull("no reply from the server", outcome);
			assertEquals("error: " + outcome[1], 0, outcome[0]);
			return outcome[1];
		}

		@SuppressWarnings("unchecked")
		HashMap<String, Object> map() throws InterruptedException {
			return (HashMap<String, Object>) success();
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		// Set before YoyoServer.start and before any setUp runs, so every later read of these
		// properties sees the local host and port.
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
		ChatServer.getInstance().applyServerConfig();
	}

	/** Registers (SMS code, account) and signs in (account and logic login): the client is now this user. */
	private static long user(String phone) throws Exception {
		Reply code = new Reply();
		// Each step waits for its reply before the next one starts. The SMS code is read back from
		// the stub server, and the nickname uses the phone's last four digits, so 13800000001
		// gives nick0001.
		AccountServer.getInstance().sendIdentifyCode(phone, code);
		code.success();
		Reply registered = new Reply();
		AccountServer.getInstance().changePassword("nick" + phone.substring(7), "secret1", phone, YoyoServer.get().smsCode(phone), "", 1, registered);
		registered.success();
		return signIn(phone);
	}

	private static long signIn(String phone) throws Exception {
		// Login returns the user id, and reconnectAccount must report the same id; the test
		// switches users only through this method.
		Reply login = new Reply();
		ChatServer.getInstance().login(phone, "secret1", null, login);
		long id = (Long) login.success();
		Reply logic = new Reply();
		ChatServer.getInstance().reconnectAccount(logic);
		assertEquals(id, logic.success());
		return id;
	}

	private static File photo(byte mark) throws Exception {
		// Each file holds two fixed bytes plus mark, so every upload is a distinct small file.
		File file = File.createTempFile("photo", ".jpg");
		Files.write(file.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, mark});
		return file;
	}

	/** Polls the activity notices as PushPollTask does until the offline notice with that text or attribute value arrives. */
	private static YOYOMessage notice(long activeId, ChatCategory category, String text) throws Exception {
		// One push poll starts the delivery. The loop then checks up to 100 times, 100 ms apart,
		// about 10 seconds in all.
		ActiveManager.getInstance().pushActiveNotice();
		for (int i = 0; i < 100; i++) {
			// Conversations are keyed "activeId_categoryOrdinal", and a missing conversation
			// counts as no messages yet; the loop walks an array copy of the messages.
			Conversation conversation = MessageStore.getInstance().getConversations().get(activeId + "_" + category.ordinal());
			for (YOYOMessage message : conversation == null ? new YOYOMessage[0] : conversation.getMessages().toArray(new YOYOMessage[0])) {
				String body = ((TextMessageBody) message.getBody()).getText();
				// A message matches by its text, or by its reviewerId and replyId attributes
				// joined with '>'; e.g. B's post with reply id 0 matches b + ">0".
				if (body.equals(text) || text.equals(message.getStringAttribute("reviewerId") + ">" + message.getStringAttribute("replyId"))) {
					return message;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no notice " + text);
	}

	@Test
	public void anOfflineActivityFromCreationToCancel() throws Exception {
		ChatServer chat = ChatServer.getInstance();
		// Users are registered in the order C, B, A, so A, signed in last, is the client's user
		// for the creation steps.
		long c = user("13800000003");
		long b = user("13800000002");
		long a = user("13800000001");

		// A creates it (ActivitesCreateActivity.createActivity), then uploads its two photos (ActivityCreateCallback)
		long now = System.currentTimeMillis();
		ActivityInfo form = ActivityInfo.newBuilder().setAct(ActivityAction.Create.ordinal()).setTitle("周末一起去爬山吧")
				.setBegintime(DateUtils.toMinuteKey(now + 86400000L)).setEndtime(DateUtils.toMinuteKey(now + 2 * 86400000L))
				.setContent("山顶见").setJoinlimitmin(2).setJoinlimitmax(5).setOfficial(0).setAddress("香山公园")
				.setLongitude(116188000).setLatitude(39992000).setTaglist("0|3|").setUserId(a).setCreatorheadimg("")
				.setUserName("nick0001").build();
		Reply created = new Reply();
		// queryMessageList with a Create form returns the stored ActivityInfo, whose id every
		// later call uses.
		chat.queryMessageList(form, created);
		long id = ((ActivityInfo) created.success()).getId();
		assertTrue(id > 0);
		Reply cover1 = new Reply();
		// Two covers are uploaded, but only path1 is named again in the edit below, so the second
		// cover is absent from the detail later.
		chat.uploadActivityCover(photo((byte) 1).getPath(), id, cover1);
		String path1 = (String) cover1.success();
		Reply cover2 = new Reply();
		chat.uploadActivityCover(photo((byte) 2).getPath(), id, cover2);
		cover2.success();

		// A edits it (ActivityCreateCallback2): a new first photo, then the six photo names
		Reply saved = new Reply();
		// The update reuses the creation form with the Update action, the same id and new content,
		// and the detail later shows that content.
		chat.queryNotifyList(form.toBuilder().setAct(ActivityAction.Update.ordinal()).setId(id).setContent("山顶见，带水").build(), saved);
		assertEquals(id, ((ActivityInfo) saved.success()).getId());
		Reply edited = new Reply();
		// uploadFileWithId answers with the raw JSON, so filepath is read here;
		// uploadActivityCover answers with the path itself.
		chat.uploadFileWithId(photo((byte) 3).getPath(), id, 0, edited);
		String path3 = new JSONObject((String) edited.success()).getString("filepath");
		Reply names = new Reply();
		// The six slots are sent as JSON of bare file names, the part after the last '/': slot 1
		// holds the new photo, slot 2 the first cover, and the rest are empty.
		chat.uploadOffActiveImage(id, "{\"1\":\"" + path3.substring(path3.lastIndexOf('/') + 1) + "\",\"2\":\"" + path1.substring(path1.lastIndexOf('/') + 1)
				+ "\",\"3\":\"\",\"4\":\"\",\"5\":\"\",\"6\":\"\"}", names);
		assertEquals(true, names.success());

		// B finds it nearby (ActivityRefreshCallback: latitude, longitude in degrees) but not from afar
		signIn("13800000002");
		Reply nearby = new Reply();
		// The point 39.99, 116.19 lies next to the stored coordinates and finds the activity;
		// 31.23, 121.47 is far away and finds nothing.
		chat.queryNearbyUsers(ActivityType.QueryDistance, 39.99, 116.19, nearby);
		HashMap<String, Object> list = nearby.map();
		assertEquals(3L, list.get("condition"));
		assertArrayEquals(new String[] {String.valueOf(id)}, (String[]) list.get("list"));
		Reply far = new Reply();
		chat.queryNearbyUsers(ActivityType.QueryDistance, 31.23, 121.47, far);
		assertEquals(0, ((String[]) far.map().get("list")).length);
		Reply item = new Reply();
		chat.queryUserProfile(id, item);
		ActivityInfo brief = (ActivityInfo) item.success();
		assertEquals(path3, brief.getContentimg1());
		assertEquals(a, brief.getCreatorid());
		// The brief is cached as an active model before the detail calls that follow.
		ActivityCache.getInstance().putActiveModel(ActiveManager.toActiveModel(brief));

		// B opens it (ActivitesDetailActivity), joins, and the detail now lists B as a member
		Reply detail = new Reply();
		chat.queryUserFollowers(id, detail);
		ActivityInfo info = (ActivityInfo) detail.success();
		// Before B joins the member text is empty; after the join it holds B's id as text.
		assertEquals("", info.getMember());
		assertEquals(path1, info.getContentimg2());
		assertEquals("", info.getContentimg3());
		assertEquals("山顶见，带水", info.getContent());
		assertEquals("0|3|", info.getTaglist());
		assertEquals("nick0001", info.getUserName());
		Reply join = new Reply();
		chat.queryUserRecords(id, join);
		assertEquals(1L, join.map().get("result"));
		Reply members = new Reply();
		chat.queryUserFollowers(id, members);
		members.success();
		assertEquals(String.valueOf(b), ((ActivityInfo) members.success()).getMember());

		// B posts on the wall (OfflineCommentActivity.sendComment); A reads it, replies and deletes the reply
		Reply post = new Reply();
		// uploadImage takes 0 as its second argument for a fresh post and the owner's id for a
		// reply; these show up later in notices as b + ">0" and a + ">" + b.
		chat.uploadImage(id, 0, "我来了", post);
		long postId = ((CommentInfo) post.success()).getId();
		signIn("13800000001");
		// After switching to A, the notice of B's post must arrive before the wall is read.
		notice(id, ChatCategory.UserOffActiveCommentNotify, b + ">0");
		Reply wall = new Reply();
		chat.queryAnotherUser(id, wall);
		assertArrayEquals(new String[] {String.valueOf(postId)}, (String[]) wall.map().get("list"));
		Reply one = new Reply();
		chat.queryGroupMembers(postId, one);
		CommentInfo comment = (CommentInfo) one.success();
		assertEquals("我来了", comment.getContent());
		assertEquals(b, comment.getOwnerid());
		assertEquals("nick0002", comment.getOwnername());
		Reply answer = new Reply();
		chat.uploadImage(id, comment.getOwnerid(), "欢迎", answer);
		long answerId = ((CommentInfo) answer.success()).getId();
		Reply deleted = new Reply();
		// queryUserAlbums deletes the reply by id and answers with the deleted comment; after that
		// the wall lists only B's post again.
		chat.queryUserAlbums(answerId, deleted);
		assertEquals(answerId, ((CommentInfo) deleted.success()).getId());
		Reply after = new Reply();
		chat.queryAnotherUser(id, after);
		assertArrayEquals(new String[] {String.valueOf(postId)}, (String[]) after.map().get("list"));

		// A kicks B out (DeleteFriendClickListener), and invites C (InviteFriendsActivity)
		Reply kick = new Reply();
		// Removing B answers with a map that names B as targetId and has result 1.
		chat.queryActivityInfo(id, b, kick);
		HashMap<String, Object> kicked = kick.map();
		assertEquals(b, kicked.get("targetId"));
		assertEquals(1L, kicked.get("result"));
		Reply invite = new Reply();
		chat.queryActivityComments(c, id, invite);
		assertEquals(212L, ((ActivePushMessage) invite.success()).getIntparam3());

		// B, told of A's reply, is no member any more
		signIn("13800000002");
		// B, signed in again, must receive A's reply notice (reviewer A, reply to B), and B's
		// activity list is then empty after the removal.
		notice(id, ChatCategory.UserOffActiveCommentNotify, a + ">" + b);
		Reply mine = new Reply();
		chat.queryFollowingList(mine);
		assertEquals(0, ((String[]) mine.map().get("list")).length);

		// C gets the invitation, joins and quits (QuitActivityClickListener)
		signIn("13800000003");
		// C must first receive the invitation notice, which is matched by its text.
		notice(id, ChatCategory.UserOffActiveNotify, "你的好友 nick0001 邀请你参加新的线下活动");
		Reply cJoin = new Reply();
		chat.queryUserRecords(id, cJoin);
		assertEquals(1L, cJoin.map().get("result"));
		Reply joined = new Reply();
		chat.queryFollowingList(joined);
		// After joining, C's list holds exactly this activity.
		assertEquals(Arrays.asList(String.valueOf(id)), Arrays.asList((String[]) joined.map().get("list")));
		Reply quit = new Reply();
		chat.queryFollowStatus(id, quit);
		assertEquals(1L, quit.map().get("result"));

		// only A may cancel it (CancelActivityClickListener); then it is gone from the lists
		Reply refused = new Reply();
		// C is not the creator, so cancelling returns result 0; A, once signed in again, gets 1.
		chat.queryPosts(id, refused);
		assertEquals(0L, refused.map().get("result"));
		signIn("13800000001");
		Reply cancel = new Reply();
		chat.queryPosts(id, cancel);
		assertEquals(1L, cancel.map().get("result"));
		Reply all = new Reply();
		// A QueryAll search afterwards lists nothing, and the client ends the test still signed in
		// as A.
		chat.queryNearbyUsers(ActivityType.QueryAll, 20.0, 20.0, all);
		assertEquals(0, ((String[]) all.map().get("list")).length);
		assertEquals(a, UserSession.getInstance().getUserId());
	}
}
