/*
 * Drains received packets from JobServer's socket manager, reads each header's type, and routes
 * the packet to a JobServer handler, the company callback, or ChatServer. Each run loops until
 * receiveMessage returns null; the scheduler then starts it again after 100 ms. Parse failures are
 * swallowed or logged per type, and any other exception is printed so that the loop goes on with
 * the next packet.
 */
package com.syvario.chat.core.server.job;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.Listener;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketType;
import com.syvario.chat.core.server.descriptor.ActivePushMessage;
import com.syvario.log.AppUtils;

/**
 * 封包的接收处理.
 *
 */
class PacketReceiver implements Runnable {

    @Override
    public void run() {
        // A null from the socket manager means no packet is waiting; it ends this run, not the
        // receiver.
        while (true) {
            final byte[] packets = JobServer.socketThreadManager.receiveMessage();
            if (packets == null) {
                break;
            }
            try {
                Log.d(AppUtils.callerLocation(), "receive msg:" + packets);
                // The full received length, header included, is what the non-push parsers below
                // are given.
                int packetlength = packets.length;

                try {
                    PacketHeader header = PacketHeader.parse(packets,
                            packetlength);

                    PacketType type = header.getType();

                    // These first two types swallow body parse failures without logging, unlike
                    // the types further down.
                    if (type == PacketType.UserPartTimeJob) {
                        // 解析失败时直接忽略该包
                        try {
                            JobServer.handleUserPartTimeJob(
                                    UserPartTimeJobMessage.parseFrom(packets,
                                            packetlength), null);
                        } catch (InvalidProtocolBufferException ignored) {
                        }
                    } else if (type == PacketType.PartTimeJobInfo) {
                        // 解析失败时直接忽略该包
                        try {
                            JobServer.handleRequestPacket(
                                    RequestPacket.parse(packets, packetlength), null);
                        } catch (InvalidProtocolBufferException ignored) {
                        }
                    } else if (type == PacketType.PartTimeJobSignUpInfo) {
                        // A parse failure here is caught by the InvalidProtocolBufferException handler below and logged as an
                        // invalid header.
                        JobServer.handleJobDetail(JobDetailMessage.parseFrom(packets,
                                packetlength), null);
                    } else if (type == PacketType.PartTimePushMessage) {
                        // Push bodies are read after an 8-byte header: a packet size of 40 with 40
                        // bytes received gives len 32, copied from offset 8.
                        int len = header.getPacketSize() - 8;
                        // Rejects a size that is negative or larger than what arrived: a size of
                        // 50 with only 40 bytes received gives 42 > 32, so the packet is logged
                        // and skipped.
                        if (len < 0 || len > packetlength - 8) {
                            Log.d("JobServer", "packet size invalid.");
                        } else {
                            byte[] valid = new byte[len];
                            System.arraycopy(packets, 8, valid, 0, len);
                            ActivePushMessage push = ActivePushMessage
                                    .parseFrom(valid);
                            if (push != null) {
                                // Only act 2 pushes are forwarded to ChatServer.
                                if (push.getAct() == 2) {
                                    ChatServer.getInstance().dispatchCommand(push,
                                            2);
                                }
                            }
                        }
                    } else if (type == PacketType.PartTimeSimpleInfo) {
                        Log.d(AppUtils.callerLocation(),
                                "PartTimeSimpleInfo.");
                        JobServer.handleResponsePacket(
                                ResponsePacket.parse(packets, packetlength),
                                null);
                    } else if (type == PacketType.CompanyInfo) {
                        // Parsed straight here instead of in a JobServer handler, which is why
                        // companyInfoCallback is package-private.
                        PartTimeJobInfoMessage proto = PartTimeJobInfoMessage
                                .parseFrom(packets, packetlength);
                        if (JobServer.companyInfoCallback != null) {
                            JobServer.companyInfoCallback
                                    .onSuccess(JobServer.toContactInfo(proto));
                        }
                    } else if (type == PacketType.UserAlreadyLogin) {
                        // A UserAlreadyLogin packet runs the ChatServer connector's action when
                        // one exists.
                        Listener conn = ChatServer.getInstance()
                                .getConnector();
                        if (conn != null) {
                            conn.execute();
                        }
                    } else if ((type == PacketType.TokenTimeout)
                            || (type == PacketType.TokenError)) {
                        // 表示用户非法，进行登录
                        ChatServer.getInstance().getMessageHandler().disconnect();
                    } else {
                        // Unrecognized types are only logged; their bytes are discarded.
                        Log.e(AppUtils.callerLocation(),
                                "unknown packet type:" + type.toString());
                    }
                } catch (InvalidProtocolBufferException e1) {
                    Log.d("JobServer", "packet header invalid.");
                    e1.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
