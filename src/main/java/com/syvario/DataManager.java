package com.syvario;

import com.syvario.posting.JobPosting;
import com.syvario.posting.ListQuery;
import com.syvario.yoyo.db.User;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of the jobs and users the server sent: job summaries by job id, full postings
 * by the key their callers give, users by yid, and the current company's job ids.
 */
public class DataManager {

	/**
	 * One cache per process, created eagerly; the synchronized methods lock on it.
	 */
	private static final DataManager instance = new DataManager();

	private final Map<Long, ListQuery> jobs = new HashMap<>();
	private final Map<Long, JobPosting> postings = new HashMap<>();
	/**
	 * Keyed by yid as a string; getUser turns its long into decimal text, so user 42 is looked up
	 * as "42".
	 */
	private final Map<String, User> users = new HashMap<>();
	private String[] jobIds = new String[0];

	public static DataManager getInstance() {
		return instance;
	}

	public synchronized void clear() {
		jobs.clear();
		postings.clear();
		users.clear();
		// Reset to an empty array rather than null.
		jobIds = new String[0];
	}

	public synchronized void saveQuery(ListQuery query) {
		jobs.put(query.getJobId(), query);
	}

	public void saveListQuery(ListQuery query) {
		saveQuery(query);
	}

	public void cacheJob(ListQuery query) {
		saveQuery(query);
	}

	public void update(ListQuery query) {
		saveQuery(query);
	}

	public void handleListQuery(ListQuery query) {
		saveQuery(query);
	}

	public synchronized ListQuery getJob(long jobId) {
		return jobs.get(jobId);
	}

	public ListQuery getJobById(long jobId) {
		return getJob(jobId);
	}

	public ListQuery getJobQuery(long jobId) {
		return getJob(jobId);
	}

	public ListQuery getListQuery(long jobId) {
		return getJob(jobId);
	}

	/**
	 * Also completes the cached summary of that job with the posting's dates, limits and hires.
	 */
	public synchronized void putJob(long key, JobPosting posting) {
		postings.put(key, posting);
		// The same key looks up the summary, so it must be the job id for the summary to be
		// completed. A summary saved later does not get this posting.
		ListQuery query = jobs.get(key);
		if (query != null) {
			query.setDetail(posting);
		}
	}

	public synchronized void saveJobIds(String[] ids) {
		jobIds = ids;
	}

	public synchronized void saveUser(User user) {
		users.put(user.getYid(), user);
	}

	public void updateUser(User user) {
		saveUser(user);
	}

	public synchronized User getUser(long userId) {
		return users.get(String.valueOf(userId));
	}

	public User getUserById(long userId) {
		return getUser(userId);
	}

	public User findUserById(long userId) {
		return getUser(userId);
	}
}
