/*
 * Turns pushed server commands and polled data into locally stored chat notifications, and hands
 * most server queries to background executors as a process-wide singleton. Commands enter through
 * dispatchCommand and are routed by type to the friend, job or activity handlers. Each handler
 * builds a YOYOMessage whose from/to key joins an id with a ChatCategory ordinal, stores it in
 * MessageStore and announces it with an ordered broadcast through the application context. Server
 * addresses live in static fields that applyServerConfig sets during construction, and the upload
 * URLs are derived from webHost and webPort. setAppContext must run before anything broadcasts or
 * starts or stops the service, and shutdown cancels the periodic tasks and releases the other
 * singletons.
 */
package com.syvario.chat.core.server;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.syvario.ActivityCache;
import com.syvario.DataManager;
import com.syvario.MessageCallback;
import com.syvario.ResultCallback;
import com.syvario.ServerClock;
import com.syvario.UserSession;
import com.syvario.file.FileRecord;
import com.syvario.chat.ChatType;
import com.syvario.chat.ChatCategory;
import com.syvario.chat.MessageBodyType;
import com.syvario.chat.MessageSender;
import com.syvario.chat.MessageStore;
import com.syvario.chat.TextMessageBody;
import com.syvario.chat.YOYOContact;
import com.syvario.chat.YOYOMessage;
import com.syvario.chat.core.ChatCore;
import com.syvario.chat.core.server.account.AccountServer;
import com.syvario.chat.core.server.active.ActiveCondition;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.active.ActiveRecord;
import com.syvario.chat.core.server.active.ActivityComment;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.chat.core.server.active.ActivityType;
import com.syvario.chat.core.server.active.CommandRequest;
import com.syvario.chat.core.server.descriptor.ActivePushMessage;
import com.syvario.chat.core.server.job.JobServer;
import com.syvario.chat.core.server.message.SocketThreadManager;
import com.syvario.chat.core.server.message.UserCenterPacket;
import com.syvario.log.AppUtils;
import com.syvario.log.CipherUtil;
import com.syvario.log.DateUtils;
import com.syvario.log.FileUtil;
import com.syvario.log.Logger;
import com.syvario.posting.ListQuery;
import com.syvario.posting.ProductInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 通信管理器，进行应用中所有聊天/消息相关的数据的处理（例如发送/接收聊天/系统通知）
 * */
public class ChatServer {

	/**
	 * Set by login and reused by autoLogin and reconnectAccount; static, so it is shared by every
	 * caller of the singleton.
	 */
	private static String loginName = null ;
	/**
	 * Holds the encrypted, Base64-encoded password, never the plain text; it becomes null when
	 * encrypting a new password fails.
	 */
	private static String loginPassword = null ;
	static boolean initialized = false;
	private static ChatServer chat = null;
	/**
	 * These defaults are overwritten by applyServerConfig, which the constructor calls, so readers
	 * always see the values applyServerConfig chose.
	 */
	static String chatHost = "203.0.113.10";
	static int chatPort = 6173;
	static String messageHost = "203.0.113.10";
	static int messagePort = 4173;
	static String fileHost = "203.0.113.10";
	static int filePort = 3788;



	static String pushHost = "203.0.113.10";
	static int pushPort = 5236;

	static String webHost = "203.0.113.10";
	static int webPort = 80;

	/**
	 * Built by applyServerConfig from webHost and webPort, and null until it has run.
	 */
	static String uploadImgUrl;
	static String onActiveLoadImgUrl;
	static String onSelectionLoadImgUrl;
	static String offActiveLoadImgUrl;
	static String editPersonImgUrl;
	static String editOffActiveImgUrl;

	/**
	 * sessionToken is what initChatCore passes to ChatCore.init and what getSessionToken returns,
	 * so it must hold a value before initChatCore is called.
	 */
	static long currentUserId;
	static String sessionToken;

    /**
     * Created by the constructor with a reference back to this instance.
     */
    protected DefaultConnectListener messageHandler = null;
	private Listener connector = null;
	private Context appContext = null;
	private YOYOContact currentContact = null;
	/**
	 * Cached thread pool that runs most query and upload tasks; submitTask drops work when it is
	 * null, but several methods submit to it directly.
	 */
	protected ExecutorService asyncExecutor = null;
	private boolean stopped = false;
	/**
	 * Futures from startScheduledTasks, kept so stopScheduledTasks and shutdown can cancel them.
	 */
	private List<Future> scheduledTasks = new ArrayList<Future>() ;

	/**
	 * Selects the alternate host set in applyServerConfig; the constructor applies the config
	 * while this is still false, so changing it only takes effect after another applyServerConfig
	 * call.
	 */
	boolean testMode = false;

	/**
	 * Ten-thread pool that drives the periodic poll, refresh and disconnect tasks.
	 */
	private ScheduledExecutorService scheduler;
	/**
	 * Runs runOnTaskThread work one task at a time, in submission order.
	 */
	ExecutorService singleExecutor;

	Map<Long, Map<Long, ProductInfo>> extraData = new HashMap<Long, Map<Long, ProductInfo>>();

	/**
	 * Keyed by user id string; read by getContactById and emptied by shutdown.
	 */
	Map<String, YOYOContact> contactCache;

    /**
     * The executors and cache are created before applyServerConfig, so every field is ready by the
     * time getInstance returns the first instance.
     */
    private ChatServer(){
        Log.e(AppUtils.callerLocation(), "new YOYOChat") ;

		this.contactCache = new Hashtable<String, YOYOContact>(100) ;
		this.scheduler = Executors.newScheduledThreadPool(10);
		this.asyncExecutor = Executors.newCachedThreadPool();
		this.singleExecutor = Executors.newSingleThreadExecutor();

        this.messageHandler = new DefaultConnectListener(this) ;

		applyServerConfig();
    }

	/**
	 * Fixed suffix for getNewMessageAction, so the broadcast action string never changes at
	 * runtime.
	 */
	private String getAppName() {
		return "yoyo";
	}

	/**
	 * intparam1 selects the command: 1 is an activity notice whose subtype is in intparam3, 201 is
	 * an offline-activity comment and 208 is an online-activity comment; other values are ignored.
	 * Every handled path imports the message into MessageStore and then broadcasts it.
	 */
	private void handleActivityCommand(ActivePushMessage notice){
		int commandId = (int) notice.getIntparam1();
		switch(commandId){
			case 1:
			{
				YOYOMessage msg = YOYOMessage.createMessage(MessageBodyType.TXT, "");
				TextMessageBody body = null;
				// intparam4 identifies the activity owner, and it becomes the base of the
				// conversation key.
				String tempUserId = String.valueOf(notice.getIntparam4());
				String notifyKey;
				switch ((int)notice.getIntparam3()) {
					case 203:

						// appendSuffix joins the owner id with the category ordinal, so every
						// notice of one category for one owner lands in the same conversation,
						// with from and to both set to that key.
						notifyKey = AppUtils.appendSuffix(tempUserId, ChatCategory.UserOffActiveNotify.ordinal());
						msg.setFrom(notifyKey);
						msg.setTo(notifyKey);
						msg.setCategory(ChatCategory.UserOffActiveNotify);

						// The message id comes from the current time in milliseconds, not from the
						// notice.
						msg.setMsgId(String.valueOf(System.currentTimeMillis()));
						msg.setAttribute("fromUserNick", "活动提醒");

						// On a cache hit the owner's checksum becomes the avatar. On a miss the
						// message is still stored now with an empty avatar, and a profile query is
						// started so the cache can fill later.
						FileRecord offFileRecord = ActivityCache.getInstance().getOffActiveOwner(notice.getIntparam4());
						if(offFileRecord != null){
							msg.setAttribute("fromUserAvatar", offFileRecord.getChecksum());
						}
						else{
							msg.setAttribute("fromUserAvatar", "");
							ChatServer.getInstance().queryUserProfile(notice.getIntparam4(),new StoreMessageRetryCallback(this));
						}
						body = new TextMessageBody("你的好友发起了一个线下活动");
						break;
					// Same as 203 except for the callback class and the text, which announces that
					// a joined activity is about to start.
					case 204:

						notifyKey = AppUtils.appendSuffix(tempUserId, ChatCategory.UserOffActiveNotify.ordinal());
						msg.setFrom(notifyKey);
						msg.setTo(notifyKey);
						msg.setCategory(ChatCategory.UserOffActiveNotify);

						msg.setMsgId(String.valueOf(System.currentTimeMillis()));
						msg.setAttribute("fromUserNick", "活动提醒");

						FileRecord selFileRecord = ActivityCache.getInstance().getOffActiveOwner(notice.getIntparam4());
						if(selFileRecord != null){
							msg.setAttribute("fromUserAvatar", selFileRecord.getChecksum());
						}
						else{
							msg.setAttribute("fromUserAvatar", "");
							ChatServer.getInstance().queryUserProfile(notice.getIntparam4(),new StoreMessageAltCallback(this));
						}
						body = new TextMessageBody("你参与的活动即将开始，点击查看");
						break;
					// Online invitations use the OnlineActivity category, the online owner cache
					// and a company-detail query on a miss, not a profile query.
					case 211:

						notifyKey = AppUtils.appendSuffix(tempUserId, ChatCategory.OnlineActivity.ordinal());
						msg.setFrom(notifyKey);
						msg.setTo(notifyKey);
						msg.setCategory(ChatCategory.OnlineActivity);

						msg.setMsgId(String.valueOf(System.currentTimeMillis()));
						msg.setAttribute("fromUserNick", "线上活动邀请");

						FileRecord onFileRecord = ActivityCache.getInstance().getOnActiveOwner(notice.getIntparam4());
						if(onFileRecord != null){
							msg.setAttribute("fromUserAvatar", onFileRecord.getChecksum());
						}
						else{
							msg.setAttribute("fromUserAvatar", "");
							ChatServer.getInstance().queryCompanyDetail(notice.getIntparam4(), new ContactRecordCallback(this));
						}
						// strparam1 is the optional inviter nickname; when it is null the text
						// leaves the name out.
						String actUserNick = notice.getStrparam1();
						if(actUserNick != null)
							body = new TextMessageBody("你的好友 " + actUserNick +" 邀请你参加新的线上活动");
						else
							body = new TextMessageBody("你的好友邀请你参加新的线上活动");
						break;
					// Offline invitation; it mirrors 211 but uses the offline category, owner
					// cache and a profile query.
					case 212:

						notifyKey = AppUtils.appendSuffix(tempUserId, ChatCategory.UserOffActiveNotify.ordinal());
						msg.setFrom(notifyKey);
						msg.setTo(notifyKey);
						msg.setCategory(ChatCategory.UserOffActiveNotify);

						msg.setMsgId(String.valueOf(System.currentTimeMillis()));
						msg.setAttribute("fromUserNick", "线下活动邀请");

						FileRecord offFileRecord2 = ActivityCache.getInstance().getOffActiveOwner(notice.getIntparam4());
						if(offFileRecord2 != null){
							msg.setAttribute("fromUserAvatar", offFileRecord2.getChecksum());
						}
						else{
							msg.setAttribute("fromUserAvatar", "");
							ChatServer.getInstance().queryUserProfile(notice.getIntparam4(),new StoreMessageCallback(this));
						}
						actUserNick = notice.getStrparam1();
						if(actUserNick != null)
							body = new TextMessageBody("你的好友 " + actUserNick +" 邀请你参加新的线下活动");
						else
							body = new TextMessageBody("你的好友邀请你参加新的线下活动");
						break;
					// Unknown subtypes use the bare id with no category suffix as the key, so they
					// land in a different conversation from the 203 notices for the same owner.
					default:

						msg.setFrom(tempUserId);
						msg.setTo(tempUserId);
						msg.setCategory(ChatCategory.UserOffActiveNotify);

						msg.setMsgId(String.valueOf(System.currentTimeMillis()));
						msg.setAttribute("fromUserNick", "活动提醒");
						msg.setAttribute("fromUserAvatar", "");

						body = new TextMessageBody("你的好友发起了一个线下活动");
						break;
				}

				// body is non-null here because every branch of the subtype switch assigns it.
				msg.addBody(body);

				//将接收的消息保存在本地

				MessageStore.getInstance().importMessage(msg, true);

				//发送本地广播
				this.broadcastNewMessage(msg, this.getNewMessageAction());
			}
			break;
			case 201:
			{
				// intparam2 is the reviewer, intparam3 the reply and intparam5 the comment id.
				FileRecord fileRecord = ActivityCache.getInstance().getOffActiveOwner(notice.getIntparam4());
				long reviewerId = notice.getIntparam2();
				long replyId = notice.getIntparam3();
				long commentId = notice.getIntparam5();

				YOYOMessage msg = YOYOMessage.createMessage(MessageBodyType.TXT, "");
				msg.setCategory(ChatCategory.UserOffActiveCommentNotify);
				String notifyKey = AppUtils.appendSuffix(String.valueOf(notice.getIntparam4()), ChatCategory.UserOffActiveCommentNotify.ordinal());
				msg.setFrom(notifyKey);
				msg.setTo(notifyKey);
				if (fileRecord != null) {
					// The cached record's file path is used as the nickname and its checksum as
					// the avatar.
					msg.setAttribute("fromUserNick", fileRecord.getFilePath());
					msg.setAttribute("fromUserAvatar", fileRecord.getChecksum());
				} else {
					msg.setAttribute("fromUserNick", "");
					msg.setAttribute("fromUserAvatar", "");
					ChatServer.getInstance().queryUserProfile(notice.getIntparam4(),new StoreMessageCallbackC(this));
				}

				msg.setAttribute("reviewerId", String.valueOf(reviewerId));
				msg.setAttribute("replyId", String.valueOf(replyId));
				// Readers of this attribute must use the key exactly as spelled here.
				msg.setAttribute("commendId", String.valueOf(commentId));

				TextMessageBody body = new TextMessageBody("有人对你发表了评论，点击查看");
				msg.addBody(body);

				//将接收的消息保存在本地
				MessageStore.getInstance().importMessage(msg, true);

				//发送本地广播
				this.broadcastNewMessage(msg, this.getNewMessageAction());
			}
			break;
			// Online comment: intparam5 is the selection id and intparam6 the comment id.
			case 208:
			{
				FileRecord fileRecord = ActivityCache.getInstance().getOnActiveOwner(notice.getIntparam4());
				long reviewerId = notice.getIntparam2();
				long replyId = notice.getIntparam3();
				long selectionId = notice.getIntparam5();
				long commentId = notice.getIntparam6();

				YOYOMessage msg = YOYOMessage.createMessage(MessageBodyType.TXT, "");
				msg.setCategory(ChatCategory.UserOnActiveCommentNotify);
				String notifyKey = AppUtils.appendSuffix(String.valueOf(notice.getIntparam4()), ChatCategory.UserOnActiveCommentNotify.ordinal());
				msg.setFrom(notifyKey);
				msg.setTo(notifyKey);
				msg.setMsgId(String.valueOf(System.currentTimeMillis()));
				if (fileRecord != null) {
					msg.setAttribute("fromUserNick", fileRecord.getFilePath());
					msg.setAttribute("fromUserAvatar", fileRecord.getChecksum());
				} else {
					msg.setAttribute("fromUserNick", "");
					msg.setAttribute("fromUserAvatar", "");
					ChatServer.getInstance().queryCompanyDetail(notice.getIntparam4(), new StoreContactCallback(this));
				}

				// The record keyed by selection id keeps comment ids as a '|'-separated string.
				// For example, "11|12|" receiving comment 13 becomes "11|12|13|".
				// StringUtils.split skips empty tokens, so the trailing separator yields no blank
				// entry. When no record exists, neither the list update nor the detail fetch below
				// happens.
				ActivityComment ActivityComment = ActivityCache.getInstance().getActivityComment(notice.getIntparam5());
				if(ActivityComment != null){
                    boolean addComment = false;
                    String[] existList = StringUtils.split(ActivityComment.getCommentlist(), '|');
                    String commentTemp = String.valueOf(commentId);
                    if(existList != null && existList.length > 0){
						for(String item : existList){
							if(item.equals(commentTemp)){
								// addComment turns true when the id is already in the list, which
								// prevents a duplicate append below.
								addComment = true;
							}
						}
					}

					// 评论ID尚未记录时追加到列表中
					if(!addComment){
						// The builder returns a new object, so it has to be saved back to the
						// cache for the change to persist.
						ActivityComment =ActivityComment.toBuilder().setCommentlist(ActivityComment.getCommentlist() + commentTemp + "|").build();
						ActivityCache.getInstance().saveActivityComment(ActivityComment);
					}

                    // Comment details are fetched whenever they are not cached, even if the id was
                    // already in the list.
                    if(ActivityCache.getInstance().getCommentInfo(commentId) == null){
						ChatServer.getInstance().queryJobDetail(notice.getIntparam4(), selectionId, commentId, new StoreGroupCallback(this));
					}
				}

				msg.setAttribute("reviewerId", String.valueOf(reviewerId));
				msg.setAttribute("replyId", String.valueOf(replyId));
				msg.setAttribute("selectionId", String.valueOf(selectionId));
				msg.setAttribute("commendId", String.valueOf(commentId));

				TextMessageBody body = new TextMessageBody("有人对你发表了评论，点击查看");
				msg.addBody(body);

				//将接收的消息保存在本地
				MessageStore.getInstance().importMessage(msg, true);

				//发送本地广播
				this.broadcastNewMessage(msg, this.getNewMessageAction());
			}
			break;
		}
	}
	/**
	 * Keys on the job id. The message id concatenates the job id, the application id and the
	 * category ordinal, so a repeated notice for the same application gets the same id. Nothing is
	 * stored when the job is not cached; queryUserStatus is started instead.
	 */
	void notifyNewCompanyMessage(ProductInfo company){
		long userId = company.getJobId();
        AppUtils.logError("notifyNewCompanyMessage");
		YOYOMessage msg = YOYOMessage.createMessage(MessageBodyType.TXT, "");
		msg.setCategory(ChatCategory.CompanyNotify);

		String notifyKey = AppUtils.appendSuffix(String.valueOf(userId), ChatCategory.CompanyNotify.ordinal());
		msg.setFrom(notifyKey);

		msg.setMsgId(String.valueOf(userId) + String.valueOf(company.getApplicationId()) + ChatCategory.CompanyNotify.ordinal());
		msg.setTo(notifyKey);
		ListQuery job = DataManager.getInstance().getJob(userId);
		if(job != null){
			msg.setAttribute("fromUserNick", DataManager.getInstance().getJob(userId).getNick());
			msg.setAttribute("fromUserAvatar", DataManager.getInstance().getJob(userId).getAvatar());
			msg.setAttribute("jobType", DataManager.getInstance().getJob(userId).getJobType());
			msg.setAttribute("applicationID", Long.toString(company.getApplicationId()));
			msg.setAttribute("jobID", Long.toString(userId));
			TextMessageBody body = new TextMessageBody("查看职位申请用户列表");
			msg.addBody(body);

			// Goes through notifyNewMessage, which uses saveMessage rather than importMessage.
			this.notifyNewMessage(msg);
		}
		else{
			queryUserStatus(userId, new PushMessageCallback(this));
		}
	}
	/**
	 * Stores and broadcasts only when the JobNotify conversation for this key has no message with
	 * the new id; openConversation is called with true before that lookup.
	 */
	void notifyJobStatus(ListQuery profile){
		String userId = String.valueOf(profile.getJobId());
		YOYOMessage msg = YOYOMessage.createMessage(MessageBodyType.TXT, "");
		msg.setCategory(ChatCategory.JobNotify);

		String notifyKey = AppUtils.appendSuffix(userId, ChatCategory.JobNotify.ordinal());
		msg.setFrom(notifyKey);

		msg.setMsgId(String.valueOf(System.currentTimeMillis()));
		msg.setTo(notifyKey);
		msg.setAttribute("fromUserNick", profile.getNick());
		msg.setAttribute("fromUserAvatar", profile.getAvatar());
		msg.setAttribute("jobType", profile.getJobType());
		msg.setAttribute("jobID", userId);
		TextMessageBody body = new TextMessageBody("查看申请状态");
		msg.addBody(body);

		YOYOMessage lastMessage = MessageStore.getInstance().openConversation(
						notifyKey, true, ChatType.JobNotify).getMessage(msg.getMessageId());
		if(lastMessage == null){
			MessageStore.getInstance().importMessage(msg, true);
			this.notifyNewMessage(msg);
		}
	}
	/**
	 * 得到应用程序的单例实例对象
	 * */
    public static ChatServer getInstance() {
        // The first call builds the instance, which also applies the server config.
        if (chat == null) {
			Log.d(AppUtils.callerLocation(), "YOYOChat getInstance") ;
			chat = new ChatServer();
		}
        return chat;
    }
	/**
	 * Records the remote user in UserSession and reuses currentContact, setting both its username
	 * and nickname to the id.
	 */
	void updateContact(long remoteUserId){
		UserSession.getInstance().setChatUserId(remoteUserId);
		if(currentContact == null){
			currentContact = new YOYOContact(String.valueOf(remoteUserId), String.valueOf(remoteUserId));
		}
		else{
			currentContact.setUsername(String.valueOf(remoteUserId));
			currentContact.setNickname(String.valueOf(remoteUserId));
		}
	}
	/**
	 * Every invite uses one fixed conversation key whatever the sender, so the sender id is kept
	 * in the userId attribute along with timetag and reason.
	 */
	void handleFriendInvite(ContentValues contentValues){
		String timetag = contentValues.getAsString("timetag");
		String userId = contentValues.getAsString("id");
		String reason = contentValues.getAsString("reason");

		YOYOMessage msg = YOYOMessage.createMessage(MessageBodyType.TXT, String.valueOf(userId));
		msg.setCategory(ChatCategory.FriendInvited);
		msg.setFrom("fApplyId2015");
		msg.setTo("fApplyId2015");
		msg.setMsgId(String.valueOf(System.currentTimeMillis()));
		msg.setAttribute("fromUserNick", "好友申请");
		msg.setAttribute("fromUserAvatar", "");
		msg.setAttribute("userId", userId);
		msg.setAttribute("timetag", timetag);
		msg.setAttribute("reason", reason);

		TextMessageBody body;
		body = new TextMessageBody("有人申请加为好友，点击查看");
		msg.addBody(body);

		notifyNewMessage(msg);
	}

	/**
	 * Commands 304 and 305 are handled the same way; intparam2 is the job id, and other commands
	 * are ignored.
	 */
	private void handleJobCommand(ActivePushMessage notice){
		int commandId = (int) notice.getIntparam1();
		switch(commandId){
			case 304:
				notifyJobById(notice.getIntparam2());
				break;
			case 305:
				notifyJobById(notice.getIntparam2());

				break;
		}
	}
	/**
	 * When the executor is null the task is dropped, and its callback is never called.
	 */
	private void submitTask(Runnable task){
		if(this.asyncExecutor != null){
			this.asyncExecutor.submit(task);
		}
	}
	/**
	 * On a cache miss the job is fetched, and the callback takes over the notification; on a hit
	 * it is notified at once.
	 */
	private void notifyJobById(long userId){
		ListQuery job = DataManager.getInstance().getJob(userId);
		if(job == null){
			ChatServer.getInstance().queryUserStatus(userId, new ProfileUpdateCallback(this));
		}
		else{
			notifyJobStatus(job);
		}
	}
	/**
	 * 101 means a friend was added and 103 that a friend was removed; other commands are ignored.
	 */
	private void handleFriendCommand(ActivePushMessage notice){
		int commandId = (int) notice.getIntparam1();
		switch(commandId){
			case 101:

				YOYOMessage msg = YOYOMessage.createMessage(MessageBodyType.TXT, "");
				String userId = String.valueOf(notice.getIntparam2());
				msg.setCategory(ChatCategory.Chat);
				msg.setFrom(userId);											//发送消息的用户（当登录用户接收时为对方）
				msg.setMsgTime(ServerClock.getInstance().getServerTime());
				msg.setTo(String.valueOf(UserSession.getInstance().getUserId()));						//消息的接收用户（当登录用户接收时为登录用户自己）
				msg.setMsgId(String.valueOf(System.currentTimeMillis()));					//消息ID（通过当前时间的毫秒数构造）
				msg.setAttribute("fromUserNick", "");		//发布消息用户交友昵称
				msg.setAttribute("fromUserAvatar", "");		//发布消息用户交友头像
				// The nickname attribute is filled from getProvince and the avatar from
				// getNickname of the cached profile.
				UserCenterPacket userCenterProfile = ActivityCache.getInstance().getUserProfile(notice.getIntparam2());
				if(userCenterProfile != null){
					msg.setAttribute("fromUserNick", userCenterProfile.getProvince());
					msg.setAttribute("fromUserAvatar", userCenterProfile.getNickname());
				}
				else{
					// On a miss a request thread for the notice is started, and the greeting is
					// still stored now with empty nick and avatar.
					new ServerRequestThread(this, notice).start();
				}

				TextMessageBody body = new TextMessageBody("我们已经成为好友，开始聊天吧");
				msg.addBody(body);

				// The greeting is inserted only into an empty conversation, so re-adding an
				// existing chat partner adds no message, though the friend cache and counter below
				// are still updated.
				if(MessageStore.getInstance().getConversation(userId).getLastMessage() == null){
					MessageStore.getInstance().importMessage(msg, true);
					this.broadcastNewMessage(msg, this.getNewMessageAction());
				}

				ActivityCache.getInstance().addFriend(notice.getIntparam2());
				UserSession.getInstance().setNewFriendCount(1 + UserSession.getInstance().getNewFriendCount());
				break;
			case 103:
				// Removes the conversation and both friend caches, then resyncs friend ids on a
				// separate thread.
				MessageStore.getInstance().deleteConversation(String.valueOf(notice.getIntparam2()));
				ActivityCache.getInstance().removeFriend(notice.getIntparam2());
				ActivityCache.getInstance().removeFriendProfile(notice.getIntparam2());
				new FriendIdsSyncThread(this).start();
				break;
		}

	}
	public String getWebBaseUrl(){
		return "http://" + webHost + ":" + webPort + "/";
	}
	/*
            启动定时执行的任务，主要用于重新连接服务器的线程。
         */
	public void startScheduledTasks(){
		// The message poll starts after 1 s and the invite poll after 2 s, both repeating every 5
		// s, so the two stay offset.
		ScheduledFuture future1 = scheduler.scheduleWithFixedDelay(new NewMessagesPollTask(this), 1, 5, TimeUnit.SECONDS);
		scheduledTasks.add(future1);

		ScheduledFuture future2 = scheduler.scheduleWithFixedDelay(new FriendInvitesPollTask(this), 2, 5, TimeUnit.SECONDS);
		scheduledTasks.add(future2);
		//启动session刷新线程
		ScheduledFuture future3 = scheduler.scheduleWithFixedDelay(new RefreshSessionTask(this), 0, 20, TimeUnit.SECONDS);
		scheduledTasks.add(future3);
		//每隔28分钟断开连接，然后重新初始化连接
		ScheduledFuture future4 = scheduler.scheduleWithFixedDelay(new DisconnectTask(this), 28*60, 28*60, TimeUnit.SECONDS);
		scheduledTasks.add(future4);

		// Checked once here, so turning polling on later needs a stop and restart of the tasks.
		if(UserSession.getInstance().isPollingEnabled()){
			ScheduledFuture future5 = scheduler.scheduleWithFixedDelay(new CompanyNotifyPollTask(this), 10, 60, TimeUnit.SECONDS);
			scheduledTasks.add(future5);
		}

		ScheduledFuture future6 = scheduler.scheduleWithFixedDelay(new PushPollTask(this), 10, 30, TimeUnit.SECONDS);
		scheduledTasks.add(future6);
	}
	/*
        停止定时执行任务
     */
	public void stopScheduledTasks(){
		// cancel(true) interrupts a run in progress; clearing the list lets startScheduledTasks
		// begin from an empty set.
		if(this.scheduledTasks != null){
			for(Future future : this.scheduledTasks){
				future.cancel(true);
			}
			this.scheduledTasks.clear();
		}
	}

	/**
	 * 根据消息数据构建YOYOMessage实例对象
	 * @param msgData 消息数据
	 * @return YOYO消息对象
	 * */
	protected YOYOMessage buildChatMessage(ContentValues msgData){
		// timetag must be a Long; a missing value throws NullPointerException and another type
		// throws ClassCastException before any message is built.
		long timetag = DateUtils.parseCompactDateTime(((Long) msgData.get("timetag")).longValue());

		// The id passed to createMessage comes from SocketThreadManager, while the recipient below
		// comes from UserSession.
		YOYOMessage msg = YOYOMessage.createMessage(MessageBodyType.TXT, String.valueOf(SocketThreadManager.getInstance().getUserId()));
		String fromUserId = String.valueOf(msgData.get("id"));
		// The sender's nickname comes from the contact cache; a miss leaves both attributes empty.
		YOYOContact chatContact = this.getContactById(fromUserId);
		msg.setFrom(fromUserId);											//发送消息的用户（当登录用户接收时为对方）
		msg.setTo(String.valueOf(UserSession.getInstance().getUserId()));					//消息的接收用户（当登录用户接收时为登录用户自己）
		TextMessageBody body;
        body = new TextMessageBody((String) msgData.get("message"));

		msg.addBody(body);
		msg.setMsgTime(timetag);												//消息的发布时间

		if(chatContact != null){
			msg.setAttribute("fromUserNick", chatContact.getNickname());			//发布消息用户交友昵称
			msg.setAttribute("fromUserAvatar", "fromUserAvatar");
		}
		else{
			msg.setAttribute("fromUserNick", "");
			msg.setAttribute("fromUserAvatar", "");
		}
		return msg;
	}

	public DefaultConnectListener getMessageHandler(){
		return this.messageHandler ;
	}

    /**
     * 更新客户端服务端地址列表
     * @param dirpath 更新配置文件的目标目录
     * @param callback 更新结果回调函数
     * @return 目录不可用时返回null，否则返回空字符串
     * */
	public String updateServerList(final String storageDir,String dirpath,final ResultCallback callback){
		String filePath = "";

		File filePath2 = new File(dirpath);
		// mkdirs returns false for a directory that already exists, so the isDirectory branch
		// accepts that case; anything else reports -1 and returns null. Otherwise the fetch runs
		// on a new thread, the result arrives through the callback, and the empty string is
		// returned at once.
		if (filePath2.mkdirs()){

		} else if (filePath2.isDirectory()){

		} else {
			callback.onError(-1, "update server list failed. the dirpath is not exist.");
			return null;
		}
		ServerConfigFetchThread thread = new ServerConfigFetchThread(this,dirpath,callback);
		thread.start();

		return filePath;
	}

	/**
	 * Like the similar methods below, this only wraps its arguments in a task for asyncExecutor;
	 * the callback is invoked from the task, not from the caller's thread.
	 */
	public void loadJobApplications(long param1, long param2, long param3,
                                    ResultCallback callback){
		Runnable task = new ServerMultiTask(this, param1, param2, param3, callback);
		this.submitTask(task);
	}
	public void submitActivityImage(long param1, long param2, long param3,
                                    String files, ResultCallback callback){
		Runnable task = new QueryWithNameTask(this, param1, param2, param3, files, callback);
		this.submitTask(task);
	}
	public void fetchUserDetail(long userId, long companyId,
                                ResultCallback callback){
		// Submits without submitTask's null check.
		this.asyncExecutor.submit(new ServerRangeTask(this, userId, companyId, callback));
    }
	public void uploadImage(long param1, long param2, String urls,
                            ResultCallback callback){
		Runnable task = new ServerMessageTask(this, param1, param2, urls, callback);
		this.submitTask(task);
	}
	public void sendCommandRequest(long userId, CommandRequest request,
                                   ResultCallback callback){
		Runnable task = new ServiceQueryTask(this, userId, request, callback);
		this.submitTask(task);
	}
	public void fetchContact(long id, ResultCallback callback){
		this.asyncExecutor.submit(new ServerLookupTask(this, id, callback));
    }
	public void setNickname(long userId, String notifyName,
                            ResultCallback callback){
		Runnable task = new QueryByTextTask(this, userId, notifyName, callback);
		this.submitTask(task);
	}
	public void setOnlineStatus(long userId, boolean yn,
                                ResultCallback callback){
		Runnable task = new SetFlagTask(this, userId, yn, callback);
		this.submitTask(task);
	}
	public void updateContactIds(long userId, Long[] channels){
		Runnable task = new BatchIdsTask(this, userId, channels);
		this.submitTask(task);
	}
	/**
	 * 设置应用上下文
	 * @param context 应用上下文
	 * */
	public void setAppContext(Context context){
		// Keeps the application context, never the given Activity or Service, because this
		// singleton outlives them.
		this.appContext = context.getApplicationContext();
	}
	/**
	 * 保存消息到本地
	 * @param msg 消息对象
	 * */
	public void saveMessage(YOYOMessage msg){
		MessageStore.getInstance().saveMessage(msg);
	}
	/**
	 * 发送聊天消息
	 * @param msg 消息对象
	 * @param callback 发送结果回调函数
	 * */
	public void sendMessage(YOYOMessage msg,MessageCallback callback){
		MessageSender.getInstance().sendMessage(msg, callback);
	}

	/**
	 * 广播Intent收件箱新消息提示到所有接收者
	 * @param msg 消息对象
	 * @param intentName 广播Intent名称
	 * */
	void broadcastNewMessage(YOYOMessage msg, String intentName) {
		// The extras carry the message id, the sender key and the type ordinal. An ordered
		// broadcast with no permission reaches receivers one at a time in priority order, and any
		// of them may abort it.
		Intent i = new Intent(intentName);
		i.putExtra("msgid", msg.getMessageId());
		i.putExtra("from", msg.getFrom());
		i.putExtra("type", msg.getType().ordinal());
		Logger.debug(AppUtils.callerLocation(), "send new message broadcast for msg:" + msg.getMessageId());
		appContext.sendOrderedBroadcast(i, null);
	}
	public void queryNearbyUsers(ActivityType gender, double latitude, double longitude,
                                 ResultCallback callback) {
		if(asyncExecutor != null){
			asyncExecutor.submit(new GeoQueryTask(this, gender, latitude, longitude, callback));
		}
	}
	public void queryFriendList(ActiveCondition condition, ResultCallback callback){
		if(this.asyncExecutor != null){
			this.asyncExecutor.submit(new ServerSubmitTask(this, condition, callback));
		}
	}
	public void queryMessageList(ActivityInfo info,ResultCallback callback){
		if(this.asyncExecutor != null){
			this.asyncExecutor.submit(new ServerEntityTask(this, info, callback));
		}
	}
	public void queryUserInfo(ActiveRecord profile, ResultCallback callback){
		Runnable task = new ApplyEntityTask(this, profile, callback);
		this.submitTask(task);
	}
	/**
	 * 分发命令
	 * @param command 从推送服务收到的消息
	 * @param commandType 命令类型：1 好友、2 工作申请、3 活动
	 * */
	public void dispatchCommand(ActivePushMessage command, int commandType){
		// Types other than 1, 2 and 3 are ignored.
		switch(commandType){
			case 1:
				handleFriendCommand(command);
				break;
			case 2:
				handleJobCommand(command);
				break;
			case 3:
				handleActivityCommand(command);
				break;
		}
	}
	/**
	 * 使用保存的登录名重新登录
	 * @param callback 登录结果回调函数
	 * */
	public void reconnectAccount(ResultCallback callback){
		// Uses the stored login name and the session's user id; the stored password is not sent.
		SocketThreadManager.getInstance().login(this.loginName, UserSession.getInstance().getUserId(), new LoginCallback(this, callback));
	}

	/**
	 * 响应任务队列调度
	 * */
	public void runOnTaskThread(Runnable task){
		this.singleExecutor.submit(task);
	}
	/**
	 * 设置当前的聊天对象
	 * */
	public void updateCurrentContact(String userId){
		// When the contact is reused only the username changes, and the previous nickname stays.
		if(this.currentContact == null){
			this.currentContact = new YOYOContact(userId);
		}
		else{
			this.currentContact.setUsername(userId);
		}
	}
	public void uploadFileByType(String Path, int method,
                                 ResultCallback callback){
		// Validation failures report code 1, and only when a callback was given.
		if(Path == null || Path.isEmpty()){
			if(callback != null){
				callback.onError(1, "path can not be null.");
			}
			return;
		}
		Runnable tagTask = new FetchTagTask(this, method, Path, callback);
		this.submitTask(tagTask);
	}

	public void uploadFileWithId(String path, long id, int method,
						  ResultCallback callback){
		// Ids must be at least 1.
		if(path == null || path.isEmpty() || id < 1){
			if(callback != null){
				callback.onError(1, "id and path can not be null.");
			}
			return;
		}
		Runnable tagTask = new TagUpdateTask(this,id, method, path, callback);
		this.submitTask(tagTask);
	}
	public void uploadPathForId(String path, long id,
						 ResultCallback callback){
		// Invalid input returns without calling the callback, and an empty path passes this check.
		if(path == null || id < 1){
			return;
		}
		Runnable tagTask = new UploadPathForIdTask(this,id,path, callback);
		this.submitTask(tagTask);
	}
	/**
	 * 上传个人图片（同步执行）
	 * @param path 上传文件路径
	 * @param callback 上传结果回调函数
	 * */
	public void uploadPersonImage(String path, ResultCallback callback){
		// Runs the upload on the calling thread. Success requires the JSON "result" value to be
		// the string "true". A missing key throws inside the try and reaches onError with the
		// exception message, and an empty response reports "null". The callback is not
		// null-checked after validation.
		if(path == null || path.isEmpty()){
			if(callback != null){
				callback.onError(1, "path can not be null.");
			}
			return;
		}
		FileUtil mFileUtil = new FileUtil(UserSession.getInstance().getToken(), 3009);
		try {
			String json = mFileUtil.upload(editPersonImgUrl,
							new String[] { "personimg", path });
			if (json != null && !json.equals("")) {
				JSONObject jo = new JSONObject(json);
				if (jo.getString("result").equals("true")) {
					callback.onSuccess(true);
				} else {
					callback.onError(1, json);
				}
			} else {
				callback.onError(1, "null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onError(1, e.getMessage());

		}
	}
	/**
	 * @param userId 登录名
	 * @param reseted 明文密码；为null时使用password
	 * @param password 已加密并经Base64编码的密码
	 * @param callback 登录结果回调对象
	 * */
	public void login(String userId,String reseted,String password,
					  ResultCallback callback){

            this.loginName = userId;
		CipherUtil util = new CipherUtil();
		// The key material is the login name without its first character, so "a123" uses "123"; an
		// empty name makes substring throw.
		util.init(0, userId.substring(1, userId.length()));

		String rawCode = null;
		String enCode = null;
		// A plain-text password is encoded, encrypted and stored in Base64. If encryption fails
		// loginPassword becomes null, but rawCode is already set, so verification still proceeds.
		if(reseted != null){
			rawCode = CipherUtil.encode(reseted);
			try {
				enCode = Base64.encodeToString(util.encrypt(rawCode), Base64.DEFAULT);
				this.loginPassword = enCode;
			} catch (Exception e) {
				e.printStackTrace();
				this.loginPassword = null;
			}
		}
		else{
			try {
				// Otherwise the stored encrypted password is decrypted to recover the code. A
				// decoding or decryption failure leaves rawCode null, which ends in error -1005.
				rawCode = new String(util.decrypt(Base64.decode(password, Base64.DEFAULT)), "UTF-8");
				this.loginPassword = password;
			} catch (Exception e) {
				e.printStackTrace();
				rawCode = null;
			}
		}
		if(rawCode == null){
			if(callback != null){
				callback.onError(-1005, "login failed: password is error.");
			}
			return;
		}
		// Verification is done by AccountServer, whose result reaches the caller through
		// SessionCallback.
		AccountServer.getInstance().verifyResetCode(userId, rawCode, new SessionCallback(this, callback));
	}

	public void queryContactsBatch(String[] blackList, ResultCallback callback){

		if(this.asyncExecutor != null){
			this.asyncExecutor.submit(new ApplyStringListTask(this, blackList, callback));
		}

	}

    /**
     * 判断会话是否已经存在
     * @param key 消息标识（userId/JID）
     * @param groupChat 是否为群聊会话
     * @return true：会话已存在  false：会话不存在，常用于创建新的会话之前
     * */
	public boolean isConversationExists(String key, boolean groupChat){
        return MessageStore.getInstance().hasConversation(key, groupChat);
    }

	/**
	 * 根据用户ID生成推送通知键值
	 * @param userId 用户ID
	 * @param isHunter true时生成线上活动相关键值，否则生成线下活动相关键值
	 * */
	public String[] buildNotifyKeys(long userId, boolean isHunter){
		// Always returns two keys, built the same way as in handleActivityCommand so they match
		// its conversations: the online set covers 208 and 211, the offline set 201, 203, 204 and
		// 212.
		List<String> keys = new ArrayList<String>();
		String org = String.valueOf(userId);
		if(isHunter){
			keys.add(AppUtils.appendSuffix(org, ChatCategory.UserOnActiveCommentNotify.ordinal()));
			keys.add(AppUtils.appendSuffix(org, ChatCategory.OnlineActivity.ordinal()));
		}
		else{
			keys.add(AppUtils.appendSuffix(org, ChatCategory.UserOffActiveNotify.ordinal()));
			keys.add(AppUtils.appendSuffix(org, ChatCategory.UserOffActiveCommentNotify.ordinal()));
		}
		return keys.toArray(new String[keys.size()]);
	}

	public YOYOMessage getMessageById(String msgId){
		return MessageStore.getInstance().findMessage(msgId);
	}

	/**
	 * The 208 path passes owner, selection and comment ids here.
	 */
	public void queryJobDetail(long userId, long TargetId, long groupId, ResultCallback callback){
		Runnable task = new TimedQueryTask(this, userId, TargetId, groupId, callback);
		this.submitTask(task);
	}
	public void queryActivityInfo(long UserID, long TargetId,
								  ResultCallback callback) {
		Runnable task = new ServerPairTask(this, UserID, TargetId, callback);
		this.submitTask(task);

	}
	public void queryUserStatus(long UserID, ResultCallback callback) {
		// Submits directly, without submitTask's null check.
		asyncExecutor.submit(new ServerIdTask(this, UserID, callback));
	}
	/**
	 * 上传线下活动图片（同步执行）
	 * @param userId 作为activeid提交的活动ID
	 * @param path 上传文件路径
	 * @param callback 上传结果回调对象
	 * */
	public void uploadOffActiveImage(long userId, String path,
								   ResultCallback callback){
		if(path == null || path.isEmpty()){
			if(callback != null){
				callback.onError(1, "path can not be null.");
			}
			return;
		}
		// Same flow as uploadPersonImage, with the activity id sent as an extra "activeid" entry
		// after the file.
		FileUtil mFileUtil = new FileUtil(UserSession.getInstance().getToken(), 3011);
		try {
			String json = mFileUtil.upload(editOffActiveImgUrl,
							new String[] { "offactiveimg", path, "activeid",
											"" + userId });
			if (json != null && !json.equals("")) {
				JSONObject jo = new JSONObject(json);
				if (jo.getString("result").equals("true")) {
					callback.onSuccess(true);
				} else {
					callback.onError(1, json);
				}
			} else {
				callback.onError(1, "null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onError(1, e.getMessage());

		}
	}

	public void queryNotifyList(ActivityInfo info, ResultCallback callback){
		if(this.asyncExecutor != null){
			this.asyncExecutor.submit(new ServerEntityRemoveTask(this, info, callback));
		}
	}
	public void queryUserList(ActiveRecord profile, ResultCallback callback){
		Runnable task = new SubmitEntityTask(this, profile, callback);
		this.submitTask(task);
	}

    public void autoLogin(ResultCallback callback){
		Log.d(AppUtils.callerLocation(), "start auto login by autoLogin function.");
		String reseted = null ;
		// Passing a null plain-text password makes login take the decrypt path with the stored
		// encrypted password.
		if(this.loginName != null && this.loginPassword != null){
			login(this.loginName,reseted,this.loginPassword,new AutoLoginCallback(this, callback));
		}else{
			Log.d(AppUtils.callerLocation(), "name or pass is null! go to login login activity please.");
			if(callback != null){
				callback.onError(-1, "name or pass is null.");
			}
		}
	}

	public void uploadImageForId(String path, long id,
						 ResultCallback callback){
		if(path == null || id < 1){
			return;
		}
		Runnable tagTask = new UploadImageForIdTask(this,id,path, callback);
		this.submitTask(tagTask);
	}

	/**
	 * 保存消息并广播新消息通知
	 * @param forwardMessage 消息对象
	 * @return 消息为null时返回false
	 */
	protected boolean notifyNewMessage(YOYOMessage forwardMessage){

		if(forwardMessage == null){
			return false;
		}

		// Saved before broadcasting, so receivers can load the message by the id in the Intent.
		this.saveMessage(forwardMessage);

		this.broadcastNewMessage(forwardMessage, this.getNewMessageAction());

		return true;
	}

	public Context getAppContext(){
		return this.appContext;
	}

	public YOYOContact getContactById(String userId){
		if(this.contactCache != null){
			return this.contactCache.get(userId);
		}
		return null;
	}
	public void queryActivityMembers(long param1, long param2, long param3,
                                     ResultCallback callback){
		Runnable task = new QueryThreeIdsTask(this, param1, param2, param3, callback);
		this.submitTask(task);
	}
	public void queryActivityDetail(long param1, long param2,
                                    ResultCallback callback){
		Runnable task = new DeleteRangeTask(this, param1, param2, callback);
		this.submitTask(task);
	}
	public void queryUserProfile(long userId, ResultCallback callback){
		if(this.asyncExecutor != null){
			this.asyncExecutor.submit(new ServerReadTask(this, userId, callback));
		}
	}
	public void queryFriendRequests(ResultCallback callback){
		Runnable task = new SyncMessagesTask(this, callback);
		this.submitTask(task);
	}
	public void uploadActivityCover(String files, long param1,
									ResultCallback callback){
		// The id must be at least 1 and the file string non-empty.
		if(files == null || files.isEmpty() || param1 < 1){
			if(callback != null){
				callback.onError(1, "id and path can not be null.");
			}
			return;
		}
		Runnable tagTask = new UploadActivityCoverTask(this,param1, files, callback);
		this.submitTask(tagTask);
	}
	public String getLoginPassword(){
		return this.loginPassword;
	}
	public void queryUserFollowers(long userId, ResultCallback callback){
		if(this.asyncExecutor != null){
			this.asyncExecutor.submit(new ServerWriteTask(this, userId, callback));
		}
	}
	public void queryActivityRecords(long param1, long param2,
									 ResultCallback callback){
		Runnable task = new UpdateRangeTask(this, param1, param2, callback);
		this.submitTask(task);
	}
	public void queryFollowingList(ResultCallback callback){
		Runnable task = new ServerLogoutTask(this, callback);
		this.submitTask(task);
	}
	/**
	 * 结束服务器并释放相关资源
	 */
	public void shutdown(){
		// Order: stop the service, stop ChatCore (exceptions are swallowed so release continues),
		// clear the contact cache, cancel unfinished futures, then release the other singletons.
		// The ChatServer instance and its executors stay, so getInstance keeps returning the same
		// object.
		this.stopService();
		try{
			if(ChatCore.getInstance() != null){
				ChatCore.getInstance().stop();
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		if(this.contactCache != null){
			this.contactCache.clear();
		}
		if(this.scheduledTasks != null){
			for(Future future : this.scheduledTasks){
				if(!future.isDone()){
					future.cancel(true);
				}
			}
			this.scheduledTasks.clear();
		}
		JobServer.getInstance().release();
		SocketThreadManager.getInstance().release();
		ActiveManager.getInstance().release();
		ActivityCache.getInstance().clear();
		DataManager.getInstance().clear();
		AccountServer.getInstance().release();
	}
	public void queryNotifications(long UserID, long TargetId,
								   ResultCallback callback) {
		Runnable task = new ChangeRangeTask(this, UserID, TargetId, callback);
		this.submitTask(task);

	}
	public void queryCompanyDetail(long CompanyID, ResultCallback callback){
		if(this.asyncExecutor != null){
			this.asyncExecutor.submit(new ServerJoinTask(this, CompanyID, callback));
		}
	}
	public void queryJobList(ResultCallback callback){
		Runnable task = new ServerStartTask(this, callback);
		this.submitTask(task);
	}

	public String getSessionToken(){
		return this.sessionToken;
	}

	public void queryCommentList(long UserID, long TargetId,
								 ResultCallback callback) {

		Runnable task = new RefreshRangeTask(this, UserID, TargetId, callback);
		this.submitTask(task);

	}


	public void queryApplicants(long UserId, ResultCallback callback){
		if(this.asyncExecutor != null){
			this.asyncExecutor.submit(new ServerLeaveTask(this, UserId, callback));
		}
	}
	public void queryMyJobs(ResultCallback callback){
		Runnable task = new ApplyItemTask(this, callback);
		this.submitTask(task);
	}
	/**
	 * 当前的聊天对象
	 * */
	public YOYOContact getCurrentContact(){
		return this.currentContact;
	}
	public void queryLikeList(long userId, long activeId,
							  ResultCallback callback) {
		Runnable task = new FetchRangeTask(this, userId, activeId, callback);
		this.submitTask(task);

	}
	public void queryUserRecords(long companyId, ResultCallback callback){
		if(this.asyncExecutor != null){
			this.asyncExecutor.submit(new ServerStatusTask(this, companyId, callback));
		}
	}
	public void queryReportList(ResultCallback callback){
		Runnable task = new NotifyTask(this, callback);
		this.submitTask(task);
	}


	public void initChatCore(){
		// sessionToken must be set before this is called.
		ChatCore.init(this.sessionToken);
	}
	public void queryActivityComments(long jobId, long remark,
									  ResultCallback callback){
		Runnable task = new CountRangeTask(this, jobId, remark, callback);
		this.submitTask(task);
	}
	public void queryFollowStatus(long param1, ResultCallback callback){
		Runnable task = new ServerDetailTask(this, param1, callback);
		this.submitTask(task);
	}
	/**
	 * 获取未读消息条数
	 * */
	public int getUnreadCount(){
		return MessageStore.getInstance().getUnreadCount();
	}
	public void queryInbox(long param1, long param2, ResultCallback callback){
		Runnable task = new DeleteRangeByIdsTask(this, param1, param2, callback);
		this.submitTask(task);
	}
	public void queryAnotherUser (long param1, ResultCallback callback) {
		Runnable task = new ServerEditTask(this, param1, callback);
		this.submitTask(task);

	}
	/**
	 * 新消息广播的Intent名称
	 */
	public String getNewMessageAction(){
		// Receivers must register for exactly this action to see new-message broadcasts.
		return "yoyochat.newmsg." + this.getAppName();
	}
	public void queryGroupMembers(long userId, ResultCallback callback){
		Runnable task = new ServerFetchTask(this, userId, callback);
		this.submitTask(task);
	}
	public void queryNewMessages(){
		QueryNewMessagesTask task = new QueryNewMessagesTask(this);
		// Submits directly, without submitTask's null check.
		this.asyncExecutor.submit(task);
	}
	public void queryUserAlbums(long param1, ResultCallback callback){
		Runnable task = new ServerSyncTask(this, param1, callback);
		this.submitTask(task);
	}
	public void queryFriendInvites(){
		QueryFriendInvitesTask task = new QueryFriendInvitesTask(this);
		this.asyncExecutor.submit(task);
	}
	public void queryPosts(long param1, ResultCallback callback){
		Runnable task = new ServerNotifyTask(this, param1, callback);
		this.submitTask(task);
	}
	public void queryCompanyNotify(){
        AppUtils.logError("queryCompanyNotify for userId:" + this.currentUserId);
		CompanyJobQueryTask task = new CompanyJobQueryTask(this);
		this.asyncExecutor.submit(task);
	}
	public void queryTopics(long param1, ResultCallback callback){
		Runnable task = new ProcessIdTask(this, param1, callback);
		this.submitTask(task);
	}

	public void applyServerConfig(){
		// Both sets use the same ports and differ only in the hosts.
		if(this.testMode){
			messageHost = "192.168.1.139";
			messagePort = 4173;
			chatHost = "192.168.1.139";
			chatPort = 6173;
			fileHost = "192.168.1.139";
			filePort = 3788;

			pushHost = "192.168.1.139";
			pushPort = 5236;

			webHost = "192.168.1.118";
			webPort = 80;
		}else{
			messageHost = "203.0.113.10";
			messagePort = 4173;
			chatHost = "203.0.113.10";
			chatPort = 6173;
			fileHost = "203.0.113.10";
			filePort = 3788;

			pushHost = "203.0.113.10";
			pushPort = 5236;

			webHost = "203.0.113.10";
			webPort = 80;
		}
		// The override runs before the URLs are built, so the URLs always reflect the final host
		// and port.
		applyHostOverride();
		uploadImgUrl = "http://" + webHost + ":" + webPort + "/uploadimg.php";
		onActiveLoadImgUrl = "http://" + webHost + ":" + webPort + "/onactiveloadimg.php";
		onSelectionLoadImgUrl = "http://" + webHost + ":" + webPort + "/onselectionloadimg.php";
		offActiveLoadImgUrl = "http://" + webHost + ":" + webPort + "/offactiveloadimg.php";
		editPersonImgUrl = "http://" + webHost + ":" + webPort + "/editpersonimg.php";
		editOffActiveImgUrl = "http://" + webHost + ":" + webPort + "/editoffactiveimg.php";
	}
	/**
	 * Host of a local stand-in server for runs and tests (system property yoyo.server.host), or null.
	 */
	static String localHost(){
		return System.getProperty("yoyo.server.host");
	}
	/**
	 * When localHost() is set, every server address chosen before this call is replaced by it, and
	 * the HTTP port by the system property yoyo.server.webport (default 80).
	 */
	static void applyHostOverride(){
		if(localHost() != null){
			// Only the HTTP port is overridden; the other ports keep the values chosen above.
			chatHost = messageHost = fileHost = pushHost = webHost = localHost();
			// Integer.getInteger falls back to 80 when the property is absent or not a valid
			// integer.
			webPort = Integer.getInteger("yoyo.server.webport", 80);
		}
	}
	public void queryUserCompany(long param1, ResultCallback callback){
		// Ids below 1 return without calling the callback.
		if(param1 < 1){
			return;
		}
		Runnable task = new RemoveByIdTask(this, param1, callback);
		this.submitTask(task);
	}
	public String getChatHost(){
		// These getters read the static fields, so they reflect the latest applyServerConfig call.
		return this.chatHost;
	}
	public int getChatPort(){
		return this.chatPort;
	}
	public String getMessageHost(){
		return this.messageHost;
	}
	public int getMessagePort(){
		return this.messagePort;
	}
	public String getFileHost(){
        return this.fileHost;
    }
    public int getFilePort(){
        return this.filePort;
    }

	public String getPushHost(){
		return this.pushHost;
	}
	public int getPushPort(){
		return this.pushPort;
	}

	public String getUploadImgUrl(){
		return this.uploadImgUrl;
	}

	void startService(){
		Logger.debug(AppUtils.callerLocation(), "do start service: context:" + appContext);
		// Clears the stopped flag before asking the context to start ChatService.
		stopped = false;
		Intent intent = new Intent(appContext, ChatService.class);
		appContext.startService(intent);
	}

	/**
	 * 停止服务
	 * */
	public void stopService(){
		try{
			// Without a context there is nothing to stop, so it only logs a warning; any exception
			// while stopping is printed and swallowed.
			if(appContext == null){
				Logger.warn(AppUtils.callerLocation(), "applicationContext is null, the server is not started before");
				return ;
			}
			Logger.debug(AppUtils.callerLocation(), "do stop service");
			stopped = true;
			Intent intent = new Intent(appContext, ChatService.class);
			appContext.stopService(intent);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	public Listener getConnector(){
		return this.connector;
	}
}
