/*
 * Round-trip tests for the packet wrappers of the account, message and job servers, run under
 * Robolectric with a plain Application. Each case encodes a packet, reads its header back, parses
 * the whole wire with the wrapper's own parser and encodes it again. Matching bodies show that no
 * field is dropped in either direction. The second test checks that headers and parsers refuse
 * input shorter or longer than its declared length.
 */
package com.syvario.chat.core.server;

import static com.syvario.chat.core.server.FakeConnection.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.account.AccountAction;
import com.syvario.chat.core.server.account.AccountRequest;
import com.syvario.chat.core.server.account.IdentifyCodePacket;
import com.syvario.chat.core.server.account.RegisterPacket;
import com.syvario.chat.core.server.job.JobDetailData;
import com.syvario.chat.core.server.job.JobDetailMessage;
import com.syvario.chat.core.server.job.PartTimeJobInfoData;
import com.syvario.chat.core.server.job.PartTimeJobInfoMessage;
import com.syvario.chat.core.server.job.RequestPacket;
import com.syvario.chat.core.server.job.ResponseMessage;
import com.syvario.chat.core.server.job.ResponsePacket;
import com.syvario.chat.core.server.job.UserPartTimeJobMessage;
import com.syvario.chat.core.server.message.CommonPacket;
import com.syvario.chat.core.server.message.FriendPacket;
import com.syvario.chat.core.server.message.PersonInfoPacket;
import com.syvario.chat.core.server.message.UserCenterPacket;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every packet wrapper: what one side encodes, PacketHeader and the wrapper's parser read back
 * whole. Active messages are checked as ActiveManager sends them, in ActiveManagerTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PacketCodecTest {

    /**
     * Brings the different parse signatures (parse or parseFrom, with or without a length) to one
     * call for assertRoundTrip; each returns something that can encode itself again.
     */
    interface Parser {
        PacketSerializable parse(byte[] wire) throws Exception;
    }

    /**
     * The header names the type and the whole length, and the parsed packet encodes the same body
     * again (so no field is lost on either side).
     */
    private static void assertRoundTrip(String name, PacketType type, byte[] wire, Parser parser) throws Exception {
        // The header is read over the whole array, so its size must equal wire.length exactly;
        // this also shows that the size field counts the header itself.
        PacketHeader header = PacketHeader.parse(wire, wire.length);
        assertEquals(name, type, header.getType());
        assertEquals(name, wire.length, header.getPacketSize());
        // The first 8 bytes are the header, as the copies below assume. A packet of 8 bytes or
        // fewer would compare two empty bodies and so prove nothing.
        assertTrue(name + " carries a body", wire.length > 8);
        byte[] again = parser.parse(wire).toBytes();
        // Bodies are compared byte for byte after the header, so the same field values encoded a
        // second time must give the same bytes.
        assertArrayEquals(name, Arrays.copyOfRange(wire, 8, wire.length), Arrays.copyOfRange(again, 8, again.length));
    }

    @Test
    public void everyPacketParsesBackToWhatWasEncoded() throws Exception {
        // account server
        assertRoundTrip("account LoginPacket", PacketType.Login,
                new com.syvario.chat.core.server.account.LoginPacket().setUsername("13800138000").setPassword("c2VjcmV0").toBytes(),
                com.syvario.chat.core.server.account.LoginPacket::parse);
        assertRoundTrip("RegisterPacket", PacketType.Register,
                new RegisterPacket().setUsername("tom").setPassword("c2VjcmV0").setPhoneNumber("13800138000").setIdentifyCode(4321)
                        .setIntParam1(2).toBytes(),
                RegisterPacket::parse);
        assertRoundTrip("IdentifyCodePacket", PacketType.SendIdentifyCode,
                new IdentifyCodePacket().setPhoneNumber("13800138000").toBytes(), IdentifyCodePacket::parse);
        // AccountRequest is read with parseFrom over the whole wire and is expected under the
        // ResetPwd type.
        AccountRequest request = new AccountRequest().setAction(AccountAction.Set).setStrValueB("13800138000").setIntValue(4321)
                .setStrValue("c2VjcmV0");
        request.setStrValueC("android");
        assertRoundTrip("AccountRequest", PacketType.ResetPwd, request.toBytes(), AccountRequest::parseFrom);

        // message server
        assertRoundTrip("CommonPacket", PacketType.LogicCommon,
                new CommonPacket().setAction(5).setSenderId(7).setUserId(9).setContent("tom").toBytes(),
                wire -> CommonPacket.parse(wire, wire.length));
        FriendPacket friend = new FriendPacket().setAction(2).setSenderId(7).setUserId(9).setTargetId(12);
        friend.setContent("hello");
        assertRoundTrip("FriendPacket", PacketType.LogicFriend, friend.toBytes(), wire -> FriendPacket.parse(wire, wire.length));
        assertRoundTrip("message LoginPacket", PacketType.LogicLogin,
                new com.syvario.chat.core.server.message.LoginPacket().setToken("13800138000").setSenderId(7).toBytes(),
                wire -> com.syvario.chat.core.server.message.LoginPacket.parse(wire, wire.length));
        assertRoundTrip("PersonInfoPacket", PacketType.LogicPersonInfo,
                new PersonInfoPacket().setType(1).setSenderId(7).setTargetId(9).setNames(new String[] { "42" }).toBytes(),
                wire -> PersonInfoPacket.parse(wire, wire.length));
        UserCenterPacket userCenter = new UserCenterPacket();
        userCenter.setAct(2);
        userCenter.setTargetId(9);
        userCenter.setName("tom");
        userCenter.setSign("hi");
        assertRoundTrip("UserCenterPacket", PacketType.LogicUserCenter, userCenter.toBytes(),
                wire -> UserCenterPacket.parse(wire, wire.length));

        // job server: the client sends RequestPacket and UserPartTimeJobMessage; the other three
        // come only from the server, under the ids the job receiver routes them by
        assertRoundTrip("RequestPacket", PacketType.PartTimeJobInfo,
                new RequestPacket().setAct(2).setIntparam1(1).setTitle("家教").setCity("周末|晚上").setSalary(39900000).toBytes(),
                wire -> RequestPacket.parse(wire, wire.length));
        assertRoundTrip("UserPartTimeJobMessage", PacketType.UserPartTimeJob,
                new UserPartTimeJobMessage().setAct(3).setToken("tok").setIntparam2(1).setIntparam3(4).setStrparam1("11|12").toBytes(),
                wire -> UserPartTimeJobMessage.parseFrom(wire, wire.length));
        // These wires are built with frame from a packet type and a protobuf message, since no
        // client-side wrapper encodes them.
        assertRoundTrip("ResponsePacket", PacketType.PartTimeSimpleInfo,
                frame(PacketType.PartTimeSimpleInfo, ResponseMessage.newBuilder().setId(5).setTitle("家教").setSalary(100).build()),
                wire -> ResponsePacket.parse(wire, wire.length));
        assertRoundTrip("JobDetailMessage", PacketType.PartTimeJobSignUpInfo,
                frame(PacketType.PartTimeJobSignUpInfo, JobDetailData.newBuilder().setSignupid(3).setPtjobid(5).setApplyername("tom").build()),
                wire -> JobDetailMessage.parseFrom(wire, wire.length));
        assertRoundTrip("PartTimeJobInfoMessage", PacketType.CompanyInfo,
                frame(PacketType.CompanyInfo, PartTimeJobInfoData.newBuilder().setUserid(8).setName("YOYO").setPhone("010-1234").build()),
                wire -> PartTimeJobInfoMessage.parseFrom(wire, wire.length));
    }

    @Test
    public void shortOrOverlongPacketsAreRefused() throws Exception {
        // A FriendPacket with a target is long enough that cutting one byte still leaves a full
        // header.
        byte[] wire = new FriendPacket().setAction(1).setTargetId(12).toBytes();
        // fewer bytes than a header, or a length beyond the bytes at hand
        assertNull(PacketHeader.parse(Arrays.copyOf(wire, 7), 7));
        // A length one past the array must make both the header and the FriendPacket parser return
        // null instead of reading past the end.
        assertNull(PacketHeader.parse(wire, wire.length + 1));
        assertNull(FriendPacket.parse(wire, wire.length + 1));
        // a header that promises more body than arrived
        byte[] cut = Arrays.copyOf(wire, wire.length - 1);
        // Here the header fits but the body is one byte short. The failure must come out of
        // protobuf parsing as InvalidProtocolBufferException, so the empty catch is the passing
        // path.
        try {
            FriendPacket.parse(cut, cut.length);
            fail("a cut packet was parsed");
        } catch (InvalidProtocolBufferException expected) {
        }
    }
}
