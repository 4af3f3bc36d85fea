/*
 * Tests MainActivity's tabs, the conversation list and ChatActivity against local port 9, where
 * nothing listens. Before each test that port is applied and MessageStore is cleared; after it the
 * build's server properties are restored and applied again. Messages go straight into
 * MessageStore. Where a screen must react to a new one, the test also sends an ordered broadcast
 * of ChatServer's new-message action carrying msgid and from extras. openMain stores a login,
 * starts MainActivity and keeps its controller for teardown. Each UI step idles the main looper
 * before anything is asserted.
 */
package com.syvario.yoyo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.syvario.chat.Conversation;
import com.syvario.chat.MessageBodyType;
import com.syvario.chat.MessageStore;
import com.syvario.chat.TextMessageBody;
import com.syvario.chat.YOYOMessage;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.yoyo.R;
import com.syvario.yoyo.util.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The main screen, the conversation list and the chat screen with no server: every connection is
 * refused at once (the server host is the local machine, where nothing listens).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The application context, used for preferences, intents, broadcasts and system services.
     */
    private Context context;
    /**
     * The screen a test opened, torn down after the test; it stays null when a test opened none.
     */
    private ActivityController<? extends Activity> controller;
    /** The server properties before the test (the build sets them for every test), put back after it. */
    private final String[] serverProperties = { System.getProperty("yoyo.server.host"), System.getProperty("yoyo.server.webport") };

    @Before
    public void noServer() {
        System.setProperty("yoyo.server.host", "127.0.0.1");
        // Port 9 on the local machine, so each connection attempt is refused rather than left
        // waiting.
        System.setProperty("yoyo.server.webport", "9");
        // Applies the two properties just set so the chat core uses them.
        ChatServer.getInstance().applyServerConfig();
        context = RuntimeEnvironment.getApplication();
        // Empties the store so conversations from an earlier test do not show up in this one.
        MessageStore.getInstance().clear();
    }

    @After
    public void clear() {
        // Closing the screen stops the chat core, its timers and sockets.
        if (controller != null) {
            // Runs the lifecycle down in the order a real screen closes: pause, stop, destroy.
            controller.pause().stop().destroy();
        }
        MessageStore.getInstance().clear();
        // The properties are restored and then applied again, so the next test class sees the
        // build's server settings.
        restoreProperty("yoyo.server.host", serverProperties[0]);
        restoreProperty("yoyo.server.webport", serverProperties[1]);
        ChatServer.getInstance().applyServerConfig();
    }

    private static void restoreProperty(String key, String value) {
        // System.setProperty rejects a null value, so a property that was absent before is cleared
        // instead.
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    private MainActivity openMain() {
        // A stored login is saved before the screen starts, with the same number passed as
        // userName and autoLogin off.
        PreferenceStore.getInstance(context).saveLogin("13800000001", "secret");
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("userName", "13800000001");
        intent.putExtra("autoLogin", false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Recorded before idling, so teardown still closes the screen if a later step fails.
        controller = main;
        // Idles the main looper so work posted during setup, such as the location fix, has run
        // before the test reads state.
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    private void click(MainActivity activity, int id) {
        // Every click is followed by an idle, so fragment switches and list refreshes are done
        // before the next assertion.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static YOYOMessage received(String from, String nick, String text) {
        // A text message from the given sender, with the nick and an empty avatar set as
        // attributes that the list rows read.
        YOYOMessage message = YOYOMessage.createMessage(MessageBodyType.TXT, "1000");
        message.setFrom(from);
        message.addBody(new TextMessageBody(text));
        message.setAttribute("fromUserNick", nick);
        message.setAttribute("fromUserAvatar", "");
        return message;
    }

    /** The list's row for the conversation with this id, laid out as on a 480x800 screen. */
    private static View rowView(ListView list, String id) {
        // A ListView creates its child rows only during layout, so it is measured and laid out
        // first. The row's adapter position minus the first visible position gives its child
        // index.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(rowOf(list.getAdapter(), id) - list.getFirstVisiblePosition());
    }

    private static int rowOf(ListAdapter adapter, String id) {
        // A linear scan by conversation id, returning -1 when no conversation matches.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Conversation) adapter.getItem(i)).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void opensOnTheJobTabAndSwitchesTabs() {
        MainActivity activity = openMain();
        assertFalse(activity.isFinishing());
        // The tab numbers used here: 0 activity, 1 jobs, 2 conversations, 3 Me. The screen opens
        // on 1.
        assertEquals(1, activity.currentTab);
        assertTrue(activity.jobFragment.isVisible());
        assertTrue(activity.activityFragment.isHidden());
        assertTrue(activity.findViewById(R.id.job_imageView).isSelected());
        // The one location fix reaches the application and the stored preferences.
        assertEquals(39.9087, ((MyApplication) activity.getApplication()).getLatitude(), 1e-6);
        assertEquals(116.3975, ((MyApplication) activity.getApplication()).getLongitude(), 1e-6);
        assertEquals("39.9087", PreferenceStore.getInstance(context).getString("latitude"));

        click(activity, R.id.re_conversation);
        assertEquals(2, activity.currentTab);
        assertTrue(activity.conversationFragment.isVisible());
        assertTrue(activity.jobFragment.isHidden());
        assertTrue(activity.findViewById(R.id.conversation_imageView).isSelected());
        assertFalse(activity.findViewById(R.id.job_imageView).isSelected());

        click(activity, R.id.re_person);
        assertEquals(3, activity.currentTab);
        assertEquals("个人中心", ((TextView) activity.findViewById(R.id.title_textView)).getText().toString());
        // The Me tab's buttons open the screens built elsewhere.
        int[] buttons = { R.id.tv_edit_data, R.id.ll_friends, R.id.ll_activites, R.id.ll_groups, R.id.rl_setting };
        // Parallel to buttons, so the two arrays must keep the same order and length.
        Class<?>[] screens = { EditPersonalActivity.class, FriendsActivity.class, MyActivitiesActivity.class,
                MyJobsActivity.class, PersonalCenterSetActivity.class };
        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        click(activity, R.id.re_activity);
        assertEquals(0, activity.currentTab);
        assertTrue(activity.activityFragment.isVisible());
    }

    @Test
    public void conversationIsPinnedAndDeletedFromTheList() {
        MainActivity activity = openMain();
        // Three messages from two senders give two conversations: one for Alice and two for Bob,
        // three unread in all.
        MessageStore.getInstance().saveMessage(received("1001", "Alice", "hi"));
        MessageStore.getInstance().saveMessage(received("1002", "Bob", "hello"));
        MessageStore.getInstance().saveMessage(received("1002", "Bob", "are you there"));
        click(activity, R.id.re_conversation);
        // The badge is refreshed by calling updateUnreadBadge directly.
        activity.updateUnreadBadge();
        assertEquals("3", ((TextView) activity.findViewById(R.id.unread_conversation_count)).getText().toString());

        ListView list = (ListView) activity.findViewById(R.id.conversation_listView);
        assertEquals(2, list.getAdapter().getCount());
        View bobRow = rowView(list, "1002");
        assertEquals("Bob", ((TextView) bobRow.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("are you there", ((TextView) bobRow.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2", ((TextView) bobRow.findViewById(R.id.tv_unread)).getText().toString());

        // Long press, then "pin": Bob's conversation moves to the top.
        bobRow.performLongClick();
        // The long press opens a dialog whose pin and delete views act on the row that was
        // pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("置顶聊天", ((TextView) dialog.findViewById(R.id.pin)).getText().toString());
        dialog.findViewById(R.id.pin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is looked up again after each action before its adapter is read.
        list = (ListView) activity.findViewById(R.id.conversation_listView);
        // The pinned conversation sits at row 0 though Alice's was stored first.
        assertEquals(0, rowOf(list.getAdapter(), "1002"));

        // Long press on Alice, then "delete": her conversation leaves the list and the store.
        View aliceRow = rowView(list, "1001");
        aliceRow.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = (ListView) activity.findViewById(R.id.conversation_listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(-1, rowOf(list.getAdapter(), "1001"));
        assertFalse(MessageStore.getInstance().getConversations().containsKey("1001"));

        // The manage menu: mark all read clears the badge, delete all (confirmed) empties the list.
        click(activity, R.id.manage_conversation_textView);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the item, as a tap on that item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.make_all_read));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.unread_conversation_count).getVisibility());
        click(activity, R.id.manage_conversation_textView);
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete_all));
        // Delete all asks first, and only the positive button empties the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = (ListView) activity.findViewById(R.id.conversation_listView);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void newMessageBroadcastUpdatesTheBadgeAndTheList() {
        // Robolectric has no notification sound, so the reminder only vibrates.
        SharedPrefs.putBoolean(context, "isopen_voice_remind", false);
        MainActivity activity = openMain();
        click(activity, R.id.re_conversation);
        YOYOMessage message = received("1003", "Carol", "hello");
        MessageStore.getInstance().saveMessage(message);
        // Sent as an ordered broadcast carrying msgid and from extras, the form the receivers
        // expect. Idling the main looper delivers it.
        Intent broadcast = new Intent(ChatServer.getInstance().getNewMessageAction());
        broadcast.putExtra("msgid", message.getMessageId());
        broadcast.putExtra("from", "1003");
        context.sendOrderedBroadcast(broadcast, null);
        shadowOf(Looper.getMainLooper()).idle();
        TextView badge = (TextView) activity.findViewById(R.id.unread_conversation_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // One new message from Carol gives a badge of 1 and one conversation row.
        assertEquals("1", badge.getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.conversation_listView);
        assertEquals(1, list.getAdapter().getCount());
        // The reminder of the chat notification vibrated.
        assertArrayEquals(new long[] { 100, 600, 100, 600 },
                shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
    }

    @Test
    public void chatShowsReceivedAndSentTextRows() {
        // Starts the chat core and sets the current contact before the chat screen opens.
        ChatServer.getInstance().initChatCore();
        ChatServer.getInstance().updateCurrentContact("1000");
        MessageStore.getInstance().saveMessage(received("1001", "Alice", "hi"));
        Intent intent = new Intent(context, ChatActivity.class);
        // chatType 1 with userId 1001 opens the one-to-one chat with Alice, whose stored message
        // becomes row 0.
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", "1001");
        intent.putExtra("userNick", "Alice");
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        controller = chat;
        ChatActivity activity = chat.get();
        assertEquals("Alice", ((TextView) activity.findViewById(R.id.chat_name_textView)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.chat_msg_listView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("hi", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());

        // A message from Alice arriving while the chat is open is caught by the ordered broadcast.
        YOYOMessage next = received("1001", "Alice", "[微笑] how are you");
        MessageStore.getInstance().saveMessage(next);
        Intent broadcast = new Intent(ChatServer.getInstance().getNewMessageAction());
        broadcast.putExtra("msgid", next.getMessageId());
        broadcast.putExtra("from", "1001");
        context.sendOrderedBroadcast(broadcast, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast adds the arriving message to the open chat, giving two rows.
        assertEquals(2, list.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.input_text_editText)).setText("fine, thanks");
        activity.findViewById(R.id.send_textView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Conversation conversation = MessageStore.getInstance().getConversation("1001");
        // The sent message joins the same conversation as its third message, addressed to 1001,
        // and the input field is cleared.
        assertEquals(3, conversation.getMessageCount());
        YOYOMessage sent = conversation.getLastMessage();
        assertEquals("1001", sent.getTo());
        assertEquals("", ((EditText) activity.findViewById(R.id.input_text_editText)).getText().toString());
        View sentRow = list.getAdapter().getView(2, null, list);
        assertEquals("fine, thanks", ((TextView) sentRow.findViewById(R.id.tv_chatcontent)).getText().toString());
        // The adapter's third item is the stored message object itself, not a copy.
        assertSame(sent, list.getAdapter().getItem(2));
    }
}
