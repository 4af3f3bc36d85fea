/*
 * Registers two users, makes them friends through B's auto-accept mode, then drives A's chat
 * screen to send a text and follows it into B's conversation list, unread counts and chat screen.
 * Every screen runs under Robolectric, and waitFor idles the main looper until background replies
 * have taken effect. Login goes through LoginActivity and the MainActivity it starts, and each
 * main screen is destroyed before the other user logs in. The MessageStore is cleared so B's list
 * can only contain what B's poll brought in.
 */
package com.syvario.yoyo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.ResultCallback;
import com.syvario.chat.Conversation;
import com.syvario.chat.MessageDirection;
import com.syvario.chat.MessageStore;
import com.syvario.chat.TextMessageBody;
import com.syvario.chat.YOYOMessage;
import com.syvario.chat.core.server.AppClient;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.ChatService;
import com.syvario.chat.core.server.account.AccountServer;
import com.syvario.chat.core.server.message.SocketThreadManager;
import com.syvario.yoyo.R;
import com.syvario.yoyo.util.SharedPrefs;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import stubserver.YoyoServer;

/**
 * Chat against the stand-in server: A sends a text from the chat screen; B's chat poll brings it
 * into B's conversation list (with the unread count) and B's chat screen. One client plays both
 * users, one after the other.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFlowTest {

	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty("yoyo.server.host", "127.0.0.1");
		System.setProperty("yoyo.server.webport", "18082");
		YoyoServer.start();
		ChatServer.getInstance().applyServerConfig();
	}

	@AfterClass
	public static void stopServer() {
		AccountServer.getInstance().release();
		YoyoServer.stop();
	}

	/** Runs the main looper until the condition holds (background replies post to it). */
	private static void waitFor(String what, int seconds, Callable<Boolean> condition) throws Exception {
		// seconds × 20 rounds of 50 ms, e.g. 15 seconds gives 300 checks.
		for (int i = 0; i < seconds * 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	private static Intent nextStarted(Activity activity, String what) throws Exception {
		Intent[] started = new Intent[1];
		// The started Intent is consumed by the read, so it is kept in the array the lambda can
		// write to.
		waitFor(what, 15, () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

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

		/**
		 * Only the outcome's success is checked; the payload is not returned.
		 */
		void success() throws InterruptedException {
			Object[] outcome = outcomes.poll(15, TimeUnit.SECONDS);
			assertNotNull("no reply from the server", outcome);
			assertEquals("error: " + outcome[1], 0, outcome[0]);
		}
	}

	/** An account made with the calls RegisterActivity makes; returns its phone. */
	private static String register(String nick, String phone) throws Exception {
		Reply code = new Reply();
		AccountServer.getInstance().sendIdentifyCode(phone, code);
		code.success();
		Reply reply = new Reply();
		// Both users share the password "secret1", which logIn types in.
		AccountServer.getInstance().changePassword(nick, "secret1", phone, YoyoServer.get().smsCode(phone), "", 1, reply);
		reply.success();
		return phone;
	}

	/** The login screen, then the main screen it opens (which starts the chat core). */
	private static ActivityController<MainActivity> logIn(String phone) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_cellphone)).setText(phone);
		((EditText) login.findViewById(R.id.password_editText)).setText("secret1");
		login.findViewById(R.id.login_button).performClick();
		// Idling after setup runs what MainActivity posted on creation, so the login it started
		// has begun.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted(login, "MainActivity")).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The chat screen as the conversation list and the profile screens open it. */
	private static ActivityController<ChatActivity> openChat(String userId, String nick) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		// The extras ChatActivity reads: chat type 1 and the other user's id, nickname and an
		// empty avatar.
		intent.putExtra("chatType", 1);
		intent.putExtra("userId", userId);
		intent.putExtra("userNick", nick);
		intent.putExtra("userAvatar", "");
		return Robolectric.buildActivity(ChatActivity.class, intent).setup();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void textSentByAReachesBsListAndChat() throws Exception {
		// Fixed phones, since each class starts its own server.
		String a = register("阿明", "13600000001");
		String b = register("小白", "13600000002");
		String aId = String.valueOf(YoyoServer.get().userByPhone(a).id);
		String bId = String.valueOf(YoyoServer.get().userByPhone(b).id);

		// B accepts anyone (the privacy screen's mode 1); A's "加为好友" makes them friends at once
		ActivityController<MainActivity> mainB = logIn(b);
		Reply verify = new Reply();
		// B's verify mode 1 accepts any request, so A's request alone makes them friends.
		SocketThreadManager.getInstance().setFriendVerify(1, verify);
		verify.success();
		// B's main screen is destroyed before A logs in, so its timers and handlers don't act for
		// the wrong user.
		mainB.pause().stop().destroy();
		ActivityController<MainActivity> mainA = logIn(a);
		Reply added = new Reply();
		AppClient.getInstance().requestByLongKey(Long.parseLong(bId), "", added);
		added.success();

		// A writes to B and waits for the server's answer to the send
		ActivityController<ChatActivity> chatA = openChat(bId, "小白");
		((EditText) chatA.get().findViewById(R.id.input_text_editText)).setText("你好，小白");
		chatA.get().findViewById(R.id.send_textView).performClick();
		// The chat screen logs a line beginning "send msg:" when the server answers the send;
		// waiting for it keeps A's text from being lost when the screens close.
		waitFor("the send's answer", 15,
				() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("send msg:")));
		chatA.pause().stop().destroy();
		mainA.pause().stop().destroy();
		// B's device starts with no conversations of its own
		MessageStore.getInstance().clear();

		// B logs in; the chat service's 5-second poll brings the text in while the list is shown.
		// Robolectric has no notification sound, so the reminder only vibrates.
		SharedPrefs.putBoolean(RuntimeEnvironment.getApplication(), "isopen_voice_remind", false);
		mainB = logIn(b);
		MainActivity main = mainB.get();
		// Switches to the conversation tab, so the list is the one being updated.
		main.findViewById(R.id.re_conversation).performClick();
		// the service the login asked for (LoginCallback.startService); creating it starts the timers
		ServiceController<ChatService> service = Robolectric.buildService(ChatService.class).create();
		ListView list = (ListView) main.findViewById(R.id.conversation_listView);
		// Up to 60 seconds, to allow several rounds of the five-second poll.
		waitFor("the text in B's conversation list", 60, () -> list.getAdapter().getCount() == 1);

		Conversation conversation = MessageStore.getInstance().getConversation(aId);
		YOYOMessage received = conversation.getLastMessage();
		assertEquals(MessageDirection.RECEIVE, received.direct);
		assertEquals("你好，小白", ((TextMessageBody) received.getBody()).getText());
		// The unread count is 1 in the store, in the tab badge and in the list row.
		assertEquals(1, conversation.getUnreadCount());
		assertEquals("1", ((TextView) main.findViewById(R.id.unread_conversation_count)).getText().toString());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("1", text(row, R.id.tv_unread));
		assertEquals("你好，小白", text(row, R.id.tv_content));
		// the friend's name comes from the contacts B's login loads
		waitFor("A's name in the row", 15, () -> "阿明".equals(text(list.getAdapter().getView(0, null, list), R.id.tv_name)));
		row = list.getAdapter().getView(0, null, list);

		// tapping the row opens B's chat with A, which shows the text
		row.performClick();
		// The row click starts ChatActivity with A's id; the test builds it from that Intent.
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(aId, chat.getStringExtra("userId"));
		ActivityController<ChatActivity> chatB = Robolectric.buildActivity(ChatActivity.class, chat).setup();
		assertEquals("阿明", ((TextView) chatB.get().findViewById(R.id.chat_name_textView)).getText().toString());
		ListView messages = (ListView) chatB.get().findViewById(R.id.chat_msg_listView);
		// B's chat screen shows the single received text.
		assertEquals(1, messages.getAdapter().getCount());
		assertEquals("你好，小白", text(messages.getAdapter().getView(0, null, messages), R.id.tv_chatcontent));

		chatB.pause().stop().destroy();
		service.destroy();
		mainB.pause().stop().destroy();
		// The store is cleared again so that later tests in the same process start with no
		// conversations.
		MessageStore.getInstance().clear();
	}
}
