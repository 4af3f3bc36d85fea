package com.syvario.testing;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Robolectric gives an ordered broadcast's first receiver its pending result when the broadcast is
 * sent, not when it is delivered: a second ordered broadcast sent before the main looper delivered
 * the first takes over that result, and the receiver finishes it twice ("Broadcast already
 * finished"). A device delivers them one after the other, as the app's new-message broadcasts
 * (ChatServer.broadcastNewMessage, sent from the socket threads) expect. This shadow sends each
 * ordered broadcast from the main looper once the one before it was delivered.
 * <p>
 * Robolectric takes it from src/test/resources/robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class SerialOrderedBroadcasts extends ShadowContextImpl {

	private final Queue<Runnable> sends = new ConcurrentLinkedQueue<>();
	/**
	 * This is true while a sendNext chain is posted or running. Only the caller that flips it from
	 * false starts a chain, so at most one chain runs.
	 */
	private final AtomicBoolean sending = new AtomicBoolean();

	@Implementation
	@Override
	protected void sendOrderedBroadcast(Intent intent, String receiverPermission) {
		sends.add(() -> super.sendOrderedBroadcast(intent, receiverPermission));
		if (sending.compareAndSet(false, true)) {
			new Handler(Looper.getMainLooper()).post(this::sendNext);
		}
	}

	/** Sends the next broadcast; the delivery it posts runs before the send after it. */
	private void sendNext() {
		Runnable send = sends.poll();
		if (send != null) {
			send.run();
			// Posting instead of looping lets the delivery that the send just posted run first.
			new Handler(Looper.getMainLooper()).post(this::sendNext);
			return;
		}
		// The flag is cleared and then the queue is checked again. A send added between the poll
		// and the set would otherwise wait with no chain to run it.
		sending.set(false);
		if (!sends.isEmpty() && sending.compareAndSet(false, true)) {
			new Handler(Looper.getMainLooper()).post(this::sendNext);
		}
	}
}
