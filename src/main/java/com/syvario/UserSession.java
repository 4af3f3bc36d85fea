package com.syvario;

import com.syvario.log.AppUtils;

/**
 * The logged-in user's session: the ids from the account and chat logins, and the own profile
 * the server last sent.
 */
public class UserSession {

	/**
	 * One session per process, created eagerly.
	 */
	private static final UserSession instance = new UserSession();

	/** Set by the account login. */
	private long userId;

	/** Set from the own profile reply. */
	private long uid;

	/** Set by the chat (logic) login; chat packets carry it as their sender id. */
	private long chatUserId;

	/** The six profile photos (headimg1 to 6, read through UserCenterPacket getNickname to getGender); photo 0 is the avatar. */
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

	/**
	 * Separate from the friend count, which is kept in status.
	 */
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

	/**
	 * Returns the chat login id, not userId or uid.
	 */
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

	/**
	 * Replaces the array, so the indexes getPhoto accepts follow the length of the one given.
	 */
	public void setProfile(String[] profile) {
		this.profile = profile;
	}

	/**
	 * The own avatar's path on the server, as the upload after registering returns it.
	 */
	public void setHeadImagePath(String path) {
		// Writes into the current array: the default six slots, or the one last given to
		// setProfile.
		profile[0] = path;
	}

	/**
	 * The user name is kept in province; getNickname reads the same field.
	 */
	public String getUserName() {
		return province;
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

	/**
	 * Admins are the accounts whose profile reply carries a level (UserCenter level, kept in
	 * result) above 0; they mark activities official themselves, and what they create needs no
	 * review.
	 */
	public boolean isAdmin() {
		return result > 0;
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

	public String getPhoto(int index) {
		// An index outside the array throws ArrayIndexOutOfBoundsException.
		return profile[index];
	}

	/**
	 * The liked-items getters read these fields: movies key, games hash, books link, music target,
	 * actors title, sports source.
	 */
	public String getLikeMovies() {
		return key;
	}

	public String getLikeGames() {
		return hash;
	}

	public String getLikeBooks() {
		return link;
	}

	public String getLikeMusic() {
		return target;
	}

	public String getLikeActors() {
		return title;
	}

	public String getLikeSports() {
		return source;
	}

	/**
	 * The friend count is kept in status; setStatus and setFriendCount write the same field.
	 */
	public int getFriendCount() {
		return status;
	}

	public void setFriendCount(int count) {
		this.status = count;
	}

	/**
	 * The verify condition is kept in flag; setFlag and setCondition write the same field.
	 */
	public int getFriendVerifyCondition() {
		return flag;
	}

	public void setCondition(int condition) {
		this.flag = condition;
	}

	/**
	 * The birthday is kept in version, written by setVersion.
	 */
	public int getBirthday() {
		return version;
	}

	/**
	 * True for a male user (sex 1): the gender and age badges are enabled then.
	 */
	public boolean isEditable() {
		return action == 1;
	}

	/**
	 * The own sex as the profile gives it: 1 male, 2 female.
	 */
	public int getGender() {
		// Sex is kept in action, written by setAction; isEditable reads the same field.
		return action;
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
