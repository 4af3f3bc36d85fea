/*
 * ActivityCache keeps one process-wide set of maps, id lists and id sets, all guarded by the
 * instance's own monitor. Every method that reads or writes a field is synchronized, and each
 * alias method just calls one of them. Records go in through put or save methods keyed by an id
 * read from the record itself, and lookups of an unknown id return null. The id lists are kept and
 * handed out as the very list objects callers pass or receive, not as copies.
 */
package com.syvario;

import com.syvario.chat.core.server.active.ActiveRecord;
import com.syvario.chat.core.server.active.ActivityComment;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.chat.core.server.active.Comment;
import com.syvario.chat.core.server.message.UserCenterPacket;
import com.syvario.file.FileRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-memory cache of what the server sent about activities, comments and users, and of the
 * current user's friend and blacklist ids. Activity records are keyed by activity id (the
 * FileRecord start time, see ActiveManager.toActiveModel): offline ones are built from
 * ActivityInfo, online ones from ActiveDetail.
 */
public class ActivityCache {

	/**
	 * Created when the class loads, so getInstance needs no lock.
	 */
	private static final ActivityCache instance = new ActivityCache();

	/**
	 * Filled by putActivityInfo(FileRecord) and putActiveModel, read by getOffActiveOwner.
	 */
	private final Map<Long, FileRecord> offlineRecords = new HashMap<>();
	/**
	 * Filled by putActive and read by getOnActiveOwner; one start time can have a record here and
	 * in offlineRecords.
	 */
	private final Map<Long, FileRecord> onlineRecords = new HashMap<>();
	/**
	 * Only putActivityInfo(ActivityInfo) writes here; the argument type decides which map that
	 * overloaded name fills.
	 */
	private final Map<Long, ActivityInfo> activityInfos = new HashMap<>();
	/** Ids of the offline (joined) and online (created) activity lists of the user. */
	private List<Long> joinedActivityIds = new ArrayList<>();
	private List<Long> createdActivityIds = new ArrayList<>();
	private final Map<Long, ActiveRecord> activeRecords = new HashMap<>();
	private final Map<Long, ActivityComment> activityComments = new HashMap<>();
	private final Map<Long, Comment> comments = new HashMap<>();
	private final Map<Long, UserCenterPacket> users = new HashMap<>();
	/**
	 * Insertion order is kept, so getContactIds lists friends in the order first added; adding an
	 * id already present changes nothing.
	 */
	private final Set<Long> friendIds = new LinkedHashSet<>();
	/**
	 * Separate from friendIds: blacklisting a user does not drop them from the friends.
	 */
	private final Set<Long> blacklist = new LinkedHashSet<>();
	/** The ids of the current user's jobs: a company's postings, or the jobs a user applied for. */
	private List<Long> jobIds = new ArrayList<>();

	public static ActivityCache getInstance() {
		return instance;
	}

	/**
	 * The joined and created lists are emptied in place, so a list given to a setter or taken from
	 * a getter is emptied too.
	 */
	public synchronized void clear() {
		offlineRecords.clear();
		onlineRecords.clear();
		activityInfos.clear();
		joinedActivityIds.clear();
		createdActivityIds.clear();
		activeRecords.clear();
		activityComments.clear();
		comments.clear();
		users.clear();
		friendIds.clear();
		blacklist.clear();
		// jobIds gets a new list instead, so a list taken earlier from getJobIds keeps its ids.
		jobIds = new ArrayList<>();
	}

	public synchronized List<Long> getJobIds() {
		// The live list is returned; the lock covers only this read, not a caller's later
		// iteration.
		return jobIds;
	}

	public synchronized void saveJobIds(List<Long> ids) {
		// A null ids makes getJobIds return null until the next save or clear.
		jobIds = ids;
	}

	public synchronized void putActivityInfo(FileRecord record) {
		// A later record with the same start time replaces the earlier one; a null record throws
		// NullPointerException.
		offlineRecords.put(record.getStartTime(), record);
	}

	public void putActiveModel(FileRecord record) {
		putActivityInfo(record);
	}

	public synchronized ActivityInfo getActivityInfo(long activityId) {
		return activityInfos.get(activityId);
	}

	public synchronized void putActivityInfo(ActivityInfo info) {
		activityInfos.put(info.getId(), info);
	}

	public synchronized List<Long> getJoinedActivityIds() {
		return joinedActivityIds;
	}

	public synchronized void setJoinedActivityIds(List<Long> ids) {
		// ids must not be null, since clear and removeJoinedActivity call methods on it.
		joinedActivityIds = ids;
	}

	public synchronized void removeJoinedActivity(long activityId) {
		// Only the first element equal to the id is removed; an absent id leaves the list
		// unchanged.
		joinedActivityIds.remove(Long.valueOf(activityId));
	}

	public synchronized List<Long> getCreatedActivityIds() {
		return createdActivityIds;
	}

	public synchronized void setCreatedActivityIds(List<Long> ids) {
		createdActivityIds = ids;
	}

	public synchronized void removeCreatedActivity(long activityId) {
		createdActivityIds.remove(Long.valueOf(activityId));
	}

	public synchronized FileRecord getOffActiveOwner(long activityId) {
		return offlineRecords.get(activityId);
	}

	public synchronized void putActive(FileRecord record) {
		onlineRecords.put(record.getStartTime(), record);
	}

	public synchronized FileRecord getOnActiveOwner(long activityId) {
		return onlineRecords.get(activityId);
	}

	public synchronized ActiveRecord getActive(long id) {
		return activeRecords.get(id);
	}

	public synchronized void putActiveRecord(ActiveRecord record) {
		// Keyed by the record's own id; an equal id overwrites.
		activeRecords.put(record.getId(), record);
	}

	public synchronized ActivityComment getActivityComment(long id) {
		return activityComments.get(id);
	}

	public synchronized void saveActivityComment(ActivityComment activityComment) {
		activityComments.put(activityComment.getId(), activityComment);
	}

	public void putActivityComment(ActivityComment activityComment) {
		saveActivityComment(activityComment);
	}

	public synchronized Comment getCommentInfo(long commentId) {
		return comments.get(commentId);
	}

	public Comment getComment(long commentId) {
		return getCommentInfo(commentId);
	}

	public Comment getCommentById(long commentId) {
		return getCommentInfo(commentId);
	}

	public synchronized void putComment(Comment comment) {
		// Keyed by getCommentid, so saving a comment again replaces the cached one.
		comments.put(comment.getCommentid(), comment);
	}

	public synchronized void removeComment(long commentId) {
		comments.remove(commentId);
	}

	public synchronized void removeActivityComment(long id) {
		activityComments.remove(id);
	}

	public synchronized UserCenterPacket getUserProfile(long userId) {
		return users.get(userId);
	}

	public UserCenterPacket getUser(long userId) {
		return getUserProfile(userId);
	}

	public UserCenterPacket getUserPacket(long userId) {
		return getUserProfile(userId);
	}

	public UserCenterPacket getUserInfo(long userId) {
		return getUserProfile(userId);
	}

	public UserCenterPacket getUserCache(long userId) {
		return getUserProfile(userId);
	}

	public synchronized void saveUserCenter(UserCenterPacket profile) {
		// Keyed by getUid; a newer profile of the same user overwrites the older one.
		users.put(profile.getUid(), profile);
	}

	public void cacheUser(UserCenterPacket profile) {
		saveUserCenter(profile);
	}

	public void putUser(UserCenterPacket profile) {
		saveUserCenter(profile);
	}

	public void saveUserInfo(UserCenterPacket profile) {
		saveUserCenter(profile);
	}

	public synchronized void removeFriendProfile(long userId) {
		// Only the cached profile goes; friendIds is untouched, so isFriend can still be true.
		users.remove(userId);
	}

	public synchronized void addFriend(long userId) {
		friendIds.add(userId);
	}

	public void addFriendId(long userId) {
		addFriend(userId);
	}

	public synchronized void removeFriend(long userId) {
		friendIds.remove(userId);
	}

	public void deleteFriend(long userId) {
		removeFriend(userId);
	}

	/**
	 * Drops a user, reported as blacklisted, from the friend ids.
	 */
	public void remove(long userId) {
		// The blacklist set is not changed here.
		removeFriend(userId);
	}

	public synchronized boolean containsUser(long userId) {
		// Checks friendIds only, so a user with just a cached profile gives false.
		return friendIds.contains(userId);
	}

	public boolean isFriend(long userId) {
		return containsUser(userId);
	}

	public synchronized Long[] getContactIds() {
		// The array is a snapshot: later adds or removes do not show in it, and no friends gives a
		// zero-length array.
		return friendIds.toArray(new Long[0]);
	}

	public synchronized void clearFriends() {
		friendIds.clear();
	}

	public synchronized void addBlacklistUser(long userId) {
		blacklist.add(userId);
	}

	public void addBlackListUser(long userId) {
		addBlacklistUser(userId);
	}

	public synchronized boolean isBlacklisted(long userId) {
		return blacklist.contains(userId);
	}

	public synchronized void removeFromBlacklist(long userId) {
		blacklist.remove(userId);
	}

	public synchronized void clearBlacklist() {
		blacklist.clear();
	}

	public synchronized Long[] getBlackList() {
		// A snapshot in insertion order, empty when no one is blacklisted.
		return blacklist.toArray(new Long[0]);
	}
}
