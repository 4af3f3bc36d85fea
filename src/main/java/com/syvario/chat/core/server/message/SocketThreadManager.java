/*
 * Shared client for the chat server's request and reply traffic. Public methods build friend,
 * user-center, person-info, common, login and push packets and send them through chatClient; the
 * static handle methods, called with decoded replies, turn them into callback calls. Most request
 * methods store their callback in a static slot, and every send passes a null per-message
 * callback, so a reply reaches the caller only through a slot or a handed-in callback. login must
 * come first: it sets senderId, and only a successful login reply sets the static userId that
 * later packets carry. release stops the client and scheduler and drops the instance.
 */
package com.syvario.chat.core.server.message;

import android.content.ContentValues;
import android.util.Log;

import com.google.protobuf.MessageLite;
import com.syvario.ResultCallback;
import com.syvario.ServerClock;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;
import com.syvario.chat.core.server.SocketListener;
import com.syvario.chat.core.server.descriptor.ActivePushMessage;
import com.syvario.log.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * Singleton holding the chat connection and one callback slot per request kind; each request
 * method stores its callback in that slot, so a second call of the same kind replaces the first
 * caller's callback before any reply arrives. Profile queries keep one slot per queried user.
 */
public class SocketThreadManager {
    /**
     * Created lazily by getInstance and set back to null by release, so the next getInstance
     * builds a fresh client.
     */
    private static SocketThreadManager instance = null;
    private static boolean started = false;
    private static Thread workerThread = null;

    /**
     * Connection object that sends the bytes; created in the constructor, then stopped and set to
     * null by release.
     */
    static com.syvario.chat.core.server.SocketThreadManager chatClient;

    static ResultCallback pendingCallback = null;

    private static boolean running = true;
    private static boolean loggedIn = false;
    private static int retryCount = 10;

    /**
     * Set only by login, to its userId argument. Friend, search, login and person-info packets
     * carry it as sender; user-center and heartbeat packets take the sender from UserSession
     * instead.
     */
    private long senderId;
    /**
     * Stays 0 until handleLoginResponse gets result 4 with a non-null callback. Friend and search
     * packets send it as the user id, and several also use it as the target.
     */
    private static long userId;

    /**
     * Serves as the monitor for client creation and sending, and also as a ready flag that is
     * false until the constructor has built chatClient.
     */
    private static Boolean lock = false;

    /**
     * Stored by login; handleLoginResponse receives its callback as a parameter and does not read
     * this field itself.
     */
    static ResultCallback  loginCallback = null;
    private static ResultCallback  createChatCallback = null;
    private static ResultCallback  chatMessageCallback = null;
    private static ResultCallback  statusCallback = null;
    private static ResultCallback  friendListCallback = null;
    /**
     * Stored by queryPersonInfo; handlePersonInfoResponse also takes its callback as a parameter.
     */
    static ResultCallback personInfoCallback = null;
    private static ResultCallback  addByIdCallback = null;
    private static ResultCallback  requestAddCallback = null;
    private static ResultCallback  searchByPhoneCallback = null;
    /** Profile-query callbacks by the queried user's id (the logged-in user's for 0). */
    static final Map<Long, ResultCallback> userCenterCallbacks = Collections.synchronizedMap(new HashMap<Long, ResultCallback>());
    private static ResultCallback  editDataCallback = null;
    private static ResultCallback  answerAddCallback = null;
    private static ResultCallback  blacklistCallback = null;
    private static ResultCallback  addBlackCallback = null;
    private static ResultCallback releaseBlackCallback = null;
    private static ResultCallback deleteFriendCallback = null;
    private static ResultCallback setFriendVerifyCallback = null;

    private static ResultCallback  searchByNameCallback = null;

    /**
     * Single thread that runs ResponseReceiver on the fixed delay set in the constructor.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Future of the ResponseReceiver schedule, kept so release can cancel it.
     */
    private Future heartbeatTask = null;

    private static SocketListener listener = null;

    /**
     * Host and port come from ChatServer; lock becomes true only after chatClient exists, and
     * sendRequest checks that flag.
     */
    private SocketThreadManager() {
        synchronized (lock) {
            this.chatClient = new com.syvario.chat.core.server.SocketThreadManager(
                ChatServer.getInstance().getMessageHost(), ChatServer.getInstance().getMessagePort());
            lock = true;
        }

        // Starts at once and waits 200 ms after each run ends before the next, since
        // scheduleWithFixedDelay measures from completion; a run that throws suppresses all later
        // runs.
        this.heartbeatTask = scheduler.scheduleWithFixedDelay(new ResponseReceiver(this), 0L, 200L, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds the instance on the first call, or on the first call after release has cleared it.
     */
    public static SocketThreadManager getInstance() {
        if (instance == null) {
            Log.d(AppUtils.callerLocation(), "getInstance");
            instance = new SocketThreadManager();
            Log.d(AppUtils.callerLocation(), "SocketThreadManager init finish.");
        }
        return instance;
    }

    private void sendRequest(PacketSerializable requestPacket, ResultCallback callback) {
        synchronized (this.lock) {
            // If the constructor has not finished, this only logs an error and still goes on to
            // send.
            if (!this.lock) {
                Log.e(AppUtils.callerLocation(), "constructor is not ready.");
            }
            // Each send first asks the client to be started. Every caller in this class passes a
            // null callback, so replies are routed through the static slots instead.
            chatClient.ensureStarted();
            chatClient.sendMessage(requestPacket.toBytes(), callback);
        }
    }

    public static void setListener(SocketListener socketListener) {
        listener = socketListener;
    }

    /**
     * Same send path as sendRequest for bytes that are already framed, but without the lock or the
     * ready check.
     */
    private void sendBytes(byte[] data, ResultCallback callback) {
        chatClient.ensureStarted();
        chatClient.sendMessage(data, callback);
    }

    /**
     * Puts the header bytes at offset 0 and the body right after them; if the header's packet size
     * is smaller than both together, System.arraycopy throws IndexOutOfBoundsException.
     */
    private byte[] buildPacket(PacketHeader packetHeader, MessageLite message) {
        byte[] result = new byte[packetHeader.getPacketSize()];

        byte[] headerBytes = packetHeader.toBytes();
        byte[] bodyBytes = message.toByteArray();
        System.arraycopy(headerBytes, 0, result, 0, headerBytes.length);
        System.arraycopy(bodyBytes, 0, result, headerBytes.length, bodyBytes.length);

        return result;
    }


    /**
     * Only PERSONALINFO_QUERY_SIMPLE replies produce output: status 1 just logs, status 2 builds a
     * list, and other statuses or actions do nothing.
     */
    static void handlePersonInfoResponse(PersonInfoPacket personInfoPacket, ResultCallback callback) {
        PersonInfoAction action = PersonInfoAction.valueOf(personInfoPacket.getAction());

        if (action == PersonInfoAction.PERSONALINFO_QUERY_SIMPLE) {
            switch (personInfoPacket.getStatus()) {
                case 1:
                    Log.d(AppUtils.callerLocation(), "user not exist.");
                    break;
                case 2:
                    String status = personInfoPacket.getName();

                    int statusCount = AppUtils.countChar(personInfoPacket.getNames(), ' ');
                    // StringUtils.split drops empty tokens, so "a  b" gives two entries and an
                    // empty string gives none.
                    String[] statusList = StringUtils.split(personInfoPacket.getNames(), ' ');

                    // pad with empty entries for fields the split dropped
                    int extraCount = statusCount - statusList.length;

                    // The result holds the name field, then each token, then the padding, then the
                    // signature field. For example, a count of 3 with 2 tokens adds one empty
                    // string, and a count not above the token count adds none.
                    List result = new ArrayList<String>();
                    result.add(status);
                    for (String s : statusList) {
                        result.add(s);
                    }
                    for (int i = 0; i < extraCount; i++) {
                        result.add("");
                    }
                    result.add(personInfoPacket.getExtra());


                    // With a null callback the list is built and then dropped.
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                    break;
            }
        } else if (action == PersonInfoAction.PERSONALINFO_QUERY_MULTI) {

        }
    }

    /**
     * The action is read from the act field.
     */
    static void handleUserCenterResponse(UserCenterPacket userCenterPacket, ResultCallback callback) {
        UserCenterAction action = UserCenterAction.valueOf(userCenterPacket.getAct());
        if (action == UserCenterAction.USERCENTER_QUERY) {
            // Query replies for the logged-in user, or any query reply when no callback was given,
            // are copied into UserSession before the callback runs; replies about other users go
            // only to the callback.
            if (callback == null || userCenterPacket.getUid() == UserSession.getInstance().getUserId()) {
                // The profile array has a fixed order: nickname, email, avatar, sign, birthday,
                // gender.
                String[] statusList = new String[]{userCenterPacket.getNickname(), userCenterPacket.getEmail(),
                    userCenterPacket.getAvatar(), userCenterPacket.getSign(), userCenterPacket.getBirthday(), userCenterPacket.getGender()};
                UserSession.getInstance().setProfile(statusList);
                UserSession.getInstance().setUid(userCenterPacket.getUid());
                UserSession.getInstance().setProvince(userCenterPacket.getProvince());
                UserSession.getInstance().setAction(userCenterPacket.getAction());
                UserSession.getInstance().setVersion(userCenterPacket.getVersion());
                UserSession.getInstance().setCity(userCenterPacket.getCity());
                UserSession.getInstance().setTitle(userCenterPacket.getTitle());
                UserSession.getInstance().setLink(userCenterPacket.getLink());
                UserSession.getInstance().setHash(userCenterPacket.getHash());
                UserSession.getInstance().setKey(userCenterPacket.getKey());
                UserSession.getInstance().setTarget(userCenterPacket.getTarget());
                UserSession.getInstance().setSource(userCenterPacket.getSource());
                UserSession.getInstance().setResult(userCenterPacket.getResult());
                UserSession.getInstance().setDevice(userCenterPacket.getDevice());
                UserSession.getInstance().setSize(userCenterPacket.getSize());
                UserSession.getInstance().setKind(userCenterPacket.getKind());
                UserSession.getInstance().setStatus(userCenterPacket.getStatus());
                UserSession.getInstance().setScope(userCenterPacket.getScope());
                UserSession.getInstance().setLocale(userCenterPacket.getLocale());
                UserSession.getInstance().setFlag(userCenterPacket.getFlag());
                if (callback != null) {
                    callback.onSuccess(userCenterPacket);
                }
            } else {
                if (callback != null) {
                    callback.onSuccess(userCenterPacket);
                }
            }

        } else if (action == UserCenterAction.USERCENTER_EDITDATA) {
            // Edit and friend-verify replies use the stored slots rather than the callback
            // parameter; friend-verify reports "ok" whatever the packet holds.
            if (editDataCallback != null) {
                editDataCallback.onSuccess(userCenterPacket);
            }
        } else if (action == UserCenterAction.USERCENTER_SETFRIENDVERIFY) {
            if (setFriendVerifyCallback != null) {
                setFriendVerifyCallback.onSuccess("ok");
            }
        }
    }

    /**
     * Heartbeat replies sync ServerClock with the packet time. A phone search reports the found
     * target id, and a name search reports the raw content. The remaining listed actions and
     * unknown actions are ignored.
     */
    static void handleActivityResponse(CommonPacket commonPacket, ResultCallback callback) {
        ComAction action = ComAction.valueOf(commonPacket.getAction());
        if (action == ComAction.COMACT_BUSSINESS_END) {
        } else if (action == ComAction.COMACT_HEADPORTRAITFILEPATH) {
        } else if (action == ComAction.COMACT_HEARTBEAT) {
            ServerClock.getInstance().sync(commonPacket.getTime());
        } else if (action == ComAction.COMACT_SEARCH_BY_PHONENUMBER) {
            long targetId = commonPacket.getTargetId();
            Log.d(AppUtils.callerLocation(), "find the user by phone.targetId=" + targetId);
            if (searchByPhoneCallback != null) {
                searchByPhoneCallback.onSuccess(targetId);
            }
        } else if (action == ComAction.COMACT_SEARCH_BY_NAME) {
            if (searchByNameCallback != null) {
                searchByNameCallback.onSuccess(commonPacket.getContent());
            }
        }
    }

    /**
     * Routes each friend action to its own stored slot and does nothing when that slot is null.
     */
    static void handleFriendResponse(FriendPacket friendPacket, ResultCallback callback) {
        FriendAction action = FriendAction.valueOf(friendPacket.getAction());

        if (action == FriendAction.FRIEND_ACT_QUERY_LIST) {
            // Content is split on '|' with empty tokens dropped, e.g. "12|34" gives {"12","34"}
            // and empty content gives an empty array.
            String[] friends = StringUtils.split(friendPacket.getContent(), '|');

            if (friendListCallback != null) {
                friendListCallback.onSuccess(friends);
            }
        } else if (action == FriendAction.FRIEND_ACT_ANSWER_ADD) {
            // Only result 1 counts as success; any other value reports error -1 "failed".
            if (friendPacket.getResult() == 1) {
                Log.d(AppUtils.callerLocation(), "accept new friend invite success.");
                if (answerAddCallback != null) {
                    answerAddCallback.onSuccess("ok");
                }
            } else {
                Log.d(AppUtils.callerLocation(), "unknown respond for new friend invite.");
                if (answerAddCallback != null) {
                    answerAddCallback.onError(-1, "failed");
                }
            }

        } else if (action == FriendAction.FRIEND_ACT_ASK_REQUEST_ADD) {
            Log.d(AppUtils.callerLocation(), "get request friend add.");

            // Friend requests and chat messages arrive as ContentValues with keys id and timetag,
            // plus reason or message for the text.
            ContentValues  value = new ContentValues();
            value.put("id", Long.valueOf(friendPacket.getFriendId()));
            value.put("timetag", Long.valueOf(friendPacket.getTimeTag()));
            value.put("reason", friendPacket.getContent());

            if (requestAddCallback != null) {
                requestAddCallback.onSuccess(value);
            }
        } else if (action == FriendAction.FRIEND_ACT_DEL) {
            Log.d(AppUtils.callerLocation(), "delete friend success.");

            if (deleteFriendCallback != null) {
                // Delete, add-black and release-black replies report the raw result int boxed as
                // an Integer.
                deleteFriendCallback.onSuccess(Integer.valueOf(friendPacket.getResult()));
            }
        } else if (action == FriendAction.FRIEND_ACT_GET_CHAT) {
            Log.d(AppUtils.callerLocation(), "get chat message success.");

            ContentValues  value = new ContentValues();
            value.put("id", Long.valueOf(friendPacket.getFriendId()));
            value.put("timetag", Long.valueOf(friendPacket.getTimeTag()));
            value.put("message", friendPacket.getContent());

            if (chatMessageCallback != null) {
                chatMessageCallback.onSuccess(value);
            }
        } else if (action == FriendAction.FRIEND_ACT_REQUEST_CHAT) {

            if (createChatCallback != null) {
                createChatCallback.onSuccess("ok");
            }
        } else if (action == FriendAction.FRIEND_ACT_REQUEST_ADD_BYID) {
            Log.d(AppUtils.callerLocation(), "add friend by id request send success.");

            if (addByIdCallback != null) {
                addByIdCallback.onSuccess("ok");
            }
        } else if (action == FriendAction.FRIEND_ACT_QUERY_BLACKLIST) {
            if (blacklistCallback != null) {
                // The split happens only when a blacklist callback is stored.
                String[] blacklists = StringUtils.split(friendPacket.getContent(), '|');

                blacklistCallback.onSuccess(blacklists);
            }
        } else if (action == FriendAction.FRIEND_ACT_ADD_BLACK) {
            if (addBlackCallback != null) {
                addBlackCallback.onSuccess(Integer.valueOf(friendPacket.getResult()));
            }
        } else if (action == FriendAction.FRIEND_ACT_RELEASE_BLACK) {
            if (releaseBlackCallback != null) {
                releaseBlackCallback.onSuccess(Integer.valueOf(friendPacket.getResult()));
            }
        } else if (action == FriendAction.FRIEND_ACT_ADDFRIEND_OK) {
        }
    }

    /**
     * Every login failure uses code -1025, with a message for each result from 0 to 3; result 4
     * stores userId, reports it and sets loggedIn. Any other result, or a null callback, changes
     * nothing, so userId is set only when a callback was passed.
     */
    static void handleLoginResponse(LoginPacket loginPacket, ResultCallback callback) {
        if (callback != null) {
            switch (loginPacket.getResult()) {
                case 0:
                    callback.onError(-1025, "user error.");
                    break;
                case 1:
                    callback.onError(-1025, "user not exist.");
                    break;
                case 2:
                    callback.onError(-1025, "user edge out.");
                    break;
                case 3:
                    callback.onError(-1025, "token time out.");
                    break;
                case 4:
                    // userId is written before onSuccess, so the callback can already read it
                    // through getUserId.
                    userId = loginPacket.getUserId();
                    callback.onSuccess(Long.valueOf(userId));
                    loggedIn = true;
                    break;
            }
        }
    }


    /**
     * Sets running and returns true unconditionally; request methods call it before building their
     * packet.
     */
    private boolean markRunning() {
        this.running = true;
        return true;
    }

    /**
     * Sends the verify type for the session user; the reply reaches callback as "ok" through the
     * stored slot.
     */
    public void setFriendVerify(int verifyParam, ResultCallback callback) {
        this.setFriendVerifyCallback = callback;
        UserCenterPacket userCenterPacket = new UserCenterPacket();
        userCenterPacket.setAct(UserCenterAction.USERCENTER_SETFRIENDVERIFY.ordinal());
        userCenterPacket.setSenderId(UserSession.getInstance().getSenderId());
        userCenterPacket.setTargetId(UserSession.getInstance().getUserId());
        userCenterPacket.setVerifyType(verifyParam);

        sendRequest(userCenterPacket, null);
    }

    /**
     * The reply reports the server's result int through deleteFriendCallback.
     */
    public void deleteFriend(long uid, ResultCallback callback) {
        this.deleteFriendCallback = callback;
        if (!this.markRunning()) {
            callback.onError(-999, "start new thread failed.");
            return;
        }
        FriendPacket packet = new FriendPacket();
        packet.setAction(FriendAction.FRIEND_ACT_DEL.ordinal()).setUserId(this.userId).setSenderId(this.senderId);
        packet.setTargetId(uid);
        this.sendRequest(packet, null);
    }

    public void addFriendById(long friendId, String message, ResultCallback callback) {
        this.addByIdCallback = callback;
        if (!this.markRunning()) {
            callback.onError(-999, "start new thread failed.");
            return;
        }

        FriendPacket packet = new FriendPacket();
        packet.setAction(FriendAction.FRIEND_ACT_REQUEST_ADD_BYID.ordinal()).setSenderId(this.senderId).setUserId(this.userId);
        packet.setTargetId(friendId);
        packet.setContent(message);

        this.sendRequest(packet, null);
    }

    public void answerFriendRequest(long friendId, boolean accept, ResultCallback callback) {
        this.answerAddCallback = callback;
        if (!this.markRunning()) {
            callback.onError(-999, "start new thread failed.");
            return;
        }
        // The wire answer is 2 for accept and 1 for reject, e.g. accept false sends 1.
        int acceptInt = 1;
        if (accept) {
            acceptInt = 2;
        }

        FriendPacket packet = new FriendPacket();
        packet.setAction(FriendAction.FRIEND_ACT_ANSWER_ADD.ordinal()).setSenderId(this.senderId).setUserId(this.userId);
        packet.setTargetId(friendId).setAnswer(acceptInt);

        this.sendRequest(packet, null);
    }

    public void editUserData(UserCenterPacket userDataPacket, ResultCallback callback) {
        this.editDataCallback = callback;
        // Overwrites act, sender and target on the caller's packet before sending, so the object
        // passed in is changed.
        userDataPacket.setAct(UserCenterAction.USERCENTER_EDITDATA.ordinal());
        userDataPacket.setSenderId(UserSession.getInstance().getSenderId());
        userDataPacket.setTargetId(UserSession.getInstance().getUserId());

        sendRequest(userDataPacket, null);
    }

    /**
     * Queries the logged-in user's own list; the reply arrives as a String array split on '|'.
     */
    public void queryFriendList(ResultCallback callback) {
        this.friendListCallback = callback;
        if (!this.markRunning()) {
            callback.onError(-999, "start new thread failed.");
            return;
        }
        FriendPacket packet = new FriendPacket();

        packet.setAction(FriendAction.FRIEND_ACT_QUERY_LIST.ordinal()).setSenderId(this.senderId).setUserId(this.userId);
        packet.setTargetId(this.userId);

        this.sendRequest(packet, null);
    }

    /**
     * senderId is set before anything else so this and every later request carries it; userId is
     * set later, by the login reply.
     */
    public void login(String token, long userId, ResultCallback callback) {
        this.loginCallback = callback;
        this.senderId = userId;

        if (!this.markRunning()) {
            callback.onError(-999, "start new thread failed.");
            return;
        }
        LoginPacket packet = new LoginPacket();
        packet.setToken(token).setSenderId(this.senderId);

        this.sendRequest(packet, null);
    }

    public void searchByName(String name, ResultCallback callback) {
        this.searchByNameCallback = callback;
        if (!this.markRunning()) {
            callback.onError(-999, "start new thread failed.");
            return;
        }

        CommonPacket packet = new CommonPacket();
        packet.setAction(ComAction.COMACT_SEARCH_BY_NAME.ordinal());
        packet.setSenderId(this.senderId).setUserId(this.userId).setContent(name);
        this.sendRequest(packet, null);
    }

    /**
     * More than one name sends a multi query; handlePersonInfoResponse builds a result only for
     * simple-query replies.
     */
    public void queryPersonInfo(String[] userList, ResultCallback callback) {
        this.personInfoCallback = callback;
        if (!this.markRunning()) {
            callback.onError(-999, "start new thread failed.");
            return;
        }
        PersonInfoPacket packet = new PersonInfoPacket();

        // The sender id goes into the token field as a string, and the logged-in userId goes into
        // the userid field.
        packet.setSenderId(this.senderId).setTargetId(this.userId);
        // Both query kinds attach the names. An empty array takes the simple path.
        if (userList.length > 1) {
            packet.setType(PersonInfoAction.PERSONALINFO_QUERY_MULTI.ordinal());
            packet.setNames(userList);
        } else {
            packet.setType(PersonInfoAction.PERSONALINFO_QUERY_SIMPLE.ordinal());
            packet.setNames(userList);
        }
        this.sendRequest(packet, null);
    }

    public void release() {
        Log.d(AppUtils.callerLocation(), "release ChatServer");
        // Stops the client's threads before dropping the reference to it.
        if (chatClient != null) {
            chatClient.stopThreads();
        }
        chatClient = null;

        this.running = false;
        // shutdown stops further periodic runs, and cancel(true) interrupts a run already in
        // progress.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        scheduler = null;

        if (heartbeatTask != null) {
            heartbeatTask.cancel(true);
        }
        heartbeatTask = null;

        // Only these nine slots and the listener are cleared; the other slots,
        // userCenterCallbacks, userId and lock keep their values into the next instance.
        loginCallback = null;
        createChatCallback = null;
        chatMessageCallback = null;
        statusCallback = null;
        friendListCallback = null;
        personInfoCallback = null;
        addByIdCallback = null;
        requestAddCallback = null;
        searchByPhoneCallback = null;


        listener = null;
        // Dropping the instance makes the next getInstance build a new client and scheduler.
        instance = null;
    }

    public void addToBlacklist(long targetId, ResultCallback callback) {
        this.addBlackCallback = callback;
        if (!this.markRunning()) {
            callback.onError(-999, "start new thread failed.");
            return;
        }

        FriendPacket packet = new FriendPacket();

        packet.setAction(FriendAction.FRIEND_ACT_ADD_BLACK.ordinal()).setUserId(this.userId).setSenderId(this.senderId);
        packet.setTargetId(targetId);

        this.sendRequest(packet, null);
    }

    /**
     * Logs the target and message, then sends a chat request; the reply reports "ok" through
     * createChatCallback.
     */
    public void createChat(long targetId, String message, ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "createNewChat:" + "id=" + targetId + " msg=" + message);
        this.createChatCallback = callback;
        if (!this.markRunning()) {
            callback.onError(-999, "start new thread failed.");
            return;
        }

        FriendPacket packet = new FriendPacket();

        packet.setAction(FriendAction.FRIEND_ACT_REQUEST_CHAT.ordinal()).setSenderId(this.senderId).setUserId(this.userId);
        packet.setTargetId(targetId).setContent(message);

        this.sendRequest(packet, null);
    }

    public void queryBlacklist(ResultCallback callback) {
        this.blacklistCallback = callback;
        if (!this.markRunning()) {
            callback.onError(-999, "start new thread failed.");
            return;
        }

        FriendPacket packet = new FriendPacket();

        // The target is fixed at 0 for the blacklist query.
        packet.setAction(FriendAction.FRIEND_ACT_QUERY_BLACKLIST.ordinal()).setUserId(this.userId).setSenderId(this.senderId).setTargetId(0L);
        this.sendRequest(packet, null);
    }

    public void sendLogicPush() {
        ActivePushMessage.Builder message = ActivePushMessage.newBuilder();
        // Sends a raw ActivePushMessage rather than a packet wrapper, with the session sender id
        // as the token and fixed act and intparam1 values.
        message.setToken(UserSession.getInstance().getSenderId()).setAct(2);
        message.setIntparam1(101L);

        ActivePushMessage packet = message.build();
        // Framed by buildPacket with a LogicPushMessage header and sent through sendBytes,
        // skipping the ready check.
        this.sendBytes(this.buildPacket(new PacketHeader(packet.getSerializedSize(),
            PacketType.LogicPushMessage), packet), null);
    }

    public void removeFromBlacklist(long targetId, ResultCallback callback) {
        this.releaseBlackCallback = callback;
        if (!this.markRunning()) {
            callback.onError(-999, "start new thread failed.");
            return;
        }

        FriendPacket packet = new FriendPacket();

        packet.setAction(FriendAction.FRIEND_ACT_RELEASE_BLACK.ordinal()).setUserId(this.userId).setSenderId(this.senderId);
        packet.setTargetId(targetId);

        this.sendRequest(packet, null);
    }

    /**
     * Asks for chat messages addressed to the logged-in user; each reply arrives as ContentValues
     * with id, timetag and message.
     */
    public void getChatMessage(ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "getChatMessage");

        this.chatMessageCallback = callback;
        if (!this.markRunning()) {
            callback.onError(-999, "start new thread failed.");
            return;
        }

        FriendPacket packet = new FriendPacket();

        packet.setAction(FriendAction.FRIEND_ACT_GET_CHAT.ordinal()).setSenderId(this.senderId);
        packet.setUserId(this.userId);
        packet.setTargetId(this.userId);

        this.sendRequest(packet, null);
    }

    /**
     * Returns the static userId from the last successful login reply, or 0 before there is one.
     */
    public long getUserId() {
        return this.userId;
    }

    public void queryUserCenter(long userId, ResultCallback callback) {
        // The map key resolves 0 to the logged-in userId, but the packet still carries the raw
        // argument as its target, so a 0 query is sent with target 0. A second query for the same
        // id replaces the callback already waiting.
        userCenterCallbacks.put(userId == 0 ? SocketThreadManager.userId : userId, callback);

        UserCenterPacket packet = new UserCenterPacket();

        packet.setAct(UserCenterAction.USERCENTER_QUERY.ordinal());
        packet.setSenderId(UserSession.getInstance().getSenderId());
        packet.setTargetId(userId);

        sendRequest(packet, null);
    }


    /**
     * The reply arrives through requestAddCallback as ContentValues with id, timetag and reason.
     */
    public void queryFriendRequests(ResultCallback callback) {
        this.requestAddCallback = callback;
        if (!this.markRunning()) {
            callback.onError(-999, "start new thread failed.");
            return;
        }

        FriendPacket packet = new FriendPacket();

        packet.setAction(FriendAction.FRIEND_ACT_ASK_REQUEST_ADD.ordinal()).setSenderId(this.senderId);
        packet.setUserId(this.userId);
        packet.setTargetId(this.userId);

        this.sendRequest(packet, null);
    }

    /**
     * Sends a heartbeat with user 0 and the session sender id; handleActivityResponse uses the
     * reply to sync ServerClock.
     */
    public void sendHeartbeat(ResultCallback callback) {
        CommonPacket packet = new CommonPacket();

        packet.setAction(ComAction.COMACT_HEARTBEAT.ordinal());
        packet.setSenderId(UserSession.getInstance().getSenderId());
        packet.setUserId(0L);
        this.sendRequest(packet, null);

    }
}
