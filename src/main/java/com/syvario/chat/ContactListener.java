/*
 * Empty interface; ContactManager keeps one in listener, which reset clears.
 */
package com.syvario.chat;

public interface ContactListener {
}
