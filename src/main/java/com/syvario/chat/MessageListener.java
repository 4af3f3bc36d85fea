/*
 * Empty interface; ChatOptions stores an instance set through setMessageListener.
 */
package com.syvario.chat;

public interface MessageListener {
}
