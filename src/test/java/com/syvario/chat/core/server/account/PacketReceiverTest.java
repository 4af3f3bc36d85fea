/*
 * Drives AccountServer's PacketReceiver by hand over a FakeConnection. Each request method is
 * first checked for the packet type it sends; then replies fed in a different order from the
 * requests must still reach the callback of the matching request. setUp swaps the fake in for the
 * server's own connection, and tearDown releases the server and restores ChatServer's addresses,
 * which the FakeConnection constructor had pointed at a local socket.
 */
package com.syvario.chat.core.server.account;

import static com.syvario.chat.core.server.FakeConnection.frame;
import static org.junit.Assert.assertEquals;

import com.syvario.chat.core.server.FakeConnection;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketType;
import com.syvario.chat.core.server.Recorder;
import com.syvario.chat.core.server.SocketThreadManager;
import com.syvario.chat.core.server.account.AccountProtos.AccountMessage;
import com.syvario.chat.core.server.account.AccountProtos.IdentifyCode;
import com.syvario.chat.core.server.account.AccountProtos.Login;
import com.syvario.chat.core.server.account.AccountProtos.Register;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PacketReceiverTest {
    private AccountServer server;
    private FakeConnection connection;

    @Before
    public void setUp() {
        connection = new FakeConnection();
        server = AccountServer.getInstance();
        SocketThreadManager own = server.connection;
        // From here on, the server's sends land in connection.sent; the replaced connection's
        // threads are stopped next.
        server.connection = connection;
        own.stopThreads();
    }

    @After
    public void tearDown() {
        server.release();
        FakeConnection.restoreServers();
    }

    @Test
    public void eachReplyReachesTheCallbackOfItsPacketTypeAndAct() throws Exception {
        Recorder login = new Recorder();
        Recorder register = new Recorder();
        Recorder resetQuery = new Recorder();
        Recorder identifyCode = new Recorder();
        server.verifyResetCode("13800138000", "4321", login);
        server.changePassword("13800138000", "old", "new", 0, "device", 1, register);
        server.queryResetPassword("13800138000", resetQuery);
        server.sendIdentifyCode("13800138000", identifyCode);
        PacketType[] sent = new PacketType[connection.sent.size()];
        for (int i = 0; i < sent.length; i++) {
            // The header sits at the start of each sent packet, so parsing it yields the request's
            // packet type.
            sent[i] = PacketHeader.parse(connection.sent.get(i), connection.sent.get(i).length).getType();
        }
        // verifyResetCode sends a Login packet and changePassword a Register packet, which is why
        // the recorders are named after the packet types.
        assertEquals(Arrays.asList(PacketType.Login, PacketType.Register, PacketType.ResetPwd, PacketType.SendIdentifyCode),
                Arrays.asList(sent));

        // Fed in another order than the requests went out, so each reply is matched to its
        // callback by type and act, not by position.
        connection.feed(
                frame(PacketType.SendIdentifyCode, IdentifyCode.newBuilder().setAct(2).build()),
                frame(PacketType.Login, Login.newBuilder().setAct(3).setToken(42).build()),
                frame(PacketType.Register, Register.newBuilder().setAct(2).build()),
                // a reset-password reply names its action in int_value: 1 is the query
                frame(PacketType.ResetPwd, AccountMessage.newBuilder().setAction(1).setIntValue(1).setIntValueC(2).build()));
        // Runs on the thread that fed, the only thread FakeConnection hands the packets to; the
        // assertions below expect all four to be handled when run() returns.
        new PacketReceiver(server).run();

        assertEquals(Arrays.<Object>asList(1), identifyCode.calls);
        assertEquals(Arrays.<Object>asList(42L), login.calls);
        // A Register reply with act 2 reports to its callback as error -2004.
        assertEquals(Arrays.<Object>asList("error -2004"), register.calls);
        // The reset query's success carries a null result.
        assertEquals(Collections.singletonList(null), resetQuery.calls);
    }
}
