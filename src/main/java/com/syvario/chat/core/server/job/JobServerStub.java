/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.syvario.chat.core.server.job;

class JobServerStub {
}
