/*
 * Single-method callback interface whose execute takes no arguments and returns nothing.
 */
package com.syvario.chat.core.server;

public interface Listener {

	abstract void execute();
}
