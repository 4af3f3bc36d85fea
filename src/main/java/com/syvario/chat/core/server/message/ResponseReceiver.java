/*
 * Runs a receive loop that reads raw packets from the socket manager's chat client and classifies
 * each one by its header type. It hands each decoded packet to the matching handler on the
 * SocketThreadManager, together with the callback that handler should use. The loop ends only when
 * receiveMessage returns null. Exceptions from one packet are printed and the loop moves on, so a
 * bad packet does not stop later ones.
 */
package com.syvario.chat.core.server.message;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.Listener;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketType;
import com.syvario.chat.core.server.descriptor.ActivePushMessage;
import com.syvario.log.AppUtils;

class ResponseReceiver implements Runnable
{
  /**
   * Keeps the manager whose chat client, handlers and callbacks the loop uses.
   */
  ResponseReceiver(SocketThreadManager msm)
  {
    this.server = msm;
  }

  @Override
  public void run()
  {
    while (true) {
      byte[] packet = this.server.chatClient.receiveMessage();
      // A null read ends the thread, and nothing here restarts it.
      if (packet == null) {
        return;
      }
      PacketType type;
      try
      {
        Log.d(AppUtils.callerLocation(), "receive msg:" + packet);
        int tcpRecvedBytesLen = packet.length;
        PacketHeader header = PacketHeader.parse(packet, tcpRecvedBytesLen);
        type = header.getType();
        if (type == PacketType.LogicLogin) {
          Log.d("ChatServer", "login response.");
          LoginPacket packs = LoginPacket.parse(packet, tcpRecvedBytesLen);
          this.server.handleLoginResponse(packs, this.server.loginCallback);
        }
        else if (type == PacketType.LogicFriend) {
          Log.d("ChatServer", "friend response.");
          FriendPacket packf = FriendPacket.parse(packet, tcpRecvedBytesLen);
          // Friend and common replies both use pendingCallback, while login and person info
          // replies use their own callbacks.
          this.server.handleFriendResponse(packf, this.server.pendingCallback);
        }
        else if (type == PacketType.LogicPersonInfo) {
          Log.d("ChatServer", "personinfo response.");
          PersonInfoPacket packpi = PersonInfoPacket.parse(packet, tcpRecvedBytesLen);
          this.server.handlePersonInfoResponse(packpi, this.server.personInfoCallback);
        }
        else if (type == PacketType.LogicCommon) {
          Log.d("ChatServer", "common response.");
          CommonPacket comm = CommonPacket.parse(packet, tcpRecvedBytesLen);
          this.server.handleActivityResponse(comm, this.server.pendingCallback);
        }
        else if ((type == PacketType.TokenTimeout) || (type == PacketType.TokenError)) {
          // Both token failures disconnect the message handler instead of parsing a body.
          ChatServer.getInstance().getMessageHandler().disconnect();
        }
        else if (type == PacketType.UserAlreadyLogin) {
          Log.d(AppUtils.callerLocation(), "user already login.");
          Listener listener = ChatServer.getInstance().getConnector();
          // Skipped when no connector is registered.
          if (listener != null)
            listener.execute();
        }
        else if (type == PacketType.LogicUserCenter)
        {
          Log.d(AppUtils.callerLocation(), "receive usercenter");
          // parse may return null for a short buffer; the null throws here and the catch below logs it.
          UserCenterPacket pack = UserCenterPacket.parse(packet, tcpRecvedBytesLen);
          // A profile reply goes to the callback of the query for its user.
          this.server.handleUserCenterResponse(pack, pack.getAct() == UserCenterAction.USERCENTER_QUERY.ordinal()
              ? this.server.userCenterCallbacks.get(pack.getUid()) : null);
        } else if (type == PacketType.LogicPushMessage)
        {
          // Push messages are decoded inline with the same bounds as the packet constructors: the
          // packet size must be 8 or more and no larger than the received length, and the body
          // starts at offset 8.
          int packetSize = header.getPacketSize();
          if ((packetSize < 8) || (packetSize > tcpRecvedBytesLen)) {
            throw new InvalidProtocolBufferException("the packet body is invalid.");
          }
          // the body follows the 8-byte header
          int bodyLen = packetSize - 8;
          byte[] bodyBuf = new byte[bodyLen];
          System.arraycopy(packet, 8, bodyBuf, 0, bodyLen);
          ActivePushMessage apm = ActivePushMessage.parseFrom(bodyBuf);
          // Only push messages with act 2 are dispatched, always with 1 as the second argument;
          // others are dropped.
          if ((apm != null) && (apm.getAct() == 2)) {
            ChatServer.getInstance().dispatchCommand(apm, 1);
          }
        } else {
          Log.e(AppUtils.callerLocation(), "unknown packet type:" + type.toString());
        }
      }
      catch (InvalidProtocolBufferException e) {
        // Reached for protobuf decode failures from any of the branches above.
        Log.d("ChatServer", "packet header invalid.");
        e.printStackTrace();
      } catch (Exception e) {
        // Covers other runtime errors, including those thrown by the handlers, so the loop keeps
        // running.
        e.printStackTrace();
      }
    }
  }

  /**
   * Shared with the handlers called above; the loop reads its fields for each packet.
   */
  final SocketThreadManager server;

}
