/*
 * Pairs a packet's bytes with the callback for its result; it has no setters, and the array is
 * stored and returned as the same reference.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;

public class PendingPacket {

	private byte[] data;
	private ResultCallback callback;

	
	public PendingPacket(byte[]data,ResultCallback callback){
		this.data=data;
		this.callback=callback;
	}
	
	public byte[] getData() {
		return data;
	}

	public ResultCallback getCallback() {
		return callback;
	}
}
