/*
 * Runs a receive loop for the active server's socket, turning each raw packet into a protobuf
 * message and routing it by packet type. Each pass blocks in
 * ActiveManager.socketManager.receiveMessage(), splits off the header, and parses the body with
 * the message class for that type. It then hands the result to an ActiveManager dispatch method,
 * to a callback registered on ActiveManager, or to ChatServer. A null receive ends the task, and a
 * packet that fails is printed and skipped, so one bad packet does not stop the loop.
 */
package com.syvario.chat.core.server.active;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.Listener;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketType;
import com.syvario.chat.core.server.descriptor.ActivePushMessage;
import com.syvario.log.AppUtils;

class PollTask implements Runnable {


    @Override
    public void run() {

        while (true) {

            byte[] response = ActiveManager.socketManager.receiveMessage();
            if (response == null)
                return;
            int size = response.length;

            try {
                Log.e(AppUtils.callerLocation(), "receive data for active server");
                PacketHeader header = PacketHeader.parse(response, size);

                int packetSize = header.getPacketSize();
                // The header takes the first 8 bytes, so the body is bytes 8 up to packetSize;
                // e.g. a packetSize of 40 copies 32 body bytes. A packetSize below 8 or above the
                // received length throws, and the catch below drops that packet.
                int offset = 8;
                byte[] body = new byte[packetSize - offset];
                System.arraycopy(response, offset, body, 0, packetSize - offset);

                PacketType type = header.getType();


                //===========================offline active==============================
                //offline active control
                if (type == PacketType.OffActiveCtrl) {
                    OffActiveCtrl offActiveCtrl = OffActiveCtrl.parseFrom(body);
                    ActiveManager.dispatchOffActiveCtrl(offActiveCtrl);
                }
                //offline active information
                else if (type == PacketType.OffActiveInfo) {
                    ActivityInfo activityInfo = ActivityInfo.parseFrom(body);
                    ActiveManager.dispatchOffActiveInfo(activityInfo);
                }
                //list for comments of offline active
                else if (type == PacketType.OffActiveComment) {
                    CommentInfo commentInfo = CommentInfo.parseFrom(body);
                    ActiveManager.dispatchSelectionCtrl(commentInfo);
                }

                //===========================online active==============================

                //online active control
                else if (type == PacketType.OnActiveCtrl) {

                    OnActiveCtrl onActiveCtrl = OnActiveCtrl.parseFrom(body);
                    ActiveManager.dispatchOnActiveCtrl(onActiveCtrl);
                }
                //online active information
                else if (type == PacketType.OnActiveInfo) {
                    ActiveRecord activeInfo = ActiveRecord.parseFrom(body);
                    ActiveManager.dispatchOnActiveInfo(activeInfo);
                }
                // 获取单个在线活动信息
                else if (type == PacketType.OnActiveSimpleInfo) {
                    ActiveDetail activeInfo = ActiveDetail.parseFrom(body);
                    // Simple info, selection and comment replies go to whichever callback is set
                    // on ActiveManager at that moment; if none is set, the parsed message is
                    // discarded.
                    if (ActiveManager.simpleActiveCallback != null)
                        ActiveManager.simpleActiveCallback.onSuccess(activeInfo);
                }
                //精选
                else if (type == PacketType.OnActiveSelection) {
                    ActivityComment result = ActivityComment.parseFrom(body);
                    if (ActiveManager.selectionCallback != null)
                        ActiveManager.selectionCallback.onSuccess(result);
                }
                //在线活动评论
                else if (type == PacketType.OnActiveComment) {
                    Comment result = Comment.parseFrom(body);
                    if (ActiveManager.commentCallback != null)
                        ActiveManager.commentCallback.onSuccess(result);
                } else if (type == PacketType.UserAlreadyLogin) {
                    // UserAlreadyLogin runs the ChatServer connector again when one is registered,
                    // while a token timeout or token error instead disconnects the message
                    // handler.
                    Listener connector = ChatServer.getInstance().getConnector();
                    if (connector != null) {
                        connector.execute();
                    }
                } else if (type == PacketType.TokenTimeout || type == PacketType.TokenError) {
                    ChatServer.getInstance().getMessageHandler().disconnect();
                } else if (type == PacketType.ActivePushMessage) {
                    ActivePushMessage result = ActivePushMessage.parseFrom(body);
                    if (result != null) {
                        // Act 1 goes to the active push dispatcher and act 2 to ChatServer's
                        // command dispatch with code 3; any other act is ignored.
                        switch (result.getAct()) {
                            case 1:
                                ActiveManager.dispatchActivePush(result);
                                break;
                            case 2:
                                ChatServer.getInstance().dispatchCommand(result, 3);
                                break;
                        }
                    }

                } else
                    Log.e(AppUtils.callerLocation(), "unknown packet type:" + type.toString());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Catching every exception keeps the thread alive after a malformed header, short
                // packet or failing handler, and the loop then waits for the next packet.
                e.printStackTrace();
            }
        }
    }
}
