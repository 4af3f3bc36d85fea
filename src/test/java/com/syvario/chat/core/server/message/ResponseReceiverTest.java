/*
 * Runs the message SocketThreadManager's ResponseReceiver once over a FakeConnection fed with
 * logic-server replies. It checks that each reply reaches the callback of its packet type and act,
 * and that '|'-joined or space-separated fields come back split. The fake replaces the static
 * chatClient, whose type is the server package's SocketThreadManager, not this package's class of
 * the same name. tearDown releases the manager and restores ChatServer's addresses.
 */
package com.syvario.chat.core.server.message;

import static com.syvario.chat.core.server.FakeConnection.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.syvario.chat.core.server.FakeConnection;
import com.syvario.chat.core.server.PacketType;
import com.syvario.chat.core.server.Recorder;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResponseReceiverTest {
    private SocketThreadManager manager;
    private FakeConnection connection;

    @Before
    public void setUp() {
        connection = new FakeConnection();
        manager = SocketThreadManager.getInstance();
        // Fully qualified because this package has its own SocketThreadManager.
        com.syvario.chat.core.server.SocketThreadManager own = SocketThreadManager.chatClient;
        SocketThreadManager.chatClient = connection;
        own.stopThreads();
    }

    @After
    public void tearDown() {
        manager.release();
        FakeConnection.restoreServers();
    }

    @Test
    public void repliesReachTheCallbackOfTheirPacketTypeAndAct() throws Exception {
        Recorder login = new Recorder();
        Recorder friends = new Recorder();
        Recorder blacklist = new Recorder();
        Recorder person = new Recorder();
        manager.login("13800138000", 7, login);
        manager.queryFriendList(friends);
        manager.queryBlacklist(blacklist);
        manager.queryPersonInfo(new String[] { "42" }, person);
        // One packet per request.
        assertEquals(4, connection.sent.size());

        connection.feed(
                frame(PacketType.LogicFriend, FriendMessage.newBuilder().setAct(FriendAction.FRIEND_ACT_QUERY_BLACKLIST.ordinal())
                        .setStrparam1("8|9").build()),
                frame(PacketType.LogicLogin, LoginMessage.newBuilder().setAct(4).setUserid(42).build()),
                // the friend ids come '|'-joined; empty entries are dropped
                frame(PacketType.LogicFriend, FriendMessage.newBuilder().setAct(FriendAction.FRIEND_ACT_QUERY_LIST.ordinal())
                        .setStrparam1("3||5|").build()),
                frame(PacketType.LogicPersonInfo, PersonInfoMessage.newBuilder().setAct(PersonInfoAction.PERSONALINFO_QUERY_SIMPLE.ordinal())
                        .setIntparam1(2).setStrparam1("42").setStrtargetidset("13800138000 tom 19950305 1 head.png").setSignature("hi").build()));
        // Runs on the thread that fed, so it receives the four packets.
        new ResponseReceiver(manager).run();

        assertEquals(Arrays.<Object>asList(42L), login.calls);
        assertEquals(42L, manager.getUserId());
        assertEquals(1, friends.calls.size());
        assertArrayEquals(new String[] { "3", "5" }, (String[]) friends.calls.get(0));
        assertEquals(1, blacklist.calls.size());
        assertArrayEquals(new String[] { "8", "9" }, (String[]) blacklist.calls.get(0));
        // read by position: id, phone, nickname, birthday, sex, avatar, signature
        assertEquals(Arrays.<Object>asList(Arrays.asList("42", "13800138000", "tom", "19950305", "1", "head.png", "hi")), person.calls);
    }
}
