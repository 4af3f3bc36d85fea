/*
 * Feeds JobServer's PacketReceiver hand-made replies over a FakeConnection and checks which query
 * callback each one reaches and in what form. Replies of one packet type are told apart by act
 * and, for act 3, by intparam3, so two list replies fed in the opposite order of their queries
 * still each find their own. setUp replaces the static JobServer.socketThreadManager and stops the
 * replaced one's threads; tearDown releases the server and restores ChatServer's addresses.
 */
package com.syvario.chat.core.server.job;

import static com.syvario.chat.core.server.FakeConnection.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.syvario.chat.core.server.FakeConnection;
import com.syvario.chat.core.server.PacketType;
import com.syvario.chat.core.server.Recorder;
import com.syvario.chat.core.server.SocketThreadManager;
import com.syvario.posting.JobPosting;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PacketReceiverTest {
    private JobServer server;
    private FakeConnection connection;

    @Before
    public void setUp() {
        connection = new FakeConnection();
        server = JobServer.getInstance();
        SocketThreadManager own = JobServer.socketThreadManager;
        JobServer.socketThreadManager = connection;
        own.stopThreads();
    }

    @After
    public void tearDown() {
        server.release();
        FakeConnection.restoreServers();
    }

    /**
     * Builds the map a list query reports: the type as a long and the ids still '|'-joined.
     * ContentValues compares by content, so the expected and received maps must hold the same keys
     * and value types.
     */
    private static ContentValues list(long type, String ids) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("list", ids);
        return values;
    }

    @Test
    public void listRepliesGoToTheQueryOfTheirActAndTypeWithTheirIdsJoined() throws Exception {
        Recorder company = new Recorder();
        Recorder bySalary = new Recorder();
        Recorder signUps = new Recorder();
        server.queryPtJobByCompany(1, 9, company);
        server.queryPtJobBySalary(1, bySalary);
        server.queryUserAllSignUpList(signUps);

        // The first reply, type 2, answers the salary query and the second, type 4, the company
        // query, even though the company query was sent first.
        connection.feed(
                frame(PacketType.UserPartTimeJob, UserPartTimeJobData.newBuilder().setAct(3).setIntparam3(2).setStrparam1("21|22").build()),
                frame(PacketType.UserPartTimeJob, UserPartTimeJobData.newBuilder().setAct(3).setIntparam3(4).setStrparam1("11|12|13").build()),
                frame(PacketType.UserPartTimeJob, UserPartTimeJobData.newBuilder().setAct(12).setStrparam1("31|32").build()));
        // Handled on this thread, the feeding one, which is the only thread the fake answers.
        new PacketReceiver().run();

        assertEquals(Arrays.<Object>asList(list(4, "11|12|13")), company.calls);
        assertEquals(Arrays.<Object>asList(list(2, "21|22")), bySalary.calls);
        // Act 12 reports its id string as it came, without splitting it.
        assertEquals(Arrays.<Object>asList("31|32"), signUps.calls);
    }

    @Test
    public void jobInfoReplyReadsItsTagsFromTheBarJoinedCity() throws Exception {
        Recorder info = new Recorder();
        server.queryPtJob(5, info);

        // The city field carries the tags '|'-joined; the remaining fields fill out the posting,
        // but only its tags are checked.
        connection.feed(frame(PacketType.PartTimeJobInfo, RequestMessage.newBuilder().setIntparam1(3).setId(5).setCity("周末||晚上|")
                .setIntparam2(20160301).setIntparam3(20160305).setIntparam4(20160306).setType(20160310).build()));
        new PacketReceiver().run();

        assertEquals(1, info.calls.size());
        // Empty entries are dropped, leaving two tags.
        assertArrayEquals(new String[] { "周末", "晚上" }, ((JobPosting) info.calls.get(0)).getTags());
    }
}
