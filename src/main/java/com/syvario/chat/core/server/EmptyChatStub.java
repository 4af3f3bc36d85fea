/*
 * Declares an empty public class with no fields or methods.
 */
package com.syvario.chat.core.server;

public class EmptyChatStub {
}
