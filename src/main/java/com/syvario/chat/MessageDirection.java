/*
 * Whether a message is outgoing (SEND) or incoming (RECEIVE).
 */
package com.syvario.chat;

public enum MessageDirection {
    SEND,
    RECEIVE
}
