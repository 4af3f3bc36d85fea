/*
 * Checks ActiveManager's wire format in both directions over a FakeConnection. Requests must parse
 * back from the header and body they were sent as. A fed reply, run through PollTask on the test
 * thread, must reach its callback with its '|'-joined ids split. tearDown releases the manager and
 * gives ChatServer back its configured addresses.
 */
package com.syvario.chat.core.server.active;

import static com.syvario.chat.core.server.FakeConnection.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.syvario.chat.core.server.FakeConnection;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketType;
import com.syvario.chat.core.server.Recorder;
import com.syvario.chat.core.server.descriptor.ActivePushMessage;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActiveManagerTest {
    private ActiveManager manager;
    private FakeConnection connection;

    @Before
    public void setUp() {
        connection = new FakeConnection();
        // Assigned before getInstance(), so the manager is fetched with the fake already in the
        // static field.
        ActiveManager.socketManager = connection;
        manager = ActiveManager.getInstance();
    }

    @After
    public void tearDown() {
        manager.release();
        FakeConnection.restoreServers();
    }

    /** The sent packet's header names its type and length, and its body parses to the message. */
    private <T extends MessageLite> T sent(int index, PacketType type, Parser<T> parser) throws Exception {
        byte[] wire = connection.sent.get(index);
        PacketHeader header = PacketHeader.parse(wire, wire.length);
        assertEquals(type, header.getType());
        // The header's packet size counts the whole packet, header included: a 20-byte body is
        // sent as 28 bytes with size 28.
        assertEquals(wire.length, header.getPacketSize());
        // The body starts right after the 8-byte header.
        byte[] body = Arrays.copyOfRange(wire, 8, wire.length);
        T message = parser.parseFrom(body);
        // Re-serializing the parsed message must reproduce the sent body byte for byte.
        assertArrayEquals(body, message.toByteArray());
        return message;
    }

    @Test
    public void sentMessagesParseBackThroughTheirHeader() throws Exception {
        Recorder callback = new Recorder();
        manager.queryActiveList(ActivityType.QueryDistance, 116.397128, 39.916527, callback);
        manager.createActive(ActivityInfo.newBuilder().setAct(ActivityAction.Create.ordinal()).setTitle("爬山").build(), callback);
        manager.addSelection(3, 8, "好", callback);
        manager.queryComment(3, 4, 5, callback);
        manager.createOnActive(ActiveRecord.newBuilder().setTitle("摄影").build(), callback);
        manager.sendReminder(8, 3, callback);
        // Six calls, six packets, which are read back below by index in call order.
        assertEquals(6, connection.sent.size());

        OffActiveCtrl list = sent(0, PacketType.OffActiveCtrl, OffActiveCtrl.parser());
        assertEquals(OffActiveAction.QueryActiveList.ordinal(), list.getAct());
        // The longitude travels as an integer scaled by a million: 116.397128 becomes 116397128.
        assertEquals(116397128L, list.getIntparam2());
        // The non-ASCII titles and comment check that text survives the protobuf round trip.
        assertEquals("爬山", sent(1, PacketType.OffActiveInfo, ActivityInfo.parser()).getTitle());
        assertEquals("好", sent(2, PacketType.OffActiveComment, CommentInfo.parser()).getContent());
        assertEquals(OnActiveAction.QueryComment.ordinal(), sent(3, PacketType.OnActiveCtrl, OnActiveCtrl.parser()).getAct());
        assertEquals("摄影", sent(4, PacketType.OnActiveInfo, ActiveRecord.parser()).getTitle());
        assertEquals(204L, sent(5, PacketType.ActivePushMessage, ActivePushMessage.parser()).getIntparam3());
    }

    @Test
    public void activeListReplySplitsItsBarJoinedIds() throws Exception {
        Recorder lists = new Recorder();
        manager.queryActiveList(ActivityType.QueryAll, 0, 0, lists);
        connection.feed(frame(PacketType.OffActiveCtrl, OffActiveCtrl.newBuilder().setAct(OffActiveAction.QueryActiveList.ordinal())
                .setIntparam1(1).setStrparam1("31||32|").build()));
        // Run on the feeding thread, the only thread the fake hands the packet to.
        new PollTask().run();

        assertEquals(1, lists.calls.size());
        // Empty entries are dropped: "31||32|" yields just 31 and 32, under the result map's
        // "list" key.
        assertArrayEquals(new String[] { "31", "32" }, (String[]) ((Map) lists.calls.get(0)).get("list"));
    }
}
