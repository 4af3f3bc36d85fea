package com.syvario.testing;

import com.syvario.ActivityCache;
import com.syvario.DataManager;
import com.syvario.UserSession;
import com.syvario.chat.MessageStore;
import com.syvario.chat.core.ChatCore;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.account.AccountServer;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.job.JobServer;
import com.syvario.chat.core.server.message.SocketThreadManager;
import com.syvario.yoyo.activity.MyApplication;
import com.syvario.yoyo.activity.PreferenceStore;
import com.syvario.yoyo.db.DatabaseManager;
import com.syvario.yoyo.util.SharedPrefs;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Puts the app's process-wide state back to that of a fresh start before every Robolectric test.
 * All test classes share one sandbox, so the app's singletons and statics would otherwise carry one
 * test's user, caches, preferences and open connections (with their polling threads and callback
 * slots) into the next one.
 * <p>
 * Robolectric finds this class through
 * src/test/resources/META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin and
 * calls it in the test's sandbox before the test's application is created.
 */
public class AppStateReset implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		// The server configuration is applied before the connections below are released or looked
		// up.
		ChatServer chat = ChatServer.getInstance();
		// The server addresses from the system properties as they are now (a test may have changed them).
		chat.applyServerConfig();
		// What ChatServer.shutdown() does at logout, for the connections a test opened (shutdown would
		// first open each one it releases): their threads stop, and they go with their callback slots.
		if (getStatic(JobServer.class, "instance") != null) {
			JobServer.getInstance().release();
		}
		if (getStatic(SocketThreadManager.class, "instance") != null) {
			SocketThreadManager.getInstance().release();
		}
		if (getStatic(ActiveManager.class, "instance") != null) {
			ActiveManager.getInstance().release();
		}
		if (getStatic(AccountServer.class, "instance") != null) {
			AccountServer.getInstance().release();
		}
		chat.stopScheduledTasks();
		// Without a started core, getInstance() gives null and there is nothing to shut down.
		if (ChatCore.getInstance() != null) {
			ChatCore.getInstance().shutdown();
		}
		ActivityCache.getInstance().clear();
		DataManager.getInstance().clear();
		// These login fields are static, so clearing the singleton's instance state would not
		// reset them. The user id goes back to 0.
		setStatic(ChatServer.class, "loginName", null);
		setStatic(ChatServer.class, "loginPassword", null);
		setStatic(ChatServer.class, "sessionToken", null);
		setStatic(ChatServer.class, "currentUserId", 0L);
		// The UserSession object itself is kept. Only its instance fields are reset, so references
		// taken earlier see the fresh values.
		copyFields(new UserSession(), UserSession.getInstance());
		MessageStore.getInstance().clear();
		MyApplication.clearCaches();
		DatabaseManager.close();
		// Both cache the preferences of the first Context they were given, a previous test's.
		setStatic(SharedPrefs.class, "preferences", null);
		setStatic(PreferenceStore.class, "instance", null);
	}

	/**
	 * A missing field fails the setup with the class and field name, instead of letting a test
	 * start with old state.
	 */
	private static Object getStatic(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(type.getName() + "." + name, e);
		}
	}

	private static void setStatic(Class<?> type, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(type.getName() + "." + name, e);
		}
	}

	/** Gives the singleton the field values of a new instance. */
	private static <T> void copyFields(T fresh, T target) {
		try {
			for (Field field : target.getClass().getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					field.set(target, field.get(fresh));
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(target.getClass().getName(), e);
		}
	}
}
