package com.syvario;

/**
 * The server's clock: sync keeps the offset between the server time (epoch milliseconds, from
 * the heartbeat reply) and the local clock. Before the first sync it reads the local time.
 */
public class ServerClock {

	private static final ServerClock instance = new ServerClock();

	/**
	 * Volatile, so an offset set by sync on one thread is seen by readers on others; 0 reads plain
	 * local time.
	 */
	private volatile long offset = 0;

	public static ServerClock getInstance() {
		return instance;
	}

	public void sync(long serverTime) {
		// Server 1,000,500 against local 1,000,000 gives offset 500, added to every later reading.
		offset = serverTime - System.currentTimeMillis();
	}

	public long currentTimeMillis() {
		return System.currentTimeMillis() + offset;
	}

	public long getServerTime() {
		return currentTimeMillis();
	}

	public long getCurrentTime() {
		return currentTimeMillis();
	}

	public long getTime() {
		return currentTimeMillis();
	}
}
