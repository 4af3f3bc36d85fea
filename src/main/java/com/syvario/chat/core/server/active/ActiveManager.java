/*
 * Sends activity requests to the push server and routes each reply back to the caller that asked
 * for it. Each public request method stores its ResultCallback in a static slot for that kind of
 * request. It then builds a protobuf message, stamps it with the session user id, frames it with a
 * PacketHeader through encodePacket, and passes the bytes to sendBytes, which opens the shared
 * socket on first use. Replies come in through the access$ methods into the dispatch methods,
 * which turn the reply's act or tag value into a case and call onSuccess on the matching slot with
 * either a key/value map or the reply message itself. Each slot keeps only the latest callback, so
 * two requests of the same kind in flight at once both report to the second caller. release stops
 * the socket and scheduler and drops the singleton.
 */
package com.syvario.chat.core.server.active;

import android.content.ContentValues;
import android.util.Log;

import com.google.protobuf.MessageLite;
import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.file.FileRecord;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketType;
import com.syvario.chat.core.server.SocketThreadManager;
import com.syvario.chat.core.server.descriptor.ActivePushMessage;
import com.syvario.log.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * Singleton whose request state lives in static fields, so the socket and every callback slot are
 * shared by the class rather than owned by one instance.
 */
public class ActiveManager {
    private static ActiveManager instance = null;
    /**
     * Package-visible and shared by the class. It is null until the first sendBytes call and is
     * set back to null by release, so the next send opens a new connection.
     */
    static SocketThreadManager socketManager;
    private static boolean started = false;
    /**
     * Each callback field is a single slot for one kind of reply: the request method overwrites
     * it, and the matching dispatch branch reads it and skips the call when it is null. Some reply
     * kinds share a slot; for example, Create and Update ActivityInfo replies both go to
     * activeSaveCallback.
     */
    private static ResultCallback activeSaveCallback = null;
    private static ResultCallback activeInfoCallback = null;
    private static ResultCallback activeListCallback = null;
    private static ResultCallback joinCallback = null;
    private static ResultCallback exitCallback = null;
    private static ResultCallback kickOutCallback = null;
    private static ResultCallback commentListCallback = null;
    private static ResultCallback joinNumCallback = null;
    private static ResultCallback joinedActiveCallback = null;
    private static ResultCallback joinedActiveListCallback = null;
    private static ResultCallback cancelCallback = null;
    private static ResultCallback onActiveSaveCallback = null;
    private static ResultCallback conditionActiveCallback = null;
    private static ResultCallback onActiveInfoCallback = null;
    private static ResultCallback onJoinCallback = null;
    private static ResultCallback onExitCallback = null;
    private static ResultCallback selectListCallback = null;
    static  ResultCallback selectionCallback = null;
    private static ResultCallback praiseSelectionCallback = null;
    static ResultCallback commentCallback = null;
    private static ResultCallback commentPostCallback = null;
    private static ResultCallback praiseCommentCallback = null;
    private static ResultCallback deleteCommentCallback = null;
    static ResultCallback simpleActiveCallback = null;
    private static ResultCallback resultCallback = null;
    private static ResultCallback selectionEditCallback = null;
    private static ResultCallback selectionAddCallback = null;
    private static ResultCallback selectionRemoveCallback = null;
    private static ResultCallback onJoinedListCallback = null;
    private static ResultCallback mySelectCountCallback = null;
    private static ResultCallback deleteSelectionCallback = null;
    private static ResultCallback inviteCallback = null;
    private static ResultCallback inviteResultCallback = null;
    private static ResultCallback reminderCallback = null;

    private Thread workerThread = null;
    /**
     * Single-thread scheduler that runs PollTask. It is created with each new manager and is shut
     * down and nulled in release.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Handle of the poll task, set by the send that creates the socket.
     */
    private Future pollFuture = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private ActiveManager() {
    }

    /**
     * Copies an ActiveDetail into a FileRecord built with 0, reusing the record's fields as
     * carriers: id into startTime, title into filePath, first content image into checksum, content
     * into description, official into pageCount, tag list into title, join count into progress,
     * creator id into totalSize, and the head image into both fileName and tag.
     */
    public static FileRecord toActiveModel(ActiveDetail activeDetail){
        FileRecord activeRecord = new FileRecord(0);
        activeRecord.setStartTime(activeDetail.getActiveid());
        activeRecord.setFileName(activeDetail.getHeadimg());
        activeRecord.setFilePath(activeDetail.getTitle());
        activeRecord.setChecksum(activeDetail.getContentimg1());
        activeRecord.setDescription(activeDetail.getContent());
        activeRecord.setPageCount(activeDetail.getOfficial());
        activeRecord.setTitle(activeDetail.getTaglist());
        activeRecord.setProgress(activeDetail.getJoinnumber());
        activeRecord.setTotalSize(activeDetail.getCreatorid());
        activeRecord.setTag(activeDetail.getHeadimg());

        return activeRecord;
    }

    /**
     * Same idea for ActivityInfo, but the record is built with 1 and the creator head image goes
     * into tag. fileName, description and progress are left unset, and longitude and latitude are
     * stored in speed and fraction.
     */
    public static FileRecord toActiveModel(ActivityInfo activityInfo){
        FileRecord activeRecord = new FileRecord(1);
        activeRecord.setStartTime(activityInfo.getId());
        activeRecord.setFilePath(activityInfo.getTitle());
        activeRecord.setChecksum(activityInfo.getContentimg1());
        activeRecord.setTitle(activityInfo.getTaglist());
        // Only widening casts to double are applied; no scaling is done here, so the values keep
        // whatever scale ActivityInfo holds.
        activeRecord.setSpeed((double) activityInfo.getLongitude());
        activeRecord.setFraction((double) activityInfo.getLatitude());
        activeRecord.setPageCount(activityInfo.getOfficial());
        activeRecord.setTotalSize(activityInfo.getCreatorid());
        activeRecord.setTag(activityInfo.getCreatorheadimg());

        return activeRecord;
    }

    /**
     * Same layout as the ActiveDetail overload, but the id comes from getId and the creator head
     * image fills both fileName and tag.
     */
    public static FileRecord toActiveModel(ActiveRecord activeDetail){
        FileRecord activeRecord = new FileRecord(0);
        activeRecord.setStartTime(activeDetail.getId());
        activeRecord.setFileName(activeDetail.getCreatorheadimg());
        activeRecord.setFilePath(activeDetail.getTitle());
        activeRecord.setChecksum(activeDetail.getContentimg1());
        activeRecord.setDescription(activeDetail.getContent());
        activeRecord.setPageCount(activeDetail.getOfficial());
        activeRecord.setTitle(activeDetail.getTaglist());
        activeRecord.setProgress(activeDetail.getJoinnumber());
        activeRecord.setTotalSize(activeDetail.getCreatorid());
        activeRecord.setTag(activeDetail.getCreatorheadimg());

        return activeRecord;

    }

    /**
     * Creates the manager on the first call and again after each release, because release sets
     * instance back to null.
     */
    public static ActiveManager getInstance() {
        if (ActiveManager.instance == null) {
            Log.d(AppUtils.callerLocation(),  "new ActiveManager getInstance");
            ActiveManager.instance = new ActiveManager();
        }

        return ActiveManager.instance;
    }

    /**
     * Works on a copy of commentInfo and overwrites its act with the action argument and its
     * userId with the session user, so any act the caller already set is replaced. The result is
     * sent as an OffActiveComment packet, and replies reach dispatchSelectionCtrl through
     * access$3700, which switches on the same act values 1, 2 and 3.
     */
    private void sendSelectionCtrl(int action, CommentInfo commentInfo) {
        CommentInfo.Builder ctrl = commentInfo.toBuilder();
        ctrl.setAct(action);
        long userId = UserSession.getInstance().getUserId();
        ctrl.setUserId(userId);

        CommentInfo commentInfo1 = ctrl.build();

        PacketHeader header = new PacketHeader(commentInfo1.getSerializedSize(), PacketType.OffActiveComment);
        byte[] data = encodePacket(header, commentInfo1);
        sendBytes(data);
    }

    /**
     * flag > 0 tags the push with 211 and any other flag with 212. dispatchActivePush sends the
     * 211 echo to inviteCallback (sendInvite) and the 212 echo to inviteResultCallback. The message
     * text is the sender's user name followed by a fixed invitation phrase.
     */
    private void sendInvitePush(long userId, long activeId, int flag){
        ActivePushMessage.Builder pushBuilder = ActivePushMessage.newBuilder();
        pushBuilder.setToken(UserSession.getInstance().getUserId()).setAct(1);
        pushBuilder.setIntparam1(userId).setIntparam4(activeId);
        pushBuilder.setStrparam1(UserSession.getInstance().getUserName());
        pushBuilder.setStrparam2(UserSession.getInstance().getUserName()+"邀请你参与活动");
        if(flag>0){
            pushBuilder.setIntparam3(211);
        }else {
            pushBuilder.setIntparam3(212);
        }

        ActivePushMessage activeInfoPush = pushBuilder.build();
        PacketHeader header = new PacketHeader(activeInfoPush.getSerializedSize(), PacketType.ActivePushMessage);
        byte[] data = encodePacket(header, activeInfoPush);
        sendBytes(data);
    }

    /**
     * Package-level entry point that lets the receiving side hand an OffActiveCtrl reply to the
     * dispatcher.
     */
    static void access$2200(OffActiveCtrl offActiveCtrl) {
        ActiveManager.dispatchOffActiveCtrl(offActiveCtrl);
    }

    /**
     * Entry point through which OnActiveCtrl replies reach dispatchOnActiveCtrl.
     */
    static void access$3400(OnActiveCtrl onActiveCtrl) {
        ActiveManager.dispatchOnActiveCtrl(onActiveCtrl);
    }

    /**
     * Thin wrapper over sendOffActiveCtrl, used by queryActive and querySimpleActive.
     */
    private void sendOffActiveAction(OffActiveAction action, long id){
        sendOffActiveCtrl(action, id);
    }

    /**
     * Encodes the action as its enum ordinal, so the order of OnActiveAction constants is part of
     * the wire format. Numbers are set only when greater than zero and the string only when
     * non-null and non-empty, so 0 or a negative value means "not sent". For example,
     * queryActiveListByCondition with a condition whose ordinal is 0 leaves intparam1 unset.
     */
    private void sendOnActiveCtrl(OnActiveAction action, long intParam1, long intParam2, long intParam3, String strParam1){
        OnActiveCtrl.Builder builder = OnActiveCtrl.newBuilder();
        builder.setUserId(UserSession.getInstance().getUserId());
        builder.setAct(action.ordinal());
        if(intParam1 > 0){
            builder.setIntparam1(intParam1);
        }
        if(intParam2>0){
            builder.setIntparam2(intParam2);
        }
        if(intParam3>0){
            builder.setIntparam3(intParam3);
        }
        if(strParam1 != null && !strParam1.isEmpty()){
            builder.setStrparam1(strParam1);
        }
        OnActiveCtrl ctrl = builder.build();

        PacketHeader header = new PacketHeader(ctrl.getSerializedSize(), PacketType.OnActiveCtrl);
        byte[] data = encodePacket(header, ctrl);
        sendBytes(data);
    }

    /**
     * Entry point through which CommentInfo replies to add, edit and remove requests reach
     * dispatchSelectionCtrl.
     */
    static void access$3700(CommentInfo commentInfo) {
        ActiveManager.dispatchSelectionCtrl(commentInfo);
    }

    /**
     * Entry point through which ActivePushMessage packets reach dispatchActivePush.
     */
    static void access$3900(ActivePushMessage activeInfoPush) {
        ActiveManager.dispatchActivePush(activeInfoPush);
    }

    /**
     * Every outgoing packet passes through here. ensureStarted runs on every send, not only right
     * after creation, and sendMessage gets null as its second argument.
     */
    private void sendBytes(byte[] data){

        // The socket is opened on first use; responses are polled every 100 ms.
        if (socketManager == null) {
            Log.e(AppUtils.callerLocation(), "new the ActiveManager socketManager.");
            // Host and port are read from ChatServer at the moment the socket is created. Later
            // changes there take effect only after release clears socketManager.
            socketManager = new SocketThreadManager(ChatServer.getInstance().getPushHost(), ChatServer.getInstance().getPushPort());
            pollFuture = scheduler.scheduleWithFixedDelay(new PollTask(), 0, 100, TimeUnit.MILLISECONDS);
        }

        socketManager.ensureStarted();
        socketManager.sendMessage(data, null);
    }

    /**
     * Allocates header.getPacketSize() bytes, copies the header bytes to the start, then copies
     * the serialized message right after them. Callers build the header from the same message's
     * getSerializedSize. The packet size must cover both parts, or System.arraycopy throws
     * IndexOutOfBoundsException; any unused bytes stay zero.
     */
    private byte[] encodePacket(PacketHeader header, MessageLite message) {
        byte[] packet = new byte[header.getPacketSize()];
        byte[] headerBuf = header.toBytes();
        byte[] messageBuf = message.toByteArray();

        System.arraycopy(headerBuf, 0, packet, 0, headerBuf.length);
        System.arraycopy(messageBuf, 0, packet, headerBuf.length, messageBuf.length);

        return packet;
    }

    /**
     * Converts act back through OffActiveAction.valueOf, so replies use the same ordinal numbering
     * as the requests. List replies carry '|'-joined text in strparam1, which StringUtils.split
     * turns into a String array with empty entries dropped: "3||7" gives {"3","7"} and an empty
     * string gives an empty array. Acts without a branch are ignored.
     */
    static void dispatchOffActiveCtrl(OffActiveCtrl returnCtrl) {
        HashMap<String, Object> returnParams;
        String[] resultArray;
        Log.d(AppUtils.callerLocation(),  "process offActiveCtrlAction");
        OffActiveAction action = OffActiveAction.valueOf(returnCtrl.getAct());

        switch(action) {
            case QueryActiveList: {
                resultArray = StringUtils.split(returnCtrl.getStrparam1(), '|');
                returnParams = new HashMap<String, Object>();
                // condition echoes the reply's intparam1; in the request, queryActiveList put the
                // ActivityType ordinal in that field.
                returnParams.put("condition", returnCtrl.getIntparam1());
                returnParams.put("list", resultArray);

                if (ActiveManager.activeListCallback != null) {
                    ActiveManager.activeListCallback.onSuccess(returnParams);
                }

                break;
            }
            case JoinActive: {
                returnParams = new HashMap<String, Object>();
                // Join, exit and cancel replies share this layout: the activity id in intparam1
                // and the result code in intparam2.
                returnParams.put("id", returnCtrl.getIntparam1());
                returnParams.put("result", returnCtrl.getIntparam2());


                if (ActiveManager.joinCallback != null) {
                    ActiveManager.joinCallback.onSuccess(returnParams);
                }

                break;
            }
            case ExitActive: {
                returnParams = new HashMap<String, Object>();
                returnParams.put("id", returnCtrl.getIntparam1());
                returnParams.put("result", returnCtrl.getIntparam2());


                if (ActiveManager.exitCallback != null) {
                    ActiveManager.exitCallback.onSuccess(returnParams);
                }

                break;
            }
            case KickOutActive: {
                returnParams = new HashMap<String, Object>();
                // Kick-out replies carry three numbers, so the result comes from intparam3 here
                // rather than intparam2.
                returnParams.put("id", returnCtrl.getIntparam1());
                returnParams.put("targetId", returnCtrl.getIntparam2());
                returnParams.put("result", returnCtrl.getIntparam3());

                if (ActiveManager.kickOutCallback != null) {
                    ActiveManager.kickOutCallback.onSuccess(returnParams);
                }

                break;
            }
            case QueryCommentList: {
                resultArray = StringUtils.split(returnCtrl.getStrparam1(), '|');
                returnParams = new HashMap<String, Object>();
                returnParams.put("id", returnCtrl.getIntparam1());
                returnParams.put("list", resultArray);

                if (ActiveManager.commentListCallback != null) {
                    ActiveManager.commentListCallback.onSuccess(returnParams);
                }

                break;
            }
            case QueryJoinNum: {
                returnParams = new HashMap<String, Object>();
                // The join count arrives in intparam1 and is stored under the key result.
                returnParams.put("result", returnCtrl.getIntparam1());

                if (ActiveManager.joinNumCallback != null) {
                    ActiveManager.joinNumCallback.onSuccess(returnParams);
                }

                break;

            }

            case QueryJoinActiveList: {
                resultArray = StringUtils.split(returnCtrl.getStrparam1(), '|');
                returnParams = new HashMap<String, Object>();
                returnParams.put("list", resultArray);

                // Both joined-list slots receive the same map object, so any change the first
                // callback makes to it is seen by the second.
                if (ActiveManager.joinedActiveCallback != null) {
                    ActiveManager.joinedActiveCallback.onSuccess(returnParams);
                }

                if (ActiveManager.joinedActiveListCallback != null) {
                    ActiveManager.joinedActiveListCallback.onSuccess(returnParams);
                }

                break;
            }

            case CancelActive: {
                returnParams = new HashMap<String, Object>();
                returnParams.put("id", returnCtrl.getIntparam1());
                returnParams.put("result", returnCtrl.getIntparam2());

                if (ActiveManager.cancelCallback!=null){
                    ActiveManager.cancelCallback.onSuccess(returnParams);
                }

                break;
            }
            default:
                break;

        }
    }

    /**
     * Works like dispatchOffActiveCtrl but reads act through OnActiveAction and uses a separate
     * set of slots. Acts without a branch, including QueryComment, QuerySelection and
     * QuerySimpleActive, fall to default, and no callback runs here.
     */
    static void dispatchOnActiveCtrl(OnActiveCtrl ctrl) {
        String[] resultArray;
        HashMap<String, Object> returnParams;
        OnActiveAction action = OnActiveAction.valueOf(ctrl.getAct());

        switch (action){
            case QueryActiveListByCondition:{
                resultArray = StringUtils.split(ctrl.getStrparam1(), '|');
                returnParams = new HashMap<String, Object>();
                returnParams.put("condition", ctrl.getIntparam1());
                returnParams.put("list", resultArray);

                if (ActiveManager.conditionActiveCallback != null) {
                    ActiveManager.conditionActiveCallback.onSuccess(returnParams);
                }

                break;
            }
            case JoinActive:{
                returnParams = new HashMap<String, Object>();
                // The join reply returns the activity and selection ids rather than a result code.
                returnParams.put("activeId", ctrl.getIntparam1());
                returnParams.put("selectId", ctrl.getIntparam2());

                if (ActiveManager.onJoinCallback != null) {
                    ActiveManager.onJoinCallback.onSuccess(returnParams);
                }

                break;
            }
            case ExitActive:{
                returnParams = new HashMap<String, Object>();
                returnParams.put("result", ctrl.getIntparam1());

                if (ActiveManager.onExitCallback != null) {
                    ActiveManager.onExitCallback.onSuccess(returnParams);
                }

                break;
            }
            case QuerySelectList:{
                resultArray = StringUtils.split(ctrl.getStrparam1(), '|');
                returnParams = new HashMap<String, Object>();
                returnParams.put("condition", ctrl.getIntparam1());
                returnParams.put("list", resultArray);

                if (ActiveManager.selectListCallback != null) {
                    ActiveManager.selectListCallback.onSuccess(returnParams);
                }

                break;
            }

            case PraiseSelection:{
                returnParams = new HashMap<String, Object>();
                returnParams.put("result", ctrl.getIntparam1());

                if (ActiveManager.praiseSelectionCallback != null) {
                    ActiveManager.praiseSelectionCallback.onSuccess(returnParams);
                }

                break;
            }

            case Comment:{
                returnParams = new HashMap<String, Object>();
                // A posted comment reply returns all three ids, including the comment id assigned
                // in the reply.
                returnParams.put("activeId", ctrl.getIntparam1());
                returnParams.put("selectId", ctrl.getIntparam2());
                returnParams.put("commentId", ctrl.getIntparam3());

                if (ActiveManager.commentPostCallback != null) {
                    ActiveManager.commentPostCallback.onSuccess(returnParams);
                }

                break;

            }

            case PraiseComment:{
                returnParams = new HashMap<String, Object>();
                returnParams.put("result", ctrl.getIntparam1());

                if (ActiveManager.praiseCommentCallback != null) {
                    ActiveManager.praiseCommentCallback.onSuccess(returnParams);
                }

                break;

            }
            case DeleteComment:{
                returnParams = new HashMap<String, Object>();
                returnParams.put("result", ctrl.getIntparam1());

                if (ActiveManager.deleteCommentCallback != null) {
                    ActiveManager.deleteCommentCallback.onSuccess(returnParams);
                }

                break;

            }

            case QueryMySelectActiveNum:{
                returnParams = new HashMap<String, Object>();
                returnParams.put("result", ctrl.getIntparam1());

                if (ActiveManager.mySelectCountCallback != null) {
                    ActiveManager.mySelectCountCallback.onSuccess(returnParams);
                }

                break;
            }

            case QueryResult:{
                returnParams = new HashMap<String, Object>();
                ContentValues cv = null;
                List<ContentValues> list = new ArrayList<ContentValues>();
                String[] attrs;
                // each entry is "id#ranking#header#name", entries separated by '|'
                String[] teams = StringUtils.split(ctrl.getStrparam1(), '|');
                // Each entry needs at least four '#'-separated parts. For "5#1#a.png#TeamA", the
                // row gets id "5", ranking "1", header "a.png" and name "TeamA", all as strings.
                // Because split merges adjacent separators, an empty field such as
                // "5##a.png#TeamA" shifts the later values left and leaves only three parts.
                for (String team : teams){

                    attrs = StringUtils.split(team, '#');
                    cv = new ContentValues();
                    cv.put("id", attrs[0]);
                    cv.put("ranking", attrs[1]);
                    cv.put("header", attrs[2]);
                    cv.put("name", attrs[3]);
                    list.add(cv);
                }

                returnParams.put("activeId", ctrl.getIntparam1());
                // list.toArray() gives the callback an Object[] of ContentValues, which is empty
                // when strparam1 is empty.
                returnParams.put("list",list.toArray());
                if(ActiveManager.resultCallback!=null){
                    ActiveManager.resultCallback.onSuccess(returnParams);
                }
                break;
            }

            case QueryJoinActiveList: {
                resultArray = StringUtils.split(ctrl.getStrparam1(), '|');
                returnParams = new HashMap<String, Object>();
                returnParams.put("list", resultArray);

                if (ActiveManager.onJoinedListCallback != null) {
                    ActiveManager.onJoinedListCallback.onSuccess(returnParams);
                }

                break;
            }

            case DeleteSelection:{
                returnParams = new HashMap<String, Object>();
                returnParams.put("result",ctrl.getIntparam1());
                if(ActiveManager.deleteSelectionCallback!=null){
                    ActiveManager.deleteSelectionCallback.onSuccess(returnParams);
                }
                break;
            }

            default:
                break;
        }
    }

    private void sendOffActiveCtrl(OffActiveAction action, long intParam1){
        OffActiveCtrl.Builder offActiveCtrlBuilder = OffActiveCtrl.newBuilder();
        offActiveCtrlBuilder.setAct(action.ordinal());
        offActiveCtrlBuilder.setUserId(UserSession.getInstance().getUserId());
        if(intParam1>0) {
            offActiveCtrlBuilder.setIntparam1(intParam1);
        }
        OffActiveCtrl offActiveCtrl = offActiveCtrlBuilder.build();

        PacketHeader header = new PacketHeader(offActiveCtrl.getSerializedSize(), PacketType.OffActiveCtrl);
        byte[] data = encodePacket(header, offActiveCtrl);
        sendBytes(data);
    }

    static void access$5300(ActivityInfo activityInfo) {
        ActiveManager.dispatchOffActiveInfo(activityInfo);
    }

    /**
     * Passes the CommentInfo reply itself, not a map, to the add, edit or remove slot for act 1, 2
     * or 3, the values sendSelectionCtrl writes. Other acts are ignored.
     */
    static void dispatchSelectionCtrl(CommentInfo commentCtrl) {

        switch (commentCtrl.getAct()){

            case 1:{
                if(selectionAddCallback!=null){
                    selectionAddCallback.onSuccess(commentCtrl);
                }
                break;
            }
            case 2:{
                if(selectionEditCallback!=null){
                    selectionEditCallback.onSuccess(commentCtrl);
                }
                break;
            }
            case 3:{
                if(selectionRemoveCallback!=null){
                    selectionRemoveCallback.onSuccess(commentCtrl);
                }
                break;
            }
            default:
                break;
        }
    }

    static void access$5600(ActiveRecord activeRecord) {
        ActiveManager.dispatchOnActiveInfo(activeRecord);
    }

    /**
     * Routes by the tag in intparam3. 204 goes to reminderCallback, which sendReminder sets, and
     * any other tag, such as 203 from pushActiveToUsers, calls nothing. The int cast keeps the low
     * 32 bits, which is exact for these small tags.
     */
    static void dispatchActivePush(ActivePushMessage activeInfoPush) {
        switch ((int)activeInfoPush.getIntparam3()){
            case 211:{
                if(inviteCallback!=null){
                    inviteCallback.onSuccess(activeInfoPush);
                }
                break;
            }
            case 212:{
                if(inviteResultCallback!=null){
                    inviteResultCallback.onSuccess(activeInfoPush);
                }
                break;
            }
            case 204:{
                if(reminderCallback!=null){
                    reminderCallback.onSuccess(activeInfoPush);
                }
                break;
            }
            default:
                break;

        }
    }

    /**
     * Sends a copy of the caller's ActivityInfo with userId replaced by the session user. The
     * caller's act is kept, which is why createActive and updateActive check it before calling.
     * Replies reach dispatchOffActiveInfo through access$5300.
     */
    private void sendOffActiveInfo(ActivityInfo activityInfo){
        ActivityInfo.Builder activityInfoBuilder = activityInfo.toBuilder();
        activityInfoBuilder.setUserId(UserSession.getInstance().getUserId());
        ActivityInfo activityInfo_t = activityInfoBuilder.build();
        PacketHeader header = new PacketHeader(activityInfo_t.getSerializedSize(), PacketType.OffActiveInfo);

        byte[] data = encodePacket(header, activityInfo_t);
        sendBytes(data);
    }

    /**
     * Does the same for ActiveRecord on the OnActiveInfo packet type, with no act check.
     * createOnActive and updateOnActive therefore send identical packets for the same record and
     * differ only in nothing but the call site, since both store into onActiveSaveCallback.
     */
    private void sendOnActiveInfo(ActiveRecord activeRecord){
        ActiveRecord.Builder activeRecordBuilder = activeRecord.toBuilder();
        activeRecordBuilder.setUserId(UserSession.getInstance().getUserId());
        ActiveRecord activeRecord2 = activeRecordBuilder.build();
        PacketHeader header = new PacketHeader(activeRecord2.getSerializedSize(), PacketType.OnActiveInfo);

        byte[] data = encodePacket(header, activeRecord2);
        sendBytes(data);
    }

    /**
     * Create and Update replies share activeSaveCallback, and Info, SimpleInfo and MemberInfo
     * share activeInfoCallback, so overlapping requests of those kinds report to whichever
     * callback was stored last. The reply message is passed on as is.
     */
    static void dispatchOffActiveInfo(ActivityInfo offActiveInfo) {
        ActivityAction action = ActivityAction.valueOf(offActiveInfo.getAct());
        switch (action){
            case Create:{
                if(ActiveManager.activeSaveCallback!=null){
                    ActiveManager.activeSaveCallback.onSuccess(offActiveInfo);
                }
                break;
            }
            case Update:{
                if(ActiveManager.activeSaveCallback!=null){
                    ActiveManager.activeSaveCallback.onSuccess(offActiveInfo);
                }
                break;
            }
            case Info:{
                if(ActiveManager.activeInfoCallback!=null){
                    ActiveManager.activeInfoCallback.onSuccess(offActiveInfo);
                }
                break;
            }
            case SimpleInfo:{
                if(ActiveManager.activeInfoCallback!=null){
                    ActiveManager.activeInfoCallback.onSuccess(offActiveInfo);
                }
                break;
            }
            case MemberInfo:{
                if(ActiveManager.activeInfoCallback!=null){
                    ActiveManager.activeInfoCallback.onSuccess(offActiveInfo);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reads act through ActivityCreateType rather than ActivityAction. Create and Update go to
     * onActiveSaveCallback, Info goes to onActiveInfoCallback, and other values are ignored.
     */
    static void dispatchOnActiveInfo(ActiveRecord onActiveInfo) {
        ActivityCreateType action = ActivityCreateType.valueOf(onActiveInfo.getAct());

        switch(action){
            case Create: {
                if (ActiveManager.onActiveSaveCallback != null) {
                    ActiveManager.onActiveSaveCallback.onSuccess(onActiveInfo);
                }
                break;
            }
            case Update: {
                if (ActiveManager.onActiveSaveCallback != null) {
                    ActiveManager.onActiveSaveCallback.onSuccess(onActiveInfo);
                }
                break;
            }
            case Info: {
                if (ActiveManager.onActiveInfoCallback != null) {
                    ActiveManager.onActiveInfoCallback.onSuccess(onActiveInfo);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The three ids go in intparam1 to intparam3, and sendOnActiveCtrl leaves out any of them that
     * is 0.
     */
    public void queryComment(long activeId, long selectId, long commentId, ResultCallback callback){
        this.commentCallback = callback;
        this.sendOnActiveCtrl(OnActiveAction.QueryComment, activeId, selectId, commentId, null);

    }

    /**
     * The comment text travels in strparam1 and is not set when null or empty.
     */
    public void postComment(long activeId, long selectId, long commentId, String content, ResultCallback callback){
        this.commentPostCallback = callback;
        this.sendOnActiveCtrl(OnActiveAction.Comment, activeId, selectId, commentId, content);

    }

    /**
     * Sets both ids directly once both are positive. If either id is 0 or below, the callback gets
     * error code 1, nothing is sent, and kickOutCallback keeps its previous value.
     */
    public void kickOutActive(long activeId, long targetId, ResultCallback callback) {

        if (activeId > 0 && targetId > 0) {
            this.kickOutCallback = callback;

            OffActiveCtrl.Builder offActiveCtrlBuilder = OffActiveCtrl.newBuilder();
            offActiveCtrlBuilder.setUserId(UserSession.getInstance().getUserId());
            offActiveCtrlBuilder.setAct(OffActiveAction.KickOutActive.ordinal());
            offActiveCtrlBuilder.setIntparam1(activeId).setIntparam2(targetId);
            OffActiveCtrl offActiveCtrl = offActiveCtrlBuilder.build();

            PacketHeader header = new PacketHeader(offActiveCtrl.getSerializedSize(), PacketType.OffActiveCtrl);
            byte[] data = encodePacket(header, offActiveCtrl);
            sendBytes(data);
        } else {
            callback.onError(1, "id must large than 0");
        }
    }

    /**
     * Puts the creator id in replyid. sendSelectionCtrl then writes act 1 again and adds the
     * session user id.
     */
    public void addSelection(long activeId, long creatorid, String content, ResultCallback callback) {
        this.selectionAddCallback = callback;

        CommentInfo.Builder ctrl = CommentInfo.newBuilder();

        ctrl.setActiveid(activeId);
        ctrl.setReplyid(creatorid);
        ctrl.setContent(content);
        ctrl.setAct(1);

        CommentInfo commentInfo = ctrl.build();
        this.sendSelectionCtrl(1,commentInfo);

    }

    /**
     * The request's ordinal goes in intparam2, so the first CommandRequest constant, ordinal 0, is
     * not sent.
     */
    public void querySelectList(long activeId, CommandRequest request, ResultCallback callback){
        this.selectListCallback = callback;
        this.sendOnActiveCtrl(OnActiveAction.QuerySelectList, activeId, request.ordinal(), 0, null);

    }

    /**
     * Only 0 is rejected here. A negative id passes this check, but sendOffActiveCtrl then leaves
     * intparam1 unset. A null callback leaves the previously stored activeInfoCallback in place.
     */
    public void queryActive(long param, ResultCallback callback) {
        if (param == 0) {
            callback.onError(1, "id must large than 0");
            return;
        }
        if (callback != null) {
            this.activeInfoCallback = callback;
        }
        this.sendOffActiveAction(OffActiveAction.QueryActive, param);
    }

    /**
     * selectIds is sent unchanged in strparam1 and is left out when null or empty.
     */
    public void joinActiveOn(long activeId, String selectIds, ResultCallback callback) {
        this.onJoinCallback = callback;
        this.sendOnActiveCtrl(OnActiveAction.JoinActive, activeId, 0, 0, selectIds);
    }

    /**
     * Reuses one builder: each pass overwrites intparam1 with the next user and rebuilds, so n
     * users produce n separate packets tagged 203. An empty array sends nothing, a null element
     * throws NullPointerException at longValue, and no callback is stored.
     */
    public void pushActiveToUsers(long activeId, Long[] users){
        ActivePushMessage.Builder activePushBuilder = ActivePushMessage.newBuilder();
        activePushBuilder.setToken(UserSession.getInstance().getUserId()).setAct(1);
        for(Long item: users){
            activePushBuilder.setIntparam1(item.longValue());
            activePushBuilder.setIntparam3(203);
            activePushBuilder.setIntparam4(activeId);
            ActivePushMessage activeInfoPush = activePushBuilder.build();

            PacketHeader header = new PacketHeader(activeInfoPush.getSerializedSize(), PacketType.ActivePushMessage);
            byte[] data = encodePacket(header, activeInfoPush);
            sendBytes(data);
        }
    }

    /**
     * Sets all three numbers directly, so unlike sendOffActiveCtrl, an ordinal of 0 or a zero
     * coordinate is still written to the builder.
     */
    public void queryActiveList(ActivityType type, double longitude, double latitude, ResultCallback callback) {
        this.activeListCallback = callback;
        OffActiveCtrl.Builder offActiveCtrlBuilder = OffActiveCtrl.newBuilder();
        offActiveCtrlBuilder.setUserId(UserSession.getInstance().getUserId());
        offActiveCtrlBuilder.setAct(OffActiveAction.QueryActiveList.ordinal());
        offActiveCtrlBuilder.setIntparam1(type.ordinal());
        // coordinates are sent as integers scaled by 1e6
        offActiveCtrlBuilder.setIntparam2((long)(longitude*1000000));
        offActiveCtrlBuilder.setIntparam3((long)(latitude*1000000));
        OffActiveCtrl offActiveCtrl = offActiveCtrlBuilder.build();

        PacketHeader header = new PacketHeader(offActiveCtrl.getSerializedSize(), PacketType.OffActiveCtrl);
        byte[] data = encodePacket(header, offActiveCtrl);
        sendBytes(data);
    }

    /**
     * The condition's ordinal is the only value sent.
     */
    public void queryActiveListByCondition(ActiveCondition condition, ResultCallback callback){
        this.conditionActiveCallback = callback;
        this.sendOnActiveCtrl(OnActiveAction.QueryActiveListByCondition, condition.ordinal(), 0, 0, null);

    }

    /**
     * Requires act to equal the ordinal of ActivityAction.Create. Otherwise the callback gets
     * error code 1 with fixed text, and no packet is sent.
     */
    public void createActive(ActivityInfo activityInfo, ResultCallback callback) {
        if(activityInfo.getAct()!=ActivityAction.Create.ordinal()){
            callback.onError(1,"act 字段错误,必须为值 1");
            return;
        }
        this.activeSaveCallback = callback;
        this.sendOffActiveInfo(activityInfo);

    }

    public void createOnActive(ActiveRecord activeRecord, ResultCallback callback){
        this.onActiveSaveCallback = callback;
        this.sendOnActiveInfo(activeRecord);

    }

    /**
     * Passing 0 leaves intparam1 unset. The reply goes to joinedActiveCallback and, when it is
     * set, to joinedActiveListCallback as well.
     */
    public void queryJoinedActives(ResultCallback callback) {
        this.joinedActiveCallback = callback;
        this.sendOffActiveCtrl(OffActiveAction.QueryJoinActiveList, 0);
    }

    /**
     * Stops the socket threads, shuts down the scheduler and clears the singleton, so the next
     * getInstance builds a fresh manager with a new scheduler and the next send opens a new
     * socket. It nulls the callback slots listed below.
     */
    public void release() {
        Log.d(AppUtils.callerLocation(), "start release ActiveManager");

        if (ActiveManager.socketManager != null) {
            Log.d(AppUtils.callerLocation(), "release socketManager");

            ActiveManager.socketManager.stopThreads();
        }

        ActiveManager.socketManager = null;
        ActiveManager.started = false;

        if (this.scheduler != null && !this.scheduler.isShutdown()) {
            // shutdown accepts no new tasks and lets a run that is already in progress finish.
            this.scheduler.shutdown();
        }

        this.scheduler = null;

        if (this.pollFuture != null && this.pollFuture.isDone()) {
            this.pollFuture.cancel(true);
        }

        this.pollFuture = null;
        ActiveManager.activeSaveCallback = null;
        ActiveManager.activeInfoCallback = null;
        ActiveManager.activeListCallback = null;
        ActiveManager.joinCallback = null;
        ActiveManager.exitCallback = null;
        ActiveManager.kickOutCallback = null;
        ActiveManager.onActiveSaveCallback = null;
        ActiveManager.conditionActiveCallback = null;
        ActiveManager.onActiveInfoCallback = null;
        ActiveManager.onJoinCallback = null;
        ActiveManager.onExitCallback = null;
        ActiveManager.selectListCallback = null;
        ActiveManager.selectionCallback = null;
        ActiveManager.praiseSelectionCallback = null;
        ActiveManager.commentCallback = null;
        ActiveManager.commentPostCallback = null;
        ActiveManager.praiseCommentCallback = null;
        ActiveManager.deleteCommentCallback = null;
        ActiveManager.simpleActiveCallback = null;
        ActiveManager.resultCallback = null;
        ActiveManager.commentListCallback = null;
        ActiveManager.joinNumCallback = null;
        ActiveManager.joinedActiveCallback = null;
        ActiveManager.cancelCallback = null;
        instance = null;

        Log.d(AppUtils.callerLocation(), "release ActiveManager success.");
    }

    /**
     * Ids of 0 or below are left out of the request by sendOnActiveCtrl.
     */
    public void praiseComment(long activeId, long selectId, long commentId, ResultCallback callback){
        this.praiseCommentCallback = callback;
        this.sendOnActiveCtrl(OnActiveAction.PraiseComment, activeId, selectId, commentId, null);

    }

    /**
     * Stores inviteCallback and then sends with flag 1.
     */
    public void sendInvite(long userId, long activeId, ResultCallback callback){
        this.inviteCallback = callback;
        this.sendInvitePush(userId,activeId,1);
    }

    /**
     * Rejects ids of 0 or below with error code 1. It stores into activeInfoCallback, the same
     * slot queryActive uses, so the later caller's callback wins.
     */
    public void querySimpleActive(long activeId, ResultCallback callback){
        if (activeId <= 0) {
            callback.onError(1, "id must large than 0");
            return;
        }
        this.activeInfoCallback = callback;
        this.sendOffActiveAction(OffActiveAction.QueryASimpleActive, activeId);
    }

    /**
     * Requires act to equal the ordinal of ActivityAction.Update. Otherwise the callback gets
     * error code 2 with fixed text, and no packet is sent.
     */
    public void updateActive(ActivityInfo activityInfo, ResultCallback callback) {
        if(activityInfo.getAct()!=ActivityAction.Update.ordinal()){
            callback.onError(2,"act 字段错误,必须为值 2");
            return;
        }
        this.activeSaveCallback = callback;
        this.sendOffActiveInfo(activityInfo);
    }

    public void updateOnActive(ActiveRecord activeRecord, ResultCallback callback){
        this.onActiveSaveCallback = callback;
        this.sendOnActiveInfo(activeRecord);

    }

    /**
     * On-side counterpart of queryJoinedActives. It sends no parameters, and the reply is handled
     * by the QueryJoinActiveList branch of dispatchOnActiveCtrl.
     */
    public void queryJoinedActiveList(ResultCallback callback)
    {
        this.onJoinedListCallback = callback;
        this.sendOnActiveCtrl(OnActiveAction.QueryJoinActiveList, 0, 0, 0, null);
    }

    /**
     * Sends two act-2 pushes from one builder, first with intparam1 set to 208 and then to 201.
     * The second packet differs only in that value, and no callback is stored.
     */
    public void pushActiveReminders(){
        ActivePushMessage.Builder activePushBuilder = ActivePushMessage.newBuilder();
        activePushBuilder.setToken(UserSession.getInstance().getUserId()).setAct(2);
        activePushBuilder.setIntparam1(208);
        ActivePushMessage activeInfoPush = activePushBuilder.build();
        PacketHeader header = new PacketHeader(activeInfoPush.getSerializedSize(), PacketType.ActivePushMessage);
        byte[] data = encodePacket(header, activeInfoPush);
        sendBytes(data);

        activePushBuilder.setIntparam1(201);
        activeInfoPush = activePushBuilder.build();
        header = new PacketHeader(activeInfoPush.getSerializedSize(), PacketType.ActivePushMessage);
        data = encodePacket(header, activeInfoPush);
        sendBytes(data);

    }

    /**
     * Ids of 0 or below are left out of the request, and the reply's result code arrives in
     * intparam1.
     */
    public void deleteComment(long activeId, long selectId, long commentId, ResultCallback callback){
        this.deleteCommentCallback = callback;
        this.sendOnActiveCtrl(OnActiveAction.DeleteComment, activeId, selectId, commentId, null);
    }

    /**
     * Stores inviteResultCallback and then sends with flag 0.
     */
    public void sendInviteResult(long userId, long activeId, ResultCallback callback){
        this.inviteResultCallback = callback;
        this.sendInvitePush(userId,activeId,0);
    }

    /**
     * Rejects ids of 0 or below with error code 1 without touching joinCallback.
     */
    public void joinOffActive(long activeId, ResultCallback callback) {
        if (activeId <= 0) {
            callback.onError(1, "id must large than 0");
        } else {
            Log.d(AppUtils.callerLocation(), "joinOffActive");
            joinCallback = callback;
            sendOffActiveCtrl(OffActiveAction.JoinActive, activeId);
        }
    }

    /**
     * Sends a single act-2 push with intparam1 set to 1, and stores no callback.
     */
    public void pushActiveNotice(){
        ActivePushMessage.Builder activePushBuilder = ActivePushMessage.newBuilder();
        activePushBuilder.setToken(UserSession.getInstance().getUserId()).setAct(2);
        activePushBuilder.setIntparam1(1);
        ActivePushMessage activeInfoPush = activePushBuilder.build();
        PacketHeader header = new PacketHeader(activeInfoPush.getSerializedSize(), PacketType.ActivePushMessage);
        byte[] data = encodePacket(header, activeInfoPush);
        sendBytes(data);
    }

    /**
     * Builds the push inline with tag 204 in intparam3 and fixed text in strparam2. Unlike
     * sendInvitePush, it does not set strparam1.
     */
    public void sendReminder(long userId, long activeId, ResultCallback callback){
        this.reminderCallback = callback;

        ActivePushMessage.Builder pushBuilder = ActivePushMessage.newBuilder();
        pushBuilder.setToken(UserSession.getInstance().getUserId()).setAct(1);
        pushBuilder.setIntparam1(userId).setIntparam4(activeId);
        pushBuilder.setIntparam3(204);
        pushBuilder.setStrparam2("活动参与提醒");

        ActivePushMessage activeInfoPush = pushBuilder.build();

        PacketHeader header = new PacketHeader(activeInfoPush.getSerializedSize(), PacketType.ActivePushMessage);
        byte[] data = encodePacket(header, activeInfoPush);
        sendBytes(data);
    }

    /**
     * Rejects ids of 0 or below with error code 1 without touching exitCallback.
     */
    public void exitActive(long activeId, ResultCallback callback) {
        if (activeId <= 0) {
            callback.onError(1, "id must large than 0");
        } else {
            exitCallback = callback;
            sendOffActiveCtrl(OffActiveAction.ExitActive, activeId);
        }
    }

    /**
     * Sends the activity and selection ids. The reply's result code arrives in intparam1 under the
     * key result.
     */
    public void exitOnActive(long activeId, long selectId, ResultCallback callback){
        this.onExitCallback = callback;
        this.sendOnActiveCtrl(OnActiveAction.ExitActive, activeId, selectId, 0, null);

    }

    /**
     * An activeId of 0 or below is left out of the request, and the reply list arrives '|'-joined
     * under the key list.
     */
    public void queryCommentList(long activeId, ResultCallback callback) {
        this.commentListCallback = callback;
        this.sendOffActiveCtrl(OffActiveAction.QueryCommentList, activeId);
    }

    /**
     * Stores selectionCallback, a package-visible slot. dispatchOnActiveCtrl has no QuerySelection
     * branch, so that method never calls it.
     */
    public void querySelection(long activeId, long selectId, ResultCallback callback)
    {
        this.selectionCallback = callback;
        this.sendOnActiveCtrl(OnActiveAction.QuerySelection, activeId, selectId, 0, null);

    }

    /**
     * Only id, filled from activeId, and act 2 are set before sendSelectionCtrl adds the user id.
     */
    public void editSelection(long activeId, ResultCallback callback) {
        this.selectionEditCallback = callback;

        CommentInfo.Builder selectionCtrl = CommentInfo.newBuilder().setId(activeId)
                .setAct(2);

        this.sendSelectionCtrl(2,selectionCtrl.build());

    }

    /**
     * The reply's result code arrives in intparam1 under the key result.
     */
    public void praiseSelection(long activeId, long selectId, ResultCallback callback) {
        this.praiseSelectionCallback = callback;
        this.sendOnActiveCtrl(OnActiveAction.PraiseSelection, activeId, selectId, 0, null);
    }

    /**
     * Only id, filled from activeId, and act 3 are set. The reply is routed to
     * selectionRemoveCallback by act 3.
     */
    public void removeSelection(long activeId, ResultCallback callback)
    {
        this.selectionRemoveCallback = callback;

        CommentInfo.Builder selectionCtrl = CommentInfo.newBuilder().setId(activeId)
                .setAct(3);

        this.sendSelectionCtrl(3,selectionCtrl.build());

    }

    /**
     * The reply's result code arrives in intparam1 under the key result.
     */
    public void deleteSelection(long activeId, long selectId, ResultCallback callback){
        this.deleteSelectionCallback = callback;
        this.sendOnActiveCtrl(OnActiveAction.DeleteSelection, activeId, selectId, 0, null);
    }

    /**
     * Unlike exitActive, this method does no id check; an id of 0 or below is simply left out of
     * the request.
     */
    public void cancelActive(long activeId, ResultCallback callback) {
        this.cancelCallback = callback;
        this.sendOffActiveCtrl(OffActiveAction.CancelActive, activeId);
    }

    /**
     * Stores onActiveInfoCallback, which dispatchOnActiveInfo calls for Info replies.
     */
    public void queryActiveInfo(long activeId, ResultCallback callback){
        this.onActiveInfoCallback = callback;
        this.sendOnActiveCtrl(OnActiveAction.QueryActive, activeId, 0, 0, null);

    }

    /**
     * simpleActiveCallback is not read by any dispatch method in this class.
     */
    public void querySimpleActiveInfo(long activeId, ResultCallback callback){

        this.simpleActiveCallback = callback;
        this.sendOnActiveCtrl(OnActiveAction.QuerySimpleActive, activeId, 0, 0, null);
    }

    /**
     * The reply is parsed by the QueryResult branch of dispatchOnActiveCtrl into rows of
     * ContentValues.
     */
    public void queryResult(long activeId, ResultCallback callback){
        this.resultCallback = callback;
        this.sendOnActiveCtrl(OnActiveAction.QueryResult, activeId, 0, 0, null);

    }
}
