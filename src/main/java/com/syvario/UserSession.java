package com.syvario;

import com.syvario.log.AppUtils;

/**
 * The logged-in user's session: the ids from the account and chat logins, and the own profile
 * the server last sent.
 */
public class UserSession {

	private static final UserSession instance = new UserSession();

	/** Set by the account login. */
	private long userId;

	/** Set from the own profile reply. */
	private long uid;

	/** Set by the chat (logic) login; chat packets carry it as their sender id. */
	private long chatUserId;

	/** nickname, email, avatar, sign, birthday, gender, as the profile reply gives them. */
	private String[] profile = new String[6];

	private String province;
	private String city;
	private String title;
	private String link;
	private String hash;
	private String key;
	private String target;
	private String source;
	private String device;
	private String kind;
	private String scope;
	private String locale;
	private int action;
	private int version;
	private int result;
	private int size;
	private int status;
	private int flag;

	private int newFriendCount;

	public static UserSession getInstance() {
		return instance;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setChatUserId(long chatUserId) {
		this.chatUserId = chatUserId;
	}

	public long getSenderId() {
		return chatUserId;
	}

	/**
	 * The session token is the user id as a decimal string, as ChatServer's sessionToken.
	 */
	public String getToken() {
		return String.valueOf(userId);
	}

	public String getSessionId() {
		return getToken();
	}

	public void setProfile(String[] profile) {
		this.profile = profile;
	}

	public String getUserName() {
		return profile[0];
	}

	public String getNickname() {
		return getUserName();
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getNewFriendCount() {
		return newFriendCount;
	}

	public void setNewFriendCount(int newFriendCount) {
		this.newFriendCount = newFriendCount;
	}

	/**
	 * Company accounts (ids in the company range) poll for their jobs' applications.
	 */
	public boolean isPollingEnabled() {
		return AppUtils.isInIdRange(userId);
	}

	public boolean isCompanyAccount() {
		return isPollingEnabled();
	}
}
